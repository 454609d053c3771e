/*
 * Lets the user pick English or Arabic and saves the choice only when it differs from the session
 * language. The radio group starts on the session's language. Save posts the code to the server
 * while a progress dialog shows. A successful response logs the choice, stores it in the session,
 * reloads the locale resources and recreates the activity. Failures show a dialog, and a bad or
 * refused response leaves the session language as it was.
 */
package hussein.apps.talabaty.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;

import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.AppConstants;
import hussein.apps.talabaty.Utils.LocaleManager;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Switches the app between English and Arabic. The server stores the choice first; then the
 * session takes it and the activity is recreated so every screen shows the new language.
 */
public class ChangeLanguageFragment extends Fragment {

    private RadioGroup languageRadioGroup;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_language, container, false);
        languageRadioGroup = view.findViewById(R.id.languageRadioGroup);
        // Any session language other than "ar", including null, preselects English.
        languageRadioGroup.check("ar".equals(GaldaLorApp.getInstance().getSession().getLanguage())
                ? R.id.arabicRadioButton : R.id.englishRadioButton);
        view.findViewById(R.id.saveLanguageButton).setOnClickListener(v -> {
            // Only two codes are ever sent: "ar" when Arabic is checked and "en" otherwise.
            String language = languageRadioGroup.getCheckedRadioButtonId() == R.id.arabicRadioButton ? "ar" : "en";
            // Picking the language already in use sends no request, so Save does nothing.
            if (!language.equals(GaldaLorApp.getInstance().getSession().getLanguage())) {
                updateLanguageConnection(language);
            }
        });
        return view;
    }

    private void updateLanguageConnection(String language) {
        // The dialog is dismissed on both the success and the error path, so it never outlives the
        // request.
        ProgressDialog progressDialog = Utils.getProgressDialog(getActivity());
        CustomStringRequest request = new CustomStringRequest(Request.Method.POST, URls.BASE_URL + URls.UPDATE_USER_LANGUAGE,
                response -> {
                    progressDialog.dismiss();
                    Log.w("updateUserLanguage", response);
                    onUpdateLanguageResponse(response, language);
                }, error -> {
            progressDialog.dismiss();
            // The error kind picks both strings: a connection failure gives the network title and
            // no-internet text, anything else gives the server ones.
            Utils.okDialog(getActivity(), R.drawable.ic_portable_wifi_off, VolleySingleton.errorMessageStringResource(error, R.string.title_network_error, R.string.title_server_error),
                    VolleySingleton.errorMessageStringResource(error, R.string.no_internet_connection, R.string.server_error));
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these as form fields of the POST body.
                Map<String, String> params = new HashMap<>();
                params.put("language", language);
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(request);
    }

    private void onUpdateLanguageResponse(String response, String language) {
        // The response can arrive after the user has left; without an activity there is nothing to
        // toast or recreate.
        if (getActivity() == null || getActivity().isFinishing()) return;
        try {
            JSONObject json = new JSONObject(response);
            // The server's message is shown whether or not status is true, so a refusal still
            // tells the user why.
            Toast.makeText(getActivity(), json.getString("message"), Toast.LENGTH_SHORT).show();
            if (json.getBoolean("status")) {
                // The log entry is written only for an accepted change, naming the language
                // chosen.
                saveUserLog(language.equals("ar") ? AppConstants.CHOOSE_ARABIC : AppConstants.CHOOSE_ENGLISH);
                // The session changes only after the server accepts. Resources are reloaded next
                // and the activity is recreated last, so every screen is rebuilt in the new
                // language.
                GaldaLorApp.getInstance().getSession().setLanguage(language);
                LocaleManager.updateResources(getActivity().getApplicationContext());
                getActivity().recreate();
            }
        } catch (JSONException e) {
            // A response that is not the expected JSON stops here, and nothing after the failing
            // read runs.
            e.printStackTrace();
        }
    }

    private void saveUserLog(String action) {
        JSONObject actionLog = new JSONObject();
        try {
            // Each log entry names the account tab, this view, the time and the action.
            actionLog.put("current_tab", AppConstants.TAB_ACCOUNT);
            actionLog.put("current_view", AppConstants.CHANGE_LANGUAGE);
            actionLog.put("timestamp", Utils.getCurrentTimeStamp());
            actionLog.put("action", action);
            Logger.getInstance().addUserLog(actionLog);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).currentView = AppConstants.CHANGE_LANGUAGE;
            Utils.renameToolbarTitle(getActivity().findViewById(R.id.toolbar), getString(R.string.change_language));
        }
    }
}
