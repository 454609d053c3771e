/*
 * Shows the subscriptions in the "next" list of the server's reply and renews one when the user
 * confirms it. Opening the view calls getUserSubscriptions, and its GET reply fills the
 * RecyclerView. Tapping an item opens RenewSubscriptionDialog, whose onConfirm callback posts the
 * renewal. The renewal reply is then handled by HTTP status: 200 toasts the server message and
 * pops the screen when the status flag is true, and 201 offers to go to the wallet-charging
 * screen. Both requests share mViewFlipper, which moves between child 1 while waiting, child 0 on
 * a reply and child 2 on a failure.
 */
package hussein.apps.talabaty.Fragments;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import hussein.apps.talabaty.Adapter.UserSubscriptionAdapter;
import hussein.apps.talabaty.Dialog.RenewSubscriptionDialog;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.Model.UserSubscriptionDTO;
import hussein.apps.talabaty.Model.UserSubscriptionResponse;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;

import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives item taps from UserSubscriptionAdapter and confirmations from RenewSubscriptionDialog,
 * so it passes itself to both of them as the listener.
 */
public class RenewSubscriptionFragment extends Fragment implements UserSubscriptionAdapter.SubsClickListener, RenewSubscriptionDialog.RenewSubscriptionDialogLisntner {

    /**
     * Keeps the inflated root so the click and reply callbacks can later find the NavController
     * from it.
     */
    View view;
    private static final String TAG = "RenewSubscriptionFragment";

    /**
     * Guards the OK button of the charge-wallet dialog: it is false for 300 ms after a navigation,
     * so a fast second tap does not navigate twice.
     */
    boolean openChargeWalletFragmentFirstClick = true;

    /**
     * Filled by ButterKnife.bind in initializeViews and null before that, so every method that
     * touches these views needs the bind to have run first.
     */
    @BindView(R.id.mViewFlipper)
    ViewFlipper mViewFlipper;
    @BindView(R.id.rvSubscriptions)
    RecyclerView rvSubscriptions;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_renew_subscription, container, false);

        // Binds the views and starts loading only while the fragment is attached; otherwise the
        // root is returned empty of data.
        if (getActivity() != null && isAdded()) initializeViews(view);

        return view;
    }

    private void initializeViews(View view){
        ButterKnife.bind(this, view);
        ((HomeActivity) getActivity()).currentView = "renew_subscription";

        // Starts the first load right after binding, because the request callbacks write into the
        // bound views.
        getUserSubscriptions();

    }

    public void getUserSubscriptions() {
        // Switches to child 1 before sending; the response callback switches to child 0 and the
        // error callback to child 2.
        mViewFlipper.setDisplayedChild(1);

        String url = URls.BASE_URL + URls.USER_SUBSCRIPTION;
        Log.w("url", url);

        CustomStringRequest customStringRequest = new CustomStringRequest(Request.Method.GET, url,
                response -> {
                    mViewFlipper.setDisplayedChild(0);
                    Log.w("response", response);
                    onGetUserSubscriptions(response);
                },
                error -> {
                    mViewFlipper.setDisplayedChild(2);
                    // The same Volley error chooses the dialog title from the first pair of string
                    // resources and the message from the second pair.
                    Utils.okDialog(getActivity(), R.drawable.ic_portable_wifi_off, VolleySingleton.errorMessageStringResource(error, R.string.title_network_error, R.string.title_server_error), VolleySingleton.errorMessageStringResource(error, R.string.no_internet_connection, R.string.server_error));
                });

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(customStringRequest);
    }

    private void onGetUserSubscriptions(String response) {

        // Gson leaves out final fields as well as static and transient ones; serializeNulls only
        // matters when writing JSON, not for this fromJson.
        Gson gson = new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
                .serializeNulls()
                .create();

        UserSubscriptionResponse userSubscriptionResponse = gson.fromJson(response, UserSubscriptionResponse.class);

        // On a false status nothing is filled, and the flipper stays on child 0 with whatever list
        // was set before.
        if (userSubscriptionResponse.getStatus()) {
            setData(userSubscriptionResponse);
        }

    }

    private void setData(UserSubscriptionResponse userSubscriptionResponse){
        List<UserSubscriptionDTO> subscriptionDTOS = userSubscriptionResponse.getData().getNext();

        // Tags each row with the renew layout so the shared adapter inflates that row type for
        // every item.
        for (UserSubscriptionDTO userSubscriptionDTO: subscriptionDTOS) {
            userSubscriptionDTO.setItemType(R.layout.item_renew_manage);
        }

        // The reply can arrive after the fragment is detached, and requireContext would then
        // throw, so the list is only attached while the fragment is added.
        if (isAdded()) {
            UserSubscriptionAdapter userSubscriptionAdapter = new UserSubscriptionAdapter(requireContext(), subscriptionDTOS, this);
            rvSubscriptions.setLayoutManager(new LinearLayoutManager(requireContext()));
            rvSubscriptions.setAdapter(userSubscriptionAdapter);
            userSubscriptionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the current-view marker and the toolbar title again each time the fragment resumes,
        // for example on return from the wallet screen.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).currentView = "renew_subscription";
            Utils.renameToolbarTitle(getActivity().findViewById(R.id.toolbar), getActivity().getResources().getString(R.string.renew_subscription));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment is shown again after a hide, and it skips the rename while
        // the activity is finishing.
        if (!hidden) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                Utils.renameToolbarTitle(getActivity().findViewById(R.id.toolbar), getActivity().getResources().getString(R.string.renew_subscription));
            }
        }
    }

    @Override
    public void onItemClick(UserSubscriptionDTO userSubscriptionDTO) {
        Log.e("item", userSubscriptionDTO.toString());
        showRenewSubscriptionDialog(userSubscriptionDTO);
    }

    /**
     * Shows a modal dialog with no title that carries the server's 201 message; OK navigates to
     * the charge-wallet destination and Cancel only closes the dialog.
     */
    private void chargeWalletDialog(String msg) {
        new LovelyStandardDialog(getActivity(), LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                .setTopColorRes(R.color.dialog_header_color)
                .setButtonsColorRes(R.color.order_creation_txt_color)
                .setIcon(R.drawable.ic_info_outline_white_48dp)
                .setMessage(msg)
                .setCancelable(false)
                .configureTitleView(linearLayout -> linearLayout.setVisibility(View.GONE))
                .setPositiveButton(android.R.string.ok,
                        v -> {
                            if (openChargeWalletFragmentFirstClick) {
                                openChargeWalletFragmentFirstClick = false;
                                Navigation.findNavController(view).navigate(R.id.action_renewSubscriptionFragment_to_chargeWalletFragment2);
                                // The Handler uses the looper of the click thread and turns the
                                // guard back on 300 ms later, so the button works again after a
                                // return to this screen.
                                new Handler().postDelayed(() -> openChargeWalletFragmentFirstClick = true, 300);
                            }
                        })
                .setNegativeButton(android.R.string.cancel,
                        v -> {

                        })
                .show();
    }

    /**
     * Passes the chosen subscription to the dialog through its arguments, the price under "DESC"
     * and the whole object under "item".
     */
    private void showRenewSubscriptionDialog(UserSubscriptionDTO subscription) {
        RenewSubscriptionDialog renewSubscriptionDialog = new RenewSubscriptionDialog(this);

        Bundle arguments = new Bundle();
        // The price is only stored when a subscription is given, while "item" is always put, even
        // if it is null.
        if (subscription != null) arguments.putDouble("DESC", subscription.getPrice());
        arguments.putSerializable("item", subscription);

        renewSubscriptionDialog.setArguments(arguments);
        renewSubscriptionDialog.setCancelable(false);
        // The dialog is shown through the host activity's fragment manager, so getActivity must
        // not be null here.
        renewSubscriptionDialog.show(getActivity().getSupportFragmentManager(), "RenewSubscriptionDialog");
    }

    @Override
    public void onConfirm(UserSubscriptionDTO userSubscriptionDTO) {
        renewUserSubscriptions(userSubscriptionDTO);
    }

    /**
     * Posts a renewal for the given item. The reply is dispatched by the HTTP status that
     * parseNetworkResponse records, not only by the body.
     */
    public void renewUserSubscriptions(UserSubscriptionDTO item) {
        mViewFlipper.setDisplayedChild(1);

        String url = URls.BASE_URL + URls.RENEW_USER_SUBSCRIPTION;
        Log.w("url", url);

        // A one-element array lets the anonymous request subclass write the status and the
        // response lambda read it, since a plain local would have to be effectively final.
        int[] apiStatus = {0};

        CustomStringRequest customStringRequest = new CustomStringRequest(Request.Method.POST, url,
                response -> {
                    mViewFlipper.setDisplayedChild(0);
                    Log.w("response", response);

                    onRenewUserSubscriptions(response, apiStatus);
                },
                error -> {
                    // Unlike the list request, a failure here only shows child 2 and opens no
                    // dialog.
                    mViewFlipper.setDisplayedChild(2);
                }){

            // Keep the HTTP status code; 201 means the wallet has to be charged first
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                if (response != null) {
                    // Volley calls parseNetworkResponse before the success listener, so
                    // apiStatus[0] holds the real code, for example 201, by the time
                    // onRenewUserSubscriptions reads it.
                    apiStatus[0] = response.statusCode;
                }
                return super.parseNetworkResponse(response);
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Sends the item id as form text, so an id of 7 goes out as bundle_id=7.
                params.put("bundle_id", String.valueOf(item.getId()));

                return params;
            }
        };
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(customStringRequest);
    }

    private void onRenewUserSubscriptions(String response, int[] apiStatus) {

        Gson gson = new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
                .serializeNulls()
                .create();

        UserSubscriptionResponse userSubscriptionResponse = gson.fromJson(response, UserSubscriptionResponse.class);

        // Only 200 and 201 are handled, and a reply with any other success code is parsed and then
        // ignored.
        switch (apiStatus[0]) {
            case 200:
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), userSubscriptionResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }

                // A 200 with a false status flag still toasts the message but keeps the user on
                // this screen.
                if (userSubscriptionResponse.getStatus()){
                    Navigation.findNavController(view).popBackStack();
                }
                break;
            case 201:
                chargeWalletDialog(userSubscriptionResponse.getMessage());
                break;
        }
    }

}
