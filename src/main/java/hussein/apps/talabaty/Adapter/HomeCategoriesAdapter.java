/*
 * Shows offer categories in a horizontal list, each with a name and an image, and outlines the row
 * whose index is in selectedRow. A tap only passes the row's adapter position and view to the
 * click listener. selectedRow is a public static field that the constructor resets to -1 and that
 * nothing here sets to any other value, so the outline follows whatever other code writes there
 * before the rows are rebound.
 */
package hussein.apps.talabaty.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import hussein.apps.talabaty.Model.Offers;
import hussein.apps.talabaty.R;

import java.util.List;

public class HomeCategoriesAdapter extends RecyclerView.Adapter<HomeCategoriesAdapter.ViewHolder> {
    private List<Offers.OffersCategory> mHorizontalCategories;
    /**
     * Static, so one value is shared by every instance of this adapter; -1 means no row is
     * outlined.
     */
    public static int selectedRow;
    private Context context;
    /**
     * Also static, so setting a listener on one instance replaces it for all instances.
     */
    private static ClickListener clickListener;

    public HomeCategoriesAdapter(Context mContext, List<Offers.OffersCategory> mHorizontalCategories) {
        this.context = mContext;
        this.mHorizontalCategories = mHorizontalCategories;
        selectedRow = -1;
    }

    @Override
    public HomeCategoriesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                               int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.horizontal_categories_item, parent, false);

        return new HomeCategoriesAdapter.ViewHolder(v);
    }

    @Override
    /**
     * This method is used to change the attributes of the items in the horizontal list view
     */
    public void onBindViewHolder(ViewHolder holder, int position) {
        Offers.OffersCategory model = mHorizontalCategories.get(position);
        holder.categoryNameTextView.setText(model.getName());
        // A category whose image fails to load shows the app icon instead.
        Picasso.with(context).load(model.getLink()).error(R.drawable.app_icon).into(holder.categoryImageView);
        handleUserClicks(holder, position);
    }

    private void handleUserClicks(ViewHolder holder, int position) {
        // The background is set in both branches, so a recycled row does not keep the outline of
        // the row it showed before.
        if (selectedRow == position)
            holder.itemView.setBackgroundResource(R.drawable.selected_offers_category);
        else
            holder.itemView.setBackgroundResource(R.color.transparent);
    }

    @Override
    public int getItemCount() {
        return mHorizontalCategories.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView categoryNameTextView;
        ImageView categoryImageView;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            initializeViews(view);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's current place, which can differ from its
            // bind-time position after the list changes.
            clickListener.onItemClick(getAdapterPosition(), view);

        }

        private void initializeViews(View view) {

            categoryNameTextView = (TextView) view.findViewById(R.id.categoryNameTextView);
            categoryImageView = (ImageView) view.findViewById(R.id.categoryImageView);

        }
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(int position, View v);
    }


}
