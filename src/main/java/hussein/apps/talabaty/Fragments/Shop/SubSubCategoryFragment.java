/*
 * getCategories posts the category id, and onLoadingCategories parses the reply into the list that
 * the adapter shares, with the banners as an extra first category. Views come from ButterKnife
 * bindings made once on the first onCreateView, which must happen before getCategories touches
 * progress_bar. The retry button is wired through @OnClick. Taps go to
 * SubCategoryFragment.openNextLevel, so the routing rules live in one place.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.google.gson.GsonBuilder;

import hussein.apps.talabaty.Adapter.shop.SubSubCategoryAdapter;
import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.ModelApi.CategoriesResponse;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Realm.Category;
import hussein.apps.talabaty.Utils.URls;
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
 * Third level of the shop: the categories under a sub-category ("category_id"), banners first; a
 * tap opens the next level as the sub-category screen does.
 */
public class SubSubCategoryFragment extends BaseFragment implements SubSubCategoryAdapter.ClickListener {

    /**
     * Filled by ButterKnife.bind inside the first-pass block; these fields stay null until then.
     */
    @BindView(R.id.EmptyProductsImageView)
    ImageView EmptyProductsImageView;
    @BindView(R.id.internetConnectionErrorLayout)
    LinearLayout internetConnectionErrorLayout;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    /**
     * Looked up by hand rather than bound, but set in the same first-pass block.
     */
    private RecyclerView recyclerView;
    private final List<Category> categories = new ArrayList<>();
    private long categoryId;
    private String orderDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getPersistentView(inflater, container, savedInstanceState, R.layout.fragment_sub_sub_category);
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            // Binding runs before getCategories below, which needs progress_bar and the error
            // layout. Binding only once keeps the first bindings when onCreateView runs again.
            ButterKnife.bind(this, view);
            Bundle args = getArguments();
            if (args != null) {
                categoryId = args.getLong("category_id");
                // A missing argument leaves categoryId at 0, which the request then sends.
                orderDate = args.getString("order_date");
            }
            recyclerView = view.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            SubSubCategoryAdapter adapter = new SubSubCategoryAdapter(getActivity(), this, categories);
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
            getCategories();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        GaldaLorApp.getInstance().FRAGMENT_NAME = SubSubCategoryFragment.class.getSimpleName();
        // Records this level's id in its own app-wide field, beside the ids that the upper levels
        // set.
        GaldaLorApp.getInstance().SUB_SUB_CATEGORY_ID = categoryId;
    }

    @OnClick(R.id.tryAgainButton)
    public void tryAgainButtonClick() {
        // Retries the same request; getCategories hides the error layout first.
        getCategories();
    }

    private void getCategories() {
        progress_bar.setVisibility(View.VISIBLE);
        internetConnectionErrorLayout.setVisibility(View.GONE);
        CustomStringRequest request = new CustomStringRequest(Request.Method.POST, URls.BASE_URL + URls.CATEGORIES,
                response -> {
                    progress_bar.setVisibility(View.GONE);
                    Log.w("subSubCategories", response);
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
            // A false status only shows the empty image; the list and adapter keep what they had.
            if (!new JSONObject(response).getBoolean("status")) {
                EmptyProductsImageView.setVisibility(View.VISIBLE);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Unparsable replies change nothing on screen.
            return;
        }
        CategoriesResponse categoriesResponse = new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .serializeNulls().create().fromJson(response, CategoriesResponse.class);
        // Cleared only after the status check has passed, then refilled with the banner row first
        // and the categories after it; for example, 2 banners and 3 categories give 4 rows.
        categories.clear();
        if (categoriesResponse.getData() != null) {
            if (categoriesResponse.getData().getBanners() != null && !categoriesResponse.getData().getBanners().isEmpty())
                categories.add(new Category().addCategoryWithBannersList(categoriesResponse.getData().getBanners()));
            if (categoriesResponse.getData().getCategories() != null)
                categories.addAll(categoriesResponse.getData().getCategories());
        }
        EmptyProductsImageView.setVisibility(categories.isEmpty() ? View.VISIBLE : View.GONE);
        // The adapter shares this list, so one notify redraws every row.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position, View v) {
        // Out-of-range positions are dropped silently before routing.
        if (position >= 0 && position < categories.size())
            SubCategoryFragment.openNextLevel(this, categories.get(position), orderDate);
    }
}
