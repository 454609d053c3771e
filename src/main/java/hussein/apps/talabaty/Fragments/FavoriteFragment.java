/*
 * Shows the signed-in profile's favourite products, grouped by category, fetched from the server
 * into a ViewFlipper whose displayed child tracks the screen state. onCreateView binds views and,
 * when the session holds a profile or address id, starts the fetch. The response is parsed with
 * Gson and handed to a SearchCategoriesAdapter, which calls back into this fragment for product
 * taps, notify-me taps and removals. A tap either opens product details or, for a held product,
 * offers a notify-me request, and selections and removals are logged through Logger. EventBus
 * messages, received only between onStart and onStop, refresh the list or make the adapter call
 * its fast order, which onDestroy also does.
 */
package hussein.apps.talabaty.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import hussein.apps.talabaty.Adapter.HomeShopAdapters.HomeShopProductAdapter;
import hussein.apps.talabaty.Adapter.SearchCategoriesAdapter;
import hussein.apps.talabaty.Fragments.Shop.ProductsByCategoryResponse;
import hussein.apps.talabaty.Fragments.Shop.ProductsResponse;
import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.Model.MessageEvent;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Realm.Category;
import hussein.apps.talabaty.Realm.Product;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;
import hussein.apps.talabaty.services.FastOrderSinglton;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteFragment extends Fragment implements SearchCategoriesAdapter.ClickListener, HomeShopProductAdapter.ClickListener, HomeShopProductAdapter.ClickListenerFav {

    @BindView(R.id.rvFavorites)
    RecyclerView rvFavorites;
    @BindView(R.id.mViewFlipper)
    ViewFlipper mViewFlipper;
    @BindView(R.id.tryAgainButton)
    Button tryAgainButton;
    @BindView(R.id.btnContactUs)
    TextView btnContactUs;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Kept so openProductDetailsFragment can find the NavController from the fragment's root view.
     */
    View view;
    private static final String TAG = "FavoriteFragment";
    /**
     * Last parsed favourites response, replaced on each successful fetch.
     */
    ProductsByCategoryResponse favoriteResponse;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
     * and onItemRemove always see the same instance.
     */
    ArrayList<ProductsResponse> categoriesList = new ArrayList<>();
    /**
     * Stays null until a fetch succeeds while an activity is attached; the null checks below
     * depend on this.
     */
    private SearchCategoriesAdapter searchCategoriesAdapter;

    public FavoriteFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_favorite, container, false);

        // Binding is skipped when the fragment is not attached, so the bound fields stay null in
        // that case.
        if (getActivity() != null && isAdded()) {
            initializeViews(view);
        }
        return view;
    }

    private void initializeViews(View view) {
        ButterKnife.bind(this, view);

        // A non-zero profile id or a non-zero address id is enough to load favourites; with both
        // at zero, child 4 is shown with a contact-us link instead.
        if (GaldaLorApp.getInstance().getSession().getProfileId() != 0
                || GaldaLorApp.getInstance().getSession().getAddressId() != 0) {
            setAdapter();
            // The tomorrow-orders request starts alongside the favourites fetch; neither waits on
            // the other.
            FastOrderSinglton.getInstance().getTomorrowOrdersConnection();
            getFavoriteList();
        } else {
            mViewFlipper.setDisplayedChild(4);
            btnContactUs.setOnClickListener(v -> Navigation.findNavController(view).navigate(R.id.action_global_contactUsFragment));
        }
    }

    private void setAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvFavorites.setLayoutManager(layoutManager);
        rvFavorites.setHasFixedSize(true);
    }

    public void getFavoriteList() {
        // Flipper children as used here: 3 while the request is in flight, 0 on any response, 2 on
        // a failure, 1 for an empty list, 4 for no session.
        mViewFlipper.setDisplayedChild(3);
        String url = URls.BASE_URL + URls.USER_FAVORITES_PRODUCTS;
        Log.w("url", url);
        CustomStringRequest customStringRequest = new CustomStringRequest
                (Request.Method.GET, url, response -> {
                    mViewFlipper.setDisplayedChild(0);
                    Log.w("response", response);
                    onGetFavoritesSuccess(response);
                }, error -> {
                    mViewFlipper.setDisplayedChild(2);
                    // The dialog title and body are each picked by errorMessageStringResource from
                    // a network variant or a server variant, depending on the Volley error.
                    Utils.okDialog(getActivity(), R.drawable.ic_portable_wifi_off, VolleySingleton
                            .errorMessageStringResource(error, R.string.title_network_error,
                                    R.string.title_server_error), VolleySingleton
                            .errorMessageStringResource(error, R.string.no_internet_connection,
                                    R.string.server_error));
                }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The profile id goes under the hyphenated key "profile-id", unlike the
                // underscored keys in callNotifyMe.
                params.put("profile-id",
                        String.valueOf(GaldaLorApp.getInstance().getSession().getProfileId()));
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(customStringRequest);
    }

    @OnClick(R.id.tryAgainButton)
    public void tryAgainButtonClick() {
        // Retrying reruns the whole fetch, so the flipper returns to child 3 until the new result
        // arrives.
        getFavoriteList();
    }

    private void onGetFavoritesSuccess(String response) {
        if (response == null) return;
        // Gson skips final, static and transient fields, so only plain instance fields of the
        // response classes are filled.
        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(
                Modifier.FINAL,
                Modifier.STATIC,
                Modifier.TRANSIENT
        ).serializeNulls().create();
        favoriteResponse = gson.fromJson(response, ProductsByCategoryResponse.class);
        // A false status only shows a toast; the flipper stays on child 0, set before parsing.
        if (!favoriteResponse.isStatus()) {
            if (getActivity() != null && !getActivity().isFinishing())
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.error_has_been_occurred), Toast.LENGTH_LONG).show();
        } else {
            getProductsListAndCallTowmorrowOrders(favoriteResponse);
        }
    }

    private void getProductsListAndCallTowmorrowOrders(ProductsByCategoryResponse favoriteResponse) {
        // An empty category list shows child 1, but the adapter is still set below with the empty
        // list.
        if (favoriteResponse.getCategories().size() == 0) {
            mViewFlipper.setDisplayedChild(1);
        }
        // Refilling rather than replacing the list keeps the reference held by the adapter valid.
        categoriesList.clear();
        categoriesList.addAll(favoriteResponse.getCategories());

        if (getActivity() != null) {
            // The fragment is passed for two listener roles, then the favourite and item listeners
            // are set on the adapter as well.
            searchCategoriesAdapter = new SearchCategoriesAdapter(getActivity(), FavoriteFragment.this, this, categoriesList, true);
            rvFavorites.setAdapter(searchCategoriesAdapter);
            searchCategoriesAdapter.setOnItemClickListenerFav(this);
            searchCategoriesAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the current screen name on HomeActivity; this assumes the host activity is a
        // HomeActivity.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).currentView = "favourites";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter's fast order call runs when the fragment is destroyed, but only if a fetch
        // ever built the adapter.
        if (searchCategoriesAdapter != null) {
            searchCategoriesAdapter.callFastOrder();
        }
    }

    @Override
    public void onItemClick(Product product) {
        // Both flags must equal 1 for the notify dialog; for example halfhidden 1 with hold 0
        // still opens product details.
        if (product.getHalfhidden() == 1 && product.getHold() == 1) {
            showNotifyMeDialog(getString(R.string.unavailable_product_notify), product.getId());
        } else {
            openProductDetailsFragment(product.getId(), product);
        }
    }

    @Override
    public void onItemClick(int position, View view) {

    }

    @Override
    public void onNotifyClick(Product product) {
        // The adapter's notify button sends the request directly, with no confirmation dialog.
        callNotifyMe(product.getId());
    }

    private void showNotifyMeDialog(String msg, long productId) {
        LovelyStandardDialog lovelyStandardDialog = new LovelyStandardDialog(getActivity(), LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                .setButtonsColorRes(R.color.order_creation_txt_color)
                .setMessage(msg)
                .setCancelable(true)
                .configureTitleView(titleView -> titleView.setVisibility(View.GONE));
        // Only the positive button sends the request; the negative one just closes the dialog.
        lovelyStandardDialog.setPositiveButton(getString(R.string.notify_me), v -> {
            callNotifyMe(productId);
        });
        lovelyStandardDialog.setNegativeButton(android.R.string.cancel, v -> {

        });
        lovelyStandardDialog.show();
    }

    private void callNotifyMe(long productId) {
        // The progress bar is shown for the duration of the request and hidden in both the success
        // and failure callbacks.
        progressBar.setVisibility(View.VISIBLE);
        String url = URls.BASE_URL + URls.NOTIFY_ME;
        CustomStringRequest customStringRequest = new CustomStringRequest
                (Request.Method.POST, url, response -> {
                    progressBar.setVisibility(View.GONE);
                    Log.w("response", response);
                    onCheckNotifySuccess(response);
                }, error -> {
                    onCheckNotifyFail(error);
                    progressBar.setVisibility(View.GONE);
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("product_id", String.valueOf(productId));
                params.put("profile_id", String.valueOf(GaldaLorApp.getInstance().getSession().getProfileId()));
                params.put("user_id", String.valueOf(GaldaLorApp.getInstance().getSession().getId()));
                // The source tag marks that the request came from the favourites screen.
                params.put("source", "favourites_notifyMe");
                return params;
            }
        };

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(customStringRequest);
    }

    private void onCheckNotifySuccess(String response) {
        JSONObject jsonObject;
        try {
            // Expects a JSON object with a "message" string; malformed JSON or a missing key lands
            // in the catch and no toast is shown.
            jsonObject = new JSONObject(response);
            if (getActivity() != null)
                Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onCheckNotifyFail(VolleyError e) {
        if (getActivity() != null)
            Toast.makeText(getActivity(), VolleySingleton
                .errorMessageStringResource(e, R.string.no_internet_connection
                        , R.string.server_error), Toast
                .LENGTH_SHORT).show();
    }

    private void openProductDetailsFragment(long productId, Product product) {
        // This instance only carries the arguments; navigation goes by destination id with the
        // same bundle, so the navigation component builds the shown fragment.
        Fragment productDetailsFragment = new ProductDetailsFragment();

        Bundle bundle = new Bundle();
        bundle.putString("source", "favourites");
        bundle.putLong("product_id", productId);
        bundle.putSerializable("product", product);
        productDetailsFragment.setArguments(bundle);
        Navigation.findNavController(view).navigate(R.id.action_global_productDetailsFragment, bundle);

        // The selection is logged after navigation has been requested.
        saveUserLog(productId);
    }

    /**
     * Adds a select_product entry, tagged with the favourites tab, the product list view and the
     * current timestamp, to the Logger user log.
     */
    private void saveUserLog(long productId) {
        JSONObject userLogAction = new JSONObject();
        try {
            userLogAction.put("current_tab", "favourites");
            userLogAction.put("current_view", "product_list");
            userLogAction.put("timestamp", Utils.getCurrentTimeStamp());
            userLogAction.put("action", "select_product");
            userLogAction.put("product_id", productId);
            Logger.getInstance().addUserLog(userLogAction);
            Log.w("userLogAction", userLogAction.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like saveUserLog but tagged tab_favorite and favourites, with the action supplied by the
     * caller and no product id.
     */
    private void saveUnFavUserLg(String action) {
        JSONObject userLogAction = new JSONObject();
        try {
            userLogAction.put("current_tab", "tab_favorite");
            userLogAction.put("current_view", "favourites");
            userLogAction.put("timestamp", Utils.getCurrentTimeStamp());
            userLogAction.put("action", action);
            Logger.getInstance().addUserLog(userLogAction);
            Log.w("userLogAction", userLogAction.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread, and the two event types are checked independently of each other.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultReceived(MessageEvent event) {

        if (event.getEventType().equals(MessageEvent.UPDATE_PRODUCTS_DATA)) {
            if (searchCategoriesAdapter != null) {
                searchCategoriesAdapter.notifyDataSetChanged();
            }
        }

        if (event.getEventType().equals(MessageEvent.CHANGE_TAB)) {
            // The session flag is reset before the fast order call, so later CHANGE_TAB events do
            // nothing until something sets the flag again.
            if (GaldaLorApp.getInstance().getSession().getIsCreateOrderChangeTab()) {
                GaldaLorApp.getInstance().getSession().setIsCreateOrderChangeTab(false);
                if (searchCategoriesAdapter != null) {
                    searchCategoriesAdapter.callFastOrder();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so events posted while the fragment is
        // stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemRemove(long productId, Integer pos) {
        if (searchCategoriesAdapter != null) {
            if (categoriesList.size() > 0) {
                if (categoriesList.get(pos).getProducts().size() == 0) {
                    int adapterPos = categoriesList.get(pos).getAdapterPos();
                    categoriesList.remove(adapterPos);
                    searchCategoriesAdapter.notifyItemRemoved(adapterPos);
                }
            }
            searchCategoriesAdapter.notifyDataSetChanged();
            if (categoriesList.size() == 0)
                mViewFlipper.setDisplayedChild(1);
        }
        saveUnFavUserLg("removeFromFavourites");
    }

    @Override
    public void onSeeAllClick(Category category) {

    }
}
