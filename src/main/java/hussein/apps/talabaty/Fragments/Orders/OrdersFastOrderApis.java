/*
 * Sends fast-order requests for a pending order as Volley POSTs to create or update it, delete it,
 * or change its quantity for one scheduled date, then applies the server's reply to the order and
 * its list adapter. Each request starts from the shared fields in prepareParams, adds its own
 * keys, and is queued on the shared request queue. Each success handler reads the JSON "status"
 * flag. When it is true, the handler refreshes the list, posts ORDER_DATA_CHANGED on the EventBus
 * and writes a user log; create and delete also raise the app-wide reload flags. A false status,
 * or a network error, puts the order's quantity back to its previous value through
 * setQuantityPreviousValue.
 */
package hussein.apps.talabaty.Fragments.Orders;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.navigation.Navigation;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import hussein.apps.talabaty.Adapter.PendingOrdersAdapter;
import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.Model.MessageEvent;
import hussein.apps.talabaty.Model.Session;
import hussein.apps.talabaty.ModelApi.orders.Order;
import hussein.apps.talabaty.ModelApi.orders.Profile;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;
import hussein.apps.talabaty.services.FastOrderSinglton;

import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A lazily created single instance, kept in a static field and reached through getInstance.
 */
public class OrdersFastOrderApis {

    private static OrdersFastOrderApis ordersFastOrderApis;
    public long productToBeCreated = -1;
    public Order order = null;

    public  static OrdersFastOrderApis getInstance(){
        if (ordersFastOrderApis == null){
            ordersFastOrderApis = new OrdersFastOrderApis();
        }
        return ordersFastOrderApis;
    }

    /**
     * Uses the create endpoint for both new and existing orders: a nonzero order id adds
     * replacement keys so the server replaces that order. A reply goes to onCreateOrderSuccess. A
     * network error shows the generic error dialog and rolls the quantity back one second later.
     */
    public void createUpdateOrderConnection(final Activity activity,final PendingOrdersAdapter adapter, final Order order, final PendingOrdersAdapter.ViewHolder holder) {
        String Url = URls.BASE_URL + URls.CREATE_ORDER_URL;

        Log.w("url", Url);

        CustomStringRequest postRequest = new CustomStringRequest(Request.Method.POST, Url,
                response -> {
                    Log.w("createFastOrderResponse", response);
                    onCreateOrderSuccess(activity,adapter, order, response, holder);
                }, error -> {
                Utils.okDialog(activity, R.drawable.ic_error_outline,
                            FastOrderSinglton.ERROR_TITLE, FastOrderSinglton.ERROR_DESC);
                Log.w("createOrderError", "createOrderError");
                // networkResponse is null when no HTTP reply arrived, for example on a timeout or
                // lost connection. Only errors that carry a status code are logged, with the code
                // followed by the error's text.
                if (error.networkResponse != null) {
                    saveUserLog(order.getProduct().getId(), order.getId(), error.networkResponse.statusCode + " " + error.toString());
                }

                // Handler() binds to the looper of the thread running this error callback. The
                // delayed rollback therefore runs on that same thread.
                new Handler().postDelayed(() -> {
                    setQuantityPreviousValue(order,adapter);
                }, 1000);

        }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley calls this while building the request body, so it reads the order's
                // quantity and id as they are at send time.
                Map<String, String> params = prepareParams(order);

                // An id of 0 marks an order the server has not saved yet. Any other id is sent as
                // the order to replace, along with the current user's log id as the editor.
                if (order.getId() != 0) {
                    params.put("replaceorderid", String.valueOf(order.getId()));
                    params.put("updated_by", String.valueOf(GaldaLorApp.getInstance().getSession().getUserLogId()));
                }

                Log.w("requestParams", params.toString());
                return params;
            }
        };

        VolleySingleton.getInstance(activity).addToRequestQueue(postRequest);

    }

    /**
     * On a true status it raises the reload flags, notifies listeners, refreshes the list, logs
     * the change and stores the server's id on the order. On a false status it rolls back the
     * quantity and shows the server's message, on the UI thread.
     */
    private void onCreateOrderSuccess(final Activity activity,final PendingOrdersAdapter adapter, final Order order, String response, PendingOrdersAdapter.ViewHolder holder) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.getBoolean("status")) {
                GaldaLorApp.reloadOrders = true;
                GaldaLorApp.fromCreateUpdateDeleteOrder = true;

                EventBus.getDefault().post(new MessageEvent(MessageEvent.ORDER_DATA_CHANGED));

                refreshRecyclerView(adapter,order, response, holder, -1);

                JSONObject orderJson = jsonObject.getJSONObject("data");

                // An old quantity of 0 means nothing was ordered before this change, so it is
                // logged as a create. For example, going from 0 to 1 logs CreateOrder, while going
                // from 2 to 3 logs UpdateOrder.
                if (order.getOldQuantity() == 0) {
                    saveFastOrderLog("CreateOrder", order, orderJson.getLong("id"));
                } else {
                    saveFastOrderLog("UpdateOrder", order, orderJson.getLong("id"));
                }

                // Keeps the server's id on the order so a later update, delete or schedule call
                // refers to it, for example as replaceorderid.
                order.setId(orderJson.getLong("id"));

            } else {
                setQuantityPreviousValue(order,adapter);

                String responseMessage = jsonObject.getString("message");

                // A message containing the localized wallet string opens the dialog that leads to
                // the wallet-charge screen. Any other message is shown as-is in a plain dialog.
                if (responseMessage.contains(activity.getResources().getString(R.string.wallet))) {
                    activity.runOnUiThread(() -> chargeWalletDialog(activity, responseMessage));

                } else {
                    activity.runOnUiThread(() -> Utils.okDialog(activity, R.drawable.ic_error_outline
                            , activity.getResources().getString(R.string.quick_order), responseMessage));
                }
            }

            
        } catch (JSONException e) {
            // If the body is not JSON, or lacks "status", "data" or "id", the exception is only
            // printed. Whatever steps had not run yet are skipped, including the rollback and the
            // dialogs.
            e.printStackTrace();
        }
    }

    /**
     * Sends the base fields plus the order id to the delete endpoint. orderResult is passed
     * through to refreshRecyclerView and must not be null, because it is compared with -1 there.
     * Unlike a create, a network error rolls the quantity back at once, with no delay.
     */
    public void deleteOrderConnection(final Activity activity,final PendingOrdersAdapter adapter, final Order order, final PendingOrdersAdapter.ViewHolder holder, final Integer orderResult) {
        String Url = URls.BASE_URL + URls.DELETE_ORDER_URL;
        Log.w("url", Url);

        CustomStringRequest postRequest = new CustomStringRequest(Request.Method.POST, Url,
                response -> {
                    Log.w("deleteOrderResponse", response);
                    onDeleteOrderSuccess(adapter, order, response, holder, orderResult);

        }, error -> {

                Utils.okDialog(activity, R.drawable.ic_error_outline,
                        FastOrderSinglton.ERROR_TITLE, FastOrderSinglton.ERROR_DESC);

                Log.w("deleteOrderError", "deleteOrderError");
                if (error.networkResponse != null) {
                    saveUserLog(order.getProduct().getId(), order.getId(),
                            error.networkResponse.statusCode + " " + error.toString());
                }

                setQuantityPreviousValue(order,adapter);

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = prepareParams(order);
                params.put("order", String.valueOf(order.getId()));

                Log.w("requestParams", params.toString());
                return  params;
            }
        };

        VolleySingleton.getInstance(activity).addToRequestQueue(postRequest);
    }

    /**
     * Here the list is refreshed before ORDER_DATA_CHANGED is posted, the reverse of the create
     * path.
     */
    private void onDeleteOrderSuccess(PendingOrdersAdapter adapter, Order order, String response, PendingOrdersAdapter.ViewHolder holder, Integer orderResult) {
        try {

            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("status")) {

                GaldaLorApp.reloadOrders = true;
                GaldaLorApp.fromCreateUpdateDeleteOrder = true;

                refreshRecyclerView(adapter, order, response, holder, orderResult);

                EventBus.getDefault().post(new MessageEvent(MessageEvent.ORDER_DATA_CHANGED));

                // The new id is read from the top level of the reply, not from "data" as on
                // create. If it is missing, the exception skips only this log, because the refresh
                // and the event have already run.
                saveFastOrderLog("Delete_Order", order, jsonObject.getLong("id"));

            } else {
                setQuantityPreviousValue(order,adapter);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the quantity for a single date of an order, using the order's exception: "date" and
     * the quantity both come from it. The base startdate and enddate fields still carry tomorrow's
     * date.
     */
    public void updateScheduleConnection(final Activity activity,final PendingOrdersAdapter adapter, final Order order, final PendingOrdersAdapter.ViewHolder holder) {

        String Url = URls.BASE_URL + URls.UPDATE_SCHEDULE_URL;
        Log.w("url", Url);

        CustomStringRequest postRequest = new CustomStringRequest(Request.Method.POST, Url,
                response -> {
                    Log.w("updateSchedule response", response);
                    onUpdateScheduleSuccess(adapter,order, response, holder);

        }, error -> {

                Utils.okDialog(activity, R.drawable.ic_error_outline,
                        FastOrderSinglton.ERROR_TITLE, FastOrderSinglton.ERROR_DESC);

                Log.w("updateSchedOrderError", "updateschedOrderError");
                if (error.networkResponse != null) {
                    saveUserLog(order.getProduct().getId(), order.getId(),
                            error.networkResponse.statusCode + " " + error.toString());
                }

                setQuantityPreviousValue(order,adapter);

         }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = prepareParams(order);

                // Each put replaces any earlier value for the key, so the "qty" set below
                // overrides the one from prepareParams.
                params.put("order", String.valueOf(order.getId()));
                params.put("date", order.getException().getDate());

                // With no new quantity on the exception, the order's own quantity is sent instead.
                if (order.getException().getNew_qty() == null) {
                    params.put("qty", String.valueOf(order.getQty()));
                } else {
                    params.put("qty", String.valueOf(order.getException().getNew_qty()));
                }

                params.put("updated_by", String.valueOf(GaldaLorApp.getInstance().getSession().getUserLogId()));

                Log.w("requestParams", params.toString());
                return params;
            }
        };

        VolleySingleton.getInstance(activity).addToRequestQueue(postRequest);
    }

    /**
     * Unlike create and delete, this path does not raise the app-wide reload flags. It refreshes
     * the list, notifies listeners and logs the change.
     */
    private void onUpdateScheduleSuccess(PendingOrdersAdapter adapter, Order order, String response, PendingOrdersAdapter.ViewHolder holder) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.getBoolean("status")) {

                refreshRecyclerView(adapter, order, response, holder, -1);

                EventBus.getDefault().post(new MessageEvent(MessageEvent.ORDER_DATA_CHANGED));

                saveFastOrderLog("UpdateSchedule", order, jsonObject.getLong("id"));

            } else {
                setQuantityPreviousValue(order,adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a dialog that cannot be cancelled and has its title view hidden. OK navigates the
     * main nav host to the wallet-charge screen through a global action; Cancel has an empty
     * listener.
     */
    private void chargeWalletDialog(final Activity activity, String message) {
        LovelyStandardDialog hintDialog = new LovelyStandardDialog(activity, LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                .setTopColorRes(R.color.dialog_header_color)
                .setButtonsColorRes(R.color.order_creation_txt_color)
                .setIcon(R.drawable.ic_info_outline_white_48dp)
                .setMessage(message)
                .setCancelable(false);

        hintDialog.configureTitleView(title -> title.setVisibility(View.GONE));

        hintDialog.setPositiveButton(android.R.string.ok, v -> {
            Navigation.findNavController(activity, R.id.nav_host_container)
                    .navigate(R.id.action_global_chargeWalletScreen, null);
        });

        hintDialog.setNegativeButton(android.R.string.cancel, v -> {
        });

        hintDialog.show();
    }

    /**
     * order_id is the order's id as it is when this log is written, and new_orderid is the id
     * taken from the server reply. The record is handed to the app's Logger and echoed to logcat.
     */
    private void saveFastOrderLog(String action, Order order, long newOrderId) {
        JSONObject logJson = new JSONObject();
        try {
            logJson.put("current_tab", "explore");
            logJson.put("current_view", "Fast_Order");
            logJson.put("action", action);
            logJson.put("timestamp", Utils.getCurrentTimeStamp());
            logJson.put("product_id", order.getProduct().getId());
            logJson.put("order_id", order.getId());
            logJson.put("new_qty", order.getQty());
            logJson.put("new_orderid", newOrderId);

            Logger.getInstance().addUserLog(logJson);

            Log.w("fastOrderLogs", logJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a successful reply to the order and list. Repeated orders move their exception's
     * quantity into the rollback baseline. Other orders either take the server's quantity and id
     * or, at quantity 0, are removed from their section. Every branch ends by clearing the loading
     * flag and redrawing the whole list.
     */
    private void refreshRecyclerView(PendingOrdersAdapter adapter, Order order, String response, PendingOrdersAdapter.ViewHolder holder, Integer orderResult) {
        Gson gson = new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .serializeNulls()
                .create();

        // Parsed with excludeFieldsWithModifiers, which replaces Gson's default exclusions; here
        // final, transient and static fields are skipped.
        OrderSuccess orderSuccess = gson.fromJson(response, OrderSuccess.class);

        if (order.getIsRepeated()) {
            if (order.getException().getNew_qty() != null) {
                // This becomes the value that setQuantityPreviousValue restores if a later request
                // fails.
                order.setOldQuantity(order.getException().getNew_qty());
            }
            order.setProfile(setUpCurrentProfile());
        } else {
            // A nonzero quantity keeps the row and copies the server's quantity and id back into
            // the order.
            if (order.getQty() != 0) {
                order.setQty(orderSuccess.getData().getQty());
                order.setId(orderSuccess.getData().getId());
                order.setProfile(setUpCurrentProfile());
            } else {
                // a zero quantity means the order was deleted, so drop it from its section
                if (holder != null) {
                    // Create and schedule calls pass -1, which keeps the row. On delete, any other
                    // value removes the order at its stored section and item positions.
                    if (orderResult != -1) {
                        adapter.sectionItemList.get(order.getSectionPos()).getOrders().remove(order.getItemPos());
                        adapter.notifyItemRemoved(order.getItemPos());

                        // When the last order of a section goes, the section goes too.
                        // CHECK_EMPTY_ORDERS then lets listeners react to a list that may now be
                        // empty.
                        if (adapter.sectionItemList.get(order.getSectionPos()).getOrders().size() == 0) {
                            adapter.sectionItemList.remove(order.getSectionPos());
                            adapter.notifyDataSetChanged();

                            EventBus.getDefault().post(new MessageEvent(MessageEvent.CHECK_EMPTY_ORDERS));
                        }
                    }
                }
            }
        }

        order.setLoading(false);

        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the current user's Profile from the session so the refreshed row shows who changed
     * it.
     */
    private Profile setUpCurrentProfile() {
        Session session = GaldaLorApp.getInstance().getSession();

        Profile profile = new Profile();

        // Going through String.valueOf and parseLong accepts whatever numeric type the session
        // returns. A non-numeric value throws NumberFormatException.
        profile.setId(Long.parseLong(String.valueOf(session.getProfileId())));
        profile.setArabicName(session.getProfileArabicName());
        profile.setFirstName(session.getProfileFirstName());
        profile.setLanguage(session.getLanguage());
        profile.setLastName(session.getProfileLastName());
        profile.setPhoto(session.getProfileImage());

        return profile;
    }

    /**
     * Undoes an optimistic quantity change: for example, if the user raised 2 to 3 and the request
     * failed, the quantity goes back to 2. It then clears the spinner, redraws the list and posts
     * TOMORROW_ORDER_DECREMENT with the product so listeners can adjust. It is public, so callers
     * outside this class can trigger the same rollback.
     */
    public void setQuantityPreviousValue(Order order,PendingOrdersAdapter adapter) {
        order.setLoading(false);
        order.setQty(order.getOldQuantity());
        adapter.notifyDataSetChanged();

        MessageEvent messageEvent = new MessageEvent(MessageEvent.TOMORROW_ORDER_DECREMENT);
        messageEvent.setItem(order.getProduct());
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * Records a failed fast-order request, with the HTTP status and error text, in the same Logger
     * as successful actions.
     */
    private void saveUserLog(long productId, Long orderId, String responseMessage) {
        JSONObject logJson = new JSONObject();
        try {
            logJson.put("current_tab", "shop");
            logJson.put("current_view", "Fast_Order");
            logJson.put("timestamp", Utils.getCurrentTimeStamp());
            logJson.put("action", "fastOrderingFailure");
            logJson.put("product_id", productId);
            logJson.put("order_id", orderId);
            logJson.put("response_message", responseMessage);

            Logger.getInstance().addUserLog(logJson);

            Log.w("fastOrderLogs", logJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the base form for every request: a one-off order, with reoccur set to 0 and start and
     * end both tomorrow. It has empty notes and the fast-order source tag. The current profile and
     * user are taken from the session.
     */
    private Map<String, String> prepareParams(Order order) {
        Map<String, String> params = new HashMap<>();
        long userLogId = GaldaLorApp.getInstance().getSession().getUserLogId();
        String date = getFormattedTomorrowDate();

        params.put("productid", String.valueOf(order.getProduct().getId()));
        params.put("qty", String.valueOf(order.getQty()));
        params.put("unitid", String.valueOf(order.getProduct().getUnit().getId()));
        params.put("notes", "");
        params.put("startdate", date);
        params.put("reoccur", "0");
        params.put("enddate", date);
        params.put("profile_id", String.valueOf(GaldaLorApp.getInstance().getSession().getProfileId()));
        params.put("is_nthReported", String.valueOf(GaldaLorApp.getInstance().getSession().is_nthReport()));
        params.put("sendPNOnFailure", "true");
        params.put("ordered_by", String.valueOf(userLogId));
        params.put("order_source", "orders_Fast_Order");

        return params;
    }

    /**
     * Calendar.add on DAY_OF_YEAR rolls over month and year ends. Locale.US keeps ASCII digits
     * whatever the device locale is.
     */
    public String getFormattedTomorrowDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Same format as getFormattedTomorrowDate, but two days ahead.
     */
    public String getFormattedAfterTomorrowDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 2);
        return dateFormat.format(calendar.getTime());
    }
}
