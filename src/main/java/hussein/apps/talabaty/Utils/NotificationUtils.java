/*
 * Routes a notification or in-app link, given as a type string and a target id, to a screen of the
 * app. Each openSpecificFragment and openDestinationFragment overload switches on the type. Some
 * types navigate straight through the NavController with a Bundle, and wallet and shop select a
 * bottom-navigation tab on HomeActivity. Category, offer and product first POST the id through the
 * Volley queue, parse the JSON reply with Gson and navigate from the response callback. Shared
 * state is static: the isFromNotification flag here and the position fields on GaldaLorApp that
 * category and offer navigation reset.
 */
package hussein.apps.talabaty.Utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hussein.apps.talabaty.Fragments.ContactUsFragment;
import hussein.apps.talabaty.Fragments.ManageSubscriptionFragment;
import hussein.apps.talabaty.Fragments.PromoCodeFragment;
import hussein.apps.talabaty.Fragments.ReferFriendFragment;
import hussein.apps.talabaty.Fragments.Wallet.OnlinePayment;
import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.ModelApi.ProductDetailsResponse;
import hussein.apps.talabaty.ModelApi.homeshop.ShowCategoryDataResponse;
import hussein.apps.talabaty.ModelApi.homeshop.ShowCategoryResponse;
import hussein.apps.talabaty.ModelApi.homeshop.ShowOfferResponse;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Realm.Category;
import hussein.apps.talabaty.Realm.Product;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;

import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NotificationUtils {

    /**
     * Created on the first getInstance call and returned on every later call; the object holds no
     * instance fields, so callers share only the static state.
     */
    private static NotificationUtils notificationUtils;
    /**
     * Public flag read by other code; this class only ever sets it to false, in the category,
     * offer, promoCode and pay branches and in most default branches, while product, wallet, shop,
     * referFriend, renewSubscription and contactUs leave it unchanged.
     */
    public static boolean isFromNotification = false;

    public static NotificationUtils getInstance() {
        if (notificationUtils == null) {
            notificationUtils = new NotificationUtils();
        }
        return notificationUtils;
    }

    /**
     * Handles the widest set of types; a null type throws NullPointerException from the string
     * switch, and an unknown type only clears the flag.
     */
    public void openSpecificFragment(Context context, String type, long targetId, NavController navController) {

        switch (type) {
            case "category":
                isFromNotification = false;
                openRelatedCategoryType(context, targetId, navController);
                break;

            case "product":
                handleProductType(context, type, targetId, navController);
                break;

            case "referFriend":
                Fragment referFriend = getReferFriendFragment();
                // Only the new fragment's arguments are passed on; the fragment object itself is
                // discarded and the navigation graph creates the destination.
                navController.navigate(R.id.action_global_referFriendFragment, referFriend.getArguments());
                break;

            case "wallet":
                ((HomeActivity) context).bottomNavigationView.setSelectedItemId(R.id.wallet);
                break;

            case "offer":
                isFromNotification = false;
                openOfferType(context, targetId, navController);
                break;

            case "renewSubscription":
                Fragment manageSubscriptionFragment = getManageSubscriptionFragment();
                // getManageSubscriptionFragment sets an empty Bundle, so this navigation always
                // receives a non-null, empty argument bundle.
                navController.navigate(R.id.action_global_manageSubscriptionFragment, manageSubscriptionFragment.getArguments());
                break;

            case "promoCode":
                // The promo code passed on here is the numeric target id as text, e.g. 42 becomes
                // "42".
                Fragment promoCodeFragment = getPromoCodeFragment(String.valueOf(targetId));
                isFromNotification = false;
                navController.navigate(R.id.action_global_promoCodeFragment, promoCodeFragment.getArguments());
                break;

            case "contactUs":
                Fragment contactUsFragment = getContactUsFragment();
                navController.navigate(R.id.action_global_contactUsFragment, contactUsFragment.getArguments());
                break;

            default:
                isFromNotification = false;
                break;
        }
    }

    /**
     * Thin wrapper so every overload reaches the offer request through one name.
     */
    private void openOfferType(Context context, long targetId, NavController navController) {
        showOffer(context, targetId, navController);
    }

    /**
     * Variant for links that carry a fractional target id and a string value. Ids are cast to
     * long, which drops the fraction (7.9 becomes 7). promoCode is used as the code for the
     * promoCode type and as the check value for the pay type.
     */
    public void openSpecificFragment(Context context, Fragment fragment, String type, double targetId, String promoCode, NavController navController) {

        switch (type) {
            case "category":
                isFromNotification = false;
                openRelatedCategoryType(context, (long) targetId, navController);
                break;

            case "product":
                handleProductType(context, type, (long) targetId, navController);
                break;

            case "offer":
                isFromNotification = false;
                openOfferType(context, (long) targetId, navController);
                break;

            case "promoCode":
                Fragment promoCodeFragment = getPromoCodeFragment(promoCode);
                isFromNotification = false;
                navController.navigate(R.id.action_global_promoCodeFragment, promoCodeFragment.getArguments());
                break;

            case "pay":

                /*
                * check if the bundle are empty, if so open the general payment
                *
                * if the bundle are not empty and not valid, open general payment too
                *
                * if the bundle not empty and correct, open the payment with the same
                * value
                *
                * if anything else, open general payment
                *
                * */

                if (promoCode != null && !promoCode.isEmpty()) {

                    // The amount is formatted from a double, so a whole amount of 5 is checked as
                    // "5.0"; payment_amount gets the whole number, "5", which the payment screen
                    // parses as an int.
                    if (isValidAmount(String.valueOf(targetId), promoCode)) {

                        // For a target id of 25.0 the check value must parse to 83979930, since
                        // 6789 * (25 + 12345) = 83979930; the screen then gets "25" as its amount.
                        Fragment onlinePaymentWithResult = getOnlinePayment(String.valueOf((long) targetId), promoCode);
                        isFromNotification = false;
                        navController.navigate(R.id.action_global_onlinePaymentFragment, onlinePaymentWithResult.getArguments());
                    } else {
                        // A check value that does not match gives the plain payment screen with no
                        // prefilled amount, the same as a missing value below.
                        Fragment onlinePayment = new OnlinePayment();
                        isFromNotification = false;
                        navController.navigate(R.id.action_global_onlinePaymentFragment, onlinePayment.getArguments());
                    }
                } else {

                    Fragment onlinePayment = new OnlinePayment();
                    isFromNotification = false;
                    navController.navigate(R.id.action_global_onlinePaymentFragment, onlinePayment.getArguments());
                }

                break;

            default:
                isFromNotification = false;
                break;
        }
    }

    /**
     * Reports the open to the server before the switch, so the report is sent for every type,
     * unknown ones included. The request is not awaited, and navigation starts at once.
     */
    public void openSpecificFragment(Context context, Fragment fragment, long notification_id, String type, long targetId, NavController navController) {
        openPushNotificationConnection(context, notification_id);
        switch (type) {
            case "category":
                isFromNotification = false;
                openRelatedCategoryType(context, targetId, navController);
                break;

            case "product":
                handleProductType(context, type, targetId, navController);
                break;

            case "wallet":
                ((HomeActivity) context).bottomNavigationView.setSelectedItemId(R.id.wallet);
                break;

            case "offer":
                isFromNotification = false;
                openOfferType(context, targetId, navController);
                break;

            case "shop":
                ((HomeActivity) context).bottomNavigationView.setSelectedItemId(R.id.explore);
                break;

            default:
                isFromNotification = false;
                break;
        }
    }

    /**
     * Same routing as the overload above but with no server report. The NavController is resolved
     * from the fragment, which must be hosted by a NavHostFragment or findNavController throws
     * IllegalStateException.
     */
    public void openDestinationFragment(Context context, Fragment fragment, String type, long targetId) {

        NavController navController = NavHostFragment.findNavController(fragment);
        switch (type) {
            case "category":
                isFromNotification = false;
                openRelatedCategoryType(context, targetId, navController);
                break;

            case "product":
                handleProductType(context, type, targetId, navController);
                break;

            case "wallet":
                ((HomeActivity) context).bottomNavigationView.setSelectedItemId(R.id.wallet);
                break;

            case "offer":
                isFromNotification = false;
                openOfferType(context, targetId, navController);
                break;

            case "shop":
                ((HomeActivity) context).bottomNavigationView.setSelectedItemId(R.id.explore);
                break;

            default:
                isFromNotification = false;
                break;
        }
    }

    /**
     * Here any type other than category, product or wallet, unknown ones included, opens the
     * explore tab instead of being ignored. requireActivity throws IllegalStateException if the
     * fragment is not attached.
     */
    public void openSpecificFragment(Fragment fragment, String message, String type, long targetId) {

        NavController navController = NavHostFragment.findNavController(fragment);
        switch (type) {
            case "category":
                isFromNotification = false;
                openRelatedCategoryType(fragment.getContext(), targetId, navController);
                break;

            case "product":
                handleProductType(fragment.getContext(), type, targetId, navController);
                break;

            case "wallet":
                ((HomeActivity) fragment.requireActivity()).bottomNavigationView.setSelectedItemId(R.id.wallet);
                break;

            default:
                ((HomeActivity) fragment.requireActivity()).bottomNavigationView.setSelectedItemId(R.id.explore);
                break;
        }
    }

    /**
     * Thin wrapper; the category id is sent to the server, and the reply decides which screen
     * opens.
     */
    private void openRelatedCategoryType(Context context, long targetId, NavController navController) {

        showCategory(context, targetId, navController);

    }

    /**
     * Posts the category id and navigates later from the response callback. The progress dialog is
     * dismissed in both the success and the error path, so neither path leaves it open.
     */
    public void showCategory(Context context, final long targetId, NavController navController) {

        final ProgressDialog progressDialog = Utils.getProgressDialog(context);

        String url = URls.BASE_URL + URls.SHOW_CATEGORY;

        CustomStringRequest showCategoryRequest = new CustomStringRequest(Request.Method.POST, url,
                response -> {
                    progressDialog.dismiss();
                    Log.w("showCategory", response);
                    // The original targetId travels with the reply so the callback can navigate
                    // without further state.
                    onCheckShowCategorySuccess(context, targetId, response, navController);
                },
                error -> checkShowCategoryError(context, error, progressDialog)) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("category_id", String.valueOf(targetId));
                return params;
            }
        };

        VolleySingleton.getInstance(context).addToRequestQueue(showCategoryRequest);

    }

    private void onCheckShowCategorySuccess(Context context, long targetId, String response, NavController navController) {
        // A null reply is dropped without feedback; a false status shows the server's message in a
        // long toast instead of navigating.
        if (response != null) {
            // Fields declared final, transient or static are excluded, so Gson does not fill them
            // from the JSON.
            Gson gson = new GsonBuilder()
                    .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                    .serializeNulls()
                    .create();
            ShowCategoryResponse showCategoryResponse = gson.fromJson(response, ShowCategoryResponse.class);
            if (showCategoryResponse.isStatus()) {

                openRelatedCategoryFragment(targetId, showCategoryResponse.getData(), navController);

            } else {
                Toast.makeText(context, showCategoryResponse.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Picks the destination from the level string: "first" opens the details screen, and "second"
     * and any other value open the category product screen. Every branch always passes
     * categoryList.
     */
    private void openRelatedCategoryFragment(long targetId, ShowCategoryDataResponse data, NavController navController) {

        switch (data.getLevel()) {

            case "first":
                Bundle firstLevelArgs = new Bundle();

                // When no category matches selected_id, the category and position keys are left
                // out rather than set to null or -1. Example: ids 4, 7, 9 with selected_id 7 give
                // the category with id 7 at position 1.
                if (getCategoryFromList(data) != null) {
                    firstLevelArgs.putSerializable("category", getCategoryFromList(data));
                }

                // The list must implement Serializable at runtime, or this cast throws
                // ClassCastException.
                firstLevelArgs.putSerializable("categoryList", (Serializable) data.getCategories());

                if (getPositionFromList(data) != -1) {
                    firstLevelArgs.putInt("position", getPositionFromList(data));
                }

                navController.navigate(R.id.action_global_homeShopScreen_to_homeShopDetailsScreen, firstLevelArgs);

                break;

            case "second":
                Bundle secondLevelArgs = new Bundle();

                if (getCategoryFromList(data) != null) {
                    secondLevelArgs.putSerializable("category", getCategoryFromList(data));
                }

                secondLevelArgs.putSerializable("categoryList", (Serializable) data.getCategories());

                if (getPositionFromList(data) != -1) {
                    secondLevelArgs.putInt("position", getPositionFromList(data));
                }

                // Both static positions on GaldaLorApp are reset to 0 before navigating; the
                // default branch below resets only parentPosition.
                GaldaLorApp.childPosition = 0;
                GaldaLorApp.parentPosition = 0;

                navController.navigate(R.id.action_global_homeShopScreen_to_homeShopCategoryProductFragment, secondLevelArgs);

                break;

            default:
                Bundle thirdLevelArgs = new Bundle();

                if (getCategoryFromList(data) != null) {
                    thirdLevelArgs.putSerializable("category", getCategoryFromList(data));
                }

                thirdLevelArgs.putSerializable("categoryList", (Serializable) data.getCategories());

                if (getPositionFromList(data) != -1) {
                    thirdLevelArgs.putInt("position", getPositionFromList(data));
                }

                // nextSelectedId is passed only for levels other than "first" and "second".
                thirdLevelArgs.putLong("nextSelectedId", data.getNext_selected_id());

                GaldaLorApp.parentPosition = 0;

                navController.navigate(R.id.action_global_homeShopScreen_to_homeShopCategoryProductFragment, thirdLevelArgs);

                break;
        }
    }

    /**
     * Linear search that returns the first category whose id equals selected_id, or null. It scans
     * in the same order as getPositionFromList, so the category and its position always agree.
     */
    private Category getCategoryFromList(ShowCategoryDataResponse data) {
        Category category = null;
        for (int i = 0; i < data.getCategories().size(); i++) {
            if (data.getCategories().get(i).getId() == data.getSelected_id()) {
                category = data.getCategories().get(i);
                break;
            }
        }

        return category;
    }

    /**
     * Returns -1 as the not-found value, which the callers check before putting a position.
     */
    private int getPositionFromList(ShowCategoryDataResponse data) {
        int position = -1;
        for (int i = 0; i < data.getCategories().size(); i++) {
            if (data.getCategories().get(i).getId() == data.getSelected_id()) {
                position = i;
                break;
            }
        }

        return position;
    }

    /**
     * The toast text is chosen by VolleySingleton from the error, either the no-connection string
     * or the server-error string.
     */
    private void checkShowCategoryError(Context context, VolleyError error, ProgressDialog progressDialog) {
        Toast.makeText(context, VolleySingleton.errorMessageStringResource(error,
                R.string.no_internet_connection,
                R.string.server_error), Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
    }

    /**
     * Same request pattern as showCategory against the offer endpoint; the target id is sent under
     * the category_id key.
     */
    private void showOffer(Context context, final long targetId, NavController navController) {

        final ProgressDialog progressDialog = Utils.getProgressDialog(context);

        String url = URls.BASE_URL + URls.SHOW_OFFER;

        Log.w("url", url);

        CustomStringRequest showOfferRequest = new CustomStringRequest(Request.Method.POST, url,
                response -> {
                    progressDialog.dismiss();
                    Log.w("showOffer", response);
                    onCheckShowOfferSuccess(context, targetId, response, navController);
                },
                error -> checkShowOfferError(context, error, progressDialog)) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("category_id", String.valueOf(targetId));
                return params;
            }
        };

        VolleySingleton.getInstance(context).addToRequestQueue(showOfferRequest);

    }

    private void onCheckShowOfferSuccess(Context context, long targetId, String response, NavController navController) {
        if (response != null) {
            Gson gson = new GsonBuilder()
                    .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                    .serializeNulls()
                    .create();
            ShowOfferResponse offerCategoryResponse = gson.fromJson(response, ShowOfferResponse.class);
            if (offerCategoryResponse.isStatus()) {

                openOfferCategoryFragment(targetId, offerCategoryResponse.getCategory(), navController);

            } else {
                Toast.makeText(context, offerCategoryResponse.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Wraps the single returned category in a one-element list at position 0, so the category
     * product screen gets the same keys as the category path. Both static positions are reset to 0
     * first.
     */
    private void openOfferCategoryFragment(long targetId, Category category, NavController navController) {

        Bundle args = new Bundle();
        args.putSerializable("category", category);
        ArrayList<Category> categories = new ArrayList<>();
        categories.add(category);
        args.putSerializable("categoryList", categories);
        args.putInt("position", 0);

        GaldaLorApp.childPosition = 0;
        GaldaLorApp.parentPosition = 0;

        navController.navigate(R.id.action_global_homeShopScreen_to_homeShopCategoryProductFragment, args);

    }

    private void checkShowOfferError(Context context, VolleyError error, ProgressDialog progressDialog) {
        Toast.makeText(context, VolleySingleton.errorMessageStringResource(error,
                R.string.no_internet_connection,
                R.string.server_error), Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
    }

    /**
     * Checks that the second string equals 6789 * (first + 12345), comparing as doubles. For
     * example, an amount of "1.0" passes only with "8.3816994E7", because 6789 * 12346 = 83816994.
     * The first string must parse as a number, or Double.parseDouble throws NumberFormatException;
     * a second string that does not parse as a number makes the check return false.
     */
    private boolean isValidAmount(String start, String end) {

        double num1 = Double.parseDouble(start);
        double num2 = 12345;
        double num3 = 6789;

        double total = num3 * (num1 + num2);

        try {
            return total == Double.parseDouble(end);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Casts context to HomeActivity for the activity argument, so product routing requires a
     * HomeActivity context.
     */
    private void handleProductType(final Context context, String source, long targetId, NavController navController) {

        getProductDetails(context, targetId, (HomeActivity) context, navController);

    }

    private void getProductDetails(final Context context, final long product_id, Activity activity, NavController navController) {

        final ProgressDialog progressDialog = Utils.getProgressDialog(context);

        String url = URls.BASE_URL + URls.PRODUCT_DETAILS;

        CustomStringRequest productDetailsRequest = new CustomStringRequest(Request.Method.POST, url,
                response -> {
                    progressDialog.dismiss();
                    Log.w("productDetails", response);
                    onCheckProductDetailsSuccess(context, response, activity, navController);
                },
                error -> checkProductError(context, error, progressDialog)) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("product_id", String.valueOf(product_id));
                return params;
            }
        };

        VolleySingleton.getInstance(context).addToRequestQueue(productDetailsRequest);

    }

    /**
     * The id used for navigation comes from the returned product, not from the id that was
     * requested.
     */
    private void onCheckProductDetailsSuccess(Context context, String response, Activity activity, NavController navController) {
        if (response != null) {
            Gson gson = new GsonBuilder()
                    .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                    .serializeNulls()
                    .create();
            ProductDetailsResponse productDetailsResponse = gson.fromJson(response, ProductDetailsResponse.class);
            if (productDetailsResponse.isStatus()) {
                Product product = productDetailsResponse.getProduct();

                getProductDetailsFragment(product.getId(), product, activity, navController);
            } else {
                Toast.makeText(context, productDetailsResponse.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void checkProductError(Context context, VolleyError error, ProgressDialog progressDialog) {
        Toast.makeText(context, VolleySingleton.errorMessageStringResource(error,
                R.string.no_internet_connection,
                R.string.server_error), Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
    }

    /**
     * Passes the id, the whole product and a fixed source value of "product_details" to the
     * product details destination.
     */
    private void getProductDetailsFragment(long product_id, Product product, Activity activity, NavController navController) {

        Bundle args = new Bundle();
        args.putLong("product_id", product_id);
        args.putSerializable("product", product);
        args.putString("source", "product_details");

        navController.navigate(R.id.action_global_productDetailsFragment, args);

    }

    /**
     * Packs the four strings into a Bundle and navigates directly, with no server call.
     */
    public void openRecipeDetailsFragment(NavController navController, String videoId, String ingredients, String type, String title) {
        Bundle recipeArgs = new Bundle();
        recipeArgs.putString("title", title);
        recipeArgs.putString("video_id", videoId);
        recipeArgs.putString("recipe_ingredients", ingredients);
        recipeArgs.putString("type", type);
        navController.navigate(R.id.action_global_recipeDetails, recipeArgs);
    }

    /**
     * Static, fire-and-forget report that a notification was opened; both outcomes are only
     * logged. The device token is read inside getParams, so the session value at the time the
     * request body is built is used.
     */
    public static void openPushNotificationConnection(Context context, final long notificationId) {

        String url = URls.BASE_URL + URls.OPEN_PUSH_NOTIFICATION;

        Log.w("url", url);

        CustomStringRequest openNotificationRequest = new CustomStringRequest(Request.Method.POST, url,
                response -> {
                    Log.w("openNotification", response);
                    onOPenNotificationSuccess();
                },
                error -> onOPenNotificationError()) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("notification_id", String.valueOf(notificationId));
                params.put("device_token", GaldaLorApp.getInstance().getSession().getDeviceToken());
                return params;
            }
        };

        VolleySingleton.getInstance(context).addToRequestQueue(openNotificationRequest);

    }

    private static void onOPenNotificationSuccess() {
        Log.w("notification", "success");
    }

    private static void onOPenNotificationError() {
        Log.w("notification", "error");
    }

    /**
     * Sets an empty Bundle so getArguments returns a non-null bundle for navigation.
     */
    private Fragment getManageSubscriptionFragment() {
        Fragment fragment = new ManageSubscriptionFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * The code is stored under the key associated_value.
     */
    private Fragment getPromoCodeFragment(String promoCode) {
        Fragment fragment = new PromoCodeFragment();
        Bundle args = new Bundle();
        args.putString("associated_value", promoCode);
        fragment.setArguments(args);
        return fragment;
    }

    private Fragment getContactUsFragment() {
        return new ContactUsFragment();
    }

    private Fragment getReferFriendFragment() {
        return new ReferFriendFragment();
    }

    /**
     * Only payment_amount is put into the arguments.
     */
    private Fragment getOnlinePayment(String payment_amount, String payment_id) {
        Fragment fragment = new OnlinePayment();
        Bundle args = new Bundle();
        args.putString("payment_amount", payment_amount);
        fragment.setArguments(args);
        return fragment;
    }

}
