/*
 * Lets a signed-in user change their password. The submit button runs validateEntries over the
 * three fields, then createChangePasswordConnection posts the trimmed old and new passwords.
 * onChangePasswordSuccess reads the reply: a true status records a user log entry and opens a
 * dialog whose OK button sends the user to LoginActivity, while a false status or a network error
 * only shows a dialog. The isFirstClick flag is shared by the click handler and the request
 * callbacks so that one request at most is pending. The host activity is assumed to be a
 * HomeActivity with a toolbar.
 */
package hussein.apps.talabaty.Fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.LoginActivity;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.cancelChangePassword)
    Button cancelChangePassword;
    @BindView(R.id.submitChangePassword)
    Button submitChangePassword;
    @BindView(R.id.currentPasswordEditText)
    AppCompatEditText currentPasswordEditText;
    @BindView(R.id.newPasswordEditText)
    AppCompatEditText newPasswordEditText;
    @BindView(R.id.confirmPasswordEditText)
    AppCompatEditText confirmPasswordEditText;

    /**
     * Becomes false once a request is queued and goes back to true in both the success and error
     * callbacks, so extra taps on submit while a reply is pending send nothing.
     */
    boolean isFirstClick = true;

    public ChangePasswordFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View convertView = inflater.inflate(R.layout.fragment_change_password, container, false);

        // Binding happens only while the fragment is attached to an activity, because
        // initializeViews also reaches into the host's toolbar.
        if (getActivity() != null && isAdded())
            initializeViews(convertView);

        return convertView;
    }

    private void initializeViews(View convertView) {
        // Must run before the listener assignments below, which use the bound buttons.
        ButterKnife.bind(this, convertView);

        // The toolbar is found in the host activity's layout, not in this fragment's view, and the
        // cast assumes the host is a HomeActivity.
        if (getActivity() != null && !getActivity().isFinishing()){
            String title = getActivity().getResources().getString(R.string.change_password);
            Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
            Utils.renameToolbarTitle(toolbar, title);

            ((HomeActivity) getActivity()).currentView = "change_password";
        }

        cancelChangePassword.setOnClickListener(this);
        submitChangePassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.cancelChangePassword:

                // Highlights the tapped button orange and greys the other, then pops the
                // navigation back stack to return to the previous destination.
                if (getActivity() != null && !getActivity().isFinishing()){
                    cancelChangePassword.setBackgroundColor(getActivity().getResources().getColor(R.color.orange));
                    cancelChangePassword.setTextColor(getActivity().getResources().getColor(R.color.white));
                    submitChangePassword.setBackgroundColor(getActivity().getResources().getColor(R.color.lighter_grey));
                    submitChangePassword.setTextColor(getActivity().getResources().getColor(R.color.white));

                    Navigation.findNavController(v).popBackStack();
                }
                break;

            case R.id.submitChangePassword:

                // The highlight is applied before validation, so it changes even when the input is
                // rejected.
                if (getActivity() != null && !getActivity().isFinishing()){
                    submitChangePassword.setBackgroundColor(getActivity().getResources().getColor(R.color.orange));
                    submitChangePassword.setTextColor(getActivity().getResources().getColor(R.color.white));
                    cancelChangePassword.setBackgroundColor(getActivity().getResources().getColor(R.color.lighter_grey));
                    cancelChangePassword.setTextColor(getActivity().getResources().getColor(R.color.white));
                }

                // Validation comes first, so a rejected entry leaves isFirstClick true and a later
                // corrected submit can still send.
                if (validateEntries() && isFirstClick) {
                    createChangePasswordConnection();
                    isFirstClick = false;
                }
                break;
        }
    }


    /**
     * Posts the change through the shared Volley queue while a progress dialog is shown. Both
     * callbacks dismiss the dialog and re-enable submitting.
     */
    private void createChangePasswordConnection() {

        final ProgressDialog loading = Utils.getProgressDialog(getActivity());

        String url = URls.BASE_URL + URls.CHANGE_PASSWORD_URL;

        CustomStringRequest changePasswordRequest = new CustomStringRequest(
                Request.Method.POST,
                url,
                response -> {
                    loading.dismiss();

                    isFirstClick = true;

                    Log.w("response", response);

                    onChangePasswordSuccess(response);
                }, error -> {

            loading.dismiss();

            isFirstClick = true;

            // The title and message are each chosen by errorMessageStringResource, which picks
            // between a network-error and a server-error string based on the Volley error.
            Utils.okDialog(getActivity(), R.drawable.ic_portable_wifi_off,
                    VolleySingleton.errorMessageStringResource(error, R.string.title_network_error, R.string.title_server_error),
                    VolleySingleton.errorMessageStringResource(error, R.string.no_internet_connection, R.string.server_error));

        }){
            // Values are read when the request is built for sending and are trimmed, so "  abc123
            // " is sent as "abc123", the same form validateEntries compared.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("oldPassword", currentPasswordEditText.getText().toString().trim());
                params.put("newPassword", newPasswordEditText.getText().toString().trim());
                return params;
            }
        };

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(changePasswordRequest);
    }

    /**
     * Expects a JSON object with a boolean "status" and a string "message". Invalid JSON or a
     * missing key raises JSONException, which is only printed, so the user sees no dialog in that
     * case.
     */
    private void onChangePasswordSuccess(String response) {

        try {
            JSONObject responseObject = new JSONObject(response);
            // The success path returns early so the error dialog below is skipped.
            if (responseObject.getBoolean("status")) {

                // The log entry is recorded before the dialog appears, so it is kept even if the
                // user never presses OK.
                saveChangePasswordUserLog();
                String changePasswordMessage = responseObject.getString("message");
                relogin(changePasswordMessage);
                return;
            }

            if (getActivity() != null && !getActivity().isFinishing()){
                Utils.okDialog(getActivity(), R.drawable.ic_error_outline,
                        getActivity().getResources().getString(R.string.error_occurred),
                        responseObject.getString("message"));
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }

    /**
     * Builds an entry with fixed tab, view and action values plus the current timestamp, and hands
     * it to the Logger singleton.
     */
    private void saveChangePasswordUserLog() {
        JSONObject object = new JSONObject();

        try {

            object.put("current_tab", "side_menu");
            object.put("current_view", "change_password");
            object.put("timestamp", Utils.getCurrentTimeStamp());
            object.put("action", "change_password");

            Logger.getInstance().addUserLog(object);

            Log.w("userLogAction", object.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The dialog cannot be dismissed without pressing OK. OK starts LoginActivity and finishes the
     * host activity, so the user must sign in again.
     */
    private void relogin(String changePasswordMessage) {
        new LovelyStandardDialog(getActivity())
                .setTopColorRes(R.color.dialog_header_color)
                .setButtonsColorRes(R.color.order_creation_txt_color)
                .setIcon(R.drawable.done)
                .setCancelable(false)
                .setTitle(R.string.password_changed)
                .setMessage(changePasswordMessage)
                .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent loginIntent = new Intent(getActivity().getApplicationContext(), LoginActivity.class);
                        // With FLAG_ACTIVITY_CLEAR_TOP, if a LoginActivity is already in the task,
                        // the activities above it are cleared and it is brought forward.
                        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(loginIntent);

                        getActivity().finish();
                    }
                })
                .show();
    }

    /**
     * Checks fields in order and stops at the first failure: current not empty, new not empty with
     * a trimmed length of at least 6, confirm not empty, new different from current, and confirm
     * equal to new. The failing field gets focus and an error message. Fields that passed an
     * earlier check have their errors cleared.
     */
    private boolean validateEntries() {

        if (TextUtils.isEmpty(currentPasswordEditText.getText())) {

            currentPasswordEditText.requestFocus();

            if (getActivity() != null && !getActivity().isFinishing()){
                currentPasswordEditText.setError(getActivity().getResources().getString(R.string.required_current_password));
            }

            return false;

        } else
            currentPasswordEditText.setError(null);

        if (TextUtils.isEmpty(newPasswordEditText.getText())) {

            newPasswordEditText.requestFocus();

            if (getActivity() != null && !getActivity().isFinishing()){
                newPasswordEditText.setError(getActivity().getResources().getString(R.string.required_new_password));
            }

            return false;

        } else {

            // Emptiness is tested on the raw text but length on the trimmed text. For example, "
            // ab12  " is not empty but trims to 4 characters, so it fails with
            // error_password_length.
            if (newPasswordEditText.getText().toString().trim().length() < 6) {

                newPasswordEditText.requestFocus();

                if (getActivity() != null && !getActivity().isFinishing()){
                    newPasswordEditText.setError(getActivity().getResources().getString(R.string.error_password_length));
                }

                return false;
            } else
                newPasswordEditText.setError(null);
        }

        if (TextUtils.isEmpty(confirmPasswordEditText.getText())) {

            confirmPasswordEditText.requestFocus();

            if (getActivity() != null && !getActivity().isFinishing()){
                confirmPasswordEditText.setError(getActivity().getResources().getString(R.string.required_confirm_password));
            }

            return false;

        } else
            confirmPasswordEditText.setError(null);

        // The comparison uses trimmed text, so "pass12 " and "pass12" count as the same password
        // and are rejected.
        if (TextUtils.equals(currentPasswordEditText.getText().toString().trim(), newPasswordEditText.getText().toString().trim())) {

            newPasswordEditText.requestFocus();

            if (getActivity() != null && !getActivity().isFinishing()){
                newPasswordEditText.setError(getActivity().getResources().getString(R.string.match_old_password_error));
            }

            return false;
        }

        // A confirmation that differs from the new password after trimming puts the error on the
        // confirm field.
        if (!TextUtils.equals(newPasswordEditText.getText().toString().trim(), confirmPasswordEditText.getText().toString().trim())) {

            confirmPasswordEditText.requestFocus();

            if (getActivity() != null && !getActivity().isFinishing()){
                confirmPasswordEditText.setError(getActivity().getResources().getString(R.string.password_not_match));
            }

            return false;
        }

        return true;
    }

    @Override
    public void onResume() {
        // Sets currentView again each time the fragment resumes, not only when its view is first
        // created.
        super.onResume();

        if (getActivity() != null)
            ((HomeActivity) getActivity()).currentView = "change_password";
    }
}
