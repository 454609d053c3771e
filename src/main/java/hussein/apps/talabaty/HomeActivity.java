/*
 * Hosts the main screen: a bottom navigation bar and toolbar bound to a Navigation component
 * controller, a voucher progress bar, and several startup dialogs. onCreate binds the views,
 * styles the status bar, picks the server base URL, sends the notification-status and rating
 * requests, wires navigation, and then reads the launch extras to open a deep-linked or notified
 * screen. The controller must exist before those extras are handled. Tab changes, destination
 * changes, back presses and search clicks are written to a shared user log, which is cleared once
 * an upload service reports success. EventBus events and local broadcasts drive tab switches,
 * navigation and the voucher bar, which share the parsed order motivation and one Handler for
 * delayed hides.
 */
package hussein.apps.talabaty;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adjust.sdk.Adjust;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.galdalor.payment.common.SharedVariables;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hussein.apps.talabaty.Dialog.OrderRatingDialog;
import hussein.apps.talabaty.Dialog.VerificationDialog;
import hussein.apps.talabaty.Dialog.profiles.ProfileViewModel;
import hussein.apps.talabaty.Dialog.profiles.ProfilesTutorialDialog;
import hussein.apps.talabaty.Fragments.HomeShop.ShopFirstScreen.HomeShopFragment;
import hussein.apps.talabaty.Fragments.ProductDetailsFragment;
import hussein.apps.talabaty.Model.CallRatingResponse;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.Model.MessageEvent;
import hussein.apps.talabaty.Model.NotificationStatusResponse;
import hussein.apps.talabaty.Model.OrderRating;
import hussein.apps.talabaty.ModelApi.ProductDetailsResponse;
import hussein.apps.talabaty.Realm.Product;
import hussein.apps.talabaty.Utils.LocaleManager;
import hussein.apps.talabaty.Utils.NotificationUtils;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;
import hussein.apps.talabaty.boxappointment.BoxAppointmentDialog;
import hussein.apps.talabaty.newmodelsdata.login.OrderMotivation;
import hussein.apps.talabaty.services.FastOrderSinglton;
import hussein.apps.talabaty.services.ServiceResultReceiver;
import hussein.apps.talabaty.services.UserLogJobIntentService;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.lang.reflect.Modifier;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import me.grantland.widget.AutofitTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.threeten.bp.LocalTime;

/**
 * Also receives upload results from the user-log service through ServiceResultReceiver.Receiver.
 * Its ActivityLifecycleCallbacks methods have empty bodies.
 */
public class HomeActivity extends Hilt_HomeActivity implements ServiceResultReceiver.Receiver, Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    public BottomNavigationView bottomNavigationView;
    public Boolean hasInitializedRootView = false;
    /**
     * Static flag, set true in onPostResume and false in onPause, so other classes can check
     * whether fragment transactions may run now.
     */
    public static boolean isTransactionSafe = false;
    public static boolean clickableSearchIcon = true;
    public boolean isFromCreateOrder = false;
    public boolean isFromShop = false;
    public boolean isFromExplore = false;
    Bundle extras;
    @BindView(R.id.fragmentContainer)
    FrameLayout fragmentContainer;
    long notificationId;
    /**
     * Default destination type. getExtraData overwrites it with the "type" extra, which may be
     * null.
     */
    String type = "explore";
    /**
     * -1 until a numeric "type_id" extra is parsed. It is cast to long for most navigation calls.
     */
    double typeId = -1;
    /**
     * Holds the raw "type_id" string for promo code links, which are not parsed as numbers.
     */
    String associatedValue;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    /**
     * Sent as "current_view" in every user log entry built by the instance methods.
     */
    public String currentView = "offers_list";
    private HomeShopFragment homeShopFragment;
    private AppBarConfiguration appBarConfiguration;
    private ServiceResultReceiver mServiceResultReceiver;
    private NavController navController;
    private static final String TAG = HomeActivity.class.getName();
    /**
     * Static so the static saveOpenSideMenuUserLog can read it. It is refreshed from the selected
     * bottom item on every destination change.
     */
    private static String currentTab = "explore";
    BroadcastReceiver navigationRequestReceiver;
    @BindView(R.id.voucherLayout)
    public ConstraintLayout voucherLayout;
    /**
     * Parsed from the "order_motivation" extra. When it is null, every voucher bar update returns
     * early.
     */
    private OrderMotivation orderMotivation;
    private AppCompatTextView viewVoucherCategoryTextView;
    private AppCompatTextView voucherMessageTextView;
    /**
     * Created on the thread that builds the activity. Only the voucher bar uses it, so clearing
     * all its callbacks on a decrement cancels only the pending voucher hide.
     */
    private Handler handler = new Handler();
    /**
     * Last call-rating response. Later steps (dialog text, star labels, rate_id) read it and
     * assume it is non-null.
     */
    private CallRatingResponse callRatingResponse;
    private TextView callAgentTextView,callDateTextView,ratingLabelTextView,skipTextView,submitRatingTextView;
    private AlertDialog callRatingDialog;
    private RatingBar callDialogRatingBar;
    private AppCompatEditText noteEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind before anything touches toolbar or voucherLayout. initializeViews
        // runs before setUpNavigation, so the work it starts cannot use navController at once.
        // getExtraData runs after setUpNavigation because it may navigate straight away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        persistNavigationBar();
        initializeViews(savedInstanceState);
        setUpNavigation();
        getExtraData();
        setBroadCast();


    }

    /**
     * The claim text and the click to open the target category are added only when the motivation
     * names a target category. Otherwise the bar shows messages only.
     */
    private void setupVoucherBar() {
        voucherMessageTextView = voucherLayout.findViewById(R.id.titleTextView);
        viewVoucherCategoryTextView = voucherLayout.findViewById(R.id.claimTextView);

        if(orderMotivation!= null){
            if(orderMotivation.getTargetCategoryId() != null) {
                viewVoucherCategoryTextView.setVisibility(View.VISIBLE);
                voucherLayout.setOnClickListener(view -> {
                    NotificationUtils.getInstance().showCategory(this , orderMotivation.getTargetCategoryId() , navController);
                });
            }

        }
    }

    /**
     * The receiver is registered on the application's LocalBroadcastManager and unregistered in
     * onDestroy, so it only sees local broadcasts sent inside the app.
     */
    private void setBroadCast() {
        navigationRequestReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent){
                // The action picks the branch: anything other than "selectedTabId" is treated as a
                // navigation request, so a new action added to the filter would go to the else
                // branch. Both branches pop the current destination first (the start destination
                // stays, as the controller needs one), 210 ms later on the main looper.
                if(intent.getAction().equals("selectedTabId")){
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (navController.getPreviousBackStackEntry() != null) navController.popBackStack();
                        // Missing extras default to id 0.
                        bottomNavigationView.setSelectedItemId(intent.getIntExtra("selectedTabId", 0));

                    }, 210);


                }
                else{
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (navController.getPreviousBackStackEntry() != null) navController.popBackStack();
                        navController.navigate(intent.getIntExtra("selectedNavDes",0));

                    }, 210);
                }
            }
        };
        // One receiver handles both actions, and onReceive tells them apart by the action string.
        IntentFilter filter = new IntentFilter();
        filter.addAction("selectedTabId");
        filter.addAction("selectedNavDes");
        LocalBroadcastManager.getInstance(GaldaLorApp.getInstance()).registerReceiver(navigationRequestReceiver, filter);// Receives requests to select a tab or navigate to a destination
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(GaldaLorApp.getInstance()).unregisterReceiver(navigationRequestReceiver);
    }

    /**
     * Set Toolbar title Center aligned
     *
     * @param toolbar
     */
    static void centerToolbarTitle(@NonNull final Toolbar toolbar) {
        // Looks up the toolbar child that shows the current title and takes the first match. If
        // none is found, for example when no title is set, nothing changes. Widening that view to
        // MATCH_PARENT with centre gravity places the text in the middle of the toolbar.
        final CharSequence title = toolbar.getTitle();
        final ArrayList<View> outViews = new ArrayList<>(1);
        toolbar.findViewsWithText(outViews, title, View.FIND_VIEWS_WITH_TEXT);
        if (!outViews.isEmpty()) {
            final TextView titleTextView = (TextView) outViews.get(0);
            titleTextView.setGravity(Gravity.CENTER);
            final Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) titleTextView.getLayoutParams();
            layoutParams.width = Toolbar.LayoutParams.MATCH_PARENT;
            toolbar.requestLayout();
        }
    }

    private void setUpNavigation() {
        // The NavHostFragment in nav_host_container supplies the controller used by every navigate
        // call in this class.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_container);
        navController = navHostFragment.getNavController();
        bottomNavigationView = findViewById(R.id.bottom_nav);
        // Selecting a bottom item navigates through the controller. AppBarConfiguration built from
        // the graph treats its start destination as top level, so no up arrow is shown there.
        NavigationUI.setupWithNavController(bottomNavigationView, navController);
        appBarConfiguration = new AppBarConfiguration.Builder(navController.getGraph()).build();
        NavigationUI.setupWithNavController(toolbar, navController, appBarConfiguration);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);

        //Initialize Shop Option Menu
        LinearLayout linOptionsMenu = findViewById(R.id.linOptionsMenu);
        ImageView ivLogo = findViewById(R.id.ivLogo);
        ImageView ivHomeLogo = findViewById(R.id.ivHomeLogo);
        ImageView btnScan = findViewById(R.id.btnScan);
        ImageView btnSearch = findViewById(R.id.btnSearch);
        btnScan.setOnClickListener(v -> {
            scanBarcodeCustomLayout();
        });
        btnSearch.setOnClickListener(v -> {

            saveUserLogSearch("new_explore");
            navController.navigate(R.id.action_global_searchFragment);

        });

        // Runs on every destination change. It posts CHANGE_TAB, refreshes currentTab, logs the
        // destination label, then shows or hides the chrome for that destination.
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.CHANGE_TAB));
            currentTab = getCurrentTab(bottomNavigationView.getSelectedItemId());
            saveUserLog(String.valueOf(destination.getLabel()));

            switch (destination.getId()) {
                // Shop home shows the scan/search options and the home logo, with no up button.
                case R.id.homeShopScreen:
                    bottomNavigationView.setVisibility(View.VISIBLE);
                    linOptionsMenu.setVisibility(View.VISIBLE);
                    ivLogo.setVisibility(View.GONE);
                    ivHomeLogo.setVisibility(View.VISIBLE);

                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                        getSupportActionBar().setHomeButtonEnabled(false);
                    }


                    break;
                case R.id.homeShopCategoryProductFragment:

                    // The bottom bar is hidden here only when both app flags are true. Otherwise
                    // its visibility stays as it was.
                    if(GaldaLorApp.fixThirdScreen && GaldaLorApp.showHideBottomNavView) bottomNavigationView.setVisibility(View.GONE);
                    ivHomeLogo.setVisibility(View.GONE);
                    linOptionsMenu.setVisibility(View.GONE);
                    ivLogo.setVisibility(View.GONE);
                    break;
                // The four tab roots show the plain logo and no up button.
                case R.id.menuScreen:
                case R.id.favoriteScreen:
                case R.id.walletScreen:
                case R.id.ordersScreen:
                    bottomNavigationView.setVisibility(View.VISIBLE);
                    linOptionsMenu.setVisibility(View.GONE);
                    ivLogo.setVisibility(View.VISIBLE);
                    ivHomeLogo.setVisibility(View.GONE);

                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                        getSupportActionBar().setHomeButtonEnabled(false);
                    }
                    break;
                // Any other destination shows the up button and hides both logos and the options
                // menu.
                default:
                    bottomNavigationView.setVisibility(View.VISIBLE);
                    linOptionsMenu.setVisibility(View.GONE);
                    ivHomeLogo.setVisibility(View.GONE);
                    ivLogo.setVisibility(View.GONE);


                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        getSupportActionBar().setHomeButtonEnabled(true);
                    }
                    break;

            }
        });
        // Guest sessions have their notification count forced to 0 before the badge is drawn, so
        // no badge appears for a guest.
        if(GaldaLorApp.getInstance().getSession().getEmail().equals(GaldaLorApp.getInstance().GUEST_EMAIL))GaldaLorApp.getInstance().getSession().setNotificationsCount(0);
        setMenuBadge();
    }

    public void setMenuBadge() {

        // The first child of BottomNavigationView is its menu view. Child index 4, the fifth item,
        // gets the unread badge layout.
        BottomNavigationMenuView bottomNavigationMenuView =
                (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        View v = LayoutInflater.from(this).inflate(R.layout.unread_message_layout, bottomNavigationMenuView, false);
        BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(4);
        AutofitTextView tvUnreadMessages;
        tvUnreadMessages = v.findViewById(R.id.tvUnreadMessages);
        itemView.addView(v);
        // A positive count is shown as its number, for example 3 shows "3". Zero or less hides the
        // badge.
        if (GaldaLorApp.getInstance().getSession().getNotificationsCount() > 0) {
            tvUnreadMessages.setText(String.valueOf(GaldaLorApp.getInstance().getSession().getNotificationsCount()));
        } else {
            itemView.findViewById(R.id.tvUnreadMessages).setVisibility(View.GONE);
            tvUnreadMessages.setVisibility(View.GONE);
        }
    }

    /**
     * The parameter shadows the static currentTab, so the value passed in is logged. The search
     * button passes "new_explore".
     */
    public void saveUserLogSearch(String currentTab) {
        JSONObject actionLog = new JSONObject();
        try {
            actionLog.put("current_tab", currentTab);
            actionLog.put("current_view", currentView);
            actionLog.put("timestamp", Utils.getCurrentTimeStamp());
            actionLog.put("action", "click_on_search");
            Logger.getInstance().addUserLog(actionLog);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Lets the navigation graph handle up first, and falls back to the default behaviour when
        // the controller cannot go up.
        return NavigationUI.navigateUp(navController, appBarConfiguration)
                || super.onSupportNavigateUp();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wraps the base context first, and the locale wrapper goes around that result.
        super.attachBaseContext(LocaleManager.onAttach(ViewPumpContextWrapper.wrap(newBase)));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleManager.updateResources(this);
    }

    private void persistNavigationBar() {
        final View decorView = getWindow().getDecorView();
        // LAYOUT_STABLE replaces any earlier flags. The light status bar flag is ORed in
        // afterwards, so this order keeps both flags.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setLightStatusBar(decorView);
    }


    public static void setLightStatusBar(View view) {
        // Light status bar icons need API 23 (M). Below that the flags are left alone. ORing keeps
        // any flags already set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = view.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
        }
    }

    public static void main(String[] args)
    {
        DriverManager.println("hello");
    }


    /**
     * Selects the base URL before the first network request in this method. The profile tutorial
     * takes the place of the rating prompts for this launch.
     */
    private void initializeViews(@Nullable Bundle savedInstanceState) {
        initializeToolbar();
        setupAppUrl();
        initializeFragments();
        setupUpdateUserLogService();
        if (ProfileViewModel.isShowProfileTutorial()){
            openTutorialDialog();
        }else {
            showRating();
        }
        updateAllowNotificationStatus();
        // The box appointment dialog opens only when no appointment is reserved, the session's
        // isCovered is 1, and its address id is 0.
        if (!GaldaLorApp.getInstance().getSession().getIsAppointmentReserved()  && GaldaLorApp.getInstance().getSession().getisCovered() == 1
                && GaldaLorApp.getInstance().getSession().getAddressId() == 0)
            openBoxAppointmentDialog();
    }

    private void openBoxAppointmentDialog() {
        BoxAppointmentDialog dialog = new BoxAppointmentDialog();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Removes any fragment already shown under the "dialog" tag so only one is attached.
        // Adding the transaction to the back stack lets back dismiss it.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");

        if (prev != null)
            transaction.remove(prev);

        transaction.addToBackStack(null);
        dialog.show(transaction, "dialog");
    }

    public void updateAllowNotificationStatus(){
        boolean isAllowed = Utils.areNotificationsEnabled(this);
        // Sends is_allowed as "1" or "0" together with the session's user_log_id. Errors are
        // ignored.
        int status = (isAllowed) ? 1 : 0;
        Log.e("areNotificationsEnabled",String.valueOf(status));
        String url = URls.BASE_URL+URls.UPDATE_ALLOW_NOTIFICATIONS_STATUS;
        Log.w("url",url);
        CustomStringRequest stringRequest = new CustomStringRequest(Request.Method.POST,
                url,
                response -> {
                    Log.w("ResponseNotifis",response);
                    onGetNotificationStatusSuccess(response);
                },
                error -> {

                }
        ) {

            @Override
            public Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("is_allowed", String.valueOf(status));
                params.put("user_log_id", String.valueOf(GaldaLorApp.getInstance().getSession().getUserLogId()));
                return params;
            }

        };
        // Add the request to the RequestQueue.
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    private void onGetNotificationStatusSuccess(String response) {
        if(response != null){
            // Final, transient and static fields are left out of JSON mapping. serializeNulls
            // affects only writing, not this read.
            Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT,
                    Modifier.STATIC).serializeNulls().create();
            NotificationStatusResponse notificationStatusResponse = gson.fromJson(response,NotificationStatusResponse.class);
            boolean isSuccess = notificationStatusResponse.isStatus();
        }
    }

    void openTutorialDialog() {
        new ProfilesTutorialDialog().show(getSupportFragmentManager(),"profile_tutorial_dialog");
    }
    private void showRating() {
        // The order rating prompt wins, and it opens after 2000 ms. The call rating prompt is
        // requested only when the order rating prompt is off.
        if (GaldaLorApp.getInstance().getSession().getIsShowRatingDialog()) {
            new Handler().postDelayed(() -> OrderRatingDialog.getInstance(HomeActivity.this).getRatingDetailsConnection(), 2000);
        }else {
            if (GaldaLorApp.getInstance().getSession().getIsShowCallRatingDialog()){
                getCallRatingDetailsConnection();
            }
        }
    }

    private void getCallRatingDetailsConnection(){
    // GET on the call rating endpoint. Failures are ignored, so no dialog appears.
    CustomStringRequest stringRequest = new CustomStringRequest(Request.Method.GET,
            URls.BASE_URL + URls.CALL_RATING_DETAILS,
            s -> onLoadingRatingDetails(s),
            volleyError -> {
            });
    VolleySingleton.getInstance(HomeActivity.this).addToRequestQueue(stringRequest);
}

    private void onLoadingRatingDetails(String response){
    Log.w("call rating",response);
    Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().create();
    callRatingResponse = gson.fromJson(response, CallRatingResponse.class);
    // The dialog appears only when the server reports status true with a call to rate. Otherwise
    // the response is kept but nothing is shown.
    if (callRatingResponse.isStatus() && callRatingResponse.getData().getCallRating() != null){
        showCallRatingDialog();
    }
}

    private void showCallRatingDialog() {

        // setCancelable(false) means the dialog can only be closed through skip or submit.
        AlertDialog.Builder callRatingDialogBuilder = new AlertDialog.Builder(this, R.style.DialogTheme_transparent);
        View view1 = getLayoutInflater().inflate(R.layout.call_rating_dialog, null);
        callRatingDialogBuilder.setView(view1).setCancelable(false);

        callAgentTextView = view1.findViewById(R.id.callAgentTextView);
        callDateTextView = view1.findViewById(R.id.callDateTextView);
        callDialogRatingBar = view1.findViewById(R.id.callDialogRatingBar);
        ratingLabelTextView = view1.findViewById(R.id.ratingLabelTextView);
        noteEditText = view1.findViewById(R.id.noteEditText);
        skipTextView = view1.findViewById(R.id.skipTextView);
        submitRatingTextView = view1.findViewById(R.id.submitRatingTextView);

        callAgentTextView.setText(callRatingResponse.getData().getCallRating().getCall().getCreatedBy());
        String callOn = callRatingResponse.getData().getCallRating().getCallDate();
        // The date is prefixed with the "on" string and formatted for "en" or "ar". Any other
        // language leaves the layout's default date text.
        if (callRatingResponse.getData().getCallRating()!=null){
            if (GaldaLorApp.getInstance().getSession().getLanguage().equals("en")){
                callDateTextView.setText(getString(R.string.on)+" "+Utils.englishRatingFormattedDate(callOn));
            }else if (GaldaLorApp.getInstance().getSession().getLanguage().equals("ar")){
                callDateTextView.setText(getString(R.string.on)+" "+Utils.arabicRatingFormattedDate(callOn));
            }
        }
        callDialogRatingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> ratingBarChangeListener((int) rating));
        submitRatingTextView.setOnClickListener(view -> submitRating());
        skipTextView.setOnClickListener(view -> skipRating());

        callRatingDialog = callRatingDialogBuilder.create();
        // requestWindowFeature must be called before show. The dialog is sized after show, once
        // its window exists.
        callRatingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        callRatingDialog.show();
        updateDialogDimensions();
    }

    private void updateDialogDimensions(){
    if (callRatingDialog.getWindow() != null) {
        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        // Width is 80% of the activity's visible frame, so a 1080 px wide frame gives 864 px.
        // Height wraps the content.
        callRatingDialog.getWindow().setLayout((int) (displayRectangle.width() * 0.8f), WindowManager.LayoutParams.WRAP_CONTENT);
    }
}

    private void ratingBarChangeListener(int rate){
    // A rating below 1 is raised to 1 on the bar. setRating then fires this listener again with 1,
    // so the label shown is the one for star 1.
    if (rate<1){
        callDialogRatingBar.setRating(1);
        rate = 1;
    }
    ratingLabelTextView.setText(getRatingLabel(rate));
}

    private String getRatingLabel(int rate){
    // Returns the description of the first entry whose id equals the rate, or "" when no entry
    // matches.
    for (OrderRating.StarDescription starDescription : callRatingResponse.getData().getStartsDescription()) {
        if (starDescription.getId()== rate){
            return starDescription.getDescription();
        }
    }
    return "";
}

    private void submitRating(){
    // The float rating is truncated, so 3.5 stars would be sent as 3. Zero stars shows a toast and
    // sends nothing.
    int userRate = (int) callDialogRatingBar.getRating();
    if (userRate>0){
        submitRatingConnection(userRate);
    }else {
        Toast.makeText(HomeActivity.this,getString(R.string.choose_rate_first),Toast.LENGTH_SHORT).show();
        return;
    }
}

    private void skipRating(){
    // 0 means skipped. The dialog closes at once without waiting for the reply, whereas
    // submitRating closes it once the server accepts the rating.
    submitRatingConnection(0);
    callRatingDialog.dismiss();
}

    private void submitRatingConnection(int userRate){
    // POSTs to the same endpoint used for the GET. rate_id comes from the stored response. A rate
    // of 0 sends skipped=1 with no rating or comment. Otherwise it sends skipped=0 with the rating
    // and the note text.
    CustomStringRequest stringRequest = new CustomStringRequest(Request.Method.POST,
            URls.BASE_URL + URls.CALL_RATING_DETAILS,
            s -> onSubmitRatingSuccess(s),
            volleyError -> {
                Toast.makeText(HomeActivity.this, VolleySingleton.errorMessageStringResource(volleyError, R.string.no_internet_connection, R.string.server_error ), Toast.LENGTH_SHORT).show();
            }
    ) {
        @Override
        protected Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            params.put("rate_id", String.valueOf(callRatingResponse.getData().getCallRating().getId()));
            if (userRate==0){
                params.put("skipped", "1");
            }else {
                params.put("skipped", "0");
                params.put("rating", String.valueOf(userRate));
                params.put("comment",noteEditText.getText().toString());
            }
            Log.w("params",params.toString());
            return params;
        }
    };
    // Add the request to the RequestQueue.
    VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
}

    private void onSubmitRatingSuccess(String response){
    Log.w("submit call rating res",response);
    try {
        JSONObject jsonObject = new JSONObject(response);
        // Clearing the session flag stops showRating from asking again on later launches. The
        // server message is shown whether status is true or false.
        if (jsonObject.getBoolean("status")){
            GaldaLorApp.getInstance().getSession().setIsShowCallRatingDialog(false);
            callRatingDialog.dismiss();
        }
        Toast.makeText(HomeActivity.this,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
    } catch (JSONException e) {
        e.printStackTrace();

    }
}

    private void initializeFragments() {
        homeShopFragment = new HomeShopFragment();
    }

    private void setupAppUrl() {
        // Production is the default, and test accounts switch to the test URL. The result is
        // copied to SharedVariables.baseUrl so the payment module uses the same server. The Adjust
        // ad id is saved in the session too.
        URls.BASE_URL = URls.PRODUCTION_BASE_URL;
        if(GaldaLorApp.getInstance().getSession().getIsTestAccount()) URls.BASE_URL =URls.TEST_BASE_URL;
        SharedVariables.baseUrl = URls.BASE_URL;
        GaldaLorApp.getInstance().getSession().setAdjustAdID(Adjust.getAdid());
    }

    private void getExtraData() {
        // Without extras, no launch routing happens and the voucher bar stays unset.
        this.extras = getIntent().getExtras();
        if (extras != null) {

            if(extras.containsKey("order_motivation")){
                orderMotivation = extras.getParcelable("order_motivation");
                setupVoucherBar();
            }

            // An unverified mobile (value 0) opens the verification dialog after 500 ms and
            // returns. The new-notification flag and all link or notification routing are skipped
            // on that launch.
            if (extras.containsKey("mobileVerification") && GaldaLorApp.getInstance().getSession().getMobileIsVerified() == 0) {
                new Handler().postDelayed(() -> {
                    new VerificationDialog(this).showPhoneVerificationDialog(((GaldaLorApp)getApplication()).getSession().getMobile());
                }, 500);

                return;
            }
            GaldaLorApp.getInstance().getSession().setNewNotification(false);

            this.type = extras.getString("type");

            if (type != null && type.equals("promoCode") ) {
                if (extras.containsKey("type_id")) {
                    // promo code values are kept as strings
                    associatedValue = extras.getString("type_id", "0");
                }
            } else {
                if (extras.containsKey("type_id")) {
                    // Non-promo ids are parsed as doubles, for example "12" gives 12.0 and later
                    // the long 12. A value that is not numeric throws NumberFormatException.
                    typeId = Double.parseDouble(extras.getString("type_id", "0"));
                }
            }

            String checksum = "";
            // The checksum is read only for "pay" and stays "" otherwise. It is passed on only in
            // the dynamic-link "pay" branch.
            if (type != null && type.equals("pay")) {
                if (extras.containsKey("checksum")) {
                    checksum = extras.getString("checksum", "");
                }
            }

            if (extras.containsKey("dynamic_link")) { // dynamic_link present: opened from an internal link
                if (type != null && type.equals("promoCode")) {
                    // Promo codes pass their string value. "pay" passes the checksum with the
                    // double id. Every other type uses the overload without the home shop
                    // fragment.
                    NotificationUtils.getInstance().openSpecificFragment(this, homeShopFragment, type, (long) typeId, associatedValue, navController);
                } else if (type != null && type.equals("pay")) {
                    NotificationUtils.getInstance().openSpecificFragment(this, homeShopFragment, type, typeId, checksum, navController);
                } else {
                    NotificationUtils.getInstance().openSpecificFragment(this, type, (long) typeId, navController);
                }
            } else {
                // otherwise this is a push notification

                if (extras.containsKey("notification_id")) {
                    // requireNonNull throws when the extra holds null, so a notification_id key
                    // must carry a numeric string.
                    notificationId = Long.parseLong(Objects.requireNonNull(extras.getString("notification_id")));
                    Log.w("TAG", "getExtraData: notificationType " + type + " notificationTypeId " + typeId
                            + " notificationId " + notificationId);
                    // A missing "type" is not treated as a product.
                    if ("product".equals(type)) {
                        // Products are fetched and opened here. Every other notification type is
                        // routed through NotificationUtils with isFromNotification set first.
                        handleProductTypeNotifications(this, notificationId, type, typeId);
                    } else {
                        NotificationUtils.isFromNotification = true;
                        NotificationUtils.getInstance().openSpecificFragment(this, homeShopFragment, notificationId, type, (long) typeId, navController);
                    }

                }
            }
        }
    }

    private void updateVoucherBarViews() {
        // The bar is visible only inside the time window and below the target. With target 100 and
        // total 100 it hides. With total 60 at a time in the window it shows.
        double totalPrice = FastOrderSinglton.getInstance().getTomorrowOrdersTotalPrice(orderMotivation);
        updateVoucherBarMessages(totalPrice);
        int visibility = isTimeInBetween() && totalPrice < orderMotivation.getTargetOrderValue() ? View.VISIBLE :View.GONE;
        voucherLayout.setVisibility(visibility);
    }

    private void updateVoucherBarViewsWhenIncrement() {
        // When the target is reached, the bar hides after 2000 ms so the target message stays
        // readable for a moment. Outside the time window its visibility is left as it was.
        double totalPrice = FastOrderSinglton.getInstance().getTomorrowOrdersTotalPrice(orderMotivation);
        updateVoucherBarMessages(totalPrice);
        if(isTimeInBetween()) {
            if (totalPrice >= orderMotivation.getTargetOrderValue()) {
                handler.postDelayed(() -> {
                    voucherLayout.setVisibility(View.GONE);
                }, 2000);
            } else
                voucherLayout.setVisibility(View.VISIBLE);
        }
    }

    private void updateVoucherBarMessages(double totalPrice) {
        if(orderMotivation == null) return;

        // Total 0 shows the start message. With target 100 and total 60, leftAmount is 40, which
        // replaces the first "#value#". At or above the target, the target message is shown.
        if (totalPrice == 0)  voucherMessageTextView.setText(orderMotivation.getStartOrderingMessage());
        else if(totalPrice < orderMotivation.getTargetOrderValue()){
            double leftAmount = orderMotivation.getTargetOrderValue() - totalPrice;
            voucherMessageTextView.setText(orderMotivation.getWhileOrderingMessage().replaceFirst("#value#" , Utils.convertDoubleToString(leftAmount , false)));
        }
        else
            voucherMessageTextView.setText(orderMotivation.getTargetMessage());
    }

    private boolean isTimeInBetween() {
        // Both bounds are exclusive: at exactly the start time isAfter is false. Because it needs
        // after-start and before-end on the same day, an end earlier than the start, such as 22:00
        // to 02:00, gives false at every time.
        LocalTime now = LocalTime.now();
        return now.isAfter(LocalTime.parse(orderMotivation.getAppearanceStartTime())) && now.isBefore(LocalTime.parse(orderMotivation.getAppearanceEndTime()));
    }

    private void handleProductTypeNotifications(Context context, long notificationId, String notificationType, double notificationTypeId) {//If Notification type is product, then it will get Product details and open them

        // Reports that the notification was opened, then loads the product and opens its details.
        NotificationUtils.openPushNotificationConnection(context, notificationId);
        getProductDetails(context, notificationTypeId);
    }

    private void getProductDetails(Context context, double product_id) {
        String requestUrl = URls.BASE_URL + URls.PRODUCT_DETAILS;
        // The progress dialog is dismissed on both success and error.
        ProgressDialog progressDialog = Utils.getProgressDialog(this);

        CustomStringRequest stringRequest = new CustomStringRequest(Request.Method.POST,
                requestUrl,
                response -> {
                    progressDialog.dismiss();
                    Log.w("productDetails", response);
                    onCheckProductDetailsSuccess(context, response);
                },
                error -> checkProductError(error, progressDialog)) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                // The id is sent as String.valueOf of a double, so 12 is sent as "12.0".
                params.put("product_id", String.valueOf(product_id));

                return params;
            }

        };
// Add the request to the RequestQueue.
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);

    }


    private void onCheckProductDetailsSuccess(Context context, String response) {
        if (response != null) {
            Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT,
                    Modifier.STATIC).serializeNulls().create();
            ProductDetailsResponse productDetailsResponse = gson.fromJson(response, ProductDetailsResponse.class);

            // On success, isFromNotification is set before the details screen opens. On failure,
            // the server message is shown.
            if (productDetailsResponse.isStatus()) {

                NotificationUtils.isFromNotification = true;
                Product product = productDetailsResponse.getProduct();
                Fragment fragment = getProductDetailsFragment(product.getId(), product);

            } else {
                Toast.makeText(this, productDetailsResponse.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    private void checkProductError(VolleyError error, ProgressDialog progressDialog) {

        Toast.makeText(this, VolleySingleton.errorMessageStringResource(error, R.string.no_internet_connection, R.string.server_error), Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
    }


    private Fragment getProductDetailsFragment(long id, Product product) {
        Fragment fragment = new ProductDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("product_id", id);
        bundle.putSerializable("product", product);
        bundle.putString("source","product_details");
        fragment.setArguments(bundle);
        // Navigation takes the bundle, with source "product_details", product id and product, and
        // the details screen is built from those arguments.
        navController.navigate(R.id.action_global_productDetailsFragment,bundle);
        return fragment;
    }

    private void initializeToolbar() {

        // setSupportActionBar must run before setupActionBarWithNavController in setUpNavigation.
        // The title is hidden because logos stand in its place.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {

        // The back action is logged before super runs, while currentTab and currentView still
        // describe the screen being left.
        JSONObject actionLog = new JSONObject();
        try {
            actionLog.put("current_tab", currentTab);
            actionLog.put("current_view", currentView);
            actionLog.put("timestamp", Utils.getCurrentTimeStamp());
            actionLog.put("action", "back_button/swipe_back");
            Logger.getInstance().addUserLog(actionLog);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    private void saveUserLog(String action) {
        JSONObject actionLog = new JSONObject();
        try {
            actionLog.put("current_tab", currentTab);
            actionLog.put("current_view", currentView);
            actionLog.put("timestamp", Utils.getCurrentTimeStamp());
            actionLog.put("action", action);
            Logger.getInstance().addUserLog(actionLog);
            Log.w("userLogAction", actionLog.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static so callers without this instance can log. It uses the static currentTab and a fixed
     * "side_menu" view.
     */
    public static void saveOpenSideMenuUserLog(String action) {
        JSONObject actionLog = new JSONObject();
        try {
            actionLog.put("current_tab", currentTab);
            actionLog.put("current_view", "side_menu");
            actionLog.put("timestamp", Utils.getCurrentTimeStamp());
            actionLog.put("action", action);
            Logger.getInstance().addUserLog(actionLog);
            Log.w("userLogAction", actionLog.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean onSearchRequested() {
        Bundle appData = new Bundle();
        appData.putString("hello", "world");
        startSearch(null, false, appData, false);
        return true;
    }
    private void setupUpdateUserLogService() {
        // The Handler posts results on this thread. Results reach onReceiveResult through
        // setReceiver(this).
        mServiceResultReceiver = new ServiceResultReceiver(new Handler());
        mServiceResultReceiver.setReceiver(this);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // A successful upload clears the locally held user log.
        if (resultCode == UserLogJobIntentService.USER_UPLOAD_SUCCESS) {
            Logger.getInstance().clearUserLog();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // the fragment transactions are now safe
        isTransactionSafe = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Locale resources are applied again on each resume, in case the language changed on
        // another screen.
        LocaleManager.updateResources(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // the fragment transactions are now off limits
        isTransactionSafe = false;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * EventBus
     */
    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so onMessageEvent gets nothing while the
        // activity is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * These lifecycle callback methods have empty bodies, so any call to them does nothing.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // The checks are separate ifs, but each voucher branch returns early when orderMotivation
        // is null, which also skips any later check.
        if (event.getEventType().equals(MessageEvent.PHONE_DIALOG)) {
            Log.w("phone_dialog","phone_dialog");
        }
        if (event.getEventType().equals("pay")) {
            // Selecting the wallet item navigates there through the bottom bar's binding to the
            // controller.
            bottomNavigationView.setSelectedItemId(R.id.wallet);
        }

        if(event.getEventType().equals(MessageEvent.UPDATE_PRODUCTS_DATA)) {
            if(orderMotivation == null) return;
            updateVoucherBarViews();

        }

        if(event.getEventType().equals(MessageEvent.TOMORROW_ORDER_INCREMENT)) {
            if(orderMotivation == null) return;
            if(FastOrderSinglton.getInstance().isProductIncludedInVoucher(orderMotivation , event.getItem()))
                updateVoucherBarViewsWhenIncrement();
        }

        if(event.getEventType().equals(MessageEvent.TOMORROW_ORDER_DECREMENT)) {
            if(orderMotivation == null) return;
            if(FastOrderSinglton.getInstance().isProductIncludedInVoucher(orderMotivation , event.getItem())) {
                // Cancels a pending hide from an earlier increment, so dropping back below the
                // target keeps the bar visible.
                handler.removeCallbacksAndMessages(null);
                updateVoucherBarViews();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 belongs to the barcode scanner. Only RESULT_OK opens the product, with
        // source "shop_search" and its category id.
        if (requestCode == 1)
            if (resultCode == Activity.RESULT_OK) {
                openProductDetailsFragment(data.getLongExtra("product_id" , 0) , (Product) data.getSerializableExtra("product"));
            }
    }
    private void openProductDetailsFragment(long productId , Product product) {
        Fragment fragment = new ProductDetailsFragment();
        Bundle args= new Bundle();
        args.putString("source" , "shop_search");
        args.putLong("product_id" , productId);
        args.putLong("category_id" , product.getCategoryid());
        args.putSerializable("product" , product);
        fragment.setArguments(args);
        navController.navigate(R.id.action_global_productDetailsFragment,args);

    }

    public void scanBarcodeCustomLayout() {
        Intent intent = new Intent(this, BarCodeScannerActivity.class);
        startActivityForResult(intent, 1);
    }

    public void showHideVoucherMessageBar(int visibility){
        voucherLayout.setVisibility(visibility);
    }

   private String getCurrentTab(int id){
        String currentTab;
        // Maps bottom item ids to log names. Any id not listed gives "".
        switch (id){
            case R.id.explore:
                currentTab = "tab_shop";
                break;
            case R.id.favorite:
                currentTab = "tab_favorite";
                break;
            case R.id.menu:
                currentTab = "tab_account";
                break;
            case R.id.orders:
                currentTab = "tab_orders";
                break;
            case R.id.wallet:
                currentTab = "tab_wallet";
                break;
            default:
                currentTab = "";
                break;
        }
        return currentTab;
    }
}
