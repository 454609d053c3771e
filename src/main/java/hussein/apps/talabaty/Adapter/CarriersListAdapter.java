/*
 * Lists carriers with a title and a picture and keeps one chosen row highlighted. A tap first
 * hands the tapped carrier to the listener given at construction, then moves the selection index,
 * which redraws the old and new rows. On each bind, both the row's selected state and the item's
 * own selected flag are set from that index, so the flags in the list come to match the highlight.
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

import hussein.apps.talabaty.Model.CarrierDataItem;
import hussein.apps.talabaty.R;

import java.util.List;

public class CarriersListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CarrierDataItem> data;
    /**
     * Index of the highlighted row; -1 means no row has been chosen yet.
     */
    private Integer selectedItem = -1;
    private Context context;
    CarriersListAdapter.CarriersClickListener carriersClickListener;

    /**
     * Only the two affected rows are rebound, not the whole list; for example, moving from 2 to 5
     * redraws rows 2 and 5.
     */
    public void itemClickedChanged(Integer newPosition) {
        Integer oldPosition = selectedItem;
        selectedItem = newPosition;
        notifyItemChanged(oldPosition);
        notifyItemChanged(selectedItem);
    }

    public CarriersListAdapter(Context context, List<CarrierDataItem> data, CarriersClickListener carriersClickListener) {
        this.context=context;
        this.data = data;
        this.carriersClickListener = carriersClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_carrier, parent, false);
        return new CarrierViewHolderRenew(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CarrierDataItem data = this.data.get(position);
        CarriersListAdapter.CarrierViewHolderRenew carrierViewHolderRenew = (CarriersListAdapter.CarrierViewHolderRenew) holder;
        carrierViewHolderRenew.tvCarrier.setText(data.getTitle());
        // The image is scaled to fit the view and centred without cropping.
        Picasso.with(context).load(data.getImage()).fit().centerInside().into(carrierViewHolderRenew.ivCarrier);
        holder.itemView.getRootView().setSelected(data.getSelected());
        // The index overrides the flag applied just above, and the flag is then rewritten to match
        // it.
        if (selectedItem == position) {
            data.setSelected(true);
            holder.itemView.getRootView().setSelected(true);
        }else{
            data.setSelected(false);
            holder.itemView.getRootView().setSelected(false);
        }
        // The listener is replaced on every bind, so it uses the position from the latest bind of
        // this row.
        holder.itemView.setOnClickListener(v -> {
            carriersClickListener.onItemClick(this.data.get(position));
            itemClickedChanged(position);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class CarrierViewHolderRenew extends RecyclerView.ViewHolder {
        TextView tvCarrier;
        ImageView ivCarrier;

        CarrierViewHolderRenew(View v) {
            super(v);
            this.ivCarrier = v.findViewById(R.id.ivCarrier);
            this.tvCarrier = v.findViewById(R.id.tvCarrier);
        }
    }

    public interface CarriersClickListener {
        void onItemClick(CarrierDataItem data);
    }

}
