/*
 * Shows three support options. Dialling the call centre uses a number the app already holds. The
 * WhatsApp chat needs a number fetched from the server when the view is created. The WhatsApp row
 * stays disabled until that request succeeds; on failure it shows the error text in place of the
 * number. Feedback navigates to the reviews screen. The call and chat taps are logged before their
 * intent is started.
 */
package hussein.apps.talabaty.Fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.android.volley.Request;

import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.AppConstants;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ways to reach customer service: call the call centre, chat on WhatsApp (the number comes from
 * the server), or send feedback.
 */
public class ContactUsFragment extends Fragment {

    private View whatsAppLayout;
    private TextView whatsAppNumberTextView;
    /**
     * Null until the server answers; the row stays disabled until then, so its click handler only
     * runs once this is set.
     */
    private String whatsAppNumber;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        whatsAppLayout = view.findViewById(R.id.whatsAppLayout);
        whatsAppNumberTextView = view.findViewById(R.id.whatsAppNumberTextView);
        ((TextView) view.findViewById(R.id.callCenterNumberTextView)).setText(GaldaLorApp.callCenterNumber);
        view.findViewById(R.id.callCenterLayout).setOnClickListener(v -> {
            saveUserLog("call_center");
            // ACTION_DIAL opens the dialer with the number filled in; the user still has to place
            // the call.
            openIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + GaldaLorApp.callCenterNumber)));
        });
        // Stays disabled until the number has arrived.
        whatsAppLayout.setEnabled(false);
        whatsAppLayout.setOnClickListener(v -> {
            saveUserLog(AppConstants.CHAT_WITH_US);
            // Everything but digits is stripped for the chat link, so "+1 (555) 010-2000" becomes
            // "15550102000".
            openIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone="
                    + whatsAppNumber.replaceAll("[^0-9]", ""))));
        });
        view.findViewById(R.id.feedbackLayout).setOnClickListener(v ->
                Navigation.findNavController(v).navigate(R.id.reviewsFragment));
        getWhatsAppNumberConnection();
        return view;
    }

    private void getWhatsAppNumberConnection() {
        CustomStringRequest request = new CustomStringRequest(Request.Method.GET, URls.BASE_URL + URls.WHATSAPP_URL,
                response -> {
                    Log.w("whatsApp", response);
                    try {
                        JSONObject json = new JSONObject(response);
                        // The fragment may have been removed before the response arrives, and its
                        // views are then no longer on screen.
                        if (json.getBoolean("status") && isAdded()) {
                            whatsAppNumber = json.getJSONObject("data").getString("number");
                            whatsAppNumberTextView.setText(whatsAppNumber);
                            // Only a successful status enables the chat row; a false status or bad
                            // JSON leaves it disabled with no number shown.
                            whatsAppLayout.setEnabled(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {
            if (isAdded()) {
                // The error text takes the number's place, and the row stays disabled.
                whatsAppNumberTextView.setText(VolleySingleton.errorMessageStringResource(error, R.string.no_internet_connection, R.string.server_error));
            }
        });
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(request);
    }

    private void openIntent(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Without an app that can handle the intent, startActivity throws, and the user sees a
            // toast instead of a crash.
            Toast.makeText(getActivity(), R.string.no_app_to_open, Toast.LENGTH_SHORT).show();
        }
    }

    private void saveUserLog(String action) {
        JSONObject actionLog = new JSONObject();
        try {
            // Same entry shape as the other account screens: tab, view, time and action.
            actionLog.put("current_tab", AppConstants.TAB_ACCOUNT);
            actionLog.put("current_view", AppConstants.CONTACT_US);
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
            ((HomeActivity) getActivity()).currentView = AppConstants.CONTACT_US;
            Utils.renameToolbarTitle(getActivity().findViewById(R.id.toolbar), getString(R.string.contact_us));
        }
    }
}
