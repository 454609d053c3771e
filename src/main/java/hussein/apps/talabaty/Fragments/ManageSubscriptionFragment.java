/*
 * Shows the user's current, next and past subscriptions fetched from the server, and leads on to
 * renewing one. On view creation the fragment binds its views and sends a GET request. The
 * response is parsed with Gson. A true status fills the text fields and the history list; a false
 * status shows an error dialog whose OK button leaves the screen. A ViewFlipper switches between
 * the content (child 0), the child shown while the request is pending (child 1) and an error child
 * (child 2). The host HomeActivity's currentView is set to "manage_subscription" on creation and
 * on every resume.
 */
package hussein.apps.talabaty.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import hussein.apps.talabaty.Adapter.UserSubscriptionAdapter;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.Model.UserSubscriptionDTO;
import hussein.apps.talabaty.Model.UserSubscriptionResponse;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;

import java.lang.reflect.Modifier;
import java.util.List;

public class ManageSubscriptionFragment extends Fragment implements UserSubscriptionAdapter.SubsClickListener {
    private static final String TAG = "ManageSubscriptionFragment";
    /**
     * Root view kept in a field so the error dialog's OK handler can still find the NavController
     * after the request returns.
     */
    View view;
    @BindView(R.id.mViewFlipper)
    ViewFlipper mViewFlipper;
    @BindView(R.id.currentPlan)
    TextView currentPlan;
    @BindView(R.id.currentStartDate)
    TextView currentStartDate;
    @BindView(R.id.currentEndDate)
    TextView currentEndDate;
    @BindView(R.id.nextPlan)
    TextView nextPlan;
    @BindView(R.id.nextPlanMonths)
    TextView nextPlanMonths;
    @BindView(R.id.btnGoToRenewSubscriptions)
    TextView btnGoToRenewSubscriptions;
    @BindView(R.id.rvSubscriptions)
    RecyclerView rvSubscriptions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_manage_subscription, container, false);
        // Views are bound and the request sent only while the fragment is attached; otherwise the
        // inflated view is returned unbound and nothing loads.
        if (getActivity() != null && isAdded())
            initializeViews(this.view);
        return this.view;
    }

    private void initializeViews(View view) {
        // Binding has to come before getUserSubscriptions, which uses mViewFlipper straight away.
        ButterKnife.bind(this, view);
        ((HomeActivity) requireActivity()).currentView = "manage_subscription";
        getUserSubscriptions();
    }

    public void getUserSubscriptions() {
        // Child 1 stays visible until the response or the error callback replaces it with child 0
        // or child 2.
        mViewFlipper.setDisplayedChild(1);
        String url = URls.BASE_URL + URls.USER_SUBSCRIPTION;
        Log.w("url", url);
        CustomStringRequest getUserSubscriptions = new CustomStringRequest(Request.Method.GET, url,
                response -> {
                    Log.w("response", response);
                    onGetUserSubscriptions(response);
                }, error -> {
            mViewFlipper.setDisplayedChild(2);
            // errorMessageStringResource chooses from the network or the server string pair
            // according to the Volley error, so the title and the message match each other.
            Utils.okDialog(getActivity(), R.drawable.ic_portable_wifi_off, VolleySingleton.errorMessageStringResource(error, R.string.title_network_error, R.string.title_server_error), VolleySingleton.errorMessageStringResource(error, R.string.no_internet_connection, R.string.server_error));
        });
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(getUserSubscriptions);
    }

    private void onGetUserSubscriptions(String response) {
        GsonBuilder builder = new GsonBuilder();
        // Final, transient and static fields are skipped when mapping the JSON; serializeNulls
        // only affects writing JSON, not this parse.
        builder.excludeFieldsWithModifiers(Modifier.FINAL,
                Modifier.TRANSIENT,
                Modifier.STATIC).serializeNulls();
        Gson gson = builder.create();
        final UserSubscriptionResponse mResponse = gson.fromJson(response, UserSubscriptionResponse.class);
        // On a false status, getString needs an attached context, so the dialog is shown only
        // while the fragment is added; the error child is shown either way.
        if (mResponse.getStatus()) {
            mViewFlipper.setDisplayedChild(0);
            setData(mResponse);
        } else {
            mViewFlipper.setDisplayedChild(2);
            if (getActivity() != null && isAdded())
                showErrorDialog(getActivity(), getString(R.string.error_has_been_occurred), mResponse.getMessage());
        }
    }

    /**
     * The dialog cannot be cancelled, so the only way out is OK, which pops this fragment off the
     * navigation back stack.
     */
    private void showErrorDialog(Context context, String title, String message) {
        new LovelyStandardDialog(context)
                .setTopColorRes(R.color.orange)
                .setIcon(R.drawable.ic_error_outline)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, v -> {
                    NavController navController = Navigation.findNavController(view);
                    navController.popBackStack();
                })
                .show();
    }

    private void setData(UserSubscriptionResponse mResponse) {
        UserSubscriptionDTO current = mResponse.getData().getCurrent();
        List<UserSubscriptionDTO> next = mResponse.getData().getNext();
        List<UserSubscriptionDTO> history = mResponse.getData().getHistory();
        // With no current subscription, the three current-plan fields keep their layout defaults.
        if (current != null) {
            currentPlan.setText(current.getName());
            currentStartDate.setText(current.getStart_date());
            currentEndDate.setText(current.getEnd_date());
        }
        // Only the first upcoming plan is shown, for example 3 months becomes "3 " followed by the
        // month_s string; isAdded guards that getString call.
        if (next != null && !next.isEmpty() && isAdded()) {
            nextPlan.setText(next.get(0).getName());
            String nextString = next.get(0).getMonths() + " " + this.getString(R.string.month_s);
            nextPlanMonths.setText(nextString);
        }
        // Each history entry is given the manage-item layout as its item type before the adapter
        // reads it; history is iterated with no null check.
        for (UserSubscriptionDTO dto : history)
            dto.setItemType(R.layout.item_sbuscription_manage);
        if (isAdded()) {
            // A new adapter and layout manager are built on every successful load, and item clicks
            // come back to this fragment's onItemClick.
            UserSubscriptionAdapter mAdapter = new UserSubscriptionAdapter(requireContext(), history, this);
            rvSubscriptions.setLayoutManager(new LinearLayoutManager(requireContext()));
            rvSubscriptions.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
        // The renew button is wired only after a successful load, so before that, or after an
        // error, it does nothing.
        btnGoToRenewSubscriptions.setOnClickListener(this::openRenewFragment);
    }

    private void openRenewFragment(View view) {
        // The clicked button's own view is used to resolve the NavController.
        NavController navController = Navigation.findNavController(view);
        navController.navigate(R.id.action_manageSubscriptionFragment_to_renewSubscriptionFragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores currentView when the user comes back to this screen, since other screens
        // overwrite the shared field.
        if (getActivity() != null)
            ((HomeActivity) getActivity()).currentView = "manage_subscription";
    }

    @Override
    public void onItemClick(UserSubscriptionDTO userSubscriptionDTO) {
        // Taps on history items are only logged.
        Log.e("item", userSubscriptionDTO.toString());
    }
}
