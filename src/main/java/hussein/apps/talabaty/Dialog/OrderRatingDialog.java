/*
 * Builds and shows a rating dialog, either from the server's pending-rating reply or from a wallet
 * day's delivered products, and posts the chosen stars, comment and selected product ids. A single
 * static instance per context holds the open dialog, so a second request is ignored while it
 * shows. Dismissing the dialog clears that instance. A successful save turns off the session's
 * rating prompt, posts an EventBus event carrying the parsed reply and closes the dialog. A failed
 * save leaves the dialog open for another try.
 */
package hussein.apps.talabaty.Dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import hussein.apps.talabaty.Adapter.RatingProductsAdapter;
import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.Model.MessageEvent;
import hussein.apps.talabaty.Model.OrderRating;
import hussein.apps.talabaty.Model.WalletDayDetails;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rates a delivery day: stars, the products the rating is about, and a comment. A saved rating is
 * posted as a "rating" event carrying the day's refreshed wallet details.
 */
public class OrderRatingDialog {

    /**
     * Shared across calls; replaced when the context changes and cleared by the dialog's dismiss
     * listener.
     */
    private static OrderRatingDialog instance;
    private final Context context;
    /**
     * The same Gson setup reads the server replies and builds products from the wallet data,
     * skipping final, transient and static fields.
     */
    private final Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT,
            Modifier.STATIC).serializeNulls().create();
    /**
     * Set by showRatingDialog and checked there, so a dialog already showing blocks a new one from
     * this instance.
     */
    private AlertDialog dialog;

    private OrderRatingDialog(Context context) {
        this.context = context;
    }

    /**
     * One instance per screen, so a second request while its dialog shows opens nothing new.
     */
    public static OrderRatingDialog getInstance(Context context) {
        // Compared by identity, so another activity gets a fresh instance whose dialog field
        // starts empty.
        if (instance == null || instance.context != context) {
            instance = new OrderRatingDialog(context);
        }
        return instance;
    }

    /**
     * Fetches the delivery waiting for a rating; when there is none the prompt is turned off until
     * a login asks for it again.
     */
    public void getRatingDetailsConnection() {
        CustomStringRequest request = new CustomStringRequest(Request.Method.GET, URls.BASE_URL + URls.RATING_DETAILS,
                response -> {
                    Log.w("ratingDetails", response);
                    try {
                        JSONObject json = new JSONObject(response);
                        // A false status means nothing is waiting to be rated.
                        if (json.getBoolean("status")) {
                            // The reply's data supplies both the rating (id, preset stars, star
                            // descriptions) and its product list.
                            OrderRating orderRating = gson.fromJson(json.getJSONObject("data").toString(), OrderRating.class);
                            showRatingDialog(orderRating, orderRating.getProducts());
                        } else {
                            GaldaLorApp.getInstance().getSession().setIsShowRatingDialog(false);
                        }
                    } catch (JSONException e) {
                        // A malformed reply is only logged, and no dialog opens.
                        e.printStackTrace();
                    }
                }, error -> Log.w("ratingDetails", String.valueOf(error)));
        VolleySingleton.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Rates the day shown on the wallet-day screen; the products to choose from are the ones
     * delivered that day, in the shape ratingDetails sends them.
     */
    public void setRatingDetails(WalletDayDetails walletDayDetails) {
        List<OrderRating.Product> products = new ArrayList<>();
        Set<Long> productIds = new HashSet<>();
        for (WalletDayDetails.Wallet wallet : walletDayDetails.getData().getWallet()) {
            // Skips wallet lines without an order or product, and productIds.add drops repeats;
            // two lines with product id 5 give a single product 5.
            if (wallet.getOrderId() != null && wallet.getProduct() != null && productIds.add(wallet.getProduct().getId())) {
                JsonObject product = new JsonObject();
                product.addProperty("id", wallet.getProduct().getId());
                product.addProperty("name", wallet.getProduct().getName());
                product.addProperty("arabicname", wallet.getProduct().getArabicname());
                product.addProperty("image", wallet.getProduct().getImage());
                // The product is built through Gson from a JsonObject, so it is filled the same
                // way as a product parsed from a server reply.
                products.add(gson.fromJson(product, OrderRating.Product.class));
            }
        }
        // The rating being edited comes from the wallet day itself, so its id is the rate_id sent
        // on save.
        showRatingDialog(walletDayDetails.getData().getRating(), products);
    }

    private void showRatingDialog(OrderRating orderRating, List<OrderRating.Product> products) {
        // Returns without showing when a dialog is already up or the activity is finishing, since
        // a window cannot be added to a finishing activity.
        if ((dialog != null && dialog.isShowing()) || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_order_rating, null);
        RatingBar ratingBar = view.findViewById(R.id.orderRatingBar);
        TextView ratingLabelTextView = view.findViewById(R.id.orderRatingLabelTextView);
        EditText commentEditText = view.findViewById(R.id.ratingCommentEditText);
        RecyclerView productsRecyclerView = view.findViewById(R.id.ratingProductsRecyclerView);
        // A null product list becomes an empty one, so the adapter always has a list to work on.
        RatingProductsAdapter adapter = new RatingProductsAdapter(context, products != null ? products : new ArrayList<>());
        productsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        productsRecyclerView.setAdapter(adapter);
        // With nothing to pick, the hint about choosing products is hidden.
        if (adapter.getItemCount() == 0) {
            view.findViewById(R.id.ratingProductsHintTextView).setVisibility(View.GONE);
        }
        // The listener is attached before setRating, so the preset rating also fills the label
        // with its star description.
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) ->
                ratingLabelTextView.setText(getStarDescription(orderRating, (int) rating)));
        ratingBar.setRating(orderRating.getRating());
        view.findViewById(R.id.ratingLaterTextView).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.submitOrderRatingTextView).setOnClickListener(v -> {
            // Zero stars means the user has not rated yet, so nothing is sent.
            if (ratingBar.getRating() < 1) {
                Toast.makeText(context, R.string.choose_rate_first, Toast.LENGTH_SHORT).show();
            } else {
                // The float rating is cast to int, so 3.5 would be sent as 3.
                saveRatingConnection(orderRating, (int) ratingBar.getRating(), commentEditText.getText().toString(), adapter.orderProducts());
            }
        });
        // Not cancelable: only the later button or a successful save closes it.
        dialog = new AlertDialog.Builder(context, R.style.DialogTheme_transparent).setView(view).setCancelable(false).create();
        // Clearing the instance means the next getInstance builds a fresh object, even for the
        // same context.
        dialog.setOnDismissListener(d -> instance = null);
        dialog.show();
        if (dialog.getWindow() != null) {
            // Sized after show() to 90% of the screen width; for example, 1080 px wide gives a 972
            // px dialog.
            dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.9f),
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Returns the description whose id equals the star count, for example id 4 for four stars; a
     * missing list or no match gives an empty label.
     */
    private String getStarDescription(OrderRating orderRating, int rate) {
        if (orderRating.getStartsDescription() != null) {
            for (OrderRating.StarDescription starDescription : orderRating.getStartsDescription()) {
                if (starDescription.getId() == rate) {
                    return starDescription.getDescription();
                }
            }
        }
        return "";
    }

    private void saveRatingConnection(OrderRating orderRating, int rate, String comment, List<OrderRating.Product> products) {
        // Only the checked products are sent, as comma-joined ids such as "3,7"; with none checked
        // the string is empty.
        List<String> selectedIds = new ArrayList<>();
        for (OrderRating.Product product : products) {
            if (product.getIsSelect()) {
                selectedIds.add(String.valueOf(product.getId()));
            }
        }
        CustomStringRequest request = new CustomStringRequest(Request.Method.POST, URls.BASE_URL + URls.ADD_NEW_RATING,
                response -> {
                    Log.w("saveRating", response);
                    onSaveRatingResponse(response);
                }, error -> Toast.makeText(context, VolleySingleton.errorMessageStringResource(error,
                R.string.no_internet_connection, R.string.server_error), Toast.LENGTH_SHORT).show()) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("rate_id", String.valueOf(orderRating.getId()));
                params.put("rating", String.valueOf(rate));
                // The comment is sent as typed and may be empty.
                params.put("comment", comment);
                params.put("products", TextUtils.join(",", selectedIds));
                return params;
            }
        };
        VolleySingleton.getInstance(context).addToRequestQueue(request);
    }

    /**
     * The reply carries the rated day's wallet details, which the wallet-day screen shows again.
     */
    private void onSaveRatingResponse(String response) {
        // The server's message is shown whatever the status, so a refusal explains itself while
        // the dialog stays open.
        try {
            JSONObject json = new JSONObject(response);
            Toast.makeText(context, json.getString("message"), Toast.LENGTH_SHORT).show();
            if (json.getBoolean("status")) {
                GaldaLorApp.getInstance().getSession().setIsShowRatingDialog(false);
                MessageEvent event = new MessageEvent(MessageEvent.RATING);
                // The whole reply is read as WalletDayDetails, so the wallet-day screen can redraw
                // from the event alone.
                event.setWalletDayDetails(gson.fromJson(response, WalletDayDetails.class));
                EventBus.getDefault().post(event);
                if (dialog != null) {
                    // Dismissing also fires the dismiss listener, which clears the shared
                    // instance.
                    dialog.dismiss();
                }
            }
        } catch (JSONException e) {
            // A malformed reply is only logged, and the dialog stays open.
            e.printStackTrace();
        }
    }
}
