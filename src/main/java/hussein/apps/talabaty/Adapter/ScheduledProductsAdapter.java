/*
 * Shows scheduled product rows with product and profile details, and styles each row by two rules:
 * whether the item comes from an exception with a changed quantity, and whether the selected date
 * is a holiday. Each ViewHolder records its views' initial backgrounds, line limit, ellipsize mode
 * and visibility when it is created. onBindViewHolder restores those first, so styling from a
 * recycled row does not carry over. Exception styling comes next and holiday styling last. Taps go
 * to the static ClickListener, or on a holiday open a dialog.
 */
package hussein.apps.talabaty.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import hussein.apps.talabaty.Model.ScheduledProduct;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.CircleTransform;
import hussein.apps.talabaty.Utils.Utils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Set;

public class ScheduledProductsAdapter extends RecyclerView.Adapter<ScheduledProductsAdapter.ViewHolder> {

    /**
     * Static, so setOnItemClickListener on any instance replaces the listener used by rows of
     * every ScheduledProductsAdapter.
     */
    private static ClickListener clickListener;
    private List<ScheduledProduct> scheduledProducts;
    /**
     * Checked with contains against selectedDate; both are fixed at construction, so the holiday
     * result is the same for every row.
     */
    private Set<String> holidaysListDates;
    private String selectedDate;
    private boolean isHoliday = false;
    private Context mContext;

    public ScheduledProductsAdapter(Context mContext, List<ScheduledProduct> scheduledProducts, Set<String> holidaysListDates, String selectedDate) {
        this.mContext = mContext;
        this.scheduledProducts = scheduledProducts;
        this.holidaysListDates = holidaysListDates;
        this.selectedDate = selectedDate;
    }

    @NonNull
    @Override
    public ScheduledProductsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_card_view_schedule, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        ScheduledProduct scheduledProduct = scheduledProducts.get(position);
        // Formats quantities with at most two decimals and no trailing zeros: 2.0 shows as "2",
        // 1.5 as "1.5" and 0.333 as "0.33".
        DecimalFormat df = new DecimalFormat("0.##");

        holder.productNameTextView.setText(scheduledProduct.getProductName());
        Picasso.with(mContext).load(scheduledProduct.getProductImage()).error(R.drawable.app_icon).into(holder.productImageView);
        // getProfile() is dereferenced here and below without a check, so each scheduled product
        // needs a profile.
        holder.profileNameTextView.setText(scheduledProduct.getProfile().getFirstName());
        // The profile picture is requested only when its URL is non-null and non-empty; Picasso
        // crops it to a circle and falls back to the default account icon if loading fails.
        if (scheduledProduct.getProfile().getProfileImage() != null && !(scheduledProduct.getProfile().getProfileImage().isEmpty())) {
            Picasso.with(mContext).load(scheduledProduct.getProfile().getProfileImage()).transform(new CircleTransform()).error(R.drawable.ic_account_default).into(holder.profileImageView);
        }

        // Restore the initial look of the row before any exception or holiday styling.
        holder.productNewQuantityTextView.setVisibility(holder.newQuantityVisibility);
        holder.productNameTextView.setMaxLines(holder.nameMaxLines);
        holder.productNameTextView.setEllipsize(holder.nameEllipsize);
        holder.productNameTextView.setBackground(holder.nameBackground);
        holder.productQuantityTextView.setBackground(holder.quantityBackground);
        holder.productPriceTextView.setBackground(holder.priceBackground);

        if (scheduledProduct.isFromException()) {
            // A new quantity of exactly zero strikes the whole item: the name is limited to one
            // ellipsized line, name, quantity and price all get the orange strike-through, and the
            // price still shows the original total.
            if (scheduledProduct.getProductNewQuantity() == 0)
            {
                holder.productNameTextView.setMaxLines(1);
                holder.productNameTextView.setEllipsize(TextUtils.TruncateAt.END);
                holder.productNameTextView.setBackground(mContext.getResources().getDrawable(R.drawable.orange_strikethrough));
                holder.productQuantityTextView.setBackground(mContext.getResources().getDrawable(R.drawable.orange_strikethrough));
                holder.productPriceTextView.setBackground(mContext.getResources().getDrawable(R.drawable.orange_strikethrough));
                holder.productPriceTextView.setText(String.format("%s %s", Utils.convertDoubleToString(scheduledProduct.getTotal(), false), mContext.getResources().getString(R.string.currency)));
            }
            else
            {
                // Each bind first restores this view's initial visibility, so only this branch
                // shows it.
                holder.productNewQuantityTextView.setVisibility(View.VISIBLE);
                // A new quantity of 3.0, for example, shows as "3" followed by the localized unit
                // name; the price then shows the new total and only the old quantity is struck
                // through.
                holder.productNewQuantityTextView.setText(String.format("%s %s", df.format(scheduledProduct.getProductNewQuantity()), scheduledProduct.getLocalizedUnitName()));
                holder.productPriceTextView.setText(String.format("%s %s", Utils.convertDoubleToString(scheduledProduct.getProductNewTotal(), false), mContext.getResources().getString(R.string.currency)));
                holder.productQuantityTextView.setBackground(mContext.getResources().getDrawable(R.drawable.orange_strikethrough));
            }

            // Both exception cases still show the original quantity, which the orange background
            // strikes through.
            holder.productQuantityTextView.setText(String.format("%s %s", df.format(scheduledProduct.getProductQuantity()), scheduledProduct.getLocalizedUnitName()));
        } else {
            // Without an exception the row shows the plain total and quantity over the restored
            // backgrounds.
            holder.productPriceTextView.setText(String.format("%s %s", Utils.convertDoubleToString(scheduledProduct.getTotal(), false), mContext.getResources().getString(R.string.currency)));
            holder.productQuantityTextView.setText(String.format("%s %s", df.format(scheduledProduct.getProductQuantity()), scheduledProduct.getLocalizedUnitName()));
        }

        // Holiday styling runs after exception styling, so its black strike-through backgrounds
        // override any orange ones set above on the same views.
        if (holidaysListDates.contains(selectedDate)) {
            isHoliday = true;
            holder.productNameTextView.setMaxLines(1);
            holder.productNameTextView.setEllipsize(TextUtils.TruncateAt.END);
            holder.productNameTextView.setBackground(mContext.getResources().getDrawable(R.drawable.black_strikethrough));
            holder.productQuantityTextView.setBackground(mContext.getResources().getDrawable(R.drawable.black_strikethrough));
            holder.productPriceTextView.setBackground(mContext.getResources().getDrawable(R.drawable.black_strikethrough));
            // On a holiday a tap only opens an information dialog and the click listener is not
            // called.
            holder.itemView.setOnClickListener(v ->
                    Utils.okDialog(mContext, R.drawable.ic_error_outline, mContext.getResources().getString(R.string.holiday),
                            mContext.getResources().getString(R.string.holiday_indicator)));
        } else {
            isHoliday = false;
            // The listener receives the position captured when the row was bound and the tapped
            // view.
            holder.itemView.setOnClickListener(v -> clickListener.onItemClick(position, v));
        }
    }

    @Override
    public int getItemCount() {
        return scheduledProducts.size();
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        ScheduledProductsAdapter.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(int position, View v);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView productImageView, profileImageView;
        TextView productNameTextView, productQuantityTextView, productNewQuantityTextView, productPriceTextView, profileNameTextView;
        Drawable nameBackground, quantityBackground, priceBackground;
        int nameMaxLines, newQuantityVisibility;
        TextUtils.TruncateAt nameEllipsize;


        ViewHolder(View itemView) {
            super(itemView);
            productImageView = itemView.findViewById(R.id.productImageView);
            productNameTextView = itemView.findViewById(R.id.productNameTextView);
            productQuantityTextView = itemView.findViewById(R.id.productQuantityTextView);
            productNewQuantityTextView = itemView.findViewById(R.id.productNewQuantityTextView);
            productPriceTextView = itemView.findViewById(R.id.productPriceTextView);
            profileNameTextView = itemView.findViewById(R.id.profileNameTextView);
            profileImageView = itemView.findViewById(R.id.profileImageView);
            // Read once from the freshly inflated layout, before any bind changes them;
            // onBindViewHolder restores these values on every bind.
            nameBackground = productNameTextView.getBackground();
            quantityBackground = productQuantityTextView.getBackground();
            priceBackground = productPriceTextView.getBackground();
            nameMaxLines = productNameTextView.getMaxLines();
            nameEllipsize = productNameTextView.getEllipsize();
            newQuantityVisibility = productNewQuantityTextView.getVisibility();
        }
    }
}
