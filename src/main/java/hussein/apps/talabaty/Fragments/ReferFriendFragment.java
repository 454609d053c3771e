/*
 * Fetches the user's refer-a-friend details with a GET request and shows them with a share button
 * and a tap-to-copy code. mViewFlipper shows child 1 while the request runs, 0 after a reply and 2
 * after an error. When the reply's status is true, onGetReferFriendResponse fills the benefit
 * texts, the code and the image. It then wires the share and copy clicks and records a user log
 * entry. HomeActivity.currentView is set to "refer_friend" both when the view is created and on
 * each resume.
 */
package hussein.apps.talabaty.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;

import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.Model.ReferFriendResponse;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;

import java.lang.reflect.Modifier;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferFriendFragment extends Fragment {

    private static final String TAG = "ReferFriendFragment";

    @BindView(R.id.mViewFlipper)
    ViewFlipper mViewFlipper;
    @BindView(R.id.user_benifit)
    TextView user_benifit;
    @BindView(R.id.partner_benifit)
    TextView partner_benifit;
    @BindView(R.id.code)
    TextView code;
    @BindView(R.id.btnShare)
    TextView btnShare;
    @BindView(R.id.ivRefer)
    ImageView ivRefer;

    public ReferFriendFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refer_friend, container, false);
        // Binding and the request are skipped when the fragment is not attached, which leaves the
        // inflated view without data.
        if (getActivity() != null && isAdded()) {
            initializeViews(view);
        }
        return view;
    }

    private void initializeViews(View view) {
        ButterKnife.bind(this, view);
        ((HomeActivity) getActivity()).currentView = "refer_friend";
        getRegerFriendResponse();
    }

    public void getRegerFriendResponse() {
        mViewFlipper.setDisplayedChild(1);
        String url = URls.BASE_URL + URls.USER_REFER_FRIEND_CODE;
        Log.w("url", url);

        CustomStringRequest stringRequest = new CustomStringRequest(Request.Method.GET,
                url,
                response -> {
                    mViewFlipper.setDisplayedChild(0);
                    Log.w("response", response);
                    onGetReferFriendResponse(response);
                },
                error -> {
                    mViewFlipper.setDisplayedChild(2);
                    Utils.okDialog(getActivity(),
                            R.drawable.ic_portable_wifi_off,
                            VolleySingleton.errorMessageStringResource(error,
                                    R.string.title_network_error,
                                    R.string.title_server_error),
                            VolleySingleton.errorMessageStringResource(error,
                                    R.string.no_internet_connection,
                                    R.string.server_error));
                });

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    /**
     * Parses the refer-friend response. Its data block is read only when status is true.
     */
    private void onGetReferFriendResponse(String response) {

        GsonBuilder gsonbuilder = new GsonBuilder();
        Gson gson = gsonbuilder.excludeFieldsWithModifiers(Modifier.FINAL,
                Modifier.TRANSIENT, Modifier.STATIC)
                .serializeNulls()
                .create();

        ReferFriendResponse result = gson.fromJson(response, ReferFriendResponse.class);

        // isAdded is checked because getString, requireActivity and requireContext below need an
        // attached fragment; with a false status the views keep what the layout defines.
        if (result.getStatus() && isAdded()) {

            user_benifit.setText(result.getData().getUser_benefit());
            partner_benifit.setText(result.getData().getPartner_benefit());
            code.setText(result.getData().getCode());

            // wallet_refer_friend shows while loading and if the load fails; fit waits until
            // ivRefer is measured and resizes the image to its bounds, and centerCrop fills those
            // bounds, cropping the overflow.
            Picasso.with(requireActivity())
                    .load(result.getData().getImage())
                    .error(R.drawable.wallet_refer_friend)
                    .placeholder(R.drawable.wallet_refer_friend)
                    .fit()
                    .centerCrop()
                    .into(ivRefer);

            // The share text joins, with single spaces, the offer line, the app link, the
            // enter-code line, the code, the to-enjoy line and the partner benefit.
            String strShareMsg = getString(R.string.got_special_offer) + " http://applink.example/share " +
                    getString(R.string.enter_special_code) + " " + result.getData().getCode()
                    + " " + getString(R.string.to_enjoy) + " " + result.getData().getPartner_benefit();

            // Both click listeners are set only after a successful reply, so until then neither
            // view reacts to taps from this class.
            btnShare.setOnClickListener(v ->
                    Utils.shareText(requireContext(), "", strShareMsg));

            code.setOnClickListener(v -> {
                // The lambda keeps the parsed result, so the copied code is the one from this
                // reply, stored on the clipboard with the label "code".
                Utils.copyToClipBoard(requireContext(), result.getData().getCode(), "code");
                Toast.makeText(requireContext(), requireContext().getString(R.string.copied), Toast.LENGTH_SHORT).show();
            });

            saveUserLog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null)
            ((HomeActivity) getActivity()).currentView = "refer_friend";
    }

    /**
     * Logs the referral action with the account tab and this screen's name, the same name used for
     * HomeActivity.currentView.
     */
    private void saveUserLog() {
        JSONObject object = new JSONObject();
        try {
            object.put("current_tab", "tab_account");
            object.put("current_view", "refer_friend");
            object.put("timestamp", Utils.getCurrentTimeStamp());
            object.put("action", "referal_code");
            Logger.getInstance().addUserLog(object);
            Log.w("userLogAction", object.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
