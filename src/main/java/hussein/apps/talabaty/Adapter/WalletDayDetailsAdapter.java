/*
 * Shows one day's wallet entries in rows built from wallet_day_details_row. Each row has the
 * product name, image and price with currency, plus an optional quantity with its unit, an
 * optional profile and a refund marker. Taps act only for the transaction types in clickableIds. A
 * held product shows a toast. Any other product records a select_order user log and then navigates
 * to product details. The orderDate field is shared: each bind overwrites it, and the click path
 * reads it for both the log and the navigation arguments.
 */
package hussein.apps.talabaty.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import hussein.apps.talabaty.Fragments.ProductDetailsFragment;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.Model.WalletDayDetails;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.Utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletDayDetailsAdapter extends RecyclerView.Adapter<WalletDayDetailsAdapter.ViewHolder>
{
    private List<WalletDayDetails.Wallet> walletList ;
    private Context mContext;
    /**
     * Transaction type ids whose rows respond to a tap. For any other type id, onClick returns
     * without doing anything.
     */
    private static final Set<Integer> clickableIds = new HashSet<>(Arrays.asList(
            7,
            14
            // Add more transaction type IDs here
    ));
    /**
     * walletTotal is fixed at construction. orderDate holds the order date of whichever row was
     * bound most recently, and that is the value the click path sends.
     */
    String walletTotal, orderDate;

    public WalletDayDetailsAdapter(Context context, List<WalletDayDetails.Wallet> walletList, String totalAmount) {
        this.mContext = context;
        this.walletList = walletList;
        this.walletTotal = totalAmount;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_day_details_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Turns recycling off for this holder, together with the per-position view types further
        // down.
        holder.setIsRecyclable(false);
        WalletDayDetails.Wallet wallet = walletList.get(position);
        orderDate = wallet.getOrderDate();
        // Only the final row hides its separator, so no line appears under the last entry. Other
        // rows keep the layout's default visibility.
        if(position == walletList.size()- 1)
            holder.walletDayProductsSeparator.setVisibility(View.GONE);
        holder.nameTextView.setText(wallet.getProduct().getName());
        holder.priceTextView .setText(String.format("%s %s", Utils.doubleFormat(wallet.getPrice()) , mContext.getResources().getString(R.string.currency)));
        Glide.with(holder.itemView).load(wallet.getProduct().getImage()).into(holder.productImageView);
        // A null or empty qty hides the quantity. Otherwise qty must parse as a double: a qty of
        // "2" becomes 2.0, goes through Utils.doubleFormat, and is followed by the unit's
        // localized name. Non-numeric text makes Double.parseDouble throw NumberFormatException.
        if (wallet.getQty() == null || wallet.getQty().isEmpty())
            holder.quantityTextView.setVisibility(View.GONE);
        else {
            holder.quantityTextView.setVisibility(View.VISIBLE);
            holder.quantityTextView.setText(String.format("%s %s" , Utils.doubleFormat(Double.parseDouble(wallet.getQty())) , wallet.getUnit().getLocalizedName()));
        }
        // The colour string goes to Color.parseColor, which accepts forms such as "#RRGGBB".
        // Without a colour, the else branch resets the row to white.
        if (wallet.getColor() != null) {
            holder.itemView.setBackgroundColor(Color.parseColor(wallet.getColor()));
        }else
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));

        // The refund image, its frame and the rectangle appear only when a refund id is present.
        showHideRefundView(holder, wallet.getRefund_id() != null);
        // With no profile, both profile views are hidden. With a profile, the first name is shown.
        // The photo loads circle-cropped only when its URL is non-empty, and falls back to
        // ic_account_default if loading fails.
        if(wallet.getProfile() == null) {
            holder.profileImageView.setVisibility(View.GONE);
            holder.profileNameTextView.setVisibility(View.GONE);
        }
        else
        {
            holder.profileImageView.setVisibility(View.VISIBLE);
            holder.profileNameTextView.setVisibility(View.VISIBLE);
            holder.profileNameTextView.setText(wallet.getProfile().getFirstName());
            if(wallet.getProfile().getPhoto() != null && !wallet.getProfile().getPhoto().isEmpty())
                Glide.with(holder.itemView).load(wallet.getProfile().getPhoto()).apply(RequestOptions.circleCropTransform())
                        .error(R.drawable.ic_account_default).into(holder.profileImageView);
        }
    }
    /**
     * Sets all three refund views to one visibility so they always appear or disappear together.
     * GONE removes them from the layout instead of leaving an empty gap.
     */
    private  void showHideRefundView(ViewHolder holder, boolean show ){
        int visibility = show?View.VISIBLE:View.GONE;
        (holder.refundedImage).setVisibility(visibility);
        (holder.refundView).setVisibility(visibility);
        (holder.rectangleView).setVisibility(visibility);

    }

    @Override
    public int getItemCount() {
        return walletList.size();
    }
    /**
     * Writes the user log first, then builds the arguments: source "wallet", the product id, the
     * shared orderDate and walletTotal. It navigates through the global product-details action on
     * the NavController found from the tapped view.
     */
    private void openProductDetailsFragment(WalletDayDetails.Wallet wallet, View view) {
        saveSelectOrderUserLog(wallet);
        Fragment productDetailsFragment = new ProductDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("source", "wallet");
        bundle.putLong("product_id", wallet.getProduct().getId());
        bundle.putString("wallet_order_date", orderDate);
        bundle.putString("wallet_total", walletTotal);
        productDetailsFragment.setArguments(bundle);
        Navigation.findNavController(view).navigate(R.id.action_global_productDetailsFragment, bundle);
    }
    /**
     * Builds a JSON user-log entry for the select_order action in the wallet tab's day-orders
     * view. It hands the entry to the Logger singleton and also writes it to logcat. The
     * product_id field is the entry's own id parsed with Long.parseLong, so that id must be
     * numeric text. If any put fails, the JSONException is printed and the entry is not added.
     */
    private void saveSelectOrderUserLog(WalletDayDetails.Wallet wallet){
        JSONObject log = new JSONObject();
        try {
            log.put("current_tab", "wallet");
            log.put("current_view", "day_orders_view");
            log.put("timestamp", Utils.getCurrentTimeStamp());
            log.put("action", "select_order");
            log.put("product_id", Long.parseLong(wallet.getId()));
            log.put("order_id", wallet.getOrderId());
            log.put("selected_date", orderDate);
            log.put("wallet_id", wallet.getWalletId());
            Logger.getInstance().addUserLog(log);
            Log.w("userLogAction", log.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView productImageView, refundedImage;
        TextView nameTextView , priceTextView, quantityTextView, profileNameTextView,walletDayProductsSeparator;
        View rectangleView;
        FrameLayout refundView;
        ImageView profileImageView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            productImageView =   itemView.findViewById(R.id.productImageView);
            refundView =   itemView.findViewById(R.id.refundView);
            refundedImage =   itemView.findViewById(R.id.refundedImage);
            rectangleView =   itemView.findViewById(R.id.rectangleView);
            nameTextView =   itemView.findViewById(R.id.nameTextView);
            quantityTextView =    itemView.findViewById(R.id.quantityTextView);
            priceTextView =   itemView.findViewById(R.id.priceTextView);
            walletDayProductsSeparator =   itemView.findViewById(R.id.walletDayProductsSeparator);
            profileImageView =   itemView.findViewById(R.id.profileImageView);
            profileNameTextView =   itemView.findViewById(R.id.profileNameTextView);
        }

        @Override
        public void onClick(View v) {
            // The whole tap path reads the entry at getBindingAdapterPosition, which is the
            // position within this adapter.
            int transactionTypeId = walletList.get(getBindingAdapterPosition()).getTransactionType().getId();

            if (!clickableIds.contains(transactionTypeId)) return;
            // A hold value of exactly 1 blocks navigation and shows the temporary_in_hold toast.
            // Any other value opens product details.
            if(walletList.get(getBindingAdapterPosition()).getProduct().getHold() == 1)
                Toast.makeText(mContext, mContext.getResources().getString(R.string.temporary_in_hold), Toast.LENGTH_SHORT).show();
            else
                openProductDetailsFragment(walletList.get(getBindingAdapterPosition()), v);
        }
    }
}
