/*
 * Drives a two-step mobile verification dialog on an activity. showPhoneVerificationDialog must
 * run first, because it inflates the views that every other method uses. The isCodeStep flag
 * decides whether the action button requests an SMS code or checks the typed code. Both steps go
 * through verificationConnection, and its reply either shows the server message, moves on to the
 * code step, or saves the verified mobile to the session. Each step change writes a user log
 * entry.
 */
package hussein.apps.talabaty.Dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;

import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.Model.MessageEvent;
import hussein.apps.talabaty.Model.Session;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.AppConstants;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Verifies the user's mobile number in two steps: the number (editable) gets an SMS code, then the
 * code is checked. Only a verified number closes the dialog, which then posts "phone_dialog" so
 * the showing screen can go on.
 */
public class VerificationDialog {

    private final Activity activity;
    private AlertDialog dialog;
    private TextView messageTextView;
    private EditText mobileEditText;
    private EditText codeEditText;
    private Button actionButton;
    private ProgressBar progressBar;
    private View codeLayout;
    /**
     * False while entering the number, true once a code has been sent; set only by showPhoneStep
     * and showCodeStep.
     */
    private boolean isCodeStep;

    public VerificationDialog(Activity activity) {
        this.activity = activity;
    }

    public void showPhoneVerificationDialog(String mobile) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_verification, null);
        messageTextView = view.findViewById(R.id.verificationMessageTextView);
        mobileEditText = view.findViewById(R.id.verificationMobileEditText);
        codeEditText = view.findViewById(R.id.verificationCodeEditText);
        actionButton = view.findViewById(R.id.verificationActionButton);
        progressBar = view.findViewById(R.id.verificationProgressBar);
        codeLayout = view.findViewById(R.id.verificationCodeLayout);
        // The given number is pre-filled but stays editable in the phone step.
        mobileEditText.setText(mobile);
        actionButton.setOnClickListener(v -> onActionClick());
        view.findViewById(R.id.changeNumberTextView).setOnClickListener(v -> {
            // Going back unlocks the mobile field, so a different number can get a new code.
            saveUserLog(AppConstants.SMS_CODE_DIALOG, AppConstants.CHANGE_PHONE_NUMBER);
            showPhoneStep();
        });
        // Resending posts the number without a code, and a successful reply calls showCodeStep
        // again, which clears the code field.
        view.findViewById(R.id.resendCodeTextView).setOnClickListener(v -> verificationConnection(getMobile(), null));
        // Not cancelable: only a successful code check closes the dialog.
        dialog = new AlertDialog.Builder(activity, R.style.DialogTheme_transparent).setView(view).setCancelable(false).create();
        // The phone step is set up before show(), so the dialog first appears asking for the
        // number.
        showPhoneStep();
        dialog.show();
    }

    private void showPhoneStep() {
        isCodeStep = false;
        mobileEditText.setEnabled(true);
        codeLayout.setVisibility(View.GONE);
        messageTextView.setText(R.string.verification_enter_mobile);
        actionButton.setText(R.string.verification_send_code);
        saveUserLog(AppConstants.VERIFICATION_PHONE_DIALOG, "open");
    }

    private void showCodeStep(String message) {
        isCodeStep = true;
        // The number is locked during the code step, so the code is checked against the same
        // mobile it was sent to.
        mobileEditText.setEnabled(false);
        codeLayout.setVisibility(View.VISIBLE);
        codeEditText.setText("");
        codeEditText.requestFocus();
        messageTextView.setText(message);
        actionButton.setText(R.string.verification_verify);
        saveUserLog(AppConstants.SMS_CODE_DIALOG, "open");
    }

    private String getMobile() {
        // Trimmed and passed through Utils.convertArabicDigitsToEnglish, the same treatment the
        // code gets before sending.
        return Utils.convertArabicDigitsToEnglish(mobileEditText.getText().toString().trim());
    }

    private void onActionClick() {
        // An empty mobile is refused in both steps before any request is made.
        if (TextUtils.isEmpty(getMobile())) {
            mobileEditText.setError(activity.getString(R.string.enter_valid_mobile_number));
        } else if (!isCodeStep) {
            verificationConnection(getMobile(), null);
        } else if (TextUtils.isEmpty(codeEditText.getText())) {
            codeEditText.setError(activity.getString(R.string.required_field));
        } else {
            verificationConnection(getMobile(), Utils.convertArabicDigitsToEnglish(codeEditText.getText().toString().trim()));
        }
    }

    /**
     * Without a code the server sends one by SMS to the mobile; with a code it checks it.
     */
    private void verificationConnection(String mobile, String code) {
        // The spinner shows and the button stays disabled until a reply or error arrives, which
        // blocks repeated submits.
        progressBar.setVisibility(View.VISIBLE);
        actionButton.setEnabled(false);
        CustomStringRequest request = new CustomStringRequest(Request.Method.POST, URls.BASE_URL + URls.MOBILE_VERIFICATION,
                response -> {
                    progressBar.setVisibility(View.GONE);
                    actionButton.setEnabled(true);
                    Log.w("response", response);
                    onVerificationResponse(response, mobile, code);
                }, error -> {
            progressBar.setVisibility(View.GONE);
            actionButton.setEnabled(true);
            // Network and server failures show in the message line and keep the current step.
            messageTextView.setText(VolleySingleton.errorMessageStringResource(error, R.string.no_internet_connection, R.string.server_error));
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("mobile", mobile);
                // The presence of the code tells the server which step this is.
                if (code != null) {
                    params.put("code", code);
                }
                return params;
            }
        };
        VolleySingleton.getInstance(activity).addToRequestQueue(request);
    }

    /**
     * A false status shows the server's message and keeps the step. A true reply with no code
     * moves to the code step. A true reply with a code stores the mobile as verified, closes the
     * dialog and posts PHONE_DIALOG.
     */
    private void onVerificationResponse(String response, String mobile, String code) {
        try {
            JSONObject json = new JSONObject(response);
            if (!json.getBoolean("status")) {
                messageTextView.setText(json.getString("message"));
            } else if (code == null) {
                showCodeStep(json.getString("message"));
            } else {
                Session session = GaldaLorApp.getInstance().getSession();
                session.setMobile(mobile);
                session.setMobileIsVerified(1);
                dialog.dismiss();
                EventBus.getDefault().post(new MessageEvent(MessageEvent.PHONE_DIALOG));
            }
        } catch (JSONException e) {
            // A malformed reply is only logged; the spinner is already hidden and the button
            // enabled again.
            e.printStackTrace();
        }
    }

    /**
     * Every entry is logged under the login screen tab, with the given view, the action and the
     * current timestamp.
     */
    private void saveUserLog(String view, String action) {
        JSONObject actionLog = new JSONObject();
        try {
            actionLog.put("current_tab", AppConstants.LOGIN_SCREEN);
            actionLog.put("current_view", view);
            actionLog.put("timestamp", Utils.getCurrentTimeStamp());
            actionLog.put("action", action);
            Logger.getInstance().addUserLog(actionLog);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
