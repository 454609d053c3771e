/*
 * Collects a card number, expiry date and security code on a screen that keeps its contents out of
 * screenshots, and formats and checks them as the user types. It then pays a preset amount through
 * a hosted payment gateway session. Intent extras supply the amount, merchant id, session id and
 * API version. Submitting first stores the card in the gateway session through the SDK, and only
 * when that succeeds posts the session, order and transaction ids to the app's server. The
 * server's JSON reply drives a success or error dialog, a user-log entry and, on success, an
 * analytics event; the success dialog then closes the screen with a success result.
 */
package hussein.apps.talabaty.paymentgateway;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import cards.pay.paycardsrecognizer.sdk.Card;
import cards.pay.paycardsrecognizer.sdk.ScanCardIntent;

import com.android.volley.Request;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mastercard.gateway.android.sdk.Gateway;
import com.mastercard.gateway.android.sdk.GatewayCallback;
import com.mastercard.gateway.android.sdk.GatewayMap;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import hussein.apps.talabaty.Fragments.PaymentInfoBottomSheet;
import hussein.apps.talabaty.Fragments.Wallet.OnlinePayment;
import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.Model.CreditCardInfo;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.LocaleManager;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectCardInfoActivity extends AppCompatActivity {

    @BindView(R.id.cardnumber)
    AppCompatEditText cardnumber;
    @BindView(R.id.expiry_date)
    AppCompatEditText expiry_date;
    @BindView(R.id.cvv)
    AppCompatEditText cvv;
    @BindView(R.id.submit_button)
    Button submitButton;
    @BindView(R.id.vsLoading)
    ViewSwitcher vsLoading;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.btnOpenCamera)
    ImageView btnOpenCamera;
    @BindView(R.id.btnHelpCvv)
    ImageView btnHelpCvv;
    @BindView(R.id.btnHelpExpDate)
    ImageView btnHelpExpDate;
    @BindView(R.id.ivCardNumber)
    ImageView ivCardNumber;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    /**
     * One watcher instance serves all three fields, so they share its previousLength and lock
     * state.
     */
    TextChangeListener textChangeListener = new TextChangeListener();
    private FirebaseAnalytics analytics;
    Gateway gateway;
    String sessionId;
    String apiVersion;
    /**
     * Read from the "amount" extra. When that extra is absent it stays null, is left out of the
     * server request, and appears as "null" in dialogs and logs.
     */
    String AMOUNT;
    /**
     * Filled by setBackSpaceListners. Pattern i selects imageArray[i], so both lists must keep the
     * same order and length.
     */
    ArrayList<String> listOfPattern = new ArrayList<String>();
    Integer[] imageArray = {R.drawable.ic_visa_new, R.drawable.ic_mastercard_new};
    /**
     * Made once per screen, so a retry after an error reuses it, while transactionId is
     * regenerated for every request.
     */
    String orderId;
    /**
     * Ties the scanner's result back to this screen in onActivityResult.
     */
    static final int REQUEST_CODE_SCAN_CARD = 1000;
    String transactionId;
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleManager.onAttach(base));
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleManager.updateResources(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots, screen recordings and the recent-apps
        // thumbnail while card data is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_collect_card_info);
        // Binding must come before getData, which writes to tvTotal.
        ButterKnife.bind(this);
        // The gateway must exist before getData, which sets its merchant id.
        gateway = new Gateway();
        getData();
        try {
            // An unknown stored region name makes valueOf throw. The error is logged and this code
            // does not set a region on the gateway.
            Gateway.Region region = Gateway.Region.valueOf(Config.REGION.getValue(this));
            gateway.setRegion(region);
        } catch (Exception e) {
            Log.e(CollectCardInfoActivity.class.getSimpleName(), "Invalid Gateway region value provided", e);
        }
        ivBack.setOnClickListener(v->finish());
        cardnumber.addTextChangedListener(textChangeListener);
        expiry_date.addTextChangedListener(textChangeListener);
        cvv.addTextChangedListener(textChangeListener);
        // Starts disabled; enableContinueButton re-evaluates it on every text change.
        submitButton.setEnabled(false);
        // order id is the first dash-separated group of a random UUID
        orderId = UUID.randomUUID().toString();
        // A UUID string has the form 8-4-4-4-12 hex characters, so pos is 8 and the order id is 8
        // hex characters.
        int pos = orderId.indexOf("-");
        orderId = orderId.substring(0, pos);

        submitButton.setOnClickListener(v -> continueButtonClicked());
        btnHelpExpDate.setOnClickListener(v -> {
            showBottomSheet(getString(R.string.title_expiry),
                    getString(R.string.desc_expiry),
                    true);
        });
        btnHelpCvv.setOnClickListener(v -> {
            showBottomSheet(getString(R.string.collect_card_cvv),
                    getString(R.string.desc_cvv),
                    false);
        });
        btnOpenCamera.setOnClickListener(v -> {
            scanCard();
        });
        // Also registers the brand patterns that the text watcher reads.
        setBackSpaceListners();
        analytics = FirebaseAnalytics.getInstance(this);
    }


    void setBackSpaceListners(){
        // The first two digits are matched against these patterns. "41" matches ^4.* and shows
        // imageArray[0]; "53" matches ^5[1-5].* and shows imageArray[1]; "56" matches neither and
        // leaves the icon as it was.
        listOfPattern.add("^4.*");
        listOfPattern.add("^5[1-5].*");
        // Pressing delete on an already empty field moves focus back one field. Returning false
        // lets the editor still handle the key.
        cvv.setOnKeyListener((v, keyCode, event) -> {
          if (keyCode == KeyEvent.KEYCODE_DEL){

              if (Objects.requireNonNull(cvv.getText()).toString().isEmpty()){
                  expiry_date.requestFocus();
              }
          }
            return false;
        });
        expiry_date.setOnKeyListener((v, keyCode, event) -> {

            if (keyCode == KeyEvent.KEYCODE_DEL){
                if (Objects.requireNonNull(expiry_date.getText()).toString().isEmpty()){
                    cardnumber.requestFocus();
                }
            }

            return false;
        });
    }

    /**
     * Uses the same first-group trimming as orderId, but each call stores and returns a new id.
     * getParams calls it, so each request body it builds carries a fresh id.
     */
    private String generateTransactionIdAndGet(){
        transactionId = UUID.randomUUID().toString();
        int pos = transactionId.indexOf("-");
        transactionId = transactionId.substring(0, pos);
        return transactionId;
    }
    private void scanCard() {
        // The scan result comes back through onActivityResult under REQUEST_CODE_SCAN_CARD.
        Intent intent = new ScanCardIntent.Builder(this)
                .build();
        startActivityForResult(intent, REQUEST_CODE_SCAN_CARD);
    }

    public void showBottomSheet(String title, String helpText, boolean imageToShow) {
        // The boolean is passed straight to the bottom sheet; onCreate passes true for expiry help
        // and false for CVV help.
        PaymentInfoBottomSheet.newInstance(title, helpText, imageToShow).show(getSupportFragmentManager(), "ActionBottomDialog");
    }

    private void getData() {
        // Without the amount extra, AMOUNT stays null and tvTotal keeps its layout text.
        if (getIntent().hasExtra("amount")) {
            AMOUNT = getIntent().getStringExtra("amount");
            tvTotal.setText(String.format("%s %s", AMOUNT, getResources().getString(R.string.currency)));
        }
        // The merchant id, session id and API version are stored without checks. updateSession
        // later hands sessionId and apiVersion to the gateway.
        gateway.setMerchantId(getIntent().getStringExtra("merchantId"));
        sessionId = getIntent().getStringExtra("sessionId");
        apiVersion = getIntent().getStringExtra("apiVersion");
    }

    /**
     * Called only after the gateway session holds the card; the server charges using the session
     * id, so neither the card number nor its security code is sent here.
     */
    private void addNewCard() {
        final CustomStringRequest stringRequest = new CustomStringRequest(Request.Method.POST,
                URls.BASE_URL + URls.ADD_NEW_CARD,
                response -> {
                    // Leaves the loading view shown by continueButtonClicked.
                    // UpdateSessionCallback.onSuccess does not switch back, so this response
                    // handler and the error handler each do it.
                    vsLoading.showNext();
                    Log.w("onAddNewCardSuccess", response);
                    onAddNewCardSuccess(response);
                },
                error -> {
                    vsLoading.showNext();
                    // With a server reply, the body is read as UTF-8 JSON and its "message" is
                    // shown. If the body is not JSON with that key, the exception is swallowed and
                    // no dialog appears. With no reply at all, the title and text come from
                    // errorMessageStringResource based on the error type.
                    if (error.networkResponse != null) {
                        String responseBody;
                        try {
                            responseBody = new String(error.networkResponse.data, "utf-8");
                            JSONObject jsonObject = new JSONObject(responseBody);
                            String message = jsonObject.getString("message");
                            Utils.okDialog(this, R.drawable.ic_error_outline, message, error.toString());
                        } catch (JSONException | UnsupportedEncodingException ignored) {
                        }
                    } else
                        Utils.okDialog(this, R.drawable.ic_portable_wifi_off,
                                VolleySingleton.errorMessageStringResource(error,
                                        R.string.title_network_error,
                                        R.string.title_server_error),

                                VolleySingleton.errorMessageStringResource(error,
                                        R.string.no_internet_connection,
                                        R.string.server_error));

                }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                // The amount is sent only when non-empty. sessionId is what lets the server charge
                // the card held in the gateway session.
                if (AMOUNT != null && !AMOUNT.isEmpty())
                    params.put("amount", AMOUNT);
                params.put("sessionId", sessionId);
                params.put("orderId", orderId);
                params.put("transactionId", generateTransactionIdAndGet());
                return params;
            }
        };


        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    private void onAddNewCardSuccess(String response) {
        // Expects {"status": true, "data": [{"paymentid": ...}]}, or status false with a
        // "message". Any JSON error, including an empty data array, is printed and nothing is
        // shown.
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getBoolean("status")) {
                    JSONObject dataObject = jsonObject.getJSONArray("data").getJSONObject(0);
                    showSuccessDialog(String.format("%s %s", AMOUNT, getResources().getString(R.string.currency)), dataObject.getString("paymentid"));
                    // Passes null for the card record because a newly entered card has no saved
                    // entry.
                    saveChargeConfirmationUSerLog(null, "addNewCard_success", dataObject.getString("paymentid"), AMOUNT);
                    logFirebaseEvent(String.valueOf(AMOUNT));
                } else {
                    showWalletRechargedErrorDialog(jsonObject.getString("message"));
                    saveFailPayment(jsonObject.getString("message"), null, "addNewCard_fail", AMOUNT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    void updateSession(String cardNumberString, String expiryMM, String expiryYY, String cvv) {
        // Dotted keys set nested fields of the session's card source. The expiry parts go in as
        // typed, e.g. "05/27" gives month "05" and year "27".
        GatewayMap updateSession = new GatewayMap()
                .set("sourceOfFunds.provided.card.nameOnCard", "ExampleShop")
                .set("sourceOfFunds.provided.card.number", cardNumberString)
                .set("sourceOfFunds.provided.card.securityCode", cvv)
                .set("sourceOfFunds.provided.card.expiry.month", expiryMM)
                .set("sourceOfFunds.provided.card.expiry.year", expiryYY);

        // The outcome arrives asynchronously through UpdateSessionCallback.
        gateway.updateSession(sessionId, apiVersion, updateSession, new UpdateSessionCallback());
    }
    void enableContinueButton() {
        // A length of 19 means 16 digits plus the three spaces the watcher inserts, as in "4111
        // 1111 1111 1111". The expiry needs exactly one slash and a month of 12 or less: "05/27"
        // passes, but "13/27" and "0527" do not. The CVV needs at least 3 characters.
        boolean enable = !TextUtils.isEmpty(cardnumber.getText()) && Objects.requireNonNull(cardnumber.getText()).length() == 19
                && !TextUtils.isEmpty(expiry_date.getText())
                && !TextUtils.isEmpty(cvv.getText())
                && Objects.requireNonNull(cvv.getText()).toString().length() >= 3
                && Objects.requireNonNull(expiry_date.getText()).toString().split("/").length == 2
                && Double.parseDouble(Objects.requireNonNull(expiry_date.getText()).toString().split("/")[0]) <= 12;

        submitButton.setEnabled(enable);

    }
    void continueButtonClicked() {
        String cardNumberString = Objects.requireNonNull(cardnumber.getText()).toString();
        // Strips the display spaces so the gateway receives only the digits.
        cardNumberString = cardNumberString.replace(" ", "");
        String expiryMM = Objects.requireNonNull(expiry_date.getText()).toString().split("/")[0];
        expiryMM = Objects.requireNonNull(expiryMM);
        String expiryYY = Objects.requireNonNull(expiry_date.getText().toString().split("/")[1]);
        String cvv = Objects.requireNonNull(this.cvv.getText()).toString();
        // Shows the loading view. Each way out of updateSession and addNewCard calls showNext once
        // to return to the form.
        vsLoading.showNext();
        updateSession(cardNumberString, expiryMM, expiryYY, cvv);
    }

    void showResult(int icon, int message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    class UpdateSessionCallback implements GatewayCallback {
        /**
         * Runs after the gateway accepts the card data; only then is the server asked to charge.
         */
        @Override
        public void onSuccess(GatewayMap response) {
            Log.i(CollectCardInfoActivity.class.getSimpleName(), "Successfully updated session");

            addNewCard();
        }

        /**
         * Dismisses the loading view and shows a toast. The server is never contacted on this
         * path.
         */
        @Override
        public void onError(Throwable throwable) {
            Log.e(CollectCardInfoActivity.class.getSimpleName(), throwable.getMessage(), throwable);
            vsLoading.showNext();
            showResult(R.drawable.ic_error_outline, R.string.pay_error_unable_to_update_session);
        }
    }

    /**
     * Attached to all three fields. The callbacks don't receive the view, so each one compares the
     * hash code of the changed text with a field's current text to tell which field fired.
     */
    class TextChangeListener implements TextWatcher {
        /**
         * beforeTextChanged takes this length from the expiry field whichever field is changing.
         * afterTextChanged compares against it so formatting runs only when the text grew.
         */
        private int previousLength;
        /**
         * Set while spaces are inserted, because each insert re-enters afterTextChanged for the
         * same field.
         */
        private boolean lock;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousLength = Objects.requireNonNull(expiry_date.getText()).toString().length();

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
           // Runs on a change to any field, so the button state tracks all three.
           enableContinueButton();
            if (s.hashCode() == Objects.requireNonNull(cardnumber.getText()).hashCode()) {
                String card = s.toString().trim().replace(" ", "");
                // Needs two digits before matching. The icon goes back to the generic card only
                // when the field is emptied, in afterTextChanged.
                if (card.length() >= 2) {
                    for (int i = 0; i < listOfPattern.size(); i++) {
                        Pattern pattern = Pattern.compile(listOfPattern.get(i));
                        Matcher matcher = pattern.matcher(card.substring(0, 2));
                        if (matcher.matches()) {
                            ivCardNumber.setImageResource(imageArray[i]);
                        }
                    }
                }

            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.hashCode() == Objects.requireNonNull(expiry_date.getText()).hashCode()) {
                int currentLength = expiry_date.getText().toString().trim().length();
                // Formats only while the user types forward within the month, so deleting back
                // past the slash doesn't re-add it. "3" becomes "03/"; "1" waits for a second
                // digit; "12" becomes "12/"; "13" is cut back to "1". Each setText re-enters with
                // length 3, which matches no branch.
                if (previousLength <= currentLength && currentLength < 3) {
                    String data = expiry_date.getText().toString();
                    int value = Integer.parseInt(data);
                    if (currentLength == 1 && value >= 2) {
                        data = "0" + value + "/";
                        expiry_date.setText(data);
                        expiry_date.setSelection(3);
                    } else if (currentLength == 2 && value <= 12) {
                        data = expiry_date.getText().toString() + "/";
                        expiry_date.setText(data);
                        expiry_date.setSelection(3);
                    } else if (currentLength == 2 && value > 12) {
                        expiry_date.setText("1");
                        expiry_date.setSelection(1);
                    }

                } else if (currentLength == 5) {
                    // A complete date such as "05/27" has 5 characters, so focus moves to the CVV
                    // field.
                    cvv.requestFocus();
                }
            } else if (s.hashCode() == Objects.requireNonNull(cardnumber.getText()).hashCode()) {
                int currentLength = cardnumber.getText().toString().trim().length();
                // An emptied field restores the generic card icon, and a full 19 characters moves
                // focus to the expiry field.
                if (currentLength == 0)
                    ivCardNumber.setImageResource(R.drawable.credit_card);
                if (currentLength == 19) {
                    expiry_date.requestFocus();
                }
                // Skips during its own insertions and for text longer than 16 characters.
                if (lock || s.length() > 16) {
                    return;
                }
                // insert a space after every group of four digits
                lock = true;
                // Spaces go at indices 4, 9 and 14: typing a fifth digit gives "41111", and a
                // space inserted at 4 makes "4111 1". The loop re-reads s after each insert, so
                // later indices see the shifted text.
                for (int i = 4; i < s.length(); i += 5) {
                    if (s.toString().charAt(i) != ' ') {
                        s.insert(i, " ");
                    }
                }
                lock = false;
            }
        }
    }

    /**
     * The scanned card goes into the fields through setText, so the watchers format and check it
     * as if it had been typed. A cancelled scan leaves the fields as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SCAN_CARD:
                if (resultCode == RESULT_OK) {
                    Card card = data.getParcelableExtra("RESULT_PAYCARDS_CARD");
                    cardnumber.setText(card.getCardNumber());
                    expiry_date.setText(card.getExpirationDate());
                }
                break;
        }
    }

    /**
     * Not cancellable, so OK is the only way out, and it closes the screen with the success
     * result.
     */
    private void showSuccessDialog(String price, String paymentId) {
        new LovelyStandardDialog(this)
                .setTopColorRes(R.color.dialog_header_color)
                .setIcon(R.drawable.done)
                .setTitle(R.string.wallet_recharged)
                .setMessage(getResources().getString(R.string.amount) + price + getResources().getString(R.string.receipt_number) + paymentId)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, v -> {
                    openOnlinePayment();
                })
                .show();

    }

    /**
     * OK only closes the dialog and leaves the form for another attempt, with the same orderId and
     * a new transactionId.
     */
    private void showWalletRechargedErrorDialog(String msg) {
        new LovelyStandardDialog(this)
                .setTopColorRes(R.color.dialog_header_color)
                .setButtonsColorRes(R.color.order_creation_txt_color)
                .setIcon(R.drawable.ic_error_outline)
                .setCancelable(false)
                .setTitle(R.string.wallet_recharge_error)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, v -> {
                })
                .show();
    }

    private void openOnlinePayment() {
        // Sets the app-wide reloadWallet flag and returns PAYMENT_SUCCESS_CODE to the caller
        // before closing.
        GaldaLorApp.reloadWallet = true;
        setResult(OnlinePayment.PAYMENT_SUCCESS_CODE);
        finish();
    }
    /**
     * Builds one JSON user-log entry and hands it to the Logger singleton. Card fields are written
     * only for a saved card (this class passes null), and payment_id only when one is given.
     */
    private void saveChargeConfirmationUSerLog(CreditCardInfo creditCardInfo, String action, String paymentId, String chargedAmount) {
        JSONObject data = new JSONObject();
        try {
            data.put("current_tab", "wallet");
            data.put("current_view", "online_payment_view");
            data.put("timestamp", Utils.getCurrentTimeStamp());
            data.put("action", action);
            data.put("charged_amount", chargedAmount);
            if (creditCardInfo != null) {
                data.put("saved_card_id", creditCardInfo.getId());
                data.put("saved_card_no", creditCardInfo.getMaskedcardnumber());
            }
            if (paymentId != null)
                data.put("payment_id", paymentId);
            Logger.getInstance().addUserLog(data);
            Log.w("userLogAction", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * The caller passes String.valueOf(AMOUNT), so a missing amount is logged as "null". userId
     * comes from the app's session.
     */
    private void logFirebaseEvent(String chargedAmount) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", String.valueOf(GaldaLorApp.getInstance().getSession().getId()));
        bundle.putString("amount", chargedAmount);
        analytics.logEvent("online_payment_new_card", bundle);
    }

    /**
     * Has the same shape as the success entry, but without payment_id and with the server's
     * response_message added.
     */
    private void saveFailPayment(String message, CreditCardInfo creditCardInfo, String action, String chargedAmount) {

        JSONObject data = new JSONObject();
        try {
            data.put("current_tab", "wallet");
            data.put("current_view", "online_payment_view");
            data.put("timestamp", Utils.getCurrentTimeStamp());
            data.put("action", action);
            if (creditCardInfo != null) {
                data.put("saved_card_id", creditCardInfo.getId());
                data.put("saved_card_no", creditCardInfo.getMaskedcardnumber());
            }
            data.put("charged_amount", chargedAmount);
            data.put("response_message", message);
            Logger.getInstance().addUserLog(data);
            Log.w("userLogAction", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
