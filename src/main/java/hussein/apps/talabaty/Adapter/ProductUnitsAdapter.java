/*
 * Shows one price row for a single Unit: the unit label, the price scaled by the unit's minimum
 * quantity and, when the unit has an old price, that old price struck through and scaled the same
 * way. The adapter always reports exactly one row. When the Unit is null nothing is bound. Prices
 * are formatted through Utils.convertDoubleToString and followed by the currency string resource.
 */
package hussein.apps.talabaty.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Realm.Unit;
import hussein.apps.talabaty.Utils.Utils;

public class ProductUnitsAdapter extends RecyclerView.Adapter<ProductUnitsAdapter.ViewHolder> {

    private Context context;
    /**
     * The single unit whose price is shown; it may be null, in which case the row keeps its layout
     * text.
     */
    private Unit productPricePerUnit;

    public ProductUnitsAdapter(Context context, Unit productPricePerUnit) {
        this.context = context;
        this.productPricePerUnit = productPricePerUnit;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_unit_price_row, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (productPricePerUnit != null) {

            

            // A minimum of 0 means not set and falls back to 1, so the plain unit price is
            // shown.
            double min = 1;


            if (productPricePerUnit.getMin() != 0) {
                min = productPricePerUnit.getMin();
            }


            // With a minimum above 1, the label and price both reflect it. With min 4 and price
            // 2.5, the label is " / 4.0 " plus the unit name (the first %s is empty and min is a
            // double), and the total formatted is 2.5 × 4 = 10.0.
            if (min != 1) {
                holder.productUnitTextView.setText(String.format("%s / %s", "", min + " " + productPricePerUnit.getLocalizedName()));
                String totalPrice = Utils.convertDoubleToString((productPricePerUnit.getPrice() * min),false) + " " + context.getResources().getString(R.string.currency);
                holder.productPriceTextView.setText(totalPrice);
                
            } else {
                // With min 1, the label is " / " plus the unit name, and the plain unit price is
                // formatted.
                holder.productUnitTextView.setText(String.format("%s / %s", "", productPricePerUnit.getLocalizedName()));
                String totalPrice = Utils.convertDoubleToString(productPricePerUnit.getPrice(),false) + " " + context.getResources().getString(R.string.currency);
                holder.productPriceTextView.setText(totalPrice);
            }

            // The strike-through flag is OR-ed into the existing flags, so repeated binds leave it
            // set once. It is applied before the visibility choice, so it is in place whenever the
            // old price is shown.
            holder.productOldPriceTextView.setPaintFlags(holder.productOldPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // An old price of 0 means there is none, and the view is hidden. Otherwise it is
            // scaled by the same min as the current price: old price 3.0 with min 4 shows 12.0
            // next to a current 10.0.
            if (productPricePerUnit.getOld_price() != 0) {
                holder.productOldPriceTextView.setVisibility(View.VISIBLE);
               
                if (min != 1) {
                    holder.productOldPriceTextView.setText(String.format("%s %s", Utils.convertDoubleToString((productPricePerUnit.getOld_price() * min),false), context.getResources().getString(R.string.currency)));
                } else {
                    holder.productOldPriceTextView.setText(String.format("%s %s", Utils.convertDoubleToString(productPricePerUnit.getOld_price(),false), context.getResources().getString(R.string.currency)));
                }
            } else {
                holder.productOldPriceTextView.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public int getItemCount() {
        // Always one row, even when the unit is null.
        return 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView productUnitTextView,
                productPriceTextView,
                productOldPriceTextView;


        public ViewHolder(View itemView) {
            super(itemView);
            initializeViews(itemView);
        }

        /**
         * The three text views are looked up once per holder; binding only sets their text, flags
         * and visibility.
         */
        private void initializeViews(View itemView) {

            productUnitTextView = (TextView) itemView.findViewById(R.id.productUnitTextView);
            productPriceTextView = (TextView) itemView.findViewById(R.id.productPriceTextView);
            productOldPriceTextView = (TextView) itemView.findViewById(R.id.productOldPriceTextView);
        }

    }
}
