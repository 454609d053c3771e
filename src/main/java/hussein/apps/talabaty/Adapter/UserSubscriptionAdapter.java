/*
 * Lists a user's subscriptions in two row styles: a manage row with plan name, price and start and
 * end dates, and a renew row with name, price and months. Each item supplies its own view type as
 * a layout resource id. onCreateViewHolder compares that id with the manage layout to pick the
 * holder, and onBindViewHolder checks it again to fill the matching fields. A tap on either style
 * passes the bound item to the listener given in the constructor.
 */
package hussein.apps.talabaty.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hussein.apps.talabaty.Model.UserSubscriptionDTO;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.Utils;

import java.util.List;

public class UserSubscriptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<UserSubscriptionDTO> data;
    private Context context;
    SubsClickListener subsClickListener;

    public UserSubscriptionAdapter(Context context, List<UserSubscriptionDTO> data, SubsClickListener subsClickListener) {
        this.context = context;
        this.data = data;
        this.subsClickListener = subsClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == R.layout.item_sbuscription_manage) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sbuscription_manage, parent, false);
            holder = new MyViewHolderManage(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_renew_manage, parent, false);
            holder = new MyViewHolderRenew(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's layout id; any value other than the manage layout gets the
        // renew layout in onCreateViewHolder.
        return data.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Checking the item type again matches the holder onCreateViewHolder built for that type,
        // so the cast below fits.
        if (data.get(position).getItemType() == R.layout.item_sbuscription_manage) {
            UserSubscriptionDTO dto = data.get(position);
            MyViewHolderManage myHolder = (MyViewHolderManage) holder;
            myHolder.tvPlanName.setText(dto.getName());
            String price = Utils.convertDoubleToString(dto.getPrice(), false) + " " + context.getResources().getString(R.string.currency);
            myHolder.tvPlanPrice.setText(price);
            myHolder.tvPlanStartDate.setText(dto.getStart_date());
            myHolder.tvPlanEndDate.setText(dto.getEnd_date());
            myHolder.itemView.setOnClickListener((View view) -> {
                subsClickListener.onItemClick(data.get(position));
            });
            // The activated state mirrors getIs_current and is set either way on each bind, so a
            // recycled row does not keep the state of the item it showed before.
            if (data.get(position).getIs_current()) {
                myHolder.itemView.setActivated(true);
            } else {
                myHolder.itemView.setActivated(false);
            }

        } else {
            UserSubscriptionDTO dto = data.get(position);
            MyViewHolderRenew myHolder = (MyViewHolderRenew) holder;
            myHolder.tvPlanName.setText(dto.getName());
            String price = Utils.convertDoubleToString(dto.getPrice(), false) + " " + context.getResources().getString(R.string.currency);
            myHolder.tvPlanPrice.setText(price);
            // Months text is the month count, one space, then the month_s string; for example, 3
            // months gives "3 " followed by that string.
            String months = dto.getMonths() + " " + context.getString(R.string.month_s);
            myHolder.tvMonths.setText(months);

            myHolder.itemView.setOnClickListener((View view) -> {
                subsClickListener.onItemClick(data.get(position));
            });
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holder for the renew layout; its views are found once, when the row is inflated.
     */
    static class MyViewHolderRenew extends RecyclerView.ViewHolder {
        TextView tvPlanName, tvPlanPrice, tvMonths;

        MyViewHolderRenew(View itemView) {
            super(itemView);
            tvPlanName = itemView.findViewById(R.id.tvPlanName);
            tvPlanPrice = itemView.findViewById(R.id.tvPlanPrice);
            tvMonths = itemView.findViewById(R.id.tvMonths);
        }
    }

    /**
     * Holder for the manage layout, with the start and end date views that the renew holder does
     * not look up.
     */
    static class MyViewHolderManage extends RecyclerView.ViewHolder {
        TextView tvPlanName, tvPlanPrice, tvPlanStartDate, tvPlanEndDate;

        MyViewHolderManage(View itemView) {
            super(itemView);
            tvPlanName = itemView.findViewById(R.id.tvPlanName);
            tvPlanPrice = itemView.findViewById(R.id.tvPlanPrice);
            tvPlanStartDate = itemView.findViewById(R.id.tvPlanStartDate);
            tvPlanEndDate = itemView.findViewById(R.id.tvPlanEndDate);
        }
    }

    public interface SubsClickListener {
        void onItemClick(UserSubscriptionDTO item);
    }
}
