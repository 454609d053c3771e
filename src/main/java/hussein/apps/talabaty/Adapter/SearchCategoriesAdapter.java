/*
 * Shows search results grouped by category: each row holds a category title and a nested
 * three-column grid of that category's products, driven by a HomeShopProductAdapter.
 * onBindViewHolder picks the Arabic or default name from the session language and marks every
 * product for grid display. It then builds a fresh product adapter for the row and stores it both
 * on the category and in the productsAdapter field. Product taps go to the listener given in the
 * constructor, row taps to the static ClickListener, and callFastOrder acts on the product adapter
 * built last.
 */
package hussein.apps.talabaty.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import hussein.apps.talabaty.Adapter.HomeShopAdapters.HomeShopProductAdapter;
import hussein.apps.talabaty.Fragments.Shop.ProductsResponse;
import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Realm.Product;
import hussein.apps.talabaty.services.FastOrderSinglton;

import java.util.List;

public class SearchCategoriesAdapter extends RecyclerView.Adapter<SearchCategoriesAdapter.ViewHolder> {

    /**
     * Static, so a listener set through any instance is shared by all SearchCategoriesAdapter
     * rows; row taps read it at tap time.
     */
    private static ClickListener clickListener;
    /**
     * Overwritten on every bind, so it holds the product adapter of the most recently bound row.
     */
    private HomeShopProductAdapter productsAdapter;
    private Activity activity;
    private Fragment fragment;
    private List<ProductsResponse> productsResponses;
    HomeShopProductAdapter.ClickListener listener;
    private boolean comeFromFavList;

    public SearchCategoriesAdapter(Activity activity, Fragment fragment, HomeShopProductAdapter.ClickListener listener, List<ProductsResponse> productsResponses, boolean comeFromFavList) {
        this.activity = activity;
        this.fragment = fragment;
        this.listener = listener;
        this.productsResponses = productsResponses;
        this.comeFromFavList = comeFromFavList;
    }

    @NonNull
    @Override
    public SearchCategoriesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_categories_item, parent, false);
        return new SearchCategoriesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchCategoriesAdapter.ViewHolder holder, int position) {
        ProductsResponse category = productsResponses.get(position);
        // The category records its own position so the product adapter built below can be given
        // it.
        category.setAdapterPos(position);
        // Only the session language code "ar" selects the Arabic name; any other language shows
        // the default name.
        if (GaldaLorApp.getInstance().getSession().getLanguage().equals("ar"))
            holder.tvCategoryTitle.setText(category.getArabicname());
        else
            holder.tvCategoryTitle.setText(category.getName());


        if (productsResponses != null && productsResponses.size() > 0) {

            // The category's products go to the shared FastOrderSinglton before the product
            // adapter is created from the same list.
            FastOrderSinglton.getInstance().getUserTomorrowOrdersFromResponse(category.getProducts());
            for (Product product : category.getProducts()) {
                // Every product is flagged for grid display before HomeShopProductAdapter receives
                // the list.
                product.setGrid(true);
            }
            productsAdapter = new HomeShopProductAdapter(activity, category.getProducts(), comeFromFavList,category.getAdapterPos());
            holder.rvProducts.setLayoutManager(new GridLayoutManager(activity, 3));
            holder.rvProducts.setAdapter(productsAdapter);

            // Turning off change animations stops the nested grid from cross-fading a product cell
            // each time that item is refreshed.
            RecyclerView.ItemAnimator animator = holder.rvProducts.getItemAnimator();
            if (animator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            }

            productsAdapter.setOnItemClickListener(listener);
            // Keeping the adapter on the category lets code that holds the category reach the grid
            // showing its products.
            category.setProductAdapter(productsAdapter);
        }

    }

    @Override
    public int getItemCount() {
        return productsResponses.size();
    }

    public void setOnItemClickListener(SearchCategoriesAdapter.ClickListener clickListener) {
        SearchCategoriesAdapter.clickListener = clickListener;
    }

    public void setOnItemClickListenerFav(HomeShopProductAdapter.ClickListenerFav clickListenerFav) {
        // Writes a static field of HomeShopProductAdapter, so the favourite listener applies to
        // every product adapter, including ones built later.
        HomeShopProductAdapter.clickListenerFav = clickListenerFav;
    }

    public void callFastOrder() {
        if (productsAdapter != null) {
            productsAdapter.createFastOrder(null);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        TextView tvCategoryTitle;
        RecyclerView rvProducts;
        LinearLayout linContainer;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            initializeViews(itemView);
        }

        @Override
        public void onClick(View view) {
            clickListener.onItemClick(getAdapterPosition(), view);
        }


        private void initializeViews(View view) {
            tvCategoryTitle = view.findViewById(R.id.tvCategoryTitle);
            rvProducts = view.findViewById(R.id.rvProducts);
            linContainer = view.findViewById(R.id.linContainer);

        }
    }

    public interface ClickListener {
        void onItemClick(int position, View v);
    }
}
