/*
 * Shows the user's upcoming deliveries as day sections in a list, with a ViewFlipper switching
 * between list, loading, empty and error views. More pages load when the list is scrolled to its
 * end. The view model's merged LiveData sends every result to one observer, which replaces or
 * appends to sections, the list the adapter reads directly. A tap opens the order editor; for a
 * repeated order a dialog comes first, and its choice may open the quantity dialog, whose answer
 * returns through the back stack's saved state and is sent as a schedule update. The scroll
 * position is parked in a static field while the user is away, and flags on GaldaLorApp decide
 * when the list must be fetched again.
 */
package hussein.apps.talabaty.Fragments.Orders;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;

import hussein.apps.talabaty.Adapter.PendingOrdersAdapter;
import hussein.apps.talabaty.Fragments.OrdersReponseData;
import hussein.apps.talabaty.Fragments.OrdersResponse;
import hussein.apps.talabaty.Fragments.Shop.di.Injection;
import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.Model.MessageEvent;
import hussein.apps.talabaty.ModelApi.orders.Datum;
import hussein.apps.talabaty.ModelApi.orders.Order;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.Resource;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Orders tab: upcoming deliveries grouped by day, loaded page by page as the list reaches its end.
 * A tap opens the order for editing; a repeated order first asks whether only that day changes.
 */
public class OrdersFragment extends Fragment implements PendingOrdersAdapter.OrderClickListner,
        RepeatedOrderDialog.RepeatedOrderDialogListner {

    // flipper children: 0 list, 1 loading, 2 empty, 3 error
    private static final int LIST = 0, LOADING = 1, EMPTY = 2, ERROR = 3;

    /**
     * Scroll state kept while an order is edited, restored when the list comes back
     * (GaldaLorApp.ordersScroll).
     */
    private static Parcelable listState;

    private View view;
    private ViewFlipper mViewFlipper;
    private RecyclerView ordersRecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager layoutManager;
    private PendingOrdersAdapter adapter;
    private OrdersFragViewModel vm;
    /**
     * Shared with the adapter, which reads it in place; every change here is followed by
     * notifyDataSetChanged.
     */
    private final ArrayList<Datum> sections = new ArrayList<>();
    /**
     * Query string of the next page, taken from the last result; null or empty means there are no
     * more pages.
     */
    private String nextPageUrl;
    /**
     * True from the moment a next page is requested until its result or error arrives; the
     * observer uses it to append instead of replace and to keep the list on screen.
     */
    private boolean loadingNextPage = false;
    /**
     * The last result put into sections, compared by identity so a result delivered a second time
     * is recognised.
     */
    private OrdersResponse shownResponse;
    /**
     * The repeated order whose single-day quantity is being picked in the quantity dialog.
     */
    private Order dayOnlyOrder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_orders, container, false);
        mViewFlipper = view.findViewById(R.id.mViewFlipper);
        ordersRecyclerView = view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        view.findViewById(R.id.tryAgainButton).setOnClickListener(v -> reload());
        swipeRefreshLayout.setOnRefreshListener(this::reload);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutManager = new LinearLayoutManager(getActivity());
        ordersRecyclerView.setLayoutManager(layoutManager);
        adapter = new PendingOrdersAdapter(requireActivity(), sections);
        adapter.setOnItemClickListner(this);
        ordersRecyclerView.setAdapter(adapter);
        ordersRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires only while scrolling down once the list cannot move any further, that is,
                // at its end.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadNextPage();
                }
            }
        });

        // A list shown again after create/update/delete, or after fast orders made elsewhere,
        // or by a new fragment while the model holds only its last page, is fetched anew;
        // otherwise the model's last result is shown.
        boolean reload = GaldaLorApp.reloadOrders || GaldaLorApp.fromCreateUpdateDeleteOrder;
        vm = new ViewModelProvider(this, new OrdersViewModelFactory(Injection.getInstance()
                .provideOrdersRepository(requireActivity()))).get(OrdersFragViewModel.class);
        // Bound to the view lifecycle, so a recreated view gets a fresh observer, and LiveData
        // hands it the model's last value at once; showOrders recognises that value by identity.
        vm.liveDataMerger.observe(getViewLifecycleOwner(), observer);
        if (reload || (shownResponse == null && vm.liveDataMerger.getValue() != null)) {
            reload();
        }

        // The quantity dialog returns its result as an Intent under intent_qty in this
        // destination's saved state; see onRepeatedResult and onDayQuantityResult.
        NavHostFragment.findNavController(this).getCurrentBackStackEntry().getSavedStateHandle()
                .<Intent>getLiveData("intent_qty").observe(getViewLifecycleOwner(), this::onDayQuantityResult);
    }

    private void reload() {
        // Clearing both flags here means a later view creation fetches again only if something
        // sets them anew.
        GaldaLorApp.reloadOrders = false;
        GaldaLorApp.fromCreateUpdateDeleteOrder = false;
        // A first-page request replaces sections, so a next-page request still in flight is no
        // longer treated as one.
        loadingNextPage = false;
        // The empty string asks for the first page, unlike the nextPageUrl passed in loadNextPage.
        vm.getOrders("");
    }

    private void loadNextPage() {
        // One page at a time: scroll events while a page is loading, or after the last page, do
        // nothing.
        if (loadingNextPage || nextPageUrl == null || nextPageUrl.isEmpty())
            return;
        loadingNextPage = true;
        vm.getOrders(nextPageUrl);
    }

    final Observer<Resource<OrdersResponse>> observer = resource -> {
        switch (resource.getStatus()) {
            case LOADING:
                // A next-page fetch or a pull to refresh keeps the list visible; in the refresh
                // case only the swipe spinner shows.
                if (!loadingNextPage && !swipeRefreshLayout.isRefreshing())
                    mViewFlipper.setDisplayedChild(LOADING);
                break;
            case SUCCESS:
                swipeRefreshLayout.setRefreshing(false);
                showOrders(resource.getData());
                break;
            case ERROR:
                swipeRefreshLayout.setRefreshing(false);
                // A failed next page keeps the shown list, and clearing the flag lets the next
                // scroll to the end try the same nextPageUrl again.
                if (loadingNextPage) {
                    loadingNextPage = false;
                } else {
                    mViewFlipper.setDisplayedChild(ERROR);
                }
                // The dialog appears only for Volley errors and only while the fragment is
                // attached; other error kinds get no dialog.
                if (getActivity() != null && resource.getError() instanceof VolleyError) {
                    VolleyError error = (VolleyError) resource.getError();
                    Utils.okDialog(getActivity(), R.drawable.ic_portable_wifi_off,
                            VolleySingleton.errorMessageStringResource(error, R.string.title_network_error, R.string.title_server_error),
                            VolleySingleton.errorMessageStringResource(error, R.string.no_internet_connection, R.string.server_error));
                }
                break;
        }
    };

    /**
     * A first page replaces the sections; a following page is appended to them.
     */
    private void showOrders(OrdersResponse response) {
        // A view created again gets the last page once more; the sections already hold it.
        if (response == shownResponse) {
            adapter.notifyDataSetChanged();
            checkEmptyOrders();
            restoreScroll();
            return;
        }
        // Example: page 1 holds 10 days and has a next_page_url. Scrolling to the end sets
        // loadingNextPage, page 2 arrives with 8 days and is appended, giving 18 sections, and its
        // null next_page_url stops further loads.
        shownResponse = response;
        // Chooses between replacing and appending: loadNextPage sets the flag before it requests,
        // while reload clears it.
        if (!loadingNextPage)
            sections.clear();
        // Cleared before parsing, so the next result counts as a first page unless loadNextPage
        // sets the flag again.
        loadingNextPage = false;
        // A result without data or orders is shown as empty and ends paging.
        OrdersReponseData page = response != null && response.getData() != null ? response.getData().getOrders() : null;
        if (page != null) {
            if (page.getData() != null)
                sections.addAll(page.getData());
            nextPageUrl = page.getNext_page_url();
        } else {
            nextPageUrl = null;
        }
        adapter.notifyDataSetChanged();
        checkEmptyOrders();
        restoreScroll();
    }

    private void restoreScroll() {
        // Restores only once for each rememberScroll: the flag and the saved state are both
        // cleared after use.
        if (GaldaLorApp.ordersScroll && listState != null) {
            layoutManager.onRestoreInstanceState(listState);
            GaldaLorApp.ordersScroll = false;
            listState = null;
        }
    }

    private void checkEmptyOrders() {
        // Decided from sections as they stand, so CHECK_EMPTY_ORDERS can call it without a new
        // fetch.
        mViewFlipper.setDisplayedChild(sections.isEmpty() ? EMPTY : LIST);
    }

    @Override
    public void onOrderClick(Order order, Datum section) {
        saveUserLog(order);
        // Repeated orders go through RepeatedOrderDialog, which answers through onRepeatedResult;
        // other orders open the editor at once. The selection is logged in both cases.
        if (order.getIsRepeated()) {
            Bundle args = new Bundle();
            args.putSerializable("item", order);
            args.putString("formmatedDate", section.getFormatted_date());
            RepeatedOrderDialog dialog = new RepeatedOrderDialog(this);
            dialog.setArguments(args);
            dialog.show(getChildFragmentManager(), RepeatedOrderDialog.class.getName());
        } else {
            openEditOrder(order);
        }
    }

    @Override
    public void onRepeatedResult(boolean editOriginal, Order order) {
        // editOriginal means the whole repeated order is edited, on the same path as a plain
        // order.
        if (editOriginal) {
            openEditOrder(order);
            return;
        }
        // Only the delivery of that day changes: its quantity is picked in the quantity dialog
        // and sent as a schedule exception.
        dayOnlyOrder = order;
        // The dialog starts from the quantity already in effect for that day: with qty 2 and an
        // exception new_qty of 3 it opens at 3, and with no new_qty it opens at 2.
        double qty = order.getException().getNew_qty() == null ? order.getQty() : order.getException().getNew_qty();
        Bundle args = new Bundle();
        args.putLong("PRODUCT_ID", order.getProduct().getId());
        args.putDouble("QUANTITY", qty);
        // The product's available quantity is passed as MAX_QUANTITY for the dialog.
        args.putDouble("MAX_QUANTITY", order.getProduct().getAvailableQty());
        args.putLong("UNIT", order.getUnit().getId());
        args.putString("UNIT_NAME", order.getUnit().getLocalizedName());
        args.putBoolean("IS_UPDATE", true);
        args.putSerializable("unitObj", order.getUnit());
        args.putSerializable("product", order.getProduct());
        // The scroll position is saved before navigating so the list returns to the same spot.
        rememberScroll();
        NavHostFragment.findNavController(this).navigate(R.id.quantityDialog, args);
    }

    private void onDayQuantityResult(Intent result) {
        // Only a result that answers this fragment's own day-only request is applied; anything
        // else under intent_qty is ignored.
        if (dayOnlyOrder == null || result == null)
            return;
        Order order = dayOnlyOrder;
        // The field is cleared and the saved-state entry removed before the update, so the same
        // result delivered again to a new observer is not applied twice.
        dayOnlyOrder = null;
        NavHostFragment.findNavController(this).getCurrentBackStackEntry().getSavedStateHandle().remove("intent_qty");
        // The order keeps the quantity in effect before the change, worked out the same way as in
        // onRepeatedResult.
        order.setOldQuantity(order.getException().getNew_qty() == null ? order.getQty() : order.getException().getNew_qty());
        // The chosen quantity goes into the exception; if there is no QuantityValue extra, the old
        // quantity is kept.
        order.getException().setNew_qty(result.getDoubleExtra("QuantityValue", order.getOldQuantity()));
        // The row is flagged as loading and redrawn before the request starts.
        order.setLoading(true);
        adapter.notifyDataSetChanged();
        // Sends the day's quantity as a schedule update, handing over the adapter along with the
        // order.
        OrdersFastOrderApis.getInstance().updateScheduleConnection(requireActivity(), adapter, order, null);
    }

    private void openEditOrder(Order order) {
        Bundle args = new Bundle();
        args.putSerializable("order", order);
        args.putString("source", "orders");
        rememberScroll();
        NavController navController = NavHostFragment.findNavController(this);
        navController.navigate(R.id.action_global_createOrderFragment, args);
    }

    private void rememberScroll() {
        // listState is static, so the saved position survives this fragment's view or instance
        // being rebuilt on return.
        listState = layoutManager.onSaveInstanceState();
        // The flag tells restoreScroll that a saved position is waiting.
        GaldaLorApp.ordersScroll = true;
    }

    private void saveUserLog(Order order) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("current_tab", "orders");
            jsonObject.put("current_view", "orders_list");
            jsonObject.put("timestamp", Utils.getCurrentTimeStamp());
            jsonObject.put("action", "select_order");
            jsonObject.put("order_id", order.getId());
            Logger.getInstance().addUserLog(jsonObject);
            Log.w("userLogAction", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultReceived(MessageEvent event) {
        // Events arrive only between onStart and onStop, while the fragment is registered, and are
        // handled on the main thread. REFRESH_ORDERS reloads the first page; CHECK_EMPTY_ORDERS
        // only switches between the list and empty views.
        if (event.getEventType().equals(MessageEvent.REFRESH_ORDERS)) {
            reload();
        } else if (event.getEventType().equals(MessageEvent.CHECK_EMPTY_ORDERS)) {
            checkEmptyOrders();
        } else if (event.getEventType().equals(MessageEvent.ORDER_DATA_CHANGED)) {
            // The rows were changed in place; the section totals follow them.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity's currentView names the shown screen and is set again on every resume.
        if (getActivity() != null)
            ((HomeActivity) getActivity()).currentView = "orders_list";
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration follows start and stop, so a stopped fragment receives no events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
