/*
 * Shows related products in a RecyclerView as cards with image, name and price, and passes a
 * tapped card's product to a listener. onCreateViewHolder inflates a card, and its ViewHolder
 * binds its views through ButterKnife and registers itself as the card's click handler.
 * onBindViewHolder then fills the name, price and image for the position. The constructor leaves
 * the listener null, so setOnItemClickListener has to be called before the first tap reaches
 * onClick.
 */
package hussein.apps.talabaty.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Realm.Product;
import hussein.apps.talabaty.Utils.Utils;

import java.util.List;

/**
 * Shows related products as cards; each instance of this adapter has its own click listener.
 */
public class RelatedProductsAdapter extends RecyclerView.Adapter<RelatedProductsAdapter.ViewHolder> {

    /**
     * Null until setOnItemClickListener is called; ViewHolder.onClick reads it at tap time, so a
     * later set also applies to cards already on screen.
     */
    private RelatedProductsAdapter.ClickListener clickListener;
    private Context mContext;
    private List<Product> relatedProducts;

    public RelatedProductsAdapter(Context mContext, List<Product> relatedProducts) {
        this.mContext = mContext;
        this.relatedProducts = relatedProducts;
    }

    @NonNull
    @Override
    public RelatedProductsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.related_product_card_view, parent, false);
        return new RelatedProductsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RelatedProductsAdapter.ViewHolder viewHolder, int i) {
        Product relatedProduct = relatedProducts.get(i);
        viewHolder.productName.setText(relatedProduct.getName());
        // The price is only shown when a unit exists. A card for a product without a unit
        // shows no price.
        if (relatedProduct.getUnit() != null) {
            viewHolder.productPrice.setText(String.format("%s %s", Utils.convertDoubleToString(relatedProduct.getUnit().getPrice(), false), mContext.getResources().getString(R.string.currency))); } else {
            viewHolder.productPrice.setText(""); }
        // Picasso loads the product image into the card's image view with the adapter's context.
        Picasso.with(mContext).load(relatedProduct.getImage()).into(viewHolder.productImageView);
    }

    @Override
    public int getItemCount() {
        return relatedProducts.size();
    }

    /**
     * Setting the listener replaces it for this instance only.
     */
    public void setOnItemClickListener(RelatedProductsAdapter.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(Product relatedProduct);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.productImageView)
        ImageView productImageView;
        @BindView(R.id.productName)
        TextView productName;
        @BindView(R.id.productPrice)
        TextView productPrice;


        ViewHolder(View itemView) {
            super(itemView);
            // Binding fills the three @BindView fields before the holder is used; the click
            // handler is registered once per holder, not on every bind.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The product is looked up by the holder's current adapter position at tap time, so
            // the listener gets the item the card shows at that moment.
            clickListener.onItemClick(relatedProducts.get(getAdapterPosition()));
        }
    }
}
