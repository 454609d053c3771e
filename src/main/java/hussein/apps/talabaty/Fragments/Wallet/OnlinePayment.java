/*
 * Lets the user top up a wallet by card. It reads an amount list and an optional preset amount
 * from the fragment arguments, fills an amount wheel, and loads saved cards into a list whose
 * first row starts a new-card flow. Tapping a saved card asks for confirmation and posts a charge
 * with the card id and selected amount; a successful response shows a receipt dialog, fires
 * analytics events and navigates back. The add row instead requests a payment session and launches
 * CollectCardInfoActivity, whose result code 200 leads to the same return navigation. Boolean
 * flags reset by delayed handlers stop a double tap from sending a request twice.
 */
package hussein.apps.talabaty.Fragments.Wallet;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.android.volley.Request;
import com.galdalor.payment.common.view.amountview.AmountWheelView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.MPGS.CreateSessionResponse;
import hussein.apps.talabaty.Model.CreditCardInfo;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.Model.MessageEvent;
import hussein.apps.talabaty.Model.payment.RecentPaymentResponse;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;
import hussein.apps.talabaty.analytics.facebook.FacebookLogger;
import hussein.apps.talabaty.paymentgateway.CollectCardInfoActivity;

import im.delight.android.webview.AdvancedWebView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AdvancedWebView.Listener only through empty callbacks, so page events change no state
 * in this fragment.
 */
public class OnlinePayment extends Fragment implements AdvancedWebView.Listener {

    /**
     * Inflated root of the screen, also the view from which the NavController is looked up once a
     * payment succeeds.
     */
    ViewGroup rootView;
    ListView cardsList;
    /**
     * A transaction id is your internal identifier
     * for this transaction customer is paying for.
     */
    String transactionId;
    /**
     * An order id is your internal identifier
     * for this order customer is paying for.
     */
    String orderId;


    AmountWheelView amountWheel;


    /**
     * Each flag is true while its action may run; a tap sets it false and a Handler sets it back
     * to true after 300 ms (1000 ms for the card rows), so repeat taps inside that window are
     * dropped.
     */
    boolean deleteIconFirstClick = true;
    boolean addCreditCardFirstClick = true;
    boolean positiveButtonFirstClick = true;
    boolean dialogDeleteButtonFirstClick = true;


    /**
     * Balance passed in through the arguments; in this class it is only written into the user
     * logs.
     */
    private double walletAmount;
    /**
     * Parsed from the "data" argument; its charge amount list feeds the wheel and can have the
     * preset amount inserted at the front.
     */
    private RecentPaymentResponse recentPaymentsResponse;
    /**
     * Optional preset amount as a decimal string; when set, the wheel starts on it and a
     * successful payment pops one screen and posts a "pay" event instead of returning to the
     * wallet screen.
     */
    private String paymentAmount;
    /**
     * Number of saved cards from the last load, not counting the add row; sent with the online
     * payment analytics event.
     */
    private int cardsCount = 0;


    /**
     * Serves both as the request code for CollectCardInfoActivity and as the result code that
     * onActivityResult treats as success.
     */
    public static final int PAYMENT_SUCCESS_CODE = 200;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.online_payment, container, false);

        cardsList = rootView.findViewById(R.id.cardsList);

        amountWheel = rootView.findViewById(R.id.amountNumberPicker);

        // Must run before setupAmountsWheel, which reads the response and preset amount that this
        // step fills in.
        getExtraData();
        setupAmountsWheel();
        // Only starts the request; the list is filled later, when the response arrives.
        getSavedCardsConnection();
        return rootView;
    }


    private void setupAmountsWheel() {
        // Default selection is the index of 300, or -1 when the list lacks it, which the last line
        // turns into index 0.
        int currentIndex = recentPaymentsResponse.getChargeAmounts().indexOf(300);
        // A preset amount missing from the list is inserted at the front and selected; e.g.
        // amounts [250, 500] with preset "300" become [300, 250, 500] at index 0. A preset already
        // in the list is selected where it is.
        if (paymentAmount != null && !paymentAmount.isEmpty()) {
            if (!recentPaymentsResponse.getChargeAmounts().contains(Integer.parseInt(paymentAmount))) {
                recentPaymentsResponse.getChargeAmounts().add(0, Integer.parseInt(paymentAmount));
                currentIndex = 0;
            } else {
                currentIndex = recentPaymentsResponse.getChargeAmounts().indexOf(Integer.parseInt(paymentAmount));
            }
        }
        amountWheel.submitList(recentPaymentsResponse.getChargeAmounts());
        amountWheel.setCurrentItem(currentIndex != -1 ? currentIndex : 0);
    }

    /**
     * Reads "payment_amount" only when the key exists, "walletAmount" (0.0 if absent, as
     * Bundle.getDouble returns), and the "data" JSON string into a RecentPaymentResponse with
     * Gson.
     */
    private void getExtraData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (getArguments().containsKey("payment_amount"))
                paymentAmount = bundle.getString("payment_amount");
            walletAmount = bundle.getDouble("walletAmount");
            Gson gson = new Gson();
            recentPaymentsResponse = gson.fromJson(bundle.getString("data"), RecentPaymentResponse.class);
        }
    }


    private void showWalletRechargedDialog(String receiptNumber) {
        // Sets the shared reloadWallet flag on GaldaLorApp first, so it is set even when no dialog
        // can be shown.
        GaldaLorApp.reloadWallet = true;
        // Two submitAdjustEvent calls: one fixed token, then one chosen by getActionFromAmount
        // from the selected amount; amounts missing from that table give an empty token.
        Utils.submitAdjustEvent("xwngwb");
        Utils.submitAdjustEvent(getActionFromAmount(Integer.parseInt(amountWheel.getSelectedAmount())));
        setupFacebookEvents();

        // No dialog is shown when the activity is gone or finishing, and then no navigation
        // happens either, since only the OK button calls handleSuccessPaymentSource.
        if (getActivity() != null && !getActivity().isFinishing()) {
            LovelyStandardDialog dialog = new LovelyStandardDialog(getActivity());
            dialog.setTopColorRes(R.color.dialog_header_color)
                    .setButtonsColorRes(R.color.order_creation_txt_color)
                    .setIcon(R.drawable.done)
                    .setCancelable(false)
                    .setTitle(R.string.wallet_recharged)
                    .setMessage(getActivity().getResources().getString(R.string.amount) + amountWheel.getSelectedAmount() + getActivity().getResources().getString(R.string.receipt_number) + receiptNumber)
                    .setPositiveButton(android.R.string.ok, v -> {
                        handleSuccessPaymentSource();
                    })
                    .show();
        }
    }

    /**
     * Picks the return route. With HomeActivity's isFromExplore set, it clears the flag and pops
     * to homeShopScreen; with no preset amount or no live activity it pops to walletScreen;
     * otherwise it pops one entry and posts MessageEvent("pay") to EventBus subscribers.
     */
    private void handleSuccessPaymentSource() {
        if (((HomeActivity) getActivity()).isFromExplore) {
            ((HomeActivity) getActivity()).isFromExplore = false;
            NavController navController = Navigation.findNavController(rootView);
            navController.popBackStack(R.id.homeShopScreen, false);
        } else if (getActivity() == null || getActivity().isFinishing() || paymentAmount == null || paymentAmount.isEmpty()) {
            NavController navController = Navigation.findNavController(rootView);
            navController.popBackStack(R.id.walletScreen, false);
        } else {
            NavController navController = Navigation.findNavController(rootView);
            navController.popBackStack();
            EventBus.getDefault().post(new MessageEvent("pay"));
        }
    }

    private void setupFacebookEvents() {
        // Both events carry the session id narrowed to int and the selected amount parsed as int;
        // only the online payment event also carries cardsCount.
        FacebookLogger.getInstance().logOnlinePaymentEvent(getActivity(), (int) GaldaLorApp.getInstance().getSession().getId(), Integer.parseInt(amountWheel.getSelectedAmount()), cardsCount);
        FacebookLogger.getInstance().logChargeEvent(getActivity(), (int) GaldaLorApp.getInstance().getSession().getId(), Integer.parseInt(amountWheel.getSelectedAmount()));
    }


    /**
     * Builds a user-log entry for a charge decision; card fields are added only for a non-null
     * card, and payment_id only when one is given, so the cancel path, which passes null, logs no
     * payment_id.
     */
    private void saveChargeConfirmationUSerLog(CreditCardInfo creditCardInfo, String action, String paymentId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("current_tab", "wallet");
            obj.put("current_view", "online_payment_view");
            obj.put("timestamp", Utils.getCurrentTimeStamp());
            obj.put("action", action);
            obj.put("wallet_amount", walletAmount);
            obj.put("charged_amount", amountWheel.getSelectedAmount());
            if (creditCardInfo != null) {
                obj.put("saved_card_id", creditCardInfo.getId());
                obj.put("saved_card_no", creditCardInfo.getMaskedcardnumber());
            }
            if (paymentId != null)
                obj.put("payment_id", paymentId);
            Logger.getInstance().addUserLog(obj);
            Log.w("userLogAction", obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Same fields as the charge confirmation log plus response_message with the server's error
     * text, and no payment_id.
     */
    private void saveFailPayment(String message, CreditCardInfo creditCardInfo, String action) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("current_tab", "wallet");
            obj.put("current_view", "online_payment_view");
            obj.put("timestamp", Utils.getCurrentTimeStamp());
            obj.put("action", action);
            obj.put("wallet_amount", walletAmount);
            if (creditCardInfo != null) {
                obj.put("saved_card_id", creditCardInfo.getId());
                obj.put("saved_card_no", creditCardInfo.getMaskedcardnumber());
            }
            obj.put("charged_amount", amountWheel.getSelectedAmount());
            obj.put("response_message", message);
            Logger.getInstance().addUserLog(obj);
            Log.w("userLogAction", obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * OK only closes the dialog; the user stays on this screen and can pick a card again.
     */
    private void showWalletRechargedErrorDialog(String message) {
        LovelyStandardDialog dialog = new LovelyStandardDialog(getActivity());
        dialog.setTopColorRes(R.color.dialog_header_color)
                .setButtonsColorRes(R.color.order_creation_txt_color)
                .setIcon(R.drawable.ic_error_outline)
                .setCancelable(false)
                .setTitle(R.string.wallet_recharge_error)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, v -> {
                })
                .show();
    }


    /**
     * Asks before deleting; the Yes handler is guarded by dialogDeleteButtonFirstClick for 300 ms,
     * so a double tap sends one delete request.
     */
    private void deleteCreditCardConfirmationDialog(CreditCardInfo creditCardInfo) {
        LovelyStandardDialog dialog = new LovelyStandardDialog(getActivity());
        dialog.setTopColorRes(R.color.dialog_header_color)
                .setButtonsColorRes(R.color.order_creation_txt_color)
                .setIcon(R.drawable.done)
                .setCancelable(false)
                .setTitle(R.string.delete_credit_card)
                .setMessage(R.string.want_delete_credit_card)
                .setPositiveButton(android.R.string.yes, v -> {
                    if (dialogDeleteButtonFirstClick) {
                        dialogDeleteButtonFirstClick = false;
                        deleteCreditCardConnection(creditCardInfo);
                        Log.e("Talabaty", "SHOW LOADING - 3");
                        new Handler().postDelayed(() -> dialogDeleteButtonFirstClick = true, 300);
                    }
                })
                .setNegativeButton(android.R.string.no, v -> {
                })
                .show();
    }


    /**
     * Entry point for a saved-card tap; returns when the activity is gone or finishing, since the
     * dialog reads its resources.
     */
    public void CVC_PAYMENT(final CreditCardInfo creditCardInfo) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        enterCVCDialog(creditCardInfo);
    }


    /**
     * Writes the select_saved_card log first, then asks the user to confirm the selected amount
     * with the currency label; OK starts the charge, Cancel writes a cancel log.
     */
    private void enterCVCDialog(final CreditCardInfo creditCardInfo) {
        saveSelectSavedCardUserLog(creditCardInfo, "select_saved_card");

        LovelyStandardDialog dialog = new LovelyStandardDialog(getActivity());
        dialog.setTopColorRes(R.color.dialog_header_color)
                .setIcon(R.drawable.ic_error_outline)
                .setCancelable(false)
                .setTitle(R.string.credit_card_payment)
                .setMessage(getActivity().getResources().getString(R.string.confirm_payment) + " " + amountWheel.getSelectedAmount() + " " + getActivity().getResources().getString(R.string.currency))
                .setPositiveButton(android.R.string.ok, v -> {
                    if (positiveButtonFirstClick) {
                        positiveButtonFirstClick = false;
                        // Passes the wheel's selected text, of which creditCardConnection sends
                        // only the part before the first space as the amount.
                        creditCardConnection(creditCardInfo, amountWheel.getSelectedAmount(), "123");
                        new Handler().postDelayed(() -> positiveButtonFirstClick = true, 300);
                    }
                })
                .setNegativeButton(android.R.string.cancel, v -> {
                    saveChargeConfirmationUSerLog(creditCardInfo, "cancel", null);
                })
                .show();

    }


    /**
     * Maps an extension to a MIME type. The string switch is case-sensitive, so "PNG" or any
     * unknown extension returns an empty string; woff, ttf and eot share one font type, and a null
     * extension throws NullPointerException.
     */
    public String getMimeType(String extension) {
        String type;
        switch (extension) {
            case "html":
                type = "text/html";
                break;
            case "css":
                type = "text/css";
                break;
            case "js":
                type = "text/javascript";
                break;
            case "png":
                type = "image/png";
                break;
            case "jpg":
                type = "image/jpeg";
                break;
            case "ico":
                type = "image/x-icon";
                break;
            case "woff":
            case "ttf":
            case "eot":
                type = "application/x-font-opentype";
                break;
            default:
                type = "";
                break;
        }
        return type;
    }

    /**
     * Unlike the other logs, this one needs a non-null card, since it reads the id and masked
     * number unconditionally; used for card selection and for a successful delete.
     */
    private void saveSelectSavedCardUserLog(CreditCardInfo creditCardInfo, String action) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("current_tab", "wallet");
            obj.put("current_view", "online_payment_view");
            obj.put("timestamp", Utils.getCurrentTimeStamp());
            obj.put("action", action);
            obj.put("saved_card_id", creditCardInfo.getId());
            obj.put("saved_card_no", creditCardInfo.getMaskedcardnumber());
            Logger.getInstance().addUserLog(obj);
            Log.w("userLogAction", obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from CollectCardInfoActivity, so
        // HomeActivity's currentView points back at this screen.
        if (getActivity() != null)
            ((HomeActivity) getActivity()).currentView = "online_payment_view";

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked: 200 leads to the success navigation, and any other
        // code, a cancel included, does nothing here.
        if (resultCode == PAYMENT_SUCCESS_CODE) {
            handleSuccessPaymentSource();
        }
    }

    /**
     * Empty listener bodies; the same holds for the other four callbacks below.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }


    @Override
    public void onPageFinished(String url) {
    }


    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
    }

    @Override
    public void onExternalPageRequest(String url) {
    }


    /**
     * Posts the card id to the delete endpoint. A response goes to onDeleteCardSuccess; a failure
     * shows a network or server error dialog whose title and text
     * VolleySingleton.errorMessageStringResource chooses.
     */
    void deleteCreditCardConnection(final CreditCardInfo creditCardInfo) {
        final ProgressDialog progressDialog = Utils.getProgressDialog(getActivity());
        String url = (URls.BASE_URL + URls.DELETE_CREDIT_CARD_URL);
        Log.w("credit card url", url);
        CustomStringRequest postRequest = new CustomStringRequest(Request.Method.POST, url,
                response -> {
                    progressDialog.dismiss();
                    Log.w("credit card response", response);
                    onDeleteCardSuccess(response, creditCardInfo);
                },
                error -> {
                    Utils.okDialog(getActivity(), R.drawable.ic_portable_wifi_off, VolleySingleton.errorMessageStringResource(error, R.string.title_network_error, R.string.title_server_error), VolleySingleton.errorMessageStringResource(error, R.string.no_internet_connection, R.string.server_error));
                    progressDialog.dismiss();
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", String.valueOf(creditCardInfo.getId()));
                return params;
            }


        };

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(postRequest);
    }

    /**
     * Reloads the saved cards whatever the status, so the list follows the server; only a true
     * status writes the delete_saved_card log. A response without a boolean status throws
     * JSONException, which is printed, and then nothing is reloaded.
     */
    private void onDeleteCardSuccess(String response, CreditCardInfo creditCardInfo) {
        try {
            JSONObject obj = new JSONObject(response);
            boolean status = obj.getBoolean("status");

            if (status) {
                getSavedCardsConnection();
                saveSelectSavedCardUserLog(creditCardInfo, "delete_saved_card");
            } else {
                getSavedCardsConnection();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call obtains its own progress dialog, which the response and error callbacks both
     * dismiss.
     */
    void getSavedCardsConnection() {
        final ProgressDialog progressDialog = Utils.getProgressDialog(getActivity());
        String url = (URls.BASE_URL + URls.SAVED_CARDS_URL);
        Log.w("saved cards url", url);
        CustomStringRequest postRequest = new CustomStringRequest(Request.Method.GET, url,
                response -> {
                    progressDialog.dismiss();
                    Log.w("saved cards response", response);
                    onGetSavedCardsSuccess(response);
                },
                error -> {
                    Utils.okDialog(getActivity(), R.drawable.ic_portable_wifi_off, VolleySingleton.errorMessageStringResource(error, R.string.title_network_error, R.string.title_server_error), VolleySingleton.errorMessageStringResource(error, R.string.no_internet_connection, R.string.server_error));
                    progressDialog.dismiss();
                }
        );
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(postRequest);
    }

    private void onGetSavedCardsSuccess(String response) {
        if (response != null) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                Type listType = new TypeToken<List<CreditCardInfo>>() {
                }.getType();
                // Parses the "data" array into CreditCardInfo objects, skipping final, transient
                // and static fields.
                List<CreditCardInfo> cardsAdd = new GsonBuilder().excludeFieldsWithModifiers(java.lang.reflect.Modifier.FINAL, java.lang.reflect.Modifier.TRANSIENT, java.lang.reflect.Modifier.STATIC).serializeNulls().create().fromJson(jsonObj.getJSONArray("data").toString(), listType);

                // Counted before the add row is inserted; e.g. two saved cards give cardsCount 2
                // and a three-row list.
                cardsCount = cardsAdd.size();

                // Footer item that shows the "add new card" row at the top of the list
                CreditCardInfo creditCardInfo = new CreditCardInfo();
                creditCardInfo.setM_isFooter(true);
                cardsAdd.add(0, creditCardInfo);
                // Checked after parsing, so a response that arrives after the user has left builds
                // no adapter for a finishing or detached activity.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                CardsAdapter cardAdapter = new CardsAdapter(getActivity(), cardsAdd);
                cardsList.setAdapter(cardAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the server for a payment session; a failure shows a long toast instead of the error
     * dialog the other requests use.
     */
    void createSession() {
        final ProgressDialog progressDialog = Utils.getProgressDialog(getActivity());
        String url = (URls.BASE_URL + URls.CREATE_PAYMENT_SESSION);
        Log.w("url", url);
        CustomStringRequest postRequest = new CustomStringRequest(Request.Method.POST, url,
                response -> {
                    Log.w("response", response);
                    progressDialog.dismiss();
                    onCreateSessionSuccess(response);
                },
                error -> {
                    Log.w("response", error.toString());
                    progressDialog.dismiss();
                    showResult(R.string.pay_error_unable_to_create_session);
                }
        );
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(postRequest);
    }

    private void onCreateSessionSuccess(String response) {
        // When status is true, starts CollectCardInfoActivity with the selected amount converted
        // by Utils.convertArabicDigitsToEnglish plus the session id, API version, region and
        // merchant id; a false status shows nothing.
        CreateSessionResponse sessionResponse = new GsonBuilder().excludeFieldsWithModifiers(java.lang.reflect.Modifier.FINAL, java.lang.reflect.Modifier.TRANSIENT, java.lang.reflect.Modifier.STATIC).serializeNulls().create().fromJson(response, CreateSessionResponse.class);
        if (sessionResponse.getStatus()) {
            Intent intent = new Intent(getActivity(), CollectCardInfoActivity.class);
            intent.putExtra("amount", Utils.convertArabicDigitsToEnglish(amountWheel.getSelectedAmount()));
            intent.putExtra("sessionId", sessionResponse.getData().getSessionId());
            intent.putExtra("apiVersion", sessionResponse.getData().getGatewayAPIVersion());
            intent.putExtra("region", sessionResponse.getData().getRegion());
            intent.putExtra("merchantId", sessionResponse.getData().getMerchantId());
            // Uses the same constant that onActivityResult compares with the result code.
            startActivityForResult(intent, PAYMENT_SUCCESS_CODE);
        }
    }


    void creditCardConnection(final CreditCardInfo creditCardInfo, String selectedItemText, String cvc) {
        // Keeps the first group of a random UUID, the eight hex characters before the first
        // hyphen, e.g. "3f2a9c1b" from "3f2a9c1b-7d4e-...". Fresh ids are made on every call and
        // kept in fields that getParams reads.
        transactionId = UUID.randomUUID().toString();
        transactionId = transactionId.substring(0, transactionId.indexOf("-"));
        orderId = UUID.randomUUID().toString();
        orderId = orderId.substring(0, orderId.indexOf("-"));

        final ProgressDialog progressDialog = Utils.getProgressDialog(getActivity());
        String url = (URls.BASE_URL + URls.CREDIT_CARD_PAYMENT_URL);
        CustomStringRequest postRequest = new CustomStringRequest(Request.Method.POST, url,
                response -> {
                    progressDialog.dismiss();
                    Log.w("credit card response", response);
                    onCreditCardSuccess(response, creditCardInfo);
                },
                error -> {
                    // When the activity is gone or finishing, the progress dialog is dismissed and
                    // no error dialog is shown.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        progressDialog.dismiss();
                        return;
                    }
                    Utils.okDialog(getActivity(), R.drawable.ic_portable_wifi_off, VolleySingleton.errorMessageStringResource(error, R.string.title_network_error, R.string.title_server_error), VolleySingleton.errorMessageStringResource(error, R.string.no_internet_connection, R.string.server_error));
                    progressDialog.dismiss();
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", String.valueOf(creditCardInfo.getId()));
                // Sends the text before the first space, after Utils.convertArabicDigitsToEnglish;
                // e.g. selected text "500 x" gives "500".
                params.put("amount", Utils.convertArabicDigitsToEnglish(selectedItemText.split(" ")[0]));
                params.put("profile_id", String.valueOf(GaldaLorApp.getInstance().getSession().getProfileId()));
                // orderId and transactionId are sent only when the card's is_new value is 1.
                if (creditCardInfo.getIs_new() == 1) {
                    params.put("orderId", orderId);
                    params.put("transactionId", transactionId);
                }
                Log.w("params", params.toString());
                return params;
            }
        };

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(postRequest);
    }

    /**
     * Long toast of a string resource; used when a payment session cannot be created.
     */
    void showResult(@StringRes int message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    private void onCreditCardSuccess(String response, CreditCardInfo creditCardInfo) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            boolean status = jsonObj.getBoolean("status");
            // On a true status the receipt number is the paymentid of the first "data" element,
            // used for both the dialog and the success log; otherwise the server's message goes to
            // the error dialog and the fail log.
            if (status) {
                JSONArray data = jsonObj.getJSONArray("data");
                JSONObject obj = data.getJSONObject(0);
                String receiptNumber = obj.getString("paymentid");
                showWalletRechargedDialog(receiptNumber);
                saveChargeConfirmationUSerLog(creditCardInfo, "cahrgeBySavedCard_success", obj.getString("paymentid"));
            } else {
                String errorMsg = jsonObj.getString("message");
                showWalletRechargedErrorDialog(errorMsg);
                saveFailPayment(jsonObj.getString("message"), creditCardInfo, "cahrgeBySavedCard_fail");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Renders the add row, marked by isM_isFooter, and saved cards with two layouts, inflating a
     * fresh view on each getView call.
     */
    private class CardsAdapter extends ArrayAdapter<CreditCardInfo> {
        Context context;
        List<CreditCardInfo> cardsInfo;

        CardsAdapter(Context context,
                     List<CreditCardInfo> cards) {
            super(context, R.layout.add_card_layout, cards);
            this.context = context;
            this.cardsInfo = cards;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CreditCardInfo creditCardInfo = cardsInfo.get(position);
            View view;
            if (creditCardInfo.isM_isFooter()) {
                view = layoutInflater.inflate(R.layout.add_card_layout, parent,
                        false);
                ImageView icon = view.findViewById(R.id.imgV);
                TextView label = view.findViewById(R.id.add_txv);
                if (getActivity() != null && !getActivity().isFinishing())
                    icon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.plus1));
                label.setText(R.string.add_new_credit_card);
                // Tapping the add row requests a payment session, guarded for 1000 ms by
                // addCreditCardFirstClick.
                view.setOnClickListener(view1 -> {
                    if (addCreditCardFirstClick) {
                        addCreditCardFirstClick = false;
                        new Handler().postDelayed(() -> addCreditCardFirstClick = true, 1000);
                        createSession();
                    }
                });
            } else {
                view = layoutInflater.inflate(R.layout.credit_card_layout, parent,
                        false);
                ImageView icon = view.findViewById(R.id.imgV);
                ImageView delete = view.findViewById(R.id.del_ImgV);
                TextView label = view.findViewById(R.id.add_txv);
                TextView type = view.findViewById(R.id.add_txv1);
                label.setText(creditCardInfo.getMaskedcardnumber());
                // Card type picks icon and label, case-insensitively: MASTERCARD or MC, then VISA
                // or VC, and any other type gets the meeza drawable and string; nothing is set
                // while the activity is gone.
                if ((creditCardInfo.getCardtype().equalsIgnoreCase("MASTERCARD") || creditCardInfo.getCardtype()
                        .equalsIgnoreCase("MC")) && getActivity() != null && !getActivity().isFinishing()) {
                    icon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.mc));
                    type.setText(R.string.master_card);
                } else if ((creditCardInfo.getCardtype().equalsIgnoreCase("VISA") || creditCardInfo.getCardtype()
                        .equalsIgnoreCase("VC")) && getActivity() != null && !getActivity().isFinishing()) {
                    icon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.visa));
                    type.setText(R.string.visa);
                } else if (getActivity() != null && !getActivity().isFinishing()) {
                    icon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.meeza));
                    type.setText(R.string.meeza);
                }

                // Shares addCreditCardFirstClick with the add row, so a tap on any card or on the
                // add row blocks all of them for 1000 ms.
                view.setOnClickListener(view12 -> {
                    if (addCreditCardFirstClick) {
                        addCreditCardFirstClick = false;
                        new Handler().postDelayed(() -> addCreditCardFirstClick = true, 1000);
                        CVC_PAYMENT(creditCardInfo);
                    }
                });
                // Opens the delete confirmation, guarded for 300 ms by deleteIconFirstClick.
                delete.setOnClickListener(v1 -> {
                    if (deleteIconFirstClick) {
                        deleteIconFirstClick = false;
                        deleteCreditCardConfirmationDialog(creditCardInfo);
                        new Handler().postDelayed(() -> deleteIconFirstClick = true, 300);
                    }
                });
            }
            return view;
        }
    }


    /**
     * Returns the token mapped to the exact amount, or an empty string for any amount not listed,
     * e.g. 300 gives "".
     */
    private String getActionFromAmount(int amount) { // Adjust SDK Use
        String eventToken = "";
        switch (amount) {

            case 250:
                eventToken = "52c9ml";
                break;

            case 350:
                eventToken = "j3nxpj";
                break;

            case 500:
                eventToken = "nd0tas";
                break;

            case 750:
                eventToken = "81s9zm";
                break;

            case 1000:
                eventToken = "i2kgs9";
                break;

            case 1500:
                eventToken = "wuusgb";
                break;

            case 2000:
                eventToken = "hzaym1";
                break;

            case 3000:
                eventToken = "cs1k44";
                break;

            case 4000:
                eventToken = "vtv6ai";
                break;

            case 5000:
                eventToken = "4w927k";
                break;
            case 6000:
                eventToken = "19wqx5";
                break;
        }

        return eventToken;
    }

}
