/*
 * Shows a list of wallet entries as rows built from the monthly_wallet_row layout. Each row holds
 * the absolute paid and deducted amounts, the balance and a formatted date. A row whose plus
 * amount is positive gets the wallet_green background; every other row is white. A tap on a row
 * passes that row's Wallet to the WalletClickLisenter given at construction, so the caller decides
 * what a tap does. The list is kept by reference and read again on every bind, count and click.
 */
package hussein.apps.talabaty.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hussein.apps.talabaty.Fragments.Wallet.WalletFragment;
import hussein.apps.talabaty.Model.Wallet;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.WalletClickLisenter;

import java.util.List;

public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.ViewHolder> {

    private List<Wallet> walletList ;
    private Context mContext;
    private WalletFragment walletFragment;
    private double walletAmount;
    private WalletClickLisenter clickListner;

    public WalletAdapter(Context mContext, List<Wallet> walletList, double walletAmound, WalletFragment walletFragment, WalletClickLisenter clickListner) {
        this.mContext = mContext;
        this.walletList = walletList;
        this.walletFragment = walletFragment;
        this.walletAmount = walletAmound;
        this.clickListner = clickListner;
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
        // Marking the holder as not recyclable works together with the one-view-type-per-position
        // rule below, so each holder stays tied to a single item.
        holder.setIsRecyclable(false);
        Wallet wallet = walletList.get(position);
        // Math.abs makes both amounts print without a sign, so a minus of -5.0 and one of 5.0 show
        // the same text. The column a value sits in tells whether it was paid or deducted.
        holder.paidTextView.setText(Utils.convertDoubleToString(Math.abs(wallet.getPlus()) , false));
        holder.deductTextView.setText(Utils.convertDoubleToString(Math.abs(wallet.getMinus()) , false));
        holder.balanceTextView.setText(Utils.convertDoubleToString(wallet.getBalance() , false));
        holder.receiptsTextView.setText(Utils.getFormatedDate(wallet.getDate()));
        // Only a strictly positive plus turns the row green. A plus of zero or below sets white
        // explicitly, so the row never keeps a colour from an earlier bind.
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
     * Item ids are just positions, so an id refers to the same entry only while the list order is
     * unchanged.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position as the view type gives every row its own type, so RecyclerView never
     * reuses a holder made for one position at another.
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
            // Looks up the tapped entry by the holder's current adapter position and hands it to
            // the listener.
            clickListner.onItemClick(walletList.get(getAdapterPosition()));
        }
    }

}
