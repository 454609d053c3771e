/*
 * Lists redeemable items as rows showing a title and a price with the currency label, and reports
 * the tapped item to the listener passed in. The RecyclerView calls onCreateViewHolder to inflate
 * the single row layout, then onBindViewHolder to fill that row for a position. getItemCount reads
 * the size of the given list each time it is called.
 */
package hussein.apps.talabaty.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hussein.apps.talabaty.Model.RedeemDataItem;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.Utils;

import java.util.List;

public class RedeemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RedeemDataItem> data;
    private Context context;
    /**
     * Called with the bound item whenever a row is tapped; it comes only from the constructor and
     * has no setter.
     */
    RedeemListAdapter.RedeemsClickListener redeemsClickListener;

    public RedeemListAdapter(Context context, List<RedeemDataItem> data, RedeemListAdapter.RedeemsClickListener redeemsClickListener) {
        this.context = context;
        this.data = data;
        this.redeemsClickListener = redeemsClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_redeem, parent, false);
        return new RedeemViewHolderRenew(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        RedeemDataItem dto = data.get(position);
        // onCreateViewHolder only ever returns RedeemViewHolderRenew, so every holder reaching
        // here has that type and the cast holds.
        RedeemViewHolderRenew myHolder = (RedeemViewHolderRenew) holder;
        myHolder.tvPlanName.setText(dto.getTitle());
        // The price text is the formatted price, one space, then the currency string from
        // resources.
        String price = Utils.convertDoubleToString(dto.getPrice(), false) + " " + context.getResources().getString(R.string.currency);
        myHolder.tvPlanPrice.setText(price);

        // The click listener is set again on each bind, replacing the one the recycled row had for
        // its previous item.
        myHolder.itemView.setOnClickListener((View view) -> {
            redeemsClickListener.onItemClick(data.get(position));
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class RedeemViewHolderRenew extends RecyclerView.ViewHolder {
        TextView tvPlanName, tvPlanPrice;

        RedeemViewHolderRenew(View itemView) {
            super(itemView);
            tvPlanName = itemView.findViewById(R.id.tvPlanName);
            tvPlanPrice = itemView.findViewById(R.id.tvPlanPrice);
        }
    }

    public interface RedeemsClickListener {
        void onItemClick(RedeemDataItem item);
    }
}
