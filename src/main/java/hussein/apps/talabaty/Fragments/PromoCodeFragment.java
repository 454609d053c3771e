/*
 * Lets the user submit a promo or referral code and shows the server's answer in a dialog.
 * onCreateView inflates the layout and lets initializeViews bind the views, set the wording and
 * attach the click handler. It then lets handleIntentData prefill a code from the arguments and
 * trigger that same click. The click handler checks the network and calls applyPromoCode, which
 * toggles switcherApply before a POST and toggles it back when the reply or error arrives. A reply
 * goes through onGetApplyPromoCode to the success or failure dialog, and only success also records
 * a user log entry.
 */
package hussein.apps.talabaty.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hussein.apps.talabaty.Dialog.FailedPromoDialog;
import hussein.apps.talabaty.Dialog.SuccessPromoDialog;
import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.Model.ApplyPromoResponse;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;

import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PromoCodeFragment extends Fragment {

    private static final String TAG = "PromoCodeFragment";

    View view;
    @BindView(R.id.edPromoCode)
    EditText edPromoCode;
    /**
     * showNext flips between the switcher's two children, so applyPromoCode calls it once when
     * sending and once when the reply or error comes back, ending in the state it started from.
     */
    @BindView(R.id.switcherApply)
    ViewSwitcher switcherApply;
    @BindView(R.id.btnApply)
    TextView btnApply;
    @BindView(R.id.tvDoYouHave)
    TextView tvDoYouHave;

    public PromoCodeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_promo, container, false);
        if (getActivity() != null && isAdded()) {
            initializeViews(view);
        }
        handleIntentData();
        return view;
    }

    private void handleIntentData() {
        // Arguments outlive the view, so the "associated_value" key is removed once used;
        // otherwise recreating the view would prefill and submit the same code again.
        if (getArguments() != null && getArguments().containsKey("associated_value")) {
            String referralCode = getArguments().getString("associated_value");
            getArguments().remove("associated_value");
            edPromoCode.setText(referralCode);
            // Simulates a tap so the listener set in initializeViews runs its network check and
            // sends the code; it must run after initializeViews, or there is no listener to
            // trigger.
            btnApply.performClick();
        }
    }

    private void initializeViews(View view) {
        ButterKnife.bind(this, view);

        // An address ID of 0 selects the combined promo-or-referral wording for the toolbar,
        // prompt and hint; any other ID selects the promo-only wording.
        if (GaldaLorApp.getInstance().getSession().getAddressId() == 0) {
            Utils.renameToolbarTitle((Toolbar) getActivity().findViewById(R.id.toolbar), getActivity().getResources().getString(R.string.promo__referral_code));
            tvDoYouHave.setText(getString(R.string.do_you_have_a_promo_referral_code));
            edPromoCode.setHint(getString(R.string.promo__referral_code));
        } else {
            Utils.renameToolbarTitle((Toolbar) getActivity().findViewById(R.id.toolbar), getActivity().getResources().getString(R.string.promo_code));
            tvDoYouHave.setText(getString(R.string.do_you_have_a_promo_code));
            edPromoCode.setHint(getString(R.string.promo_code));
        }

        btnApply.setOnClickListener(v -> {
            if (!Utils.isNetworkAvailable(getActivity())) {
                Utils.okDialog(getActivity(),
                        R.drawable.ic_portable_wifi_off,
                        getResources().getString(R.string.title_network_error),
                        getResources().getString(R.string.no_internet_connection));
                return;
            }

            // An empty field sends nothing and shows no message; whitespace-only text passes this
            // check and is sent as typed.
            if (!edPromoCode.getText().toString().isEmpty())
                applyPromoCode(edPromoCode.getText().toString());
        });
    }

    public void applyPromoCode(final String code) {
        switcherApply.showNext();
        String url = URls.BASE_URL + URls.USER_PROMO_CODE;
        Log.w("url", url);

        // Both callbacks return early once the fragment is no longer added, since the reply can
        // arrive after it was detached and they touch its views and activity.
        CustomStringRequest stringRequest = new CustomStringRequest(Request.Method.POST,
                url,
                response -> {
                    if (!isAdded()) return;
                    switcherApply.showNext();
                    Log.w("response", response);
                    onGetApplyPromoCode(response);
                },
                error -> {
                    if (!isAdded()) return;
                    switcherApply.showNext();
                    // errorMessageStringResource picks the title and the message each from a
                    // network and a server variant, based on the error.
                    Utils.okDialog(getActivity(),
                            R.drawable.ic_portable_wifi_off,
                            VolleySingleton.errorMessageStringResource(error,
                                    R.string.title_network_error,
                                    R.string.title_server_error),
                            VolleySingleton.errorMessageStringResource(error,
                                    R.string.no_internet_connection,
                                    R.string.server_error));
                }) {

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The code goes out as the single form field "code", holding the text as it was
                // when the button was tapped.
                params.put("code", code);
                return params;
            }

        };

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    private void onGetApplyPromoCode(String response) {

        GsonBuilder gsonbuilder = new GsonBuilder();
        // Final, transient and static fields are skipped when mapping JSON onto
        // ApplyPromoResponse; serializeNulls only affects writing JSON, so it plays no part in
        // this parse.
        Gson gson = gsonbuilder.excludeFieldsWithModifiers(Modifier.FINAL,
                Modifier.TRANSIENT, Modifier.STATIC)
                .serializeNulls()
                .create();

        ApplyPromoResponse result = gson.fromJson(response, ApplyPromoResponse.class);

        // The status flag alone picks the dialog; the server message supplies the text in both
        // cases.
        if (result.isStatus())
            showSuccessDialog(result);
        else
            showFailedsDialog(result);
    }

    private void showSuccessDialog(ApplyPromoResponse apiResponse) {
        SuccessPromoDialog myDialogFragment = new SuccessPromoDialog();

        Bundle bundle = new Bundle();
        // TITLE is set only when the reply has a data block, so the dialog may get no title, while
        // DESC is always the message.
        if (apiResponse.getData() != null) {
            bundle.putString("TITLE", apiResponse.getData().getName());
        }
        bundle.putString("DESC", apiResponse.getMessage());
        myDialogFragment.setArguments(bundle);

        // Not cancelable, so back presses and taps outside do not dismiss it.
        myDialogFragment.setCancelable(false);

        FragmentManager manager = getActivity().getSupportFragmentManager();
        myDialogFragment.show(manager, "SuccessPromoDialog");

        // Logging happens only for an accepted code, after the dialog is shown.
        saveUserLog();
    }

    private void saveUserLog() {
        JSONObject object = new JSONObject();
        try {
            object.put("current_tab", "tab_account");
            object.put("current_view", "promo_code");
            object.put("timestamp", Utils.getCurrentTimeStamp());
            object.put("action", "promo_code");
            Logger.getInstance().addUserLog(object);
            Log.w("userLogAction", object.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showFailedsDialog(ApplyPromoResponse apiResponse) {
        FailedPromoDialog myDialogFragment = new FailedPromoDialog();

        Bundle bundle = new Bundle();
        bundle.putString("DESC", apiResponse.getMessage());
        myDialogFragment.setArguments(bundle);
        myDialogFragment.setCancelable(false);


        FragmentManager manager = getActivity().getSupportFragmentManager();
        myDialogFragment.show(manager, "FailedPromoDialog");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks this screen in HomeActivity on each resume, using the same name that saveUserLog
        // records as current_view.
        if (getActivity() != null)
            ((HomeActivity) getActivity()).currentView = "promo_code";
    }
}
