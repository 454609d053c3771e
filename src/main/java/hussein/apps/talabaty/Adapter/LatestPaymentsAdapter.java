/*
 * Lists recent payments, each with a formatted date and the amount plus currency. Pending payments
 * are shown in red with a pending label before the amount. Each position has its own view type and
 * every bound holder is marked as not recyclable, so a row's text and colour are set for its own
 * payment and are not carried over to another row.
 */
package hussein.apps.talabaty.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hussein.apps.talabaty.Model.payment.LatestPayment;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.Utils;

import java.util.List;

public class LatestPaymentsAdapter extends RecyclerView.Adapter<LatestPaymentsAdapter.ViewHolder> {
    private Context mContext;
    private List<LatestPayment> latestPayments;

    public LatestPaymentsAdapter(Context mContext, List<LatestPayment> latestPayments) {
        this.mContext = mContext;
        this.latestPayments = latestPayments;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.latest_payments_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Because the holder is not reused, the else branch below does not have to restore the
        // default text colour.
        holder.setIsRecyclable(false);
        LatestPayment item = latestPayments.get(position);
        holder.paymentDateTextView.setText(Utils.getFormatedDate(item.getDate()));
        // The status must equal "pending" exactly, in lowercase; any other value shows the plain
        // amount.
        if (item.getStatus().equals("pending")) {
            holder.paymentTotalTextView.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            // The pending text reads as the pending label, then "(", the amount, a space, the
            // currency, and ")".
            holder.paymentTotalTextView.setText(mContext.getResources().getString(R.string.pending) + "(" + Utils.convertDoubleToString(item.getPrice(),false) + " " + mContext.getResources().getString(R.string.currency) + ")");

        } else {
            holder.paymentTotalTextView.setText("(" + Utils.convertDoubleToString(item.getPrice(),false) + " " + mContext.getResources().getString(R.string.currency) + ")");
        }

    }

    @Override
    public int getItemViewType(int position) {
        // A distinct view type for each position means holders are never shared between positions.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, not payment ids.
        return position;
    }

    @Override
    public int getItemCount() {
        return latestPayments.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView paymentTotalTextView,paymentDateTextView;
        ViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            paymentTotalTextView = (TextView) view.findViewById(R.id.paymentTotalTextView);
            paymentDateTextView = (TextView) view.findViewById(R.id.paymentDateTextView);
        }

        @Override
        public void onClick(View view) {
        }
    }
}
