/*
 * Shows a list of integer days as text labels, with one month_day_item row for each entry. A tap
 * reports the row position and the tapped view, not the day value. The listener sits in a static
 * field, so it is shared by every instance of this adapter and the last call to
 * setOnItemClickListener wins. The listener must be set before any row is tapped, because onClick
 * calls it without a check.
 */
package hussein.apps.talabaty.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hussein.apps.talabaty.R;

import java.util.List;

public class MonthDaysAdapter extends RecyclerView.Adapter<MonthDaysAdapter.ViewHolder> {
    private List<Integer> days;
    private static ClickListener clickListener;
    private Context mContext;


    public MonthDaysAdapter(Context context, List<Integer> days) {
        this.mContext = context;
        this.days = days;
    }

    @Override
    public MonthDaysAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                              int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.month_day_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.monthDayLabel.setText(String.valueOf(days.get(position)));
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same view type, so any recycled holder can show any day.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions; the third day has id 2, whatever its value.
        return position;
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        MonthDaysAdapter.clickListener = clickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView monthDayLabel;

        ViewHolder(View itemView) {
            super(itemView);
            // The holder listens to clicks on the whole row, so the listener is attached once when
            // the row is created, not on every bind.
            itemView.setOnClickListener(this);

            monthDayLabel = itemView.findViewById(R.id.monthDayLabel);

        }

        @Override
        public void onClick(View v) {
            // The caller maps this position back into its own day list to find the tapped day.
            clickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    public interface ClickListener {
        void onItemClick(int position, View v);
    }
}
