/*
 * Shows a list of menu options in a RecyclerView, inflating item_menu_option for each one. Binding
 * copies the option's title and icon resource into the row. A count badge appears only for options
 * flagged as having notifications, and the count is read from the app-wide session rather than
 * from the option. Tapping a row hands that row's MenuOption to the listener given at
 * construction.
 */
package hussein.apps.talabaty.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.Model.menutab.MenuOption;
import hussein.apps.talabaty.R;

import java.util.List;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

public class MenuOptionsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Callback for row taps; it receives the option object bound to the tapped row, not its
     * position.
     */
    public interface MenuOptionClickListener {
        void onItemClick(MenuOption menuOption);
    }

    /**
     * The adapter keeps the caller's list reference and reads it by position, so the caller must
     * notify the adapter after changing the list.
     */
    private List<MenuOption> data;
    MenuOptionClickListener menuOptionClickListener;

    public MenuOptionsListAdapter(Context context, List<MenuOption> data, MenuOptionClickListener menuOptionClickListener) {

        this.context = context;
        this.data = data;
        this.menuOptionClickListener = menuOptionClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_menu_option, parent, false);
        return new MenuOptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MenuOption menuOption = data.get(position);

        ((MenuOptionViewHolder)holder).tvTitle.setText(menuOption.getTitle());
        ((MenuOptionViewHolder)holder).ivIcon.setImageResource(menuOption.getIcon());
        // Both branches set visibility so a recycled holder never keeps a badge from an earlier
        // row. The count comes from the session, so every flagged option shows the same number:
        // with 3 in the session, each flagged row reads "3", with digits formatted for the device
        // locale.
        if(menuOption.isHasNotifications()){
            ((MenuOptionViewHolder)holder).notificationsCount.setVisibility(View.VISIBLE);
            ((MenuOptionViewHolder)holder).notificationsCount.setText(String.format(Locale.getDefault(),"%d", GaldaLorApp.getInstance().getSession().getNotificationsCount()));
        }
        else ((MenuOptionViewHolder)holder).notificationsCount.setVisibility(View.GONE);

        // The lambda captures this position's option, and each rebind replaces it with a listener
        // for the new option.
        holder.itemView.setOnClickListener(v -> menuOptionClickListener.onItemClick(menuOption));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the three child views once per inflated row so later binds reuse them.
     */
    static class MenuOptionViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        ImageView ivIcon;
        AutofitTextView notificationsCount;

        MenuOptionViewHolder(@NonNull View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tvTitle);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            notificationsCount= itemView.findViewById(R.id.notificationsCount);
        }
    }
}
