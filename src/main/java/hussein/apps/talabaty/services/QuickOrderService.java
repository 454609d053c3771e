/*
 * Fetches the user's orders for tomorrow from the server, groups them by product in the static
 * productOrders map, and lets a product list change those orders' quantities and send create,
 * update, delete or schedule requests. getTomorrowOrdersConnection has to run first, because its
 * success handler rebuilds the map and sets the shared static CREATE_ORDER_AFTER, error texts and
 * BALANCE that later calls read. Quantity edits change a TomorrowOrder's qty locally, and the
 * network calls then send that value. On success oldQuantity moves up to qty; on failure or a
 * false status qty rolls back to oldQuantity and the adapter is redrawn. Each reply that reaches a
 * success listener is also passed to a WorkManager job, and EventBus events go out so other
 * screens reload.
 */
package hussein.apps.talabaty.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import hussein.apps.talabaty.Adapter.shop.ProductsAdapter;
import hussein.apps.talabaty.Fragments.Wallet.ChargeWalletFragment;
import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.Model.MessageEvent;
import hussein.apps.talabaty.Model.TomorrowOrder;
import hussein.apps.talabaty.Model.TomorrowOrderResponse.TomorrowOrderResponse;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Realm.Product;
import hussein.apps.talabaty.Realm.Unit;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;

import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickOrderService extends JobIntentService {
    private static final String TAG = QuickOrderService.class.getSimpleName();

    /**
     * Maps a product id to its orders for tomorrow. Orders in the product's own unit are put at
     * the front of the list, so getProductOrder reads index 0 as the main order. Static, like the
     * response below: FastOrderSinglton and the orders list read them as FastOrderSinglton fields.
     */
    public static HashMap<Long, List<TomorrowOrder>> productOrders = new HashMap<>();

    public long productToBeCreated = -1;

    /**
     * Written by getProductTotalQuantity as the unit name for the quantity it returned and read
     * back through getProductUnit, so read it only after that call for the same product.
     */
    public String productUnitName = "";

    private ResultReceiver mResultReceiver;

    /**
     * Delay in milliseconds. It starts at 3000 and is replaced by the server's delay interval in
     * seconds times 1000, so 4 becomes 4000.
     */
    public static int CREATE_ORDER_AFTER = 3000;

    /**
     * Title and message for the dialogs shown when a request fails. They stay empty until a
     * tomorrow-orders reply carries an error object, and then keep the texts of the last reply
     * that had one.
     */
    public static String ERROR_TITLE = "";
    public static String ERROR_DESC = "";

    /**
     * Last parsed tomorrow-orders reply; null until the first successful fetch.
     */
    public static TomorrowOrderResponse tomorrowOrderResponse;

    /**
     * Wallet balance from the last tomorrow-orders reply. increaseProductOrderQuantityAndGet
     * refuses any step whose price would pass it.
     */
    public static double BALANCE = 0;

    private static QuickOrderService quickOrderService;

    /**
     * Number of orders, in any unit, that the last getProductTotalQuantity call counted for its
     * product.
     */
    private int mUnitCounts = 0;

    static final int DOWNLOAD_JOB_ID = 1001;

    public int getmUnitCounts() {
        return mUnitCounts;
    }

    /**
     * Creates one shared instance on first use, so every caller reads the same instance fields
     * such as productUnitName and mUnitCounts.
     */
    public static QuickOrderService getInstance() {
        if (quickOrderService == null) {
            quickOrderService = new QuickOrderService();
        }
        return quickOrderService;
    }

    //region 1-tomorrow orders
    public void getTomorrowOrdersConnection(@Nullable List<Product> products, Context context) {
        // Sends a GET for the user's tomorrow orders. On success the given products are used to
        // link each order to its product. On error a dialog is shown only when a context was
        // passed (null skips it), and it uses error texts from an earlier reply, which are empty
        // before any.
        String url = URls.BASE_URL + URls.TOMORROW_ORDERS;

        CustomStringRequest request = new CustomStringRequest(Request.Method.GET, url,
                response -> onGetTomorrowOrdersSuccess(response, products), error -> {
            if (context != null)
                Utils.okDialog(context, R.drawable.ic_error_outline, ERROR_TITLE, ERROR_DESC);
            Log.w("tomorrowOrdersResponse", "error");
        });

        // The request is only queued, so productOrders is not filled yet when this method returns.
        VolleySingleton.getInstance(QuickOrderService.this).addToRequestQueue(request);
    }

    /**
     * Rebuilds all shared state from one reply body: it clears the map so orders gone from the
     * server disappear, parses the JSON, groups the orders, then copies the delay, error texts and
     * balance into the static fields.
     */
    private void onGetTomorrowOrdersSuccess(String response, @Nullable List<Product> products) {
        Log.w("tomorrowOrdersResponse", response);
        // Cleared before parsing, so if parsing throws, the map stays empty.
        clearProductOrders();
        // Fields marked final, transient or static on the model classes are left untouched when
        // the reply is parsed.
        Gson gson = new GsonBuilder()
                .excludeFieldsWithModifiers(
                        Modifier.FINAL,
                        Modifier.TRANSIENT,
                        Modifier.STATIC)
                .serializeNulls()
                .create();

        tomorrowOrderResponse = gson.fromJson(response, TomorrowOrderResponse.class);

        // Grouping runs before the delay, error texts and balance are copied, and it posts
        // UPDATE_PRODUCTS_DATA when it ends.
        getUserTomorrowOrdersFromResponse(products);

        CREATE_ORDER_AFTER = tomorrowOrderResponse.getTomorrowOrderData().getDelayInterval() * 1000;

        // Error texts are replaced only when the reply has an error object; otherwise the earlier
        // ones stay.
        if (tomorrowOrderResponse.getTomorrowOrderData().getError() != null) {
            ERROR_TITLE = tomorrowOrderResponse.getTomorrowOrderData().getError().getTitle();
            ERROR_DESC = tomorrowOrderResponse.getTomorrowOrderData().getError().getMessage();
        }

        BALANCE = tomorrowOrderResponse.getTomorrowOrderData().getBalance();
    }

    /**
     * Fills productOrders by product id and links each order to its Product from the caller's
     * list, so the quantity code can read the product's unit, inc, max and price.
     */
    private void getUserTomorrowOrdersFromResponse(@Nullable List<Product> products) {
        // Each order remembers its server quantity as oldQuantity, so a failed edit can roll back
        // to it. Orders whose product id is not in the given list are skipped. The products list
        // is read on every order, and a null list matches no product, so every order is skipped.
        for (TomorrowOrder order : tomorrowOrderResponse.getTomorrowOrderData().getTomorrowOrders()) {
            order.setOldQuantity(order.getQty());
            // Linear search where the first product with the same id wins.
            for (Product product : products != null ? products : new ArrayList<Product>()) {
                if (product.getId() == order.getProductid()) {
                    order.setProduct(product);
                    break;
                }
            }

            if (order.getProduct() == null) {
                continue;
            }

            order.setProductName(order.getProduct().getName());

            // Orders whose product has no unit are linked and named but never put in the map.
            if (order.getProduct() != null && order.getProduct().getUnit() != null) {
                Unit productUnit = order.getProduct().getUnit();
                List<TomorrowOrder> orders;
                // If the product already has orders, an order in the product's own unit is placed
                // at the front of a fresh list followed by the earlier ones, and an order in
                // another unit is appended to the existing list. For example, order A in another
                // unit followed by order B in the product unit gives [B, A].
                if (productOrders.containsKey(order.getProduct().getId())) {
                    orders = new ArrayList<>();
                    if (productUnit != null) {
                        if (order.getUnitId() == productUnit.getId()) {
                            orders.add(order);
                            orders.addAll(Objects.requireNonNull(productOrders.get(order.getProduct().getId())));
                        } else {
                            orders = productOrders.get(order.getProduct().getId());
                            orders.add(order);
                        }
                    }
                } else {
                    orders = new ArrayList<>();
                    orders.add(order);
                }

                // put matters for the fresh list; in the append case it stores the same list
                // object again.
                productOrders.put(order.getProduct().getId(), orders);
            }
        }
        // Posted once after the loop, so listeners redraw with the whole map in place.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_PRODUCTS_DATA));
    }

    //such logic if double unit in tomorrow orders or not

    public double getProductTotalQuantity(Long key, Product product) {
        // Sums quantities by unit: orders in the product's unit go to quantity1 and all others to
        // quantity2. The result is quantity1 if it is nonzero, else quantity2. For example, a
        // main-unit order of 2 and another-unit order of 3 return 2 and set mUnitCounts to 2. Both
        // unit names are read from the linked product's unit, and any product with orders must
        // have a unit, since its id is read in the loop.
        List<TomorrowOrder> orders = productOrders.get(key);
        Unit productUnit = null;
        if (product.getUnit() != null) {
            productUnit = product.getUnit();
        }
        double quantity1 = 0;
        double quantity2 = 0;
        double quantity = 0;
        String unitName1 = "";
        String unitName2 = "";
        int unitCount = 0;
        if (orders != null && orders.size() > 0) {
            for (TomorrowOrder tmpOrder : orders) {
                if (tmpOrder.getUnitId() == productUnit.getId()) {
                    unitCount += 1;
                    quantity1 += tmpOrder.getQty();
                    unitName1 = tmpOrder.getProduct().getUnit().getLocalizedName();
                } else {
                    unitCount++;
                    quantity2 += tmpOrder.getQty();
                    unitName2 = tmpOrder.getProduct().getUnit().getLocalizedName();
                }
                quantity = quantity1 != 0 ? quantity1 : quantity2;
            }
        }

        // Both fields are overwritten on every call, even when the key has no orders, which leaves
        // count 0 and an empty name.
        mUnitCounts = unitCount;

        productUnitName = quantity1 != 0 ? unitName1 : unitName2;

        return quantity;
    }

    /**
     * True while any order of the product is waiting on a request; false for a product with no
     * orders.
     */
    public boolean getIsLoading(Long key) {
        List<TomorrowOrder> orders = productOrders.get(key);
        if (orders != null && orders.size() > 0) {
            for (TomorrowOrder tmpOrder : orders) {
                if (tmpOrder.isLoading()) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getProductUnit() {
        return productUnitName;
    }

    /**
     * Returns the qty of the order with this id under the product, or 0 when the product or order
     * is missing, which looks the same as a zero-quantity order.
     */
    public double getProductQuantity(Long key, Long orderId) {
        List<TomorrowOrder> order = productOrders.get(key);
        if (order != null && order.size() > 0) {
            for (TomorrowOrder tmpOrder : order) {
                if (tmpOrder.getOrderid().equals(orderId)) {
                    return tmpOrder.getQty();
                }
            }
        }

        return 0;
    }

    public boolean isProductExistsInTomorrowOrders(Long key) {
        return productOrders.containsKey(key);
    }

    /**
     * Only the contents are removed, so a map reference taken from getProductOrders stays current.
     */
    public void clearProductOrders() {
        if (productOrders != null) productOrders.clear();
    }

    public HashMap<Long, List<TomorrowOrder>> getProductOrders() {
        return productOrders;
    }

    /**
     * Index 0 is the main-unit order when one exists. It throws NullPointerException when the
     * product has no orders, so check isProductExistsInTomorrowOrders first.
     */
    public TomorrowOrder getProductOrder(Product product) {
        return Objects.requireNonNull(productOrders.get(product.getId())).get(0);
    }

    /**
     * Builds a blank order for a product not yet ordered. Order id 0 means
     * createUpdateOrderConnection sends no replaceorderid, and no unit id is set.
     */
    public TomorrowOrder getProductOrderDetails(Product product) {
        TomorrowOrder userOrder = new TomorrowOrder();
        userOrder.setOrderid((long) 0);
        userOrder.setIsRepeated(false);
        userOrder.setProductid(Long.valueOf(product.getId()));
        userOrder.setQty(0);
        userOrder.setOldQuantity(0);
        userOrder.setProduct(product);
        userOrder.setProductName(product.getName());

        return userOrder;
    }

    /**
     * Adds one unit inc to the product's order and returns true. It leaves the order unchanged and
     * returns false when the new qty times the product unit's price would pass BALANCE, or when
     * the key has no orders. For example, qty 2, inc 0.5 and price 10 need a balance of at least
     * 25. With several orders, only the first nonzero one is raised, and if all are zero nothing
     * changes. Without a unit the price stays 0, so the balance test always passes.
     */
    public boolean increaseProductOrderQuantityAndGet(long key, Product products) {
        List<TomorrowOrder> order = productOrders.get(key);
        Unit productUnit = null;
        if (products.getUnit() != null) {
            productUnit = products.getUnit();
        }
        double productPrice = 0;
        if (productUnit != null)
            productPrice = productUnit.getPrice();
        if (order != null && order.size() > 0) {
            if (order.size() == 1) {
                if (((order.get(0).getQty() + order.get(0).getProduct().getUnit().getInc()) * productPrice) > BALANCE) {
                    return false;
                }
                order.get(0).setQty(order.get(0).getQty() + order.get(0).getProduct().getUnit().getInc());
                return true;
            } else {
                for (TomorrowOrder tmpOrder : order) {
                    if (tmpOrder.getQty() == 0) {
                        continue;
                    }
                    double newQty = tmpOrder.getQty() + tmpOrder.getProduct().getUnit().getInc();
                    Log.e("balance2", String.valueOf(BALANCE));
                    if ((newQty * productPrice) > BALANCE) {
                        return false;
                    } else {
                        tmpOrder.setQty(tmpOrder.getQty() + tmpOrder.getProduct().getUnit().getInc());
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Lowers the first nonzero order by its unit inc. Orders already at zero are skipped, so with
     * only zero orders nothing changes.
     */
    public void decreaseProductOrderQuantity(long key) {
        List<TomorrowOrder> order = productOrders.get(key);
        if (order != null && order.size() > 0) {
            for (TomorrowOrder tmpOrder : order) {
                if (tmpOrder.getQty() == 0) {
                    continue;
                }
                tmpOrder.setQty(tmpOrder.getQty() - tmpOrder.getProduct().getUnit().getInc());
                break;
            }
        }
    }

    /**
     * Returns the cap, which is the smaller of the unit max and availableQty, when one more inc
     * would pass the unit max or the stock left beyond qty. Otherwise returns -1. For example,
     * inc 1 with max 5 and 0.5 available returns 0.5.
     */
    public double isQuantityLimitReachedMax(TomorrowOrder order, double availableQty) {
        if (order.getProduct() != null && order.getProduct().getUnit() != null) {
            if (order.getProduct().getUnit() != null) {
                Unit productUnit = order.getProduct().getUnit();
                // The test uses min(max, qty + availableQty), but the returned cap is min(max,
                // availableQty). With inc 1, max 5 and 3 available, qty 4 gives 5 > 5 false and
                // returns -1, while qty 5 gives 6 > 5 and returns 3.
                return (order.getQty() + productUnit.getInc() > Math.min(productUnit.getMax(), order.getQty() + availableQty)) ? Math.min(productUnit.getMax(), availableQty) : -1;
            }
        }
        return -1;
    }
    //endregion

    //region 2-create order
    private Map<String, String> prepareParams(TomorrowOrder order) {
        // Builds the form fields shared by create, delete and schedule requests: a one-time order
        // for tomorrow (start and end both tomorrow, reoccur 0), the unit from the product's unit
        // and the session's ids. The order's product and unit must be set.
        Map<String, String> params = new HashMap<>();
        long logId = GaldaLorApp.getInstance().getSession().getUserLogId();
        String tomorrowDate = getFormattedTomorrowDate();
        params.put("productid", String.valueOf(order.getProductid()));
        params.put("qty", String.valueOf(order.getQty()));
        params.put("unitid", String.valueOf(order.getProduct().getUnit().getId()));
        params.put("notes", "");
        params.put("startdate", tomorrowDate);
        params.put("reoccur", "0");
        params.put("enddate", tomorrowDate);
        params.put("profile_id", String.valueOf(GaldaLorApp.getInstance().getSession().getProfileId()));
        params.put("sendPNOnFailure", "true");
        params.put("ordered_by", String.valueOf(logId));
        params.put("order_source", "shop_Fast_Order");

        return params;
    }

    /**
     * Adds a successful fast-order action to the user log, with the qty just sent and the id the
     * server gave. JSON errors are only printed.
     */
    private void saveFastOrderLog(String action, TomorrowOrder order, long newOrderId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("current_tab", "shop");
            jsonObject.put("current_view", "Fast_Order");
            jsonObject.put("action", action);
            jsonObject.put("timestamp", Utils.getCurrentTimeStamp());
            jsonObject.put("product_id", order.getProductid());
            jsonObject.put("order_id", order.getOrderid());
            jsonObject.put("new_qty", order.getQty());
            jsonObject.put("new_orderid", newOrderId);
            Logger.getInstance().addUserLog(jsonObject);
            Log.w("fastOrderLogs", jsonObject.toString());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Posts tomorrow's order for this product with its current qty. A nonzero order id is sent as
     * replaceorderid.
     */
    public void createUpdateOrderConnection(final Activity activity, final RecyclerView.Adapter<?> adapter, final TomorrowOrder order, final ProductsAdapter.ViewHolder holder) {
        String url = URls.BASE_URL + URls.CREATE_ORDER_URL;
        Log.w("url", url);

        CustomStringRequest request = new CustomStringRequest(Request.Method.POST, url, response -> {
            // Every reply, whatever its status, posts the refresh event and queues the delayed
            // notification job before the status is read.
            EventBus.getDefault().post("refreshOrdersAndSchedule");
            Log.w("createFastOrderResponse", response);
            checkResponse(order.getProductName(), response);
            onCreateOrderSuccess(activity, adapter, order, response, holder);
        }, error -> {
            // On failure the dialog shows the last server error texts, and the failure is logged
            // only when there is an HTTP response.
            Utils.okDialog(activity, R.drawable.ic_error_outline, ERROR_TITLE, ERROR_DESC);
            if (error.networkResponse != null) {
                saveUserLog(order.getProductid(), order.getOrderid(), error.networkResponse.statusCode + " " + error.toString());
            }
            Log.w("createOrderError", "createOrderError");
            // Rollback to oldQuantity runs one second later through a Handler on the current
            // thread's Looper.
            new Handler().postDelayed(() -> setQuantityPreviousValue(order, adapter, holder), 1000);
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = prepareParams(order);
                if (order.getOrderid() != 0)
                    params.put("replaceorderid", String.valueOf(order.getOrderid()));

                Log.w("requestParams", params.toString());
                return params;
            }
        };

        VolleySingleton.getInstance(QuickOrderService.this).addToRequestQueue(request);
    }

    private void saveUserLog(long productId, Long orderId, String message) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("current_tab", "shop");
            jsonObject.put("current_view", "Fast_Order");
            jsonObject.put("timestamp", Utils.getCurrentTimeStamp());
            jsonObject.put("action", "fastOrderingFailure");
            jsonObject.put("product_id", productId);
            jsonObject.put("order_id", orderId);
            jsonObject.put("response_message", message);
            Logger.getInstance().addUserLog(jsonObject);
            Log.w("fastOrderLogs", jsonObject.toString());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Undoes a failed edit: qty returns to oldQuantity and the difference goes back to
     * availableQty. For example, qty 5, old 3 and available 2 become available 4 and qty 3.
     */
    public void setQuantityPreviousValue(TomorrowOrder order, RecyclerView.Adapter<?> adapter, ProductsAdapter.ViewHolder holder) {
        order.setLoading(false);
        order.setAvailableQty(order.getAvailableQty() + (order.getQty() - order.getOldQuantity()));
        order.setQty(order.getOldQuantity());
        adapter.notifyDataSetChanged();
    }

    /**
     * Tomorrow as yyyy-MM-dd in the device's time zone, with Locale.US keeping the digits ASCII.
     * Calendar rolls over month and year ends.
     */
    public String getFormattedTomorrowDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, 1);
        return sdf.format(cal.getTime());
    }

    public String getFormattedAfterTomorrowDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, 2);
        return sdf.format(cal.getTime());
    }

    /**
     * A true status commits the edit and stores the server's new order id, so the next edit
     * replaces that order. A false status rolls back and shows the server message, as a wallet
     * dialog when the message contains the localized wallet word.
     */
    private void onCreateOrderSuccess(Activity activity, RecyclerView.Adapter<?> adapter, TomorrowOrder order, String response, ProductsAdapter.ViewHolder holder) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.getBoolean("status");
            if (status) {
                refreshRecyclerView(adapter, order, holder);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.ORDER_DATA_CHANGED));

                JSONObject newOrderObj = jsonObject.getJSONObject("data");
                // refreshRecyclerView has already set oldQuantity to qty, so this reads the qty
                // just sent and logs CreateOrder only when that qty is 0. order_id in the log is
                // still the previous id, because the new one is stored after.
                if (order.getOldQuantity() == 0) {
                    saveFastOrderLog("CreateOrder", order, newOrderObj.getLong("id"));
                } else {
                    saveFastOrderLog("UpdateOrder", order, newOrderObj.getLong("id"));
                }
                order.setOrderid(newOrderObj.getLong("id"));
                Log.e("OrderId", String.valueOf(order.getOrderid()));
            } else {
                setQuantityPreviousValue(order, adapter, holder);
                // If message is missing, getString throws and the catch only prints it, after the
                // rollback has already run.
                String message = jsonObject.getString("message");
                // Dialogs are shown through runOnUiThread so they are built on the UI thread.
                if (message.contains(activity.getResources().getString(R.string.wallet))) {
                    activity.runOnUiThread(() -> chargeWalletDialog(activity, message));
                } else {
                    activity.runOnUiThread(() -> Utils.okDialog(activity, R.drawable.ic_error_outline, activity.getResources().getString(R.string.quick_order), message));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to delete the order whose id goes in the order field, along with the same
     * base fields as create.
     */
    public void deleteOrderConnection(Activity activity, RecyclerView.Adapter<?> adapter, TomorrowOrder order, ProductsAdapter.ViewHolder holder) {
        String url = URls.BASE_URL + URls.DELETE_ORDER_URL;
        Log.w("url", url);

        CustomStringRequest request = new CustomStringRequest(Request.Method.POST, url, response -> {
            Log.w("deleteOrderResponse", response);
            checkResponse(order.getProductName(), response);
            onDeleteOrderSuccess(adapter, order, response, holder);
            // Unlike create, the refresh event is posted after the reply has been handled.
            EventBus.getDefault().post("refreshOrdersAndSchedule");
        }, error -> {
            Utils.okDialog(activity, R.drawable.ic_error_outline, ERROR_TITLE, ERROR_DESC);
            Log.w("deleteOrderError", "deleteOrderError");
            setQuantityPreviousValue(order, adapter, holder);
            if (error.networkResponse != null) {
                saveUserLog(order.getProductid(), order.getOrderid(), error.networkResponse.statusCode + " " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = prepareParams(order);
                params.put("order", String.valueOf(order.getOrderid()));

                Log.w("requestParams", params.toString());
                return params;
            }
        };

        VolleySingleton.getInstance(QuickOrderService.this).addToRequestQueue(request);
    }

    private void onDeleteOrderSuccess(RecyclerView.Adapter<?> adapter, TomorrowOrder order, String response, ProductsAdapter.ViewHolder holder) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.getBoolean("status");
            if (status) {
                refreshRecyclerView(adapter, order, holder);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.ORDER_DATA_CHANGED));
                // The log keeps the deleted order's id as both order_id and new_orderid.
                saveFastOrderLog("Delete_Order", order, order.getOrderid());
            } else {
                setQuantityPreviousValue(order, adapter, holder);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Commits an edit locally: clears the loading flag and makes qty the new rollback point before
     * redrawing.
     */
    private void refreshRecyclerView(RecyclerView.Adapter<?> adapter, TomorrowOrder order, ProductsAdapter.ViewHolder holder) {
        order.setLoading(false);
        order.setOldQuantity(order.getQty());
        adapter.notifyDataSetChanged();
    }

    /**
     * Changes an existing order's quantity for tomorrow, adding order, date and updated_by to the
     * base fields. qty is put again with the same value.
     */
    public void updateScheduleConnection(Activity activity, RecyclerView.Adapter<?> adapter, TomorrowOrder order, ProductsAdapter.ViewHolder holder) {
        String url = URls.BASE_URL + URls.UPDATE_SCHEDULE_URL;
        Log.w("url", url);

        CustomStringRequest request = new CustomStringRequest(Request.Method.POST, url, response -> {
            Log.w("updateSchedule response", response);
            checkResponse(order.getProductName(), response);
            onUpdateScheduleSuccess(adapter, order, response, holder);
        }, error -> {
            Utils.okDialog(activity, R.drawable.ic_error_outline, ERROR_TITLE, ERROR_DESC);
            Log.w("updateSchedOrderError", "updateschedOrderError");
            setQuantityPreviousValue(order, adapter, holder);
            if (error.networkResponse != null) {
                saveUserLog(order.getProductid(), order.getOrderid(), error.networkResponse.statusCode + " " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = prepareParams(order);
                params.put("order", String.valueOf(order.getOrderid()));
                params.put("date", getFormattedTomorrowDate());
                params.put("qty", String.valueOf(order.getQty()));
                params.put("updated_by", String.valueOf(GaldaLorApp.getInstance().getSession().getUserLogId()));

                Log.w("requestParams", params.toString());
                return params;
            }
        };

        VolleySingleton.getInstance(QuickOrderService.this).addToRequestQueue(request);
    }

    private void onUpdateScheduleSuccess(RecyclerView.Adapter<?> adapter, TomorrowOrder order, String response, ProductsAdapter.ViewHolder holder) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.getBoolean("status");
            if (status) {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.ORDER_DATA_CHANGED));
                refreshRecyclerView(adapter, order, holder);
                // Reads id at the top level of the reply, while create reads data.id. A missing id
                // throws after the commit, so only the log entry is lost.
                saveFastOrderLog("UpdateSchedule", order, jsonObject.getLong("id"));
            } else {
                setQuantityPreviousValue(order, adapter, holder);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //endregion create order

    //region3
    private void chargeWalletDialog(Activity activity, String message) {
        // Non-cancelable dialog with no title. OK opens the wallet charge screen and Cancel only
        // closes.
        new LovelyStandardDialog(activity, LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                .setTopColorRes(R.color.dialog_header_color)
                .setButtonsColorRes(R.color.order_creation_txt_color)
                .setIcon(R.drawable.ic_info_outline_white_48dp)
                .setMessage(message)
                .setCancelable(false)
                .configureTitleView((title) -> title.setVisibility(View.GONE))
                .setPositiveButton(android.R.string.ok, (view) -> Utils.openFragment(activity, new ChargeWalletFragment(), true))
                .setNegativeButton(android.R.string.cancel, (view) -> {
                })
                .show();
    }
    //endregion

    public String checkResponse(String productName, String response) {
        // Queues ShowNotificationWorker to run about 20 seconds later with the product name, the
        // raw reply and the current category id, and returns the work id as text. Callers here
        // ignore that id.
        Data workData = new Data.Builder()
                .putString(ShowNotificationWorker.PRODUCT_NAME, productName)
                .putString(ShowNotificationWorker.RESPONSE, response)
                .putString(ShowNotificationWorker.CATEGORY_ID, String.valueOf(GaldaLorApp.getInstance().CATEGORY_ID))
                .build();

        OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(ShowNotificationWorker.class).setInputData(workData).setInitialDelay(20, TimeUnit.SECONDS).build();
        WorkManager.getInstance().enqueue(oneTimeWorkRequest);
        return oneTimeWorkRequest.getId().toString();
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {

    }
}
