/*
 * Lists the days of one month in monthly_wallet_row rows. Each row shows the absolute paid and
 * deducted amounts, the balance and a formatted date. A row with a positive plus is green, and
 * every other row is white. A tap navigates to the date-details view and passes two values: the
 * tapped day's date, and that day's minus as the wallet total. Unlike the month adapter, the total
 * comes from each row rather than from a value fixed at construction.
 */
package hussein.apps.talabaty.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import hussein.apps.talabaty.Fragments.Wallet.WalletMonthDaysViewFragment;
import hussein.apps.talabaty.Model.Wallet;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.Utils;

import java.util.List;

public class WalletMonthDaysAdapter extends RecyclerView.Adapter<WalletMonthDaysAdapter.ViewHolder> {

    private List<Wallet> walletList ;
    private Context mContext;
    private WalletMonthDaysViewFragment walletFragment;

    public WalletMonthDaysAdapter(Context mContext, List<Wallet> walletList, WalletMonthDaysViewFragment walletFragment) {
        this.mContext = mContext;
        this.walletList = walletList;
        this.walletFragment = walletFragment;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.monthly_wallet_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        // Recycling is turned off, together with the one-view-type-per-position rule below.
        holder.setIsRecyclable(false);
        Wallet wallet = walletList.get(position);
        // The amounts are shown as absolute values here, but the value forwarded on click keeps
        // its sign.
        holder.paidTextView.setText(Utils.convertDoubleToString(Math.abs(wallet.getPlus()) , false));
        holder.deductTextView.setText(Utils.convertDoubleToString(Math.abs(wallet.getMinus()) , false));
        holder.balanceTextView.setText(Utils.convertDoubleToString(wallet.getBalance() , false));
        holder.receiptsTextView.setText(Utils.getFormatedDate(wallet.getDate()));
        // Only a plus greater than zero gives the green background. The else branch resets to
        // white so no earlier colour remains.
        if(wallet.getPlus() > 0)
        {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.wallet_green));
        }else {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        return walletList.size();
    }

    /**
     * Packs wallet_date and wallet_total into a bundle and follows the action from the month-days
     * view to the date-details view, on the NavController found from the tapped view.
     */
    private void openWalletDateDetailsFragment(String walletDate, String walletTotal, View view){
        Bundle b = new Bundle();
        b.putString("wallet_date", walletDate);
        b.putString("wallet_total", walletTotal);
        Navigation.findNavController(view).navigate(R.id.action_walletMonthDaysViewFragment_to_walletDateDetailsFragment, b);
    }

    /**
     * Item ids are positions, valid only while the list order is unchanged.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so a holder is never reused for another row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView receiptsTextView ,paidTextView , deductTextView, balanceTextView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            receiptsTextView =   itemView.findViewById(R.id.receiptsTextView);
            paidTextView =   itemView.findViewById(R.id.paidTextView);
            deductTextView =   itemView.findViewById(R.id.deductTextView);
            balanceTextView =   itemView.findViewById(R.id.balanceTextView);
        }

        @Override
        public void onClick(View v) {
            // The total handed on is String.valueOf of the day's minus. For example, a minus of
            // -12.5 travels as "-12.5" with its sign kept, while the row itself displays 12.5.
            openWalletDateDetailsFragment(walletList.get(getAdapterPosition()).getDate(), String.valueOf(walletList.get(getAdapterPosition()).getMinus()), v);
        }
    }

}
