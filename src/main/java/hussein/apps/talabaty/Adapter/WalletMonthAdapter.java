/*
 * Lists monthly wallet summaries in monthly_wallet_row rows. Each row shows the absolute paid and
 * deducted amounts, the balance and the date string exactly as stored. A tap opens the days view
 * for that month. The navigation passes the tapped row's date together with the walletTotal given
 * at construction, so every row forwards the same total. Unlike the day adapters, this one sets no
 * background colour and does not reformat the date.
 */
package hussein.apps.talabaty.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import hussein.apps.talabaty.Fragments.Wallet.WalletMonthDaysViewFragment;
import hussein.apps.talabaty.Fragments.Wallet.WalletMonthViewFragment;
import hussein.apps.talabaty.Model.Wallet;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.Utils;

import java.util.List;

public class WalletMonthAdapter extends RecyclerView.Adapter<WalletMonthAdapter.ViewHolder> {

    private List<Wallet> walletList ;
    private Context mContext;
    private WalletMonthViewFragment walletFragment;
    private String walletTotal;

    public WalletMonthAdapter(Context mContext, List<Wallet> walletList, WalletMonthViewFragment walletFragment, String walletTotal) {
        this.mContext = mContext;
        this.walletList = walletList;
        this.walletFragment = walletFragment;
        this.walletTotal = walletTotal;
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
        // Recycling is turned off for this holder, and each position gets its own view type below,
        // so holders are never shared between rows.
        holder.setIsRecyclable(false);
        Wallet wallet = walletList.get(position);
        // Both amounts are shown as absolute values. The balance keeps its sign, so a negative
        // balance still shows as negative.
        holder.paidTextView.setText(Utils.convertDoubleToString(Math.abs(wallet.getPlus()) , false));
        holder.deductTextView.setText(Utils.convertDoubleToString(Math.abs(wallet.getMinus()) , false));
        holder.balanceTextView.setText(Utils.convertDoubleToString(wallet.getBalance() , false));
        // The date is not passed through Utils.getFormatedDate, so the model's date string appears
        // as stored.
        holder.receiptsTextView.setText(wallet.getDate());
    }

    @Override
    public int getItemCount(){
        return walletList.size();
    }

    /**
     * Puts wallet_date and wallet_total in a bundle. It navigates with the action from the month
     * view to the month-days view, using the NavController found from the tapped view.
     */
    private void openWalletMonthDaysViewFragment(String walletDate, View view){
        Fragment walletMonthDaysViewFragment = new WalletMonthDaysViewFragment();
        Bundle b = new Bundle();
        b.putString("wallet_date", walletDate);
        b.putString("wallet_total", walletTotal);
        walletMonthDaysViewFragment.setArguments(b);
        Navigation.findNavController(view).navigate(R.id.action_walletMonthViewFragment_to_walletMonthDaysViewFragment, b);
    }

    /**
     * Positions double as item ids, so an id matches an entry only while the list order stays the
     * same.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One view type per position stops RecyclerView from reusing a holder made for another row.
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
            // The tapped row's raw date string becomes the days view's wallet_date, and
            // walletTotal goes along unchanged.
            openWalletMonthDaysViewFragment(walletList.get(getAdapterPosition()).getDate(), v);
        }
    }

}
