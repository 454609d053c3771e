/*
 * Lists an order's products with an image, two names and a selection checkbox, and lets the user
 * toggle the selection by tapping the row. Each toggle writes straight back to the Product objects
 * in the caller's list. orderProducts returns that same list, so the caller reads the choices from
 * it. The product whose id is 1 is bound but hidden.
 */
package hussein.apps.talabaty.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import hussein.apps.talabaty.Model.OrderRating;
import hussein.apps.talabaty.R;

import java.util.List;

public class RatingProductsAdapter extends RecyclerView.Adapter<RatingProductsAdapter.ViewHolder> {
    private List<OrderRating.Product> orderProductsList;

    private Context mContext;

    public RatingProductsAdapter(Context context, List<OrderRating.Product> orderProductList){
        this.orderProductsList = orderProductList;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int Position) {
        // The row is inflated with a null parent, so attributes that depend on a parent are not
        // applied from the layout root.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.popup_products_item,
                null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final OrderRating.Product product = orderProductsList.get(i);

        viewHolder.productTitleTextView.setText(product.getName());
        viewHolder.productArabicTitleTextView.setText(product.getArabicname());
        Picasso.with(mContext).load(product.getImage()).into(viewHolder.productImageView);
        // The checkbox is set from the stored flag on each bind, so a recycled row shows the state
        // of its own product.
        viewHolder.checkboxSelected.setChecked(product.getIsSelect());

        // Both branches set visibility because holders are recycled; without the VISIBLE branch, a
        // row that once held product 1 would stay hidden.
        if(product.getId() == 1)
            viewHolder.itemView.setVisibility(View.GONE);
        else
            viewHolder.itemView.setVisibility(View.VISIBLE);

        // The tap flips the checkbox first and then copies its new state into the product, so the
        // view and the model agree. The lambda captures this position's product.
        viewHolder.itemView.setOnClickListener(view -> {
            viewHolder.checkboxSelected.setChecked(!viewHolder.checkboxSelected.isChecked());
            product.setIsSelect(viewHolder.checkboxSelected.isChecked());
        });
    }

    @Override
    public int getItemCount() {
        return orderProductsList.size();
    }

    /**
     * Returns the list passed to the constructor, including any isSelect changes made by taps.
     */
    public List<OrderRating.Product> orderProducts() {
        return orderProductsList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.productImageView)
        ImageView productImageView;
        @BindView(R.id.productTitleTextView)
        TextView productTitleTextView;
        @BindView(R.id.productArabicTitleTextView)
        TextView productArabicTitleTextView;
        @BindView(R.id.checkboxSelected)
        AppCompatCheckBox checkboxSelected;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The checkbox takes no clicks of its own, so a tap on it reaches the row's listener,
            // the only place where the selection toggles.
            checkboxSelected.setClickable(false);
        }
    }
}
