/*
 * Shows the shop's top-level categories and opens a SubCategoryFragment for the tapped one. On
 * view creation it sends a Volley POST for the categories, unless a parsed response is already
 * held. A reply whose "status" is true is parsed with Gson and fills a RecyclerView; otherwise an
 * empty-state image is shown. A network error shows a retry layout whose button repeats the
 * request. An optional "order_date" argument is forwarded to the subcategory screen. A tap also
 * stores the category id in app state and adds a user log record. onResume marks the shop option
 * in the host's bottom navigation and resets the toolbar title.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import hussein.apps.talabaty.Adapter.shop.MainCategoryAdapter;
import hussein.apps.talabaty.Fragments.BottomNavigationBaseFragment;
import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.ModelApi.CategoriesResponse;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.DividerItemDecorator;
import hussein.apps.talabaty.Utils.NotificationUtils;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class MainCategoryFragment extends BottomNavigationBaseFragment implements MainCategoryAdapter.ClickListener {
    private RecyclerView recyclerView;
    private MainCategoryAdapter mainCategoryAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Kept while the fragment instance lives. When the fragment returns from the back stack with a
     * new view, setData reuses it instead of sending another request.
     */
    private CategoriesResponse categoriesResponse;
    /**
     * Filled from the "order_date" argument in getExtraData. It is passed on to
     * SubCategoryFragment only when it is non-empty.
     */
    private String orderDate;

    /**
     * Filled by MainCategoryFragment_ViewBinding when ButterKnife.bind runs, so these fields
     * cannot be private.
     */
    @BindView(R.id.EmptyProductsImageView)
    ImageView EmptyProductsImageView;
    @BindView(R.id.internetConnectionErrorLayout)
    LinearLayout internetConnectionErrorLayout;

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        // Must run before initializeViews and before any request callback, since both use the
        // bound views.
        ButterKnife.bind(this, view);

        Utils.renameToolbarTitle(getActivity().findViewById(R.id.toolbar), getActivity().getResources().getString(R.string.shop_title));
        ((HomeActivity) getActivity()).currentView = "category_list";
        // FRAGMENT_NAME is cleared only if the fragment is already added and visible when its view
        // is built. An empty name makes getLastFragmentFromShop report "category_list".
        if (isVisible() && isAdded()) {
            GaldaLorApp.getInstance().FRAGMENT_NAME = "";
        }

        initializeViews(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the first view creation requests data; later ones redraw from the held response.
        if (categoriesResponse == null) {
            getCategories();
        } else {
            setData();
        }
    }

    @OnClick(R.id.tryAgainButton)
    public void tryAgainButtonClick() {
        getCategories();
    }


    private void getExtraData() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            // Reads the date that onItemClick forwards to the next screen.
            if (bundle.containsKey("order_date")) {
                orderDate = bundle.getString("order_date");

            }
            if (!bundle.containsKey("order_date")) {
                boolean isFormNotification = NotificationUtils.isFromNotification;
            }
        }
    }

    @Override
    public void onItemClick(int pos, View v) {
        SubCategoryFragment subCategoryFragment = new SubCategoryFragment();

        Bundle bundle = new Bundle();
        // pos indexes the same category list that setData handed to the adapter.
        bundle.putLong("category_id", categoriesResponse.getData().getCategories().get(pos).getId());
        // The chosen id is also stored app-wide in MAIN_CATEGORY_ID, besides being passed as an
        // argument.
        GaldaLorApp.getInstance().MAIN_CATEGORY_ID = categoriesResponse.getData().getCategories().get(pos).getId();
        if (orderDate != null && !orderDate.isEmpty()) {

            bundle.putString("order_date", orderDate);
        }
        subCategoryFragment.setArguments(bundle);
        Utils.replaceFragmentWithAnimation(getActivity(), subCategoryFragment, true);


        // Runs after the navigation call and records the same category id that was passed on.
        saveUserLog(pos);
    }

    /**
     * Records a "select_category" action with the tapped category's id. A JSON failure is printed
     * and skips the log.
     */
    private void saveUserLog(int pos) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("current_tab", "shop");
            jsonObject.put("current_view", "category_list");
            jsonObject.put("timestamp", Utils.getCurrentTimeStamp());
            jsonObject.put("action", "select_category");
            jsonObject.put("category_id", categoriesResponse.getData().getCategories().get(pos).getId());
            Logger.getInstance().addUserLog(jsonObject);
            Log.w("userLogAction", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the updates when there is no host or it is finishing, since every later step looks
        // up views in the activity.
        if (getActivity() == null || getActivity().isFinishing())
            return;

        ((HomeActivity) getActivity()).currentView = "category_list";

        ImageView shopNavigationOption = getActivity().findViewById(R.id.shopOptionBottomNavigation);
        ImageView homeNavigationOption = getActivity().findViewById(R.id.homeOptionBottomNavigation);
        ImageView walletNavigationOption = getActivity().findViewById(R.id.walletOptionBottomNavigation);
        ImageView scheduleNavigationOption = getActivity().findViewById(R.id.scheduleOptionBottomNavigation);
        ImageView ordersOptionBottomNavigation = getActivity().findViewById(R.id.ordersOptionBottomNavigation);
        // A shell whose bottom bar has no option icons (HomeActivity's BottomNavigationView) has none to mark.
        if (shopNavigationOption == null)
            return;

        // Only the shop icon gets its selected drawable; the other four options are reset to their
        // normal images. This assumes they exist whenever the shop icon does.
        shopNavigationOption.setImageResource(R.drawable.selected_shop_bottom_navigation);
        scheduleNavigationOption.setImageResource(R.drawable.schedule_bottom_navigation);
        homeNavigationOption.setImageResource(R.drawable.home_bottom_navigation);
        ordersOptionBottomNavigation.setImageResource(R.drawable.orders_bottom_navigation);
        walletNavigationOption.setImageResource(R.drawable.wallet);

        Utils.renameToolbarTitle(getActivity().findViewById(R.id.toolbar), getActivity().getResources().getString(R.string.shop_title));

    }

    private void initializeViews(View view) {
        getExtraData();
        recyclerView = view.findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecorator dividerItemDecoration = new DividerItemDecorator(getActivity(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    private void getCategories() {
        // The success path hides a retry layout that may be showing from an earlier failure before
        // it parses the body.
        CustomStringRequest categoriesRequest = new CustomStringRequest(Request.Method.POST, URls.BASE_URL + URls.CATEGORIES,
                response -> {
                    internetConnectionErrorLayout.setVisibility(View.GONE);
                    Log.w("categoriesRes", response);
                    onLoadingCategories(response);
                }, error -> {
            // On failure the retry layout is shown and the spinner hidden; tryAgainButton then
            // calls getCategories again.
            internetConnectionErrorLayout.setVisibility(View.VISIBLE);
            error.printStackTrace();
            progress_bar.setVisibility(View.GONE);
        });

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(categoriesRequest);

    }

    private void onLoadingCategories(String categories) {
        try {
            JSONObject jsonObject = new JSONObject(categories);
            // A missing or non-boolean "status" throws JSONException, which is handled by the
            // catch below.
            if (jsonObject.getBoolean("status")) {
                Type categoriesResponseType = new TypeToken<CategoriesResponse>() {
                }.getType();
                // The already parsed object is turned back into text for Gson, which skips final,
                // transient and static fields.
                categoriesResponse = new GsonBuilder()
                        .excludeFieldsWithModifiers(Modifier.FINAL,
                                Modifier.TRANSIENT,
                                Modifier.STATIC).serializeNulls()
                        .create().fromJson(jsonObject.toString(), categoriesResponseType);

                setData();

            } else {
                // If "status" is false, the list is hidden and the empty image is shown instead.
                recyclerView.setVisibility(View.GONE);
                progress_bar.setVisibility(View.GONE);
                EmptyProductsImageView.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void setData() {
        progress_bar.setVisibility(View.GONE);
        // An empty category list gets the same empty-state image as a false status. When data is
        // present, its category list must not be null.
        if (categoriesResponse.getData() != null && categoriesResponse.getData().getCategories().size() > 0) {
            mainCategoryAdapter = new MainCategoryAdapter(getActivity(), this, categoriesResponse.getData().getCategories(), categoriesResponse.getData().getCategories());
            recyclerView.setAdapter(mainCategoryAdapter);
            mainCategoryAdapter.setOnItemClickListener(this);
        } else {
            recyclerView.setVisibility(View.GONE);
            EmptyProductsImageView.setVisibility(View.VISIBLE);
        }
    }
}
