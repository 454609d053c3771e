/*
 * Fetches the children of one category and lists them, with the category's banners as a first row
 * when the reply has any. onCreateView reads the arguments and sets up the list once,
 * getSubCategories posts the category id, and onLoadingCategories parses the reply into the
 * categories list that the adapter shares. A tap goes to openNextLevel, which
 * SubSubCategoryFragment also calls. It picks the products screen or the deeper category screen
 * from the category's child type, passes the id on and logs the selection.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.gson.GsonBuilder;

import hussein.apps.talabaty.Adapter.ChildType;
import hussein.apps.talabaty.Adapter.shop.SubCategoryAdapter;
import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.ModelApi.CategoriesResponse;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Realm.Category;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sub-categories of a main category ("category_id"), with the category's banners as the first row.
 * A tap opens the next level: the products of a category that holds products, else its own
 * sub-categories.
 */
public class SubCategoryFragment extends BaseFragment implements SubCategoryAdapter.ClickListener {

    private RecyclerView recyclerView;
    private ImageView EmptyProductsImageView;
    private LinearLayout internetConnectionErrorLayout;
    private ProgressBar progress_bar;
    /**
     * Owned here and handed to the adapter, so it is refilled in place; the positions from
     * onItemClick index into it, banner row included.
     */
    private final List<Category> categories = new ArrayList<>();
    private long categoryId;
    private String orderDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getPersistentView(inflater, container, savedInstanceState, R.layout.fragment_sub_category);
        // Setup and the first request run only on the first pass for this fragment instance, so a
        // repeated onCreateView keeps the loaded list.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            Bundle args = getArguments();
            if (args != null) {
                // Missing arguments leave categoryId at 0, and 0 is what the request then sends.
                categoryId = args.getLong("category_id");
                orderDate = args.getString("order_date");
            }
            recyclerView = view.findViewById(R.id.recyclerView);
            EmptyProductsImageView = view.findViewById(R.id.EmptyProductsImageView);
            internetConnectionErrorLayout = view.findViewById(R.id.internetConnectionErrorLayout);
            progress_bar = view.findViewById(R.id.progress_bar);
            view.findViewById(R.id.tryAgainButton).setOnClickListener(v -> getSubCategories());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            SubCategoryAdapter adapter = new SubCategoryAdapter(getActivity(), this, categories);
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
            getSubCategories();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        GaldaLorApp.getInstance().FRAGMENT_NAME = SubCategoryFragment.class.getSimpleName();
        // Kept in an app-wide field apart from CATEGORY_ID and SUB_SUB_CATEGORY_ID, so each level
        // of the shop records its own id.
        GaldaLorApp.getInstance().SUB_CATEGORY_ID = categoryId;
    }

    private void getSubCategories() {
        progress_bar.setVisibility(View.VISIBLE);
        // Hidden at the start of each try so that a retry clears the old error; the error callback
        // shows it again.
        internetConnectionErrorLayout.setVisibility(View.GONE);
        CustomStringRequest request = new CustomStringRequest(Request.Method.POST, URls.BASE_URL + URls.CATEGORIES,
                response -> {
                    progress_bar.setVisibility(View.GONE);
                    Log.w("subCategories", response);
                    onLoadingCategories(response);
                }, error -> {
            progress_bar.setVisibility(View.GONE);
            internetConnectionErrorLayout.setVisibility(View.VISIBLE);
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("category_id", String.valueOf(categoryId));
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(request);
    }

    private void onLoadingCategories(String response) {
        try {
            // A false status shows the empty image but leaves the list and adapter untouched, so
            // earlier rows stay on screen.
            if (!new JSONObject(response).getBoolean("status")) {
                EmptyProductsImageView.setVisibility(View.VISIBLE);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that is not JSON, or that has no "status", changes nothing on screen.
            return;
        }
        // Once the status check has passed, the full reply is parsed a second time into the typed
        // response.
        CategoriesResponse categoriesResponse = new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .serializeNulls().create().fromJson(response, CategoriesResponse.class);
        categories.clear();
        if (categoriesResponse.getData() != null) {
            // The banners ride on an extra first category, which the adapter shows as a slider.
            if (categoriesResponse.getData().getBanners() != null && !categoriesResponse.getData().getBanners().isEmpty())
                categories.add(new Category().addCategoryWithBannersList(categoriesResponse.getData().getBanners()));
            if (categoriesResponse.getData().getCategories() != null)
                categories.addAll(categoriesResponse.getData().getCategories());
        }
        EmptyProductsImageView.setVisibility(categories.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position, View v) {
        // Out-of-range positions, such as -1, are ignored instead of throwing.
        if (position < 0 || position >= categories.size())
            return;
        Category category = categories.get(position);
        openNextLevel(this, category, orderDate);
    }

    /**
     * Products of a category that holds products, sub-categories otherwise.
     */
    static void openNextLevel(Fragment from, Category category, String orderDate) {
        // Only the child types products and offerProducts lead to the products screen; any other
        // value, null included, opens the deeper category screen.
        boolean hasProducts = ChildType.products.name().equals(category.getChild_type())
                || ChildType.offerProducts.name().equals(category.getChild_type());
        Fragment next = hasProducts ? new ProductsFragment() : new SubSubCategoryFragment();
        Bundle bundle = new Bundle();
        // The chosen category's id becomes the next screen's "category_id", and its name goes
        // along under "category_name".
        bundle.putLong("category_id", category.getId());
        bundle.putString("category_name", category.getName());
        // An empty or missing order date is not passed on.
        if (orderDate != null && !orderDate.isEmpty())
            bundle.putString("order_date", orderDate);
        next.setArguments(bundle);
        Utils.replaceFragmentWithAnimation(from.getActivity(), next, true);

        // The selection is logged after the navigation call, and a JSONException here only skips
        // the log entry.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("current_tab", "shop");
            jsonObject.put("current_view", "category_list");
            jsonObject.put("timestamp", Utils.getCurrentTimeStamp());
            jsonObject.put("action", "select_category");
            jsonObject.put("category_id", category.getId());
            Logger.getInstance().addUserLog(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
