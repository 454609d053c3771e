/*
 * Shows offer cards with a name, new and old prices, a picture and an order control. The card
 * whose index is in the shared selectedRow field shows a quantity stepper and a border instead of
 * the order image. Taps on a card forward its adapter position to a click listener held in a
 * static field, and nothing here changes selectedRow after the constructor resets it to -1. The
 * stepper keeps its count only as the text of the quantity view, which the plus and minus buttons
 * read back and rewrite.
 */
package hussein.apps.talabaty.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import hussein.apps.talabaty.Model.Offers;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.Utils;

import java.util.List;

@Deprecated
public class HomeCategoryOffersAdapter extends RecyclerView.Adapter<HomeCategoryOffersAdapter.MyViewHolder> {
    private List<Offers.Offer> offers;
    private Context context;
    private static ClickListener clickListener;
    /**
     * Static, so it is shared by every instance; -1 means no card is shown as selected.
     */
    public static int selectedRow;

    public HomeCategoryOffersAdapter(Context context, List<Offers.Offer> offers) {
        this.context = context;
        this.offers = offers;
        selectedRow = -1;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_home_card_view, parent, false);

        return new MyViewHolder(v);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Offers.Offer offer = offers.get(position);
        holder.productName.setText(offer.getName());
        // These two lines only write the formatted prices to the log, under the "prices" and
        // "pricesold" tags.
        Log.w("prices", Utils.convertDoubleToString(offer.getPrice(), false));
        Log.w("pricesold", Utils.convertDoubleToString(offer.getOldprice(), false));
        // Both prices are formatted with Utils.convertDoubleToString and followed by the currency
        // text, separated by one space.
        holder.productNewPrice.setText(String.format("%s %s", Utils.convertDoubleToString(offer.getPrice(), false), context.getResources().getString(R.string.currency)));
        holder.productOldPrice.setText(String.format("%s %s", Utils.convertDoubleToString(offer.getOldprice(), false), context.getResources().getString(R.string.currency)));
        // The strike-through flag is added to the existing paint flags rather than replacing them.
        holder.productOldPrice.setPaintFlags(holder.productOldPrice.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);

        // An old price of exactly zero hides the struck-through field, and it is shown again when
        // a recycled card binds an offer that has an old price.
        if (offer.getOldprice() == 0.0) {
            holder.productOldPrice.setVisibility(View.GONE);
        } else {
            holder.productOldPrice.setVisibility(View.VISIBLE);
        }

        // The picture is resized to 100 by 100 pixels and centred inside that box without
        // cropping.
        Picasso.with(context).load(offers.get(position).getImage()).resize(100,100).centerInside().into(holder.productImg);
        handleUserClicks(holder, position);
    }

    private void handleUserClicks(MyViewHolder holder, int position) {

        if (selectedRow == position) {
            holder.QuantityLayout.setVisibility(View.VISIBLE);
            // The order image is hidden on the selected card and shown again on the others.
            holder.OrderNowImg.setVisibility(View.GONE);
            holder.mainLayout.setBackgroundResource(R.drawable.selected_offer_boarder);
        } else {
            holder.QuantityLayout.setVisibility(View.GONE);
            // A card that is not selected starts its count again, so no other offer's count is
            // carried to it.
            holder.orderQuantityTextView.setText("0");
            holder.OrderNowImg.setVisibility(View.VISIBLE);
            holder.mainLayout.setBackgroundResource(R.color.white);
        }

        // The click listeners are set again on each bind, so they act on the holder just bound.
        holder.plusTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read back from the text view; for example, "3" becomes 4.
                int count = Integer.parseInt(holder.orderQuantityTextView.getText().toString()) + 1;
                holder.orderQuantityTextView.setText(String.valueOf(count));


            }
        });

        holder.minusTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.parseInt(holder.orderQuantityTextView.getText().toString()) - 1;
                // Only results above zero are written, so a count of 1 stays 1 and the starting 0
                // also stays 0.
                if (count > 0) {

                    holder.orderQuantityTextView.setText(String.valueOf(count));

                }

            }
        });


    }


    @Override
    public int getItemCount() {
        return offers.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout QuantityLayout, mainLayout;
        TextView productName;
        TextView productOldPrice;
        TextView orderQuantityTextView;
        TextView plusTextView;
        TextView minusTextView;
        TextView productNewPrice;
        TextView productDescription;
        ImageView newImg;
        ImageView productImg;
        ImageView OrderNowImg;

        public MyViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            mainLayout = (LinearLayout) view.findViewById(R.id.mainLayout);
            QuantityLayout = (LinearLayout) view.findViewById(R.id.QuantityLayout);
            OrderNowImg = (ImageView) view.findViewById(R.id.OrderNowImg);
            productImg = (ImageView) view.findViewById(R.id.productImg);
            productName = (TextView) view.findViewById(R.id.productName);
            productDescription = (TextView) view.findViewById(R.id.productDescription);
            productOldPrice = (TextView) view.findViewById(R.id.productOldPrice);
            productNewPrice = (TextView) view.findViewById(R.id.productNewPrice);
            orderQuantityTextView = (TextView) view.findViewById(R.id.orderQuantityTextView);
            minusTextView = (TextView) view.findViewById(R.id.minusTextView);
            plusTextView = (TextView) view.findViewById(R.id.plusTextView);
        }

        @Override
        public void onClick(View view) {
            // Reports the card's current adapter position, which may differ from its bind-time
            // position after the list changes.
            clickListener.onItemClick(getAdapterPosition(), view);

        }
    }


    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(int position, View v);
    }

}
