/*
 * Lets the user search products by text and shows the matching categories in a list. Typing is
 * debounced by a timer. Once the text has at least three characters, any pending search request is
 * cancelled and a new one is made through the view model. The LiveData it returns drives the
 * loader, the list and a ViewFlipper of states through one shared observer. Tapping a product
 * opens its details by navigation and logs the choice; a product flagged with both halfhidden and
 * hold instead offers a notify-me request or a link to notification settings. EventBus messages,
 * received only between onStart and onStop, refresh the list or trigger a fast order.
 */
package hussein.apps.talabaty.Fragments.Shop;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import hussein.apps.talabaty.Adapter.HomeShopAdapters.HomeShopProductAdapter;
import hussein.apps.talabaty.Adapter.SearchCategoriesAdapter;
import hussein.apps.talabaty.Fragments.ProductDetailsFragment;
import hussein.apps.talabaty.Fragments.Shop.di.Injection;
import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.Model.MessageEvent;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Realm.Category;
import hussein.apps.talabaty.Realm.Product;
import hussein.apps.talabaty.Utils.StatefulRecyclerView;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.Resource;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;
import hussein.apps.talabaty.services.FastOrderSinglton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchProductsFragment extends BaseFragment implements HomeShopProductAdapter.ClickListener, SearchCategoriesAdapter.ClickListener {

    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;
    @BindView(R.id.searchProductEditText)
    AppCompatEditText searchProductEditText;
    @BindView(R.id.clearSearchQueryImageView)
    ImageView clearSearchQueryImageView;
    @BindView(R.id.recyclerView)
    StatefulRecyclerView recyclerView;
    @BindView(R.id.progressBar1)
    ProgressBar loader;
    @BindView(R.id.mViewFlipper)
    ViewFlipper mViewFlipper;
    /**
     * Holds the last successful search response; UPDATE_PRODUCTS_DATA events rebuild the list from
     * it.
     */
    ProductsByCategoryResponse data;
    SearchFragViewModel searchfragVm;
    View view;
    private SearchCategoriesAdapter searchCategoriesAdapter;
    private String searchText;
    /**
     * This backing list is shared with searchCategoriesAdapter. Once the adapter exists, the list
     * is changed in place and the adapter is notified, so the adapter always sees the current
     * contents.
     */
    private ArrayList<ProductsResponse> mFilteredList;
    @SuppressWarnings("FieldCanBeLocal")
    private TextWatcher textWatcher = new TextWatcher() {
        // A new Timer is made on every keystroke, because a cancelled Timer cannot schedule
        // further tasks.
        private Timer timer = new Timer();

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each change cancels the task still waiting and schedules a fresh one 300 ms later,
            // so only a pause in typing reaches the search. Typing "milk" quickly runs the check
            // once, for "milk".
            searchText = s.toString();
            timer.cancel();
            timer = new Timer();
            timer.schedule(new TimerTask() {
                               @Override
                               public void run() {
                                   // The task runs on the timer's thread, so the work moves to the
                                   // UI thread. It is skipped if the fragment has no activity by
                                   // then.
                                   if (getActivity() != null) {
                                       getActivity().runOnUiThread(new Runnable() {
                                           public void run() {
                                               // Three or more characters start a search ("mil"
                                               // does, "mi" does not). Shorter text, including the
                                               // empty text set by the clear button, empties the
                                               // list. The in-flight request is cancelled first, so
                                               // an older response cannot overwrite newer results.
                                               if (!searchText.isEmpty() && searchText.length() > 2) {
                                                   searchfragVm.cancelRequestByTag();
                                                   getProductList();
                                               } else {
                                                   mFilteredList.clear();
                                                   searchCategoriesAdapter.notifyDataSetChanged();
                                               }
                                           }
                                       });
                                   }
                               }
                           }

                    , 300);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    };
    private int lastFirstVisiblePosition = 0;
    private String currentTab = "shop";
    /**
     * One observer instance is attached to every LiveData that getProductList obtains.
     */
    final Observer<Resource<ProductsByCategoryResponse>> observer = resource -> {
        switch (resource.getStatus()) {
            case LOADING:
                loader.setVisibility(View.VISIBLE);
                break;
            case SUCCESS:
                // A null body or an empty category list shows flipper child 1. A response with
                // categories replaces the list contents, but only while the search text is
                // non-empty.
                if (resource.getData() != null && resource.getData().getCategories().size() > 0) {
                    if (!searchText.isEmpty()) {
                        mFilteredList.clear();

                        data = resource.getData();
                        getProductsListAndCallTowmorrowOrders();
                    }
                } else {
                    loader.setVisibility(View.GONE);
                    mViewFlipper.setDisplayedChild(1);
                }
                break;
            case ERROR:
                // Network failures and responses whose status is false both arrive here and show
                // child 2.
                mViewFlipper.setDisplayedChild(2);
                loader.setVisibility(View.GONE);
                break;
        }
    };
    /**
     * Id of the last clicked or notify-tapped product; it is -1 before any tap.
     */
    long id = -1;
    Boolean isShowNotificationsSettings = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lastFirstVisiblePosition = 0;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_search_products, container, false);
        // Binding must come before initializeViews, which uses the bound views.
        ButterKnife.bind(this, view);
        if (getActivity() != null && isAdded()) {
            initializeViews(view);
        }
        return view;
    }

    private void initializeViews(View view) {
        // The factory supplies the repository. The provider returns the same view model for this
        // fragment across configuration changes, so the repository and the saved list state carry
        // over.
        searchfragVm = new ViewModelProvider(this, new ViewModelFactory(Injection.getInstance().provideSearchRepository(getActivity()))).get(SearchFragViewModel.class);

        mFilteredList = new ArrayList<>();
        setHasOptionsMenu(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        getExtraData();
        // The adapter is built on mFilteredList, which was created just above, so later changes to
        // that list show up after a notify.
        searchCategoriesAdapter = new SearchCategoriesAdapter(requireActivity(), this, this, mFilteredList, false);
        recyclerView.setAdapter(searchCategoriesAdapter);
        searchCategoriesAdapter.setOnItemClickListener(this);
        searchProductEditText.requestFocus();
        searchProductEditText.setHorizontallyScrolling(true);
        searchProductEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchProductEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        // Touching the list hides the keyboard; returning false lets the list still handle the
        // touch for scrolling.
        recyclerView.setOnTouchListener((view1, motionEvent) -> {
            InputMethodManager imm1 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            imm1.hideSoftInputFromWindow(view1.getWindowToken(), 0);
            return false;
        });
        // A search_text argument pre-fills the field. Setting the text fires the watcher, so the
        // search runs as if the text had been typed.
        if (getArguments() != null) {
            if (getArguments().containsKey("search_text")) {
                searchText = getArguments().getString("search_text");
                searchProductEditText.removeTextChangedListener(textWatcher);
                searchProductEditText.addTextChangedListener(textWatcher);
                searchProductEditText.setText(searchText);

            }
        }
        searchProductEditText.addTextChangedListener(textWatcher);
        // Clearing the text goes through the watcher, which empties the list after the debounce.
        clearSearchQueryImageView.setOnClickListener(v -> searchProductEditText.setText(""));
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open so the user can type at once.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);


        FastOrderSinglton.getInstance().getTomorrowOrdersConnection();
    }

    /**
     * Shows flipper child 0, hides the loader and appends the response's categories; the observer
     * has already cleared the list before calling this.
     */
    private void getProductsListAndCallTowmorrowOrders() {

        mViewFlipper.setDisplayedChild(0);
        loader.setVisibility(View.GONE);
        mFilteredList.addAll(data.getCategories());
        searchCategoriesAdapter.notifyDataSetChanged();

    }

    private void getProductList() {
        // The fragment is the lifecycle owner, so updates stop once it is destroyed.
        searchfragVm.getProductsList(searchText).observe(this, observer);

    }

    private void getExtraData() {
        // The default "shop" is kept only when there are no arguments; with arguments, currentTab
        // takes whatever current_tab holds.
        if (getArguments() != null)
            currentTab = getArguments().getString("current_tab");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Tells the activity that the search list is the current view, and refocuses the field
        // each time the screen resumes.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((HomeActivity) getActivity()).currentView = "search_list";
            searchProductEditText.requestFocus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Leaving the screen records the first visible row, re-enables the activity's search icon
        // and hides the keyboard.
        lastFirstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        HomeActivity.clickableSearchIcon = true;

        Utils.hideKeyboard(requireActivity());
    }

    /**
     * Asks whether to request a notification for the product with this id. Only the positive
     * button sends the request; cancel does nothing.
     */
    private void showNotifyMeDialog(String message, long id) {
        new LovelyStandardDialog(getActivity(), LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                .setButtonsColorRes(R.color.order_creation_txt_color)
                .setMessage(message)
                .setCancelable(true)
                .configureTitleView(titleView -> titleView.setVisibility(View.GONE))
                .setPositiveButton(getString(R.string.notify_me), view -> callNotifyMe(id))
                .setNegativeButton(android.R.string.cancel, view -> {
                })
                .show();
    }

    /**
     * Shown when notifications are off. The settings button sets isShowNotificationsSettings and
     * opens the app's notification settings.
     */
    private void showEnableNotificationsDialog(String message) {
        new LovelyStandardDialog(getActivity(), LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                .setButtonsColorRes(R.color.order_creation_txt_color)
                .setMessage(message)
                .setCancelable(true)
                .configureTitleView(titleView -> titleView.setVisibility(View.GONE))

                .setPositiveButton(getString(R.string.settings), view -> {
                    isShowNotificationsSettings = true;
                    Utils.openAppNotifications(requireContext());
                })
                .setNegativeButton(android.R.string.cancel, view -> {
                })
                .show();
    }

    private void callNotifyMe(long id) {
        // The progress dialog is dismissed on both success and failure.
        ProgressDialog progressDialog = Utils.getProgressDialog(getActivity());
        String url = URls.BASE_URL + URls.NOTIFY_ME;
        CustomStringRequest volleyPostRequest = new CustomStringRequest(Request.Method.POST, url, response -> {
            progressDialog.dismiss();
            Log.w("response", response);
            onCheckNotifySuccess(response);
        }, error -> {
            onCheckNotifyFail(error);
            progressDialog.dismiss();
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The posted form fields are the product id, the profile and user ids from the app
                // session, and a fixed source label for this screen.
                Map<String, String> params = new HashMap<>();
                params.put("product_id", String.valueOf(id));
                params.put("profile_id", String.valueOf(GaldaLorApp.getInstance().getSession().getProfileId()));
                params.put("user_id", String.valueOf(GaldaLorApp.getInstance().getSession().getId()));
                params.put("source", "search_list_notifyMe");
                return params;
            }
        };
        // add the request object to the queue to be executed
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(volleyPostRequest);
    }

    /**
     * Shows the server's message field as a toast. A body that is not JSON or lacks message only
     * prints a stack trace.
     */
    private void onCheckNotifySuccess(String response) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onCheckNotifyFail(VolleyError error) {
        // Shows a toast whose text VolleySingleton chooses from the error, given a no-connection
        // string and a server-error string.
        Toast.makeText(getActivity(),
                VolleySingleton.errorMessageStringResource(error, R.string.no_internet_connection,
                        R.string.server_error), Toast.LENGTH_SHORT).show();
    }


    private void openProductDetailsFragment(long productId, Product product) {
        Fragment productDetailsFragment = new ProductDetailsFragment();
        Bundle args = new Bundle();
        // The source label joins the tab and "_search", for example "shop_search". A category_id
        // of 0 and the search text are sent along with the product.
        args.putString("source", currentTab + "_search");
        args.putLong("product_id", productId);
        args.putSerializable("product", product);
        args.putLong("category_id", 0);
        args.putString("search_text", searchText);

        productDetailsFragment.setArguments(args);
        // The selection is logged before navigating.
        saveUserLog(productId, searchText);

        // Navigation uses the global action with these args, found from this fragment's root view.
        NavController navController = Navigation.findNavController(view);
        navController.navigate(R.id.action_global_productDetailsFragment, args);

    }

    /**
     * Builds one select_product log entry with the tab, view, time, product and keyword, and hands
     * it to Logger. A JSONException only prints a stack trace.
     */
    private void saveUserLog(long productId, String searchKeyword) {
        JSONObject productActionLog = new JSONObject();
        try {
            productActionLog.put("current_tab", currentTab);
            productActionLog.put("current_view", "search_list");
            productActionLog.put("timestamp", Utils.getCurrentTimeStamp());
            productActionLog.put("action", "select_product");
            productActionLog.put("product_id", productId);
            productActionLog.put("search_keyword", searchKeyword);

            Logger.getInstance().addUserLog(productActionLog);
            Log.w("userLogAction", productActionLog.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again after being hidden, it restores focus, the toolbar
        // title and the activity's currentView.
        if (!hidden) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                searchProductEditText.requestFocus();

                Utils.renameToolbarTitle((Toolbar) getActivity().findViewById(R.id.toolbar), getActivity().getResources().getString(R.string.search_title));
                ((HomeActivity) getActivity()).currentView = "search_list";
            }
        }
    }

    @Override
    public void onItemClick(int groupPosition, View categoriesProductsRecyclerView) {

    }

    @Override
    public void onSeeAllClick(Category category) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultReceived(MessageEvent event) {
        // The session flag is cleared before the adapter call, so the fast order runs once for
        // each flagged tab change.
        if (event.getEventType().equals(MessageEvent.CHANGE_TAB)) {
            if (GaldaLorApp.getInstance().getSession().getIsCreateOrderChangeTab()) {
                GaldaLorApp.getInstance().getSession().setIsCreateOrderChangeTab(false);
                if (searchCategoriesAdapter != null)
                    searchCategoriesAdapter.callFastOrder();
            }
        }
        if (event.getEventType().equals(MessageEvent.UPDATE_PRODUCTS_DATA)) {
            mViewFlipper.setDisplayedChild(0);
            loader.setVisibility(View.GONE);
            // Replaces the list contents with the last response's categories.
            if (data != null) {
                mFilteredList.clear();
                mFilteredList.addAll(data.getCategories());
            }
            if (searchCategoriesAdapter != null)
                searchCategoriesAdapter.notifyDataSetChanged();
        }
        if (event.getEventType().equals(MessageEvent.ORDER_DATA_CHANGED)) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only while the fragment is started and is paired with unregister in
        // onStop. EventBus rejects a second register of the same subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(Product product) {
        id = product.getId();
        // A product with both halfhidden and hold equal to 1 is not opened. It offers a notify-me
        // request, or the settings prompt when notifications are off. Any other combination opens
        // the details.
        if (product.getHalfhidden() == 1 && product.getHold() == 1) {
            if (Utils.areNotificationsEnabled(requireContext()))
                showNotifyMeDialog(getString(R.string.unavailable_product_notify), id);
            else
                showEnableNotificationsDialog(getString(R.string.enable_notifications_str));

        } else {
            openProductDetailsFragment(id, product);
        }
    }

    @Override
    public void onNotifyClick(Product product) {
        // Unlike onItemClick, a tap on notify sends the request directly, without a confirmation
        // dialog.
        if (Utils.areNotificationsEnabled(requireContext())) {
            id = product.getId();
            callNotifyMe(id);
        } else
            showEnableNotificationsDialog(getString(R.string.enable_notifications_str));
    }
}
