/*
 * Starts the app. It copies credentials from older preference files into the session and reads
 * link parameters from the launch intent and from a Firebase dynamic link. It then either logs the
 * stored user in again or opens the login screen after a pause. Both link readers fill
 * openDeepLinkType and openDeepLinkTypeId, and userLoggedIn later forwards these shared fields to
 * the home screen. onLoginSuccess, loginFailed and connectionError handle the outcomes of the
 * login, and the phone verification path resumes through an EventBus event that arrives only
 * between onStart and onStop.
 */
package hussein.apps.talabaty;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.galdalor.payment.common.SharedVariables;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import hussein.apps.talabaty.Dialog.VerificationDialog;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.Model.MessageEvent;
import hussein.apps.talabaty.Utils.LocaleManager;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;
import hussein.apps.talabaty.analytics.facebook.FacebookLogger;
import hussein.apps.talabaty.newmodelsdata.login.OrderMotivation;
import hussein.apps.talabaty.newmodelsdata.login.User;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * Splash screen. A logged-in user (registered or guest) is logged in again and sent on to the home screen;
 * otherwise it switches to the login activity after a two seconds delay.
 */
public class SplashActivity extends BaseActivity {

    private FirebaseAnalytics analytics;
    /**
     * Link parameters collected in onCreate and in the dynamic link callback. userLoggedIn
     * forwards them only when openDeepLinkType is non-empty.
     */
    private String openDeepLinkType,openDeepLinkTypeId,openDeepLinkCheckSum;
    /**
     * Tells the home screen which kind of link opened the app. It starts as dynamic_link and
     * becomes deep_link when the launch intent carries data.
     */
    private String deepDynamicLink="dynamic_link";
    /**
     * Log action chosen by handleCampaignTracking and read later, when the campaign request
     * answers.
     */
    private String campaignAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // check if user is old user or not to save it's settings.
        checkIfOldUser();
        // The dynamic link result comes through a callback that may run after onCreate returns, so
        // its type values can replace the ones read from the intent on the next line.
        checkComingFromDynamicLink();
        checkComingFromDeepLink();

        // check if user is logged in, then log in again; otherwise show LoginActivity.
        if (((GaldaLorApp) getApplication()).getSession().getIsLoggedIn()) {
            final String email = ((GaldaLorApp) getApplication()).getSession().getEmail();
            String password = ((GaldaLorApp) getApplication()).getSession().getPassword();
            // set which base url we will use, if it's test login the test base url is used.
            URls.BASE_URL = URls.PRODUCTION_BASE_URL;
            if (GaldaLorApp.getInstance().getSession().getIsTestAccount())
                URls.BASE_URL = URls.TEST_BASE_URL;
            /* if user is guest user, no need to log a user log */
            if (!email.equals(GaldaLorApp.getInstance().GUEST_EMAIL)) {
                saveUserLog();
            } else
                password = GaldaLorApp.getInstance().GUEST_PASSWORD;
            // Copied after the test-account check, so SharedVariables.baseUrl matches the URL used
            // for this login.
            SharedVariables.baseUrl = URls.BASE_URL;
            // create a login connection
            new LoginActivity().createLoginConnection(SplashActivity.this, email, password, false);
        } else {
                // The live server, as the login screen picks it, so that a campaign link's first
                // open can be posted before that screen shows.
                URls.BASE_URL = URls.PRODUCTION_BASE_URL;
                // After 2000 ms the login screen opens and the splash finishes, so the back button
                // does not return to it.
                new Handler().postDelayed(() -> {

                            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                            // fade in and fade out of activities animation transition.
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            startActivity(intent);
                            // end the current activity.
                            finish();
                        }, 2000

                );

        }
    }

    /**
     * Reads query parameters from the launch URI. An absent or empty parameter leaves the previous
     * value unchanged. type_id is read after associated_value, so with
     * ?associated_value=5&type_id=7 the id becomes 7.
     */
    private void checkComingFromDeepLink() {
        if (getIntent().getData()!=null){
            Uri url=getIntent().getData();
            deepDynamicLink="deep_link";
            String type = url.getQueryParameter("type");
            if (type != null && !type.isEmpty())
                openDeepLinkType = type;

            String associateValue = url.getQueryParameter("associated_value");
            if (associateValue != null && !associateValue.isEmpty())
                openDeepLinkTypeId = associateValue;

            String checkSum = url.getQueryParameter("checksum");
            if (checkSum != null && !checkSum.isEmpty())
                openDeepLinkCheckSum = checkSum;

            String type_id = url.getQueryParameter("type_id");
            if (type_id != null && !type_id.isEmpty())
                openDeepLinkTypeId = type_id;
        }
    }

    /**
     * Adds an app_launch entry to the shared Logger. A JSONException only prints its trace, and
     * the entry is skipped.
     */
    private void saveUserLog() {
        JSONObject logObject = new JSONObject();
        try {
            logObject.put("current_tab", "splash_screen");
            logObject.put("current_view", "splash_screen");
            logObject.put("timestamp", Utils.getCurrentTimeStamp());
            logObject.put("action", "app_launch");
            Logger.getInstance().addUserLog(logObject);
            Log.w("userLogAction", logObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Moves credentials saved in the TALABATY preference file into the session. A stored UserName
     * or a stored Password, either one alone, marks the session as logged in. An EXPLAINER key in
     * TALABATY2 turns off the first-launch flag. onCreate calls this before its login check, so a
     * moved user goes straight to re-login.
     */
    private void checkIfOldUser() {
        SharedPreferences preferences = getSharedPreferences("TALABATY", Context.MODE_PRIVATE);
        SharedPreferences preferencesTalabaty2 = getSharedPreferences("TALABATY2", Context.MODE_PRIVATE);
        if (preferences != null && preferencesTalabaty2 != null) {
            if (preferences.contains("UserName")) {
                ((GaldaLorApp) getApplication()).getSession().setIsLoggedIn(true);
                ((GaldaLorApp) getApplication()).getSession().setEmail(preferences.getString("UserName", ""));
            }
            if (preferences.contains("Password")) {
                ((GaldaLorApp) getApplication()).getSession().setIsLoggedIn(true);
                ((GaldaLorApp) getApplication()).getSession().setPassword(preferences.getString("Password", ""));
            }
            if (preferencesTalabaty2.contains("EXPLAINER")) {
                ((GaldaLorApp) getApplication()).getSession().setFirstTimeLaunch(false);
            }
        }
    }

    /**
     * Called when the login connection succeeds.
     */
    public void onLoginSuccess(final Context context, final User user) {

        Utils.hideKeyboard(this);
        // The password is cleared on the user object before userLoggedIn stores that object in
        // shared preferences.
        user.setPassword("");
        // Versions are compared part by part as whole numbers. A version that cannot be read, such
        // as an empty installed version returned when the package is not found, does not ask for
        // an update.
        String current_version = user.getForceToUpdate().getCurrentVersion();
        String installed_name = getInstalledVersion();
        // The parsed number is only passed to the update dialog. The comparison itself uses the
        // version strings.
        double installed_version = Utils.parseVersion(installed_name);
        /* Sending value of user id and last session duration to Facebook analytics on every app open */
        FacebookLogger.getInstance().logOpenAppEvent(this,user.getId(),user.getLastSessionDuration());

        //Show popup to tell user that there is a new update and the previous one will not work.
        if (Utils.isOlderVersion(installed_name, current_version)) {
            // When the update dialog is shown, userLoggedIn is not called here, so neither the
            // home screen nor the link handling follows from this method.
            Utils.showLoadAppFromStoreDialog(this,user,installed_version);
        } else {
            userLoggedIn(context,user);
        }
    }

    /**
     * Saves the user, then chooses where to go. A link type sends the user to the home screen with
     * the link extras, even when the phone is unverified. Otherwise a mobile verification flag of
     * 0 shows the verification dialog, and any other value opens home with the order motivation.
     */
    public void userLoggedIn(final Context context, final User user){
        User.setUserDataInSharedPreference(context, user);
        if (openDeepLinkType != null && !openDeepLinkType.isEmpty()) {
            Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
            intent.putExtra("order_motivation", user.getOrderMotivation());
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing home screen in the task to the top and
            // clears the activities above it, instead of stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (deepDynamicLink != null && !deepDynamicLink.isEmpty())
                intent.putExtra("dynamic_link", deepDynamicLink);

            intent.putExtra("type", openDeepLinkType);
            // Missing id or checksum values are left out, so in that case the home screen receives
            // only type and the link kind.
            if (openDeepLinkTypeId != null && !openDeepLinkTypeId.isEmpty())
                intent.putExtra("type_id", openDeepLinkTypeId);
            if (openDeepLinkCheckSum != null && !openDeepLinkCheckSum.isEmpty())
                intent.putExtra("checksum", openDeepLinkCheckSum);
            startActivity(intent);
            finish();
        }else {
            if (GaldaLorApp.getInstance().getSession().getMobileIsVerified() == 0) {
                VerificationDialog verificationDialog = new VerificationDialog(this);
                // Home is not opened here. It opens from onMessageEvent when a PHONE_DIALOG event
                // arrives.
                verificationDialog.showPhoneVerificationDialog(((GaldaLorApp) getApplication()).getSession().getMobile());
            } else {
                openHomeActivity(user.getOrderMotivation());
            }
        }
    }

    /**
     * Every failed login ends at the login screen. The dialog cannot be dismissed without pressing
     * OK, which also finishes this activity.
     */
    public void loginFailed(final String error) {
        // Show dialog with error.
        new LovelyStandardDialog(this, LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                .setTopColorRes(R.color.dialog_header_color)
                .setButtonsColorRes(R.color.order_creation_txt_color)
                .setIcon(R.drawable.ic_error_outline)
                .setTitle(R.string.invalid_credentials)
                .setMessage(error)
                .setCancelable(false)
                // open again login screen.
                .setPositiveButton(android.R.string.ok, view -> {
                    // if user make wrong login, we will redirect him to the LoginActivity,
                    // this will help us user will log the corrected email or will request reset password for this email.
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                })
                .show();
    }

    /**
     * Error is shown to the user due to network error.
     *
     * @param volleyError The volley error.
     */
    public void connectionError(final VolleyError volleyError) {
        // When the activity is already finishing, no dialog is shown and no navigation happens.
        if (!isFinishing()) {
            // Show dialog with the network or server error.
            new LovelyStandardDialog(this, LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                    .setTopColorRes(R.color.dialog_header_color)
                    .setButtonsColorRes(R.color.order_creation_txt_color)
                    .setIcon(R.drawable.ic_portable_wifi_off)
                    .setTitle(VolleySingleton.errorMessageStringResource(volleyError, R.string.title_network_error, R.string.title_server_error))
                    .setMessage(VolleySingleton.errorMessageStringResource(volleyError, R.string.no_internet_connection, R.string.server_error))
                    .setCancelable(false)
                    // open again login screen.
                    .setPositiveButton(android.R.string.ok, view -> {
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    })
                    .show();
        }
    }

    /**
     * Returns the app's versionName, or an empty string when the package lookup fails. A null
     * versionName becomes the text "null" through String.valueOf.
     */
    public String getInstalledVersion() {
        PackageInfo pinfo = null;
        try {
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return String.valueOf(pinfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    private void checkComingFromDynamicLink() {

        // The listeners are bound to this activity, so they are dropped once it stops. A null
        // result means the launch carried no dynamic link.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(
                        this,
                        new OnSuccessListener<PendingDynamicLinkData>() {
                            @Override
                            public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                                // Get deep link from result (may be null if no link is found)
                                Uri deepLink = null;
                                if (pendingDynamicLinkData != null) {
                                    // initialize Firebase analytics
                                    analytics = FirebaseAnalytics.getInstance(SplashActivity.this);
                                    // The campaign is tracked before the type fields are read, and
                                    // tracking runs whether or not a type is present.
                                    deepLink = pendingDynamicLinkData.getLink();
                                    final String campaignId = deepLink.getQueryParameter("campaignid");
                                    if (campaignId != null && !campaignId.isEmpty())
                                        handleCampaignTracking(campaignId);

                                    // Only type and type_id are taken here, with no checksum, and
                                    // deepDynamicLink is left untouched by this callback.
                                    String type = deepLink.getQueryParameter("type");
                                    if (type != null && !type.isEmpty())
                                        openDeepLinkType = type;

                                    String type_id = deepLink.getQueryParameter("type_id");
                                    if (type_id != null && !type_id.isEmpty())
                                        openDeepLinkTypeId = type_id;
                                }
                            }
                        })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // A failed lookup is only logged. The launch continues with whatever the
                        // intent supplied.
                        Log.w("deepLink","Failure");
                    }
                });

    }


    /**
     * Chooses the action id from the session's login state. A logged-in user sends 3 and the
     * action campaign_reopen. Anyone else sends 1 and campaign_first_open, and the campaign id is
     * also stored in the session.
     */
    private void handleCampaignTracking(String campaignId) {
        if (((GaldaLorApp) getApplication()).getSession().getIsLoggedIn()) {
            campaignTrackingConnection(campaignId, "3");
            // campaignAction is set right after the request is queued. Volley delivers the
            // response later on the main thread, so the log written from the response reads this
            // value.
            campaignAction = "campaign_reopen";
        }else {
            campaignTrackingConnection(campaignId, "1");
            campaignAction = "campaign_first_open";
            ((GaldaLorApp) getApplication()).getSession().setCampaignId(campaignId);
        }

    }


    public void campaignTrackingConnection(String campaignId, String actionTypeId) {
        // Built from BASE_URL as it stands when this runs. onCreate sets that value in both of its
        // branches.
        final String URL = URls.BASE_URL + URls.CAMPAIGN_TRACKING;
        Log.w("url", URL);
        // Request a string response from the provided URL.
        CustomStringRequest campaignTrackingRequest = new CustomStringRequest(Request.Method.POST, URL,
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A false status, a body that is not JSON, or a network error writes no
                        // campaign log. Request errors are ignored.
                        boolean status = jsonObject.getBoolean("status");
                        if (status)
                            saveCampaignTrackingUserLog(campaignId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }, error -> {

        }) {

            /**
             * Passing the request parameters
             */
            @Override
            protected Map<String, String> getParams() {

                // user_id is sent only with action 3, the logged-in case, and comes from the
                // session id.
                Map<String, String> params = new HashMap<String, String>();
                params.put("campaign_id",campaignId);
                params.put("action_type_id",actionTypeId);
                if (actionTypeId.equals("3"))
                    params.put("user_id",String.valueOf(((GaldaLorApp) getApplication()).getSession().getId()));
                Log.w("params",params.toString());
                return params;
            }

        };

        VolleySingleton.getInstance(this).addToRequestQueue(campaignTrackingRequest);
    }


    /**
     * Opens home and finishes the splash, so the back button does not return to it.
     * orderMotivation may be null, as in the verification path.
     */
    private void openHomeActivity(OrderMotivation orderMotivation) {
        Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
        intent.putExtra("order_motivation", orderMotivation);
        startActivity(intent);
        finish();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Because it registers in onStart and unregisters in onStop, a PHONE_DIALOG event posted
        // while the activity is stopped is not delivered here.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getEventType().equals(MessageEvent.PHONE_DIALOG)) {
            // After 200 ms home opens with a null order motivation, since no user object is at
            // hand in this handler.
            Handler handler = new Handler();
            handler.postDelayed(() ->openHomeActivity(null),200);
        }
    }

    /**
     * Same entry as the launch log, but with the campaign action and id. campaignAction must
     * already be set, and handleCampaignTracking sets it before the response arrives.
     */
    private void saveCampaignTrackingUserLog(String campaignId) {
        JSONObject logObject = new JSONObject();
        try {
            logObject.put("current_tab", "splash_screen");
            logObject.put("current_view", "splash_screen");
            logObject.put("timestamp", Utils.getCurrentTimeStamp());
            logObject.put("action", campaignAction);
            logObject.put("campaign_id", campaignId);
            Logger.getInstance().addUserLog(logObject);
            Log.w("userLogAction", logObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void attachBaseContext(Context context) {
        // Wraps the base context with the app locale before any resources are loaded, so the
        // splash strings use that language.
        super.attachBaseContext(LocaleManager.onAttach(context));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the app locale to the resources again after each configuration change.
        LocaleManager.updateResources(this);
    }
}
