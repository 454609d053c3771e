/*
 * Loads one shop category's products from the server and shows them in a list, with any banners as
 * an extra first row. onCreateView reads the arguments and builds the list once, and getProducts
 * then posts the category id. onLoadingProducts parses the reply into the products list that the
 * adapter shares, and the quick order service then gets that same list. Taps from the adapter come
 * back through the ClickListener methods, which open product details, request a stock notice or
 * record favourites.
 */
package hussein.apps.talabaty.Fragments.Shop;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import hussein.apps.talabaty.Adapter.shop.ProductsAdapter;
import hussein.apps.talabaty.Fragments.ProductDetailsFragment;
import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.Model.CategoryBanner;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Realm.Product;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;
import hussein.apps.talabaty.services.QuickOrderService;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Products of a category of the shop ("category_id"), banners first, with the quick order buttons
 * of the products adapter.
 */
public class ProductsFragment extends BaseFragment implements ProductsAdapter.ClickListener {

    private RecyclerView recyclerView;
    private ImageView EmptyProductsImageView;
    private LinearLayout internetConnectionErrorLayout;
    private ProgressBar progress_bar;
    /**
     * Owned by this fragment and handed to the adapter, so it is refilled in place and never
     * replaced; the adapter sees each reload after notifyDataSetChanged.
     */
    private final List<Product> products = new ArrayList<>();
    private long categoryId;
    private String orderDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getPersistentView(inflater, container, savedInstanceState, R.layout.fragment_sub_category);
        // Guarded by the flag, so setup and the first load run once per fragment instance even
        // when onCreateView is called again.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            Bundle args = getArguments();
            if (args != null) {
                // Bundle.getLong gives 0 when the key is missing, and that 0 is then sent as the
                // category id.
                categoryId = args.getLong("category_id");
                orderDate = args.getString("order_date");
            }
            recyclerView = view.findViewById(R.id.recyclerView);
            EmptyProductsImageView = view.findViewById(R.id.EmptyProductsImageView);
            internetConnectionErrorLayout = view.findViewById(R.id.internetConnectionErrorLayout);
            progress_bar = view.findViewById(R.id.progress_bar);
            view.findViewById(R.id.tryAgainButton).setOnClickListener(v -> getProducts());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            ProductsAdapter adapter = new ProductsAdapter(getActivity(), this, products, false, false, 0);
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
            getProducts();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this screen and its category in app-wide fields on every resume, so they follow
        // whichever shop screen was shown last.
        GaldaLorApp.getInstance().FRAGMENT_NAME = ProductsFragment.class.getSimpleName();
        GaldaLorApp.getInstance().CATEGORY_ID = categoryId;
    }

    private void getProducts() {
        // The error layout is hidden before each try so that a retry from tryAgainButton starts
        // clean; the error callback shows it again.
        progress_bar.setVisibility(View.VISIBLE);
        internetConnectionErrorLayout.setVisibility(View.GONE);
        CustomStringRequest request = new CustomStringRequest(Request.Method.POST, URls.BASE_URL + URls.PRODUCTS,
                response -> {
                    progress_bar.setVisibility(View.GONE);
                    Log.w("products", response);
                    onLoadingProducts(response);
                }, error -> {
            progress_bar.setVisibility(View.GONE);
            internetConnectionErrorLayout.setVisibility(View.VISIBLE);
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The category id travels as a POST form parameter; for example, id 42 is sent as
                // "42".
                params.put("category_id", String.valueOf(categoryId));
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(request);
    }

    /**
     * The products come as a list, or as a page whose "items" hold them.
     */
    private void onLoadingProducts(String response) {
        Gson gson = new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .serializeNulls().create();
        // Cleared before parsing, so a failed or false-status reply leaves an empty list and shows
        // the empty image instead of stale rows.
        products.clear();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject data = jsonObject.optJSONObject("data");
            // getBoolean throws when "status" is missing, which lands in the catch with the list
            // still empty.
            if (jsonObject.getBoolean("status") && data != null) {
                JSONArray banners = data.optJSONArray("banners");
                if (banners != null && banners.length() > 0) {
                    List<CategoryBanner> bannerList = gson.fromJson(banners.toString(), new TypeToken<List<CategoryBanner>>() {
                    }.getType());
                    // The banners ride as one extra Product put first, built from the whole banner
                    // list.
                    products.add(new Product().addProductWithBannersList(bannerList));
                }
                JSONArray items = data.optJSONArray("products");
                // When "products" is an object instead of an array, its "items" array is used:
                // {"products":{"items":[...]}} yields those items, and any other shape adds no
                // products.
                if (items == null && data.optJSONObject("products") != null)
                    items = data.getJSONObject("products").optJSONArray("items");
                if (items != null)
                    products.addAll(gson.fromJson(items.toString(), new TypeToken<List<Product>>() {
                    }.getType()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EmptyProductsImageView.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.getAdapter().notifyDataSetChanged();
        // Runs after every reply, including empty ones, and gets the list with the banner row
        // included.
        QuickOrderService.getInstance().getTomorrowOrdersConnection(products, getActivity());
    }

    @Override
    public void onItemClick(long product_id, int halfhidden, int hold, Product p) {
        // A product with both flags at 1 opens no details; the tap becomes the same stock notice
        // request as the notify button.
        if (halfhidden == 1 && hold == 1) {
            onNotifyClick(product_id);
            return;
        }
        ProductDetailsFragment productDetailsFragment = new ProductDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("source", "shop");
        bundle.putLong("product_id", product_id);
        // The category comes from the tapped product, not from this screen's categoryId.
        bundle.putLong("category_id", p.getCategoryid());
        bundle.putSerializable("product", p);
        // The order date is passed on only when it is non-empty; otherwise the key is left out.
        if (orderDate != null && !orderDate.isEmpty())
            bundle.putString("order_date", orderDate);
        productDetailsFragment.setArguments(bundle);
        Utils.replaceFragmentWithAnimation(getActivity(), productDetailsFragment, true);
    }

    @Override
    public void onNotifyClick(long product_id) {
        Utils.notifyMe(requireActivity(), product_id, "shop_notifyMe");
    }

    @Override
    public void onAddToFav(long product_id) {
        // Favourite state goes into the app-wide map keyed by product id: true when added, false
        // when removed.
        GaldaLorApp.FAVS_HASHMAP.put(product_id, true);
    }

    @Override
    public void onRemoveFromFav(long product_id, Integer position) {
        GaldaLorApp.FAVS_HASHMAP.put(product_id, false);
    }

    @Override
    public void onGetCurrentList(List<Product> mData) {
        // The adapter reports its current list here, so the empty image follows that list rather
        // than this fragment's own.
        EmptyProductsImageView.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
