/*
 * Builds the side menu: a header with the session's name, email and profile image, and a list of
 * ten fixed options. Before the RecyclerView shows the list, session state trims entries and
 * changes labels. Views are bound in onCreateView, then setupHeader and setMenuOptionAdapter fill
 * them, and a shared view model redraws the header when it signals a change. Tapping an option
 * dispatches on its numeric id, mostly to a navigation action plus a side-menu user log entry.
 * Logout asks for confirmation and posts the device and session tokens. On success it clears
 * stored user data, enqueues the pending user log for upload with this fragment as result
 * receiver, and restarts at the login screen.
 */
package hussein.apps.talabaty.Fragments.Menu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.facebook.FacebookSdk;
import com.squareup.picasso.Picasso;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import hussein.apps.talabaty.Adapter.MenuOptionsListAdapter;
import hussein.apps.talabaty.Dialog.profiles.BaseProfileDialog;
import hussein.apps.talabaty.Dialog.profiles.ManageProfilesDialog;
import hussein.apps.talabaty.Dialog.profiles.ProfileViewModel;
import hussein.apps.talabaty.Dialog.profiles.UpdateProfileDetailsDialog;
import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.LoginActivity;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.Model.Session;
import hussein.apps.talabaty.Model.menutab.MenuOption;
import hussein.apps.talabaty.Model.profile.ProfileItem;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.CircleTransform;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;
import hussein.apps.talabaty.Viewmodels.SharedViewModel;
import hussein.apps.talabaty.newmodelsdata.login.User;
import hussein.apps.talabaty.services.ServiceResultReceiver;
import hussein.apps.talabaty.services.UserLogJobIntentService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three callbacks: list item clicks from the adapter, upload results from the user log
 * service, and profile update results from the header's dialog.
 */
public class MenuFragment extends Fragment implements MenuOptionsListAdapter.MenuOptionClickListener, ServiceResultReceiver.Receiver, UpdateProfileDetailsDialog.OnClickListener {


    /**
     * These view fields are filled by MenuFragment_ViewBinding when ButterKnife.bind runs in
     * initializeViews, so they are null before that call.
     */
    @BindView(R.id.userDataHeaderLayout)
    LinearLayoutCompat userDataHeaderLayout;
    @BindView(R.id.linHeader)
    LinearLayout linHeader;
    @BindView(R.id.rvMenuOptions)
    RecyclerView rvMenuOptions;
    @BindView(R.id.profileImageView)
    ImageView profileImageView;
    @BindView(R.id.userNameNavigation)
    TextView userNameNavigation;
    @BindView(R.id.userEmailNavigation)
    TextView userEmailNavigation;
    MenuOptionsListAdapter menuOptionsListAdapter;
    /**
     * The list is handed to the adapter and edited in place afterwards. Removals go by option id,
     * not by position, so positions shift after each removal.
     */
    ArrayList<MenuOption> menuOptions = new ArrayList<>();
    private SharedViewModel model;
    NavController navController;
    /**
     * Created during adapter setup and passed to the log upload job at logout, so the job's result
     * comes back to onReceiveResult.
     */
    private ServiceResultReceiver mServiceResultReceiver;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Here rather than in onCreate, which also runs while a recreated HomeActivity restores its
        // fragments, before its views exist. Only works inside HomeActivity.
        ((HomeActivity) getActivity())
                .showHideVoucherMessageBar(View.GONE);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        initializeViews(view);
        return view;
    }

    /**
     * Order matters: ButterKnife must bind before setupHeader and the adapter touch the views. The
     * view model is fetched afterwards, so the first header draw does not depend on it.
     */
    private void initializeViews(View view) {
        ButterKnife.bind(this, view);

        setupHeader();
        setMenuOptionAdapter();

        navController = NavHostFragment.findNavController(this);

        if (getActivity() != null) {
            model = new ViewModelProvider(getActivity()).get(SharedViewModel.class);
        }

        // The observer is tied to the view lifecycle owner, so it follows this view rather than
        // the fragment. Only a true value redraws the header; false is ignored.
        model.getHeader().observe(getViewLifecycleOwner(), isChanged -> {

            if (isChanged) {
                setupHeader();
            }
        });

    }

    /**
     * The adapter is created and attached before addMenuOptions fills the list, because
     * addMenuOptions and handleGuestActiveModes both end by calling notifyDataSetChanged on it.
     */
    private void setMenuOptionAdapter() {
        menuOptionsListAdapter = new MenuOptionsListAdapter(getContext(), menuOptions, this);
        rvMenuOptions.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMenuOptions.setAdapter(menuOptionsListAdapter);

        addMenuOptions();

        handleGuestActiveModes();

        setupUpdateUserLogService();
    }

    private void setupUpdateUserLogService() {

        // A no-argument Handler uses the calling thread's looper. This runs from onCreateView, so
        // that is the main thread.
        mServiceResultReceiver = new ServiceResultReceiver(new Handler());
        mServiceResultReceiver.setReceiver(this);
    }

    /**
     * Removes the first option whose id matches, then stops. An id that is no longer present is a
     * no-op, so calling it twice for the same id is harmless.
     */
    private void removeItemFromMenu(int id) {
        for (int i = 0; i < menuOptions.size(); i++) {

            if (menuOptions.get(i).getId() == id) {
                menuOptions.remove(i);
                break;
            }
        }
    }


    /**
     * Reads name, email and profile data from the session on every call. It runs again when the
     * view model signals a change or the profile dialog reports an update.
     */
    public void setupHeader() {

        Session session = GaldaLorApp.getInstance().getSession();

        String userName = session.getFirstName();
        String userEmail = session.getEmail();

        // With no active profile, the default image is shown and the header click listener is
        // removed.
        if (session.getProfileId() != 0) {
            // An active profile's first name replaces the account first name, while the email
            // shown is still the account's.
            userName = session.getProfileFirstName();

            // set profile image if exists
            if (session.getProfileImage() != null && !session.getProfileImage().isEmpty()) {
                // Picasso loads asynchronously, crops the image to a circle and shows the default
                // account icon while loading and on failure.
                Picasso.with(getContext())
                        .load(session.getProfileImage())
                        .transform(new CircleTransform())
                        .placeholder(R.drawable.ic_account_default)
                        .error(R.drawable.ic_account_default)
                        .into(profileImageView);
            } else {
                profileImageView.setImageResource(R.drawable.ic_account_default);
            }

            // clicking the header opens the dialog to update the profile data
            userDataHeaderLayout.setOnClickListener(v -> {
                // This fragment is passed as the listener, so onUpdateClickListener redraws the
                // header after the dialog saves.
                BaseProfileDialog.openUpdateProfileDialog(getActivity(), ProfileItem.getProfileDate(), true, this);
            });

        } else {
            profileImageView.setImageResource(R.drawable.ic_account_default);
            userDataHeaderLayout.setOnClickListener(null);
        }
        userNameNavigation.setText(userName);
        userEmailNavigation.setText(userEmail);


    }


    /**
     * Trims and relabels the list built by addMenuOptions. For example, a guest session with
     * address id 0 and manage-profile hidden starts with ten options. It loses id 6, then ids 0,
     * 3, 5 and 2, then ids 1 and 7, which leaves ids 4, 8 and 9.
     */
    private void handleGuestActiveModes() {
        if (ProfileViewModel.isHideMenuManageProfile()) {
            removeItemFromMenu(6);
        }

        // Id 6 is removed first, and it sits after index 2, so index 2 is still the promo code
        // entry when it is retitled here.
        if (GaldaLorApp.getInstance().getSession().getAddressId() == 0) {
            menuOptions.get(2).setTitle(getString(R.string.promo__referral_code));
        } else {
            menuOptions.get(2).setTitle(getString(R.string.promo_code));
        }

        // Guest sessions lose the header and four options. Their notification count is zeroed, so
        // the badge check below takes the else branch.
        if (GaldaLorApp.getInstance().getSession().getEmail().equals(GaldaLorApp.getInstance().GUEST_EMAIL)) {
            linHeader.setVisibility(View.GONE);
            removeItemFromMenu(0);
            removeItemFromMenu(3);
            removeItemFromMenu(5);
            removeItemFromMenu(2);
            GaldaLorApp.getInstance().getSession().setNotificationsCount(0);
        }

        // A positive count puts the badge on the entry at position 0 and raises the session's
        // new-notification flag. Otherwise the badge at position 0 is cleared.
        if (GaldaLorApp.getInstance().getSession().getNotificationsCount() > 0) {
            GaldaLorApp.getInstance().getSession().setNewNotification(true);
            menuOptions.get(0).setHasNotifications(true);
            menuOptions.get(0).setNotificationsCount(GaldaLorApp.getInstance().getSession().getNotificationsCount());

        } else {
            menuOptions.get(0).setHasNotifications(false);
        }

        // With no address, refer-a-friend (id 1) and manage subscription (id 7) are also removed.
        if (GaldaLorApp.getInstance().getSession().getAddressId() == 0) {
            removeItemFromMenu(1);
            removeItemFromMenu(7);
        }

        // One refresh covers all the removals and title changes above.
        menuOptionsListAdapter.notifyDataSetChanged();


    }

    private MenuOption createMenuOption(int id, int icon, String title, boolean isHasNotifications, int notificationsCount) {

        MenuOption menuOption = new MenuOption();
        menuOption.setId(id);
        menuOption.setTitle(title);
        menuOption.setIcon(icon);
        menuOption.setHasNotifications(isHasNotifications);
        menuOption.setNotificationsCount(notificationsCount);


        return menuOption;

    }

    /**
     * Clearing first stops a recreated view from appending a second set of ten, since the list
     * field lives as long as the fragment. The ids given here are what onOptionItemSelected and
     * removeItemFromMenu match on, so ids and switch cases must stay in step. Notifications starts
     * with count 0, and handleGuestActiveModes sets the real badge.
     */
    private void addMenuOptions() {

        menuOptions.clear();
        menuOptions.add(createMenuOption(0, R.drawable.notifications_icon, getString(R.string.notifications_title), true, 0));
        menuOptions.add(createMenuOption(1, R.drawable.refer_friend_icon, getString(R.string.refer_a_friend), false, 0));
        menuOptions.add(createMenuOption(2, R.drawable.ic_coupon, getString(R.string.promo_code), false, 0));
        menuOptions.add(createMenuOption(3, R.drawable.pause_deliveries_icon, getString(R.string.pause_deliveries), false, 0));
        menuOptions.add(createMenuOption(4, R.drawable.auto_mirror_contact_us_icon, getString(R.string.contact_us), false, 0));
        menuOptions.add(createMenuOption(5, R.drawable.change_password_icon, getString(R.string.change_password), false, 0));
        menuOptions.add(createMenuOption(6, R.drawable.manage_profile, getString(R.string.manage_profile), false, 0));
        menuOptions.add(createMenuOption(7, R.drawable.manage_subscribtion, getString(R.string.manage_subscription), false, 0));
        menuOptions.add(createMenuOption(8, R.drawable.change_language_icon, getString(R.string.change_language), false, 0));
        menuOptions.add(createMenuOption(9, R.drawable.logout_icon, getString(R.string.logout), false, 0));


        menuOptionsListAdapter.notifyDataSetChanged();

    }


    @Override
    public void onItemClick(MenuOption menuOption) {
        onOptionItemSelected(menuOption);

    }


    /**
     * Dispatches on the option's id, not its list position, so it stays correct after entries are
     * removed. Every branch except logout records a side-menu open in the user log, and logout
     * adds its own entry only after confirmation.
     */
    void onOptionItemSelected(MenuOption menuOption) {


        switch (menuOption.getId()) {


            case 0:

                // Runs only when there are unread notifications. The local count and flag are
                // reset without waiting for the server's reply, and then the activity badge is
                // refreshed.
                if (GaldaLorApp.getInstance().getSession().getNotificationsCount() > 0) {
                    markInAppNotificationsAsViewedConnection();
                    GaldaLorApp.getInstance().getSession().setNotificationsCount(0);
                    GaldaLorApp.getInstance().getSession().setNewNotification(false);

                    ((HomeActivity) requireActivity()).setMenuBadge();
                }
                navController
                        .navigate(R.id.action_global_notificationFragment);

                HomeActivity.saveOpenSideMenuUserLog("notifications");
                break;

            case 1:
                navController
                        .navigate(R.id.action_global_referFriendFragment, null);

                HomeActivity.saveOpenSideMenuUserLog("refer_friend");
                break;

            case 2:

                navController
                        .navigate(R.id.action_global_promoCodeFragment, null);

                HomeActivity.saveOpenSideMenuUserLog("promo_code");

                break;

            case 3:
                navController
                        .navigate(R.id.action_global_pauseDeliveriesFragment, null);

                HomeActivity.saveOpenSideMenuUserLog("pause_deliveries");
                break;

            case 4:
                navController
                        .navigate(R.id.action_global_contactUsFragment, null);

                HomeActivity.saveOpenSideMenuUserLog("contact_us");
                break;

            case 5:
                navController
                        .navigate(R.id.action_global_changePasswordFragment, null);

                HomeActivity.saveOpenSideMenuUserLog("change_password");
                break;

            case 6:

                // Manage profile opens a dialog instead of navigating.
                openManageProfileDialog();

                HomeActivity.saveOpenSideMenuUserLog("manage_profile");

                break;

            case 7:
                navController
                        .navigate(R.id.action_global_manageSubscriptionFragment, null);
                HomeActivity.saveOpenSideMenuUserLog("manage_subscription");
                break;

            case 8:
                navController
                        .navigate(R.id.action_global_changeLanguageFragment, null);

                HomeActivity.saveOpenSideMenuUserLog("change_language");
                break;

            case 9:
                okDialog();
                break;

        }

    }


    /**
     * When offline, an error dialog is shown instead of the profiles dialog. Otherwise the dialog
     * is added as a child of this fragment with is_show_edit set to true.
     */
    private void openManageProfileDialog() {

        if (!Utils.isNetworkAvailable(getContext())) {
            Utils.okDialog(getContext(), R.drawable.ic_portable_wifi_off, getResources().getString(R.string.title_network_error), getResources().getString(R.string.no_internet_connection));
        } else {
            ManageProfilesDialog newFragment = new ManageProfilesDialog();
            Bundle arg = new Bundle();
            arg.putBoolean("is_show_edit", true);
            newFragment.setArguments(arg);
            newFragment.show(getChildFragmentManager(), "manage_profile_dialog");
        }

    }


    /**
     * Only OK starts logout, and cancel just dismisses. On OK, shop back values are reset, the
     * logout request is queued, and a logout entry is appended to the user log.
     */
    private void okDialog() {
        new LovelyStandardDialog(getContext(), LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                .setTopColorRes(R.color.orange)
                .setButtonsColorRes(R.color.order_creation_txt_color)
                .setIcon(R.drawable.ic_error_outline)
                .setTitle(R.string.logout)
                .setMessage(R.string.logout_confirmation_message)
                .setPositiveButton(android.R.string.ok, v -> {

                    Utils.resetShopBackValues(getContext());
                    createLogoutConnection();
                    saveLogoutUserLog();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * The progress dialog is dismissed in both the success and error callbacks. On error,
     * VolleySingleton picks the title and message from the error, choosing between network and
     * server wording.
     */
    public void createLogoutConnection() {
        final ProgressDialog progressDialog = Utils.getProgressDialog(getContext());

        CustomStringRequest stringRequest = new CustomStringRequest(Request.Method.POST,
                URls.BASE_URL + URls.LOGOUT_URL,
                response -> {

                    progressDialog.dismiss();
                    Log.w("response", response);
                    onLogoutSuccess(response);

                }, error -> {
            progressDialog.dismiss();
            Utils.okDialog(getContext(), R.drawable.ic_portable_wifi_off, VolleySingleton.errorMessageStringResource(error, R.string.title_network_error, R.string.title_server_error), VolleySingleton.errorMessageStringResource(error, R.string.no_internet_connection, R.string.server_error));

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                // getParams runs when Volley builds the request body, not when the request is
                // created. The tokens are therefore read at send time and need the fragment still
                // attached to its activity.
                params.put("device_token", ((GaldaLorApp) getActivity().getApplication()).getSession().getDeviceToken());
                params.put("token", ((GaldaLorApp) getActivity().getApplication()).getSession().getToken());

                return params;
            }

        };


        VolleySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Only a JSON body with status true completes logout. A false status shows a generic error and
     * keeps the user signed in, and a body that is not JSON or lacks status is only printed.
     */
    private void onLogoutSuccess(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("status")) {

                // The logout entry is appended before the log is turned into a string for the
                // upload job, so it is included in that upload.
                saveLogoutUserLog();
                // delete user data in shared preferences
                User.logoutDeleteUserDataInSharedPreference(getActivity());

                // The log is passed as a string snapshot, and onReceiveResult clears the Logger
                // only when the upload reports success.
                UserLogJobIntentService.enqueueWork(getContext(), Logger.getInstance().getUserLog().toString(), mServiceResultReceiver);

                Intent intent = new Intent(FacebookSdk.getApplicationContext(), LoginActivity.class);
                // NEW_TASK with CLEAR_TASK drops the whole back stack, so pressing back on the
                // login screen cannot return to this activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                getActivity().finish();


            } else {
                Utils.okDialog(getContext(), R.drawable.ic_portable_wifi_off, getResources().getString(R.string.error_occurred), getResources().getString(R.string.error_has_been_occurred));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds one record with the side-menu tab, the logout view, the current timestamp and the
     * submit_logout action, then appends it to the shared Logger.
     */
    private void saveLogoutUserLog() {
        JSONObject userLog = new JSONObject();
        try {
            userLog.put("current_tab", "side_menu");
            userLog.put("current_view", "logout");
            userLog.put("timestamp", Utils.getCurrentTimeStamp());
            userLog.put("action", "submit_logout");
            userLog.put("user_log_id", "");

            Logger.getInstance().addUserLog(userLog);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The reply is parsed and its status is discarded, and a failure only shows a short toast. The
     * caller has already reset the local count either way.
     */
    private void markInAppNotificationsAsViewedConnection() {
        String url = URls.BASE_URL + URls.MARK_NOTIFICATIONS_AS_VIEWED;
        Log.w("url", url);

        CustomStringRequest stringRequest = new CustomStringRequest(Request.Method.GET,
                url,
                response -> {

                    try {
                        Log.w("markNotifications", response);
                        JSONObject jsonObject = new JSONObject(response);
                        jsonObject.getBoolean("status");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> Toast.makeText(getContext(), VolleySingleton.errorMessageStringResource(error, R.string.no_internet_connection, R.string.server_error), Toast.LENGTH_SHORT).show());

        VolleySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Only USER_UPLOAD_SUCCESS counts as delivered. Any other code keeps the log so it can be
        // sent again later.
        if (resultCode == UserLogJobIntentService.USER_UPLOAD_SUCCESS) {
            Logger.getInstance().clearUserLog();
        }
    }

    @Override
    public void onUpdateClickListener(ProfileItem profileItem) {
        // Redraws the header with the updated session data.
        setupHeader();
    }

    @Override
    public void onDeleteClickListener(int profileId) {

    }
}
