/*
 * Lets the user pick one amount from a list and POST it to the box-payment endpoint, then shows a
 * success or failure dialog built from the reply. The amounts start as 100, 200 and 300. A server
 * list replaces them: it is either passed in the arguments or fetched when that argument is
 * "default", and each replacement rebuilds the picker. selectedAmount is set by the picker
 * listener and feeds both the request body and the logging after a success. A failure reply may
 * offer a retry that sends the request again with isProceed set to 1.
 */
package hussein.apps.talabaty.Fragments.Wallet;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.github.stephenvinouze.materialnumberpickercore.MaterialNumberPicker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.Model.BoxPaymentError;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleyCallback;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;
import hussein.apps.talabaty.analytics.facebook.FacebookLogger;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BoxPaymentFragment extends Fragment {

    /**
     * True while a tap is allowed to submit.
     */
    boolean submitButtonFirstClick = true;

    /**
     * Wallet balance read from the arguments; it is used only in the user log written after a
     * successful payment.
     */
    private double walletAmount;
    /**
     * Holds the raw amount string of the selected picker entry, which is converted to ASCII
     * digits before use as a number.
     */
    private String selectedAmount = "100";
    /**
     * Raw amount strings in picker order, where picker value n maps to index n-1;
     * getBoxPaymentAmounts replaces the whole array.
     */
    private String[] boxPaymentAmounts = {"100", "200", "300"};
    @BindView(R.id.SubmitPaymentButton)
    Button SubmitPaymentButton;

    @BindView(R.id.amountSpinner)
    MaterialNumberPicker numberPicker;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.box_bayment_layout, container, false);
        initializeViews(view);
        return view;
    }

    private void initializeViews(View view) {
        ButterKnife.bind(this, view);

        Utils.renameToolbarTitle((Toolbar) getActivity().findViewById(R.id.toolbar),
                getActivity().getResources().getString(R.string.box_payment));

        ((HomeActivity) getActivity()).currentView = "box_payment_view";

        getExtraData();

        initializeAmountPicker();
    }

    /**
     * Runs from initializeViews and again each time a server list arrives; every run moves the
     * selection back to the first amount.
     */
    private void initializeAmountPicker() {
        numberPicker.setDisplayedValues(getLocalizedBoxPaymentAmounts(boxPaymentAmounts));
        // The range starts at 1, so with the default three amounts the picker runs from 1 to 3,
        // and value 3 selects boxPaymentAmounts[2], "300".
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(boxPaymentAmounts.length);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setValue(1);
        selectedAmount = boxPaymentAmounts[0];

        // Stores the raw amount, such as "200", not the localized label shown in the picker.
        numberPicker.setOnValueChangedListener((picker, oldVal, newVal) -> selectedAmount = boxPaymentAmounts[newVal-1]);
    }

    private String[] getLocalizedBoxPaymentAmounts(String[] boxPaymentAmounts) {
        String[] localizedBoxAmounts = new String[boxPaymentAmounts.length];
        for (int i = 0; i < boxPaymentAmounts.length; i++) {
            // Formats each amount with the device locale's digits and grouping, so in an English
            // locale 1500 shows as "1,500"; parseInt throws NumberFormatException for any entry
            // that is not a plain integer.
            localizedBoxAmounts[i] = NumberFormat.getInstance(Locale.getDefault()).format(Integer.parseInt(boxPaymentAmounts[i]));
        }
        return localizedBoxAmounts;
    }

    private void getExtraData() {

        Bundle args = getArguments();

        // With no arguments the picker keeps the default amounts and walletAmount stays 0.
        if (args != null) {

            walletAmount = args.getDouble("walletAmount");

            String boxPaymentAmounts = args.getString("box_payment_response");

            Log.w("box_payment_response", boxPaymentAmounts);

            // The literal "default" means no list was handed over, so one is fetched; any other
            // value is parsed directly as the server reply.
            if (boxPaymentAmounts != null && boxPaymentAmounts.equals("default")) {

                // Both callbacks dismiss the dialog; after an error the default amounts stay in
                // the picker.
                ProgressDialog progressDialog = Utils.getProgressDialog(getActivity());

                // A new ChargeWalletFragment is created only to make its request, and the reply
                // comes back through this callback.
                new ChargeWalletFragment().getBoxPaymentAmountsConnection(new VolleyCallback() {
                    @Override
                    public void onSuccessResponse(String result) {
                        progressDialog.dismiss();
                        getBoxPaymentAmounts(result);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                    }
                });
            } else {
                getBoxPaymentAmounts(boxPaymentAmounts);
            }
        }
    }

    /**
     * Expects a JSON object whose boolean "status" is true and whose "data" array holds the
     * amounts as strings. For example, {"status":true,"data":["50","150"]} gives a two-entry
     * picker starting on "50", and selectedAmount becomes "50". If status is false, the picker is
     * left as it was.
     */
    private void getBoxPaymentAmounts(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.getBoolean("status");

            if (status) {
                Type listType = new TypeToken<String[]>() {
                }.getType();
                Gson gson = new GsonBuilder()
                        .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                        .serializeNulls()
                        .create();

                boxPaymentAmounts = gson.fromJson(jsonObject.getJSONArray("data").toString(), listType);

                initializeAmountPicker();
            }
        } catch (JSONException e1) {
            // On a parse failure the current amounts and selection are kept.
            e1.printStackTrace();
        }
    }

    @OnClick(R.id.SubmitPaymentButton)
    public void submitPayment() {
        // The flag drops any tap that lands within 300 ms of an accepted one, so one press sends
        // one request.
        if (submitButtonFirstClick) {

            submitButtonFirstClick = false;

            submitPaymentConnection(0);

            new Handler().postDelayed(() -> submitButtonFirstClick = true, 300);
        }
    }

    /**
     * isFromProceed is 0 for a first attempt and 1 when the user chose to proceed after a failure
     * reply; it is sent as the isProceed field.
     */
    private void submitPaymentConnection(int isFromProceed) {

        // Each of the two request callbacks dismisses this dialog.
        final ProgressDialog progressDialog = Utils.getProgressDialog(getActivity());

        String url = URls.BASE_URL +
                URls.BOX_PAYMENT_URL;

        Log.w("url", url);

        CustomStringRequest stringRequest = new CustomStringRequest(Request.Method.POST, url,
                response -> {
                    progressDialog.dismiss();
                    Log.w("response", response);
                    onSubmitPaymentSuccess(response);
                }, error -> {
            Utils.okDialog(getActivity(), R.drawable.ic_portable_wifi_off,
                    VolleySingleton.errorMessageStringResource(error,
                            R.string.title_network_error, R.string.title_server_error),
                    VolleySingleton.errorMessageStringResource(error,
                            R.string.no_internet_connection, R.string.server_error));

            progressDialog.dismiss();
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("amount", Utils.convertArabicDigitsToEnglish(selectedAmount));
                params.put("isProceed", String.valueOf(isFromProceed));
                params.put("profile_id", String.valueOf(GaldaLorApp.getInstance().getSession().getProfileId()));

                return params;
            }
        };

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    /**
     * A null reply is ignored. When status is true, the reply's data.id and message, together with
     * the selected amount, drive the success dialog, two event calls and a user log. Otherwise the
     * whole reply is mapped to BoxPaymentError for the failure dialog.
     */
    private void onSubmitPaymentSuccess(String result) {
        if (result != null) {
            try {

                JSONObject jsonObject = new JSONObject(result);
                boolean status = jsonObject.getBoolean("status");

                if (status) {
                    JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                    // getLong throws JSONException when data has no numeric id, and then nothing
                    // below runs, not even the success dialog.
                    Long walletId = dataJsonObject.getLong("id");

                    showSuccessDialog(jsonObject.getString("message"));

                    Utils.submitAdjustEvent("ay1fjk");

                    FacebookLogger.getInstance().logBoxPaymentEvent(getActivity(),
                            (int) GaldaLorApp.getInstance().getSession().getId(),
                            Integer.parseInt(Utils.convertArabicDigitsToEnglish(selectedAmount)));

                    saveSubmitPaymentUserLog(walletId);

                } else {

                    BoxPaymentError error = new GsonBuilder()
                            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                            .serializeNulls()
                            .create()
                            .fromJson(result, BoxPaymentError.class);

                    showFailureDialog(error);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Records the submit action with the wallet id from the reply, the balance passed in and the
     * charged amount as its raw string.
     */
    private void saveSubmitPaymentUserLog(Long walletId) {
        JSONObject userLogAction = new JSONObject();

        try {
            userLogAction.put("current_tab", "wallet");
            userLogAction.put("current_view",  "box_payment_view");
            userLogAction.put("timestamp", Utils.getCurrentTimeStamp());
            userLogAction.put("action", "submit_button");
            userLogAction.put("wallet_id", walletId);
            userLogAction.put("wallet_amount", walletAmount);
            userLogAction.put("charged_amount", selectedAmount);
            Logger.getInstance().addUserLog(userLogAction);
            Log.w("userLogAction", userLogAction.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showSuccessDialog(String message) {
        new LovelyStandardDialog(getActivity(), LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                .setTopColorRes(R.color.orange)
                .setButtonsColorRes(R.color.order_creation_txt_color)
                .setIcon(R.drawable.done)
                .setCancelable(false)
                .setTitle(R.string.payment_success)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, view -> {
                    if (getActivity() != null) {
                        ((HomeActivity) getActivity()).isFromCreateOrder = true;
                        // Pops everything back to and including the charge-wallet screen, so this
                        // screen closes with it; where that screen stepped aside for this one, this
                        // screen alone.
                        NavController navController = Navigation.findNavController(requireView());
                        if (!navController.popBackStack(R.id.chargeWalletScreen, true))
                            navController.popBackStack();
                    }
                })
                .show();

    }

    private void showFailureDialog(BoxPaymentError error) {

        // When block is 1, the negative button reads cancel and only closes the dialog. When block
        // is 0, it reads proceed and sends the request again with isProceed 1. Any other block
        // value shows proceed but sends nothing.
        int cancelTextResourceId = error.getBlock() == 1 ? R.string.cancel : R.string.proceed_payment;

        new LovelyStandardDialog(getActivity(), LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                .setTopColorRes(R.color.orange)
                .setButtonsColorRes(R.color.order_creation_txt_color)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(true)
                .setMessage(error.getMessage())
                .setPositiveButton(R.string.add_new_card, v -> {
                    // The button is in the dialog's window, outside the navigation host.
                    Navigation.findNavController(requireView())
                            .navigate(R.id.action_boxPaymentFragment_to_onlinePayment);
                })
                .setNegativeButton(cancelTextResourceId, v -> {
                    if (error.getBlock() == 0) {
                        submitPaymentConnection(1);
                    }

                }).show();

    }

    private void clearBackStack() {

        if (getFragmentManager() != null && getFragmentManager().getFragments() != null
                && getFragmentManager().getFragments().size() > 0) {
            for (int i = 0; i < getFragmentManager().getFragments().size(); i++) {
                Fragment mFragment = getFragmentManager().getFragments().get(i);
                if (mFragment != null) {
                    getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    getFragmentManager().beginTransaction().remove(mFragment).commit();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sets the same marker as initializeViews, so the marker is restored when the user comes
        // back to this screen; it is skipped while the activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((HomeActivity) getActivity()).currentView = "box_payment_view";
        }
    }

    private int getSelectedAmount(int selectedItemPosition) {
        switch (selectedItemPosition) {

            case 1:
                return 100;

            case 2:
                return 200;

            case 3:
                return 300;

            case 4:
                return 400;

            case 5:
                return 500;

            case 6:
                return 600;

            case 7:
                return 700;

            case 8:
                return 800;

            case 9:
                return 900;

            case 10:
                return 1000;

            case 11:
                return 1500;

            case 12:
                return 2000;

            case 14:
                return 2500;

            case 15:
                return 3000;

            case 16:
                return 3500;

            case 17:
                return 4000;

        }

        return 0;
    }
}
