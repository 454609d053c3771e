/*
 * Runs the sign-in screen. It validates the email and password form, posts login and
 * password-reset requests through the Volley queue, and routes each answer to the session and the
 * next screen. A successful login is parsed into a User and tracked. The user is then checked
 * against the server's current app version, stored, and sent either to phone verification or to
 * HomeActivity. createLoginConnection is public and also serves SplashActivity: it picks its
 * callbacks by the context's class. The typed email sets the shared base URL used by later
 * requests, and the same form switches into a reset-password mode by hiding the password controls.
 */
package hussein.apps.talabaty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.galdalor.payment.common.SharedVariables;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import hussein.apps.talabaty.Dialog.VerificationDialog;
import hussein.apps.talabaty.Model.MessageEvent;
import hussein.apps.talabaty.Utils.LocaleManager;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;
import hussein.apps.talabaty.analytics.facebook.FacebookLogger;
import hussein.apps.talabaty.newmodelsdata.login.User;

import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.emailTextInputLayout)
    TextInputLayout emailTextInputLayout;
    @BindView(R.id.passwordTextInputLayout)
    TextInputLayout passwordTextInputLayout;
    @BindView(R.id.emailEditText)
    AppCompatEditText emailEditText;
    @BindView(R.id.passwordEditText)
    AppCompatEditText passwordEditText;
    @BindView(R.id.loginMainImage)
    ImageView loginMainImage;
    @BindView(R.id.loginButton)
    Button loginButton;
    @BindView(R.id.forgetPasswordTextView)
    TextView forgetPasswordTextView;
    @BindView(R.id.registerTextView)
    TextView registerTextView;
    @BindView(R.id.nestedScroll_login)
    ScrollView nestedScroll_login;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.getNewPasswordButton)
    Button getNewPasswordButton;
    /**
     * Progress dialog of the running login. It is set only when createLoginConnection is asked to
     * show loading, and that request's callbacks dismiss it.
     */
    private ProgressDialog loading;
    /**
     * Trimmed password from the last form login. onLoginSuccess copies it into the user before
     * saving, so a guest login leaves whatever value the last form login set, or null.
     */
    private String userPassword;
    private String campaignId = "";
    @BindView(R.id.loginAsGuestTextView)
    LinearLayout loginAsGuestTextView;
    Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initializeViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so the phone-verification event only reaches
        // a started activity. EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
    }

    private void initializeViews() {
        // Must run before any field is used, because the bound views are null until ButterKnife
        // fills them.
        ButterKnife.bind(this);
        attachKeyboardListeners();
        clearFieldsIfGuestUser();
        // The keyboard's done action on the password field submits the form like loginButton.
        // Returning false for other actions leaves them to the default handling.
        passwordEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                login();
                return true;
            }
            return false;
        });
        // Live
        URls.BASE_URL = URls.PRODUCTION_BASE_URL;
    }

    @OnClick(R.id.loginButton)
    public void login() {
        if (validateForm()) {
            String email = emailEditText.getText().toString().trim();
            userPassword = passwordEditText.getText().toString().trim();
            Utils.hideKeyboard(LoginActivity.this);
            if (email.contains("#DEMO#")) {
                // Test
                GaldaLorApp.getInstance().getSession().setIsTestAccount(true);
                URls.BASE_URL = URls.TEST_BASE_URL;
                email = email.replaceAll("#DEMO#", "");
            } else {
                // Live
                URls.BASE_URL = URls.PRODUCTION_BASE_URL;
                GaldaLorApp.getInstance().getSession().setIsTestAccount(false);
            }
            // Copies the chosen base URL into the payment module's shared variables, so its
            // requests go to the same server as this login.
            SharedVariables.baseUrl = URls.BASE_URL;
            createLoginConnection(LoginActivity.this, email, userPassword, true);
        }
    }

    /**
     * Needs only a non-empty email, because the password field is hidden in reset mode.
     */
    @OnClick(R.id.getNewPasswordButton)
    public void getNewPassword() {
        if (validEmail()) {
            resetPassword();
        }
    }

    /**
     * Enters reset mode. onBackPressed and the OK button in insertNewPassword restore the four
     * views changed here.
     */
    @OnClick(R.id.forgetPasswordTextView)
    public void forget_password() {
        passwordTextInputLayout.setVisibility(View.GONE);
        loginButton.setVisibility(View.GONE);
        forgetPasswordTextView.setVisibility(View.GONE);
        getNewPasswordButton.setVisibility(View.VISIBLE);
    }

    /**
     * Posts the email to the forget-password endpoint on the current base URL and closes the
     * progress dialog in both outcomes. On failure the dialog title and message are chosen by
     * whether the error is a network or a server error.
     */
    private void resetPassword() {
        final ProgressDialog progressDialog = Utils.getProgressDialog(this);
        CustomStringRequest resetPasswordRequest = new CustomStringRequest(Request.Method.POST,
                URls.BASE_URL + URls.FORGET_PASSWORD_URL,
                response -> {
                    progressDialog.dismiss();
                    Log.w("response", response);
                    onResetPasswordSuccess(response);
                },
                error -> {
                    progressDialog.dismiss();
                    Utils.okDialog(this, R.drawable.ic_portable_wifi_off,
                            VolleySingleton.errorMessageStringResource(error, R.string.title_network_error, R.string.title_server_error),
                            VolleySingleton.errorMessageStringResource(error, R.string.no_internet_connection, R.string.server_error));
                }
        ) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                // Volley calls getParams when it builds the request body, so the email is read at
                // that point, not when the request was created.
                params.put("email", emailEditText.getText().toString().trim());

                return params;
            }
        };

        VolleySingleton.getInstance(LoginActivity.this).addToRequestQueue(resetPasswordRequest);
    }

    @OnClick(R.id.loginAsGuestTextView)
    public void loginAsaGuest() {
        // Uses the app-wide guest credentials with the base URL as last set. userPassword is not
        // updated here.
        createLoginConnection(LoginActivity.this, GaldaLorApp.getInstance().GUEST_EMAIL, GaldaLorApp.getInstance().GUEST_PASSWORD, true);
    }

    /**
     * Expects a JSON object with a boolean "status" and a string "message". True shows the success
     * dialog and false shows the error dialog. Malformed JSON or a missing key is only printed, so
     * no dialog appears.
     */
    private void onResetPasswordSuccess(String response) {
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = jsonObject.getBoolean("status");
                if (status) {
                    insertNewPassword(jsonObject.getString("message"));
                } else {
                    showOkDialog(jsonObject.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Error dialog with no title. Because it is not cancelable, only the OK button closes it, and
     * that button does nothing else.
     */
    private void showOkDialog(String message) {
        new LovelyStandardDialog(LoginActivity.this)
                .setTopColorRes(R.color.orange)
                .setIcon(R.drawable.ic_error_outline)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, v -> {
                })
                .configureTitleView(view -> view.setVisibility(View.GONE))
                .show();
    }

    /**
     * Confirms the reset. OK leaves reset mode with the same view changes as onBackPressed.
     */
    private void insertNewPassword(String message) {
        new LovelyStandardDialog(LoginActivity.this)
                .setTopColorRes(R.color.dialog_header_color)
                .setButtonsColorRes(R.color.order_creation_txt_color)
                .setIcon(R.drawable.done)
                .setCancelable(false)
                .setMessage(message)
                .configureTitleView(view -> view.setVisibility(View.GONE))
                .setPositiveButton(android.R.string.ok, v -> {
                    getNewPasswordButton.setVisibility(View.GONE);
                    passwordTextInputLayout.setVisibility(View.VISIBLE);
                    loginButton.setVisibility(View.VISIBLE);
                    forgetPasswordTextView.setVisibility(View.VISIBLE);
                }).show();
    }

    /**
     * Same test as the email half of validateForm. It checks untrimmed text, so an email of only
     * spaces counts as filled.
     */
    private boolean validEmail() {
        if (TextUtils.isEmpty(emailEditText.getText())) {
            emailEditText.setError(getResources().getString(R.string.email_required_field));
            return false;
        } else {
            emailEditText.setError(null);
        }
        return true;
    }

    @OnClick(R.id.registerTextView)
    public void register() {
        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onShowKeyboard(int keyboardHeight) {
        // Hiding the image and pinning the content to the top keeps the fields in view above the
        // keyboard. attachKeyboardListeners in initializeViews installs these callbacks.
        loginMainImage.setVisibility(View.GONE);
        container.setGravity(Gravity.TOP);
    }

    @Override
    protected void onHideKeyboard() {
        loginMainImage.setVisibility(View.VISIBLE);
        container.setGravity(Gravity.CENTER);
    }

    /**
     * Posts the credentials to the login endpoint. If "status" is true, "data" is parsed into a
     * User with Gson, skipping final, transient and static fields, and the user goes to this
     * activity's or SplashActivity's onLoginSuccess. If "status" is false, an invalid-credentials
     * dialog appears here, or SplashActivity.loginFailed gets the server message. JSON errors are
     * only printed.
     */
    public void createLoginConnection(final Context context, final String email, final String password, boolean showLoading) {
        if (showLoading)
            loading = Utils.getProgressDialog(LoginActivity.this);

        String url = URls.BASE_URL + URls.LOGIN_URL;
        Log.w("url", url);
        CustomStringRequest stringRequest = new CustomStringRequest(Request.Method.POST, url,
                response -> {
                    // The same flag guards both dismissals, so a call made without loading never
                    // closes a dialog.
                    if (showLoading)
                        loading.dismiss();
                    Log.w("response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getBoolean("status")) {
                            Gson gson = new GsonBuilder()
                                    .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                                    .serializeNulls()
                                    .create();
                            final User user = gson.fromJson(jsonObject.getJSONObject("data").toString(), User.class);
                            setupAdjustNewlySubscribedUser(user.getNewlySubscribed(), user.getId());
                            // The context must be exactly a LoginActivity or a SplashActivity. The
                            // check compares classes exactly, so any other class, a subclass
                            // included, goes down the SplashActivity cast.
                            if (context.getClass() == LoginActivity.class)
                                onLoginSuccess(context, user);
                            else
                                ((SplashActivity) context).onLoginSuccess(context, user);
                        } else {
                            if (context.getClass() == LoginActivity.class)
                                Utils.okDialog(this, R.drawable.ic_error_outline, getResources().getString(R.string.invalid_credentials), jsonObject.getString("message"));
                            else
                                ((SplashActivity) context).loginFailed(jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    if (showLoading)
                        loading.dismiss();
                    if (context.getClass() == LoginActivity.class)
                        ((LoginActivity) context).connectionError(error);
                    else
                        ((SplashActivity) context).connectionError(error);
                }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                // Arabic digits in the email are turned into English digits before sending, so
                // input typed with either set is sent the same way.
                params.put("email", Utils.convertArabicDigitsToEnglish(email));
                params.put("password", password);
                // Device fields come from the session's stored token, the OS release string, and
                // the manufacturer and model joined by a space.
                params.put("device_token", ((GaldaLorApp) context.getApplicationContext()).getSession().getDeviceToken());
                params.put("device_platform", Build.VERSION.RELEASE);
                params.put("device_type", Build.MANUFACTURER + " " + Build.MODEL);
                // Each branch asks its own activity for the version. Both methods are expected to
                // return the versionName, or "" when the lookup fails.
                if (context.getClass() == LoginActivity.class)
                    params.put("app_version", ((LoginActivity) context).getInstalledVersion());
                else
                    params.put("app_version", ((SplashActivity) context).getInstalledVersion());
                params.put("device", "android");
                return params;
            }
        };

        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Fires an analytics event and the box-activation event with the user id only when the server
     * marks the user as newly subscribed.
     */
    private void setupAdjustNewlySubscribedUser(boolean isNewlySubscribedUser, int id) {
        if (isNewlySubscribedUser) {
            Utils.submitAdjustEvent("3twa7m");
            FacebookLogger.getInstance().logBoxActivationEvent(this, id);
        }
    }

    private void clearFieldsIfGuestUser() {
        // When the stored session belongs to the shared guest account, both fields are emptied, so
        // the form does not start filled in with guest details.
        if (GaldaLorApp.getInstance().getSession().getEmail().equals(GaldaLorApp.getInstance().GUEST_EMAIL)) {
            emailEditText.setText("");
            passwordEditText.setText("");
        }
    }

    private void addDebugCredintials() {
    }

    /**
     * Logs the login, then compares the installed version with the server's current version. An
     * older install shows the store dialog with the parsed installed version and does not call
     * userLoggedIn here. Otherwise the user is logged in at once.
     */
    public void onLoginSuccess(Context context, User user) {
        //Adjust submit tracking
        Utils.submitAdjustEvent("2yvyda");
        //Facebook Tracking
        FacebookLogger.getInstance().logLoginEvent(this, user.getId());

        // Versions are compared part by part as whole numbers, so "1.10" sorts above "1.9". A
        // version that cannot be read, such as the "" returned on lookup failure, does not ask
        // for an update.
        String userCurrentVersion = user.getForceToUpdate().getCurrentVersion();
        String installedVersion = getInstalledVersion();
        double shownApkVerion = Utils.parseVersion(installedVersion);
        // Set before either path, so the user handed on carries the password typed in the form.
        user.setPassword(userPassword);
        if (Utils.isOlderVersion(installedVersion, userCurrentVersion)) {
            Utils.showLoadAppFromStoreDialog(LoginActivity.this, user, shownApkVerion);
        } else {
            userLoggedIn(context, user);
        }
    }

    /**
     * Clears the first-launch flag and saves the user to shared preferences. If the session then
     * reports an unverified mobile, the phone dialog is shown and the activity stays open;
     * onMessageEvent opens HomeActivity after that dialog, without the order_motivation extra. A
     * verified user goes to HomeActivity at once.
     */
    public void userLoggedIn(Context context, User user) {

        ((GaldaLorApp) getApplication()).getSession().setFirstTimeLaunch(false);
        User.setUserDataInSharedPreference(context, user);
        // 0 non verified
        if (GaldaLorApp.getInstance().getSession().getMobileIsVerified() == 0) {
            new VerificationDialog(LoginActivity.this).showPhoneVerificationDialog(((GaldaLorApp) getApplication()).getSession().getMobile());
        } else {
            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
            intent.putExtra("order_motivation", user.getOrderMotivation());
            startActivity(intent);
            // Finishing removes the login screen from the back stack, so Back from home does not
            // return here.
            finish();
        }
    }

    public void connectionError(VolleyError error) {
        // Skipped while finishing, so no dialog is attached to a window that is going away.
        if (!isFinishing())
            new LovelyStandardDialog(LoginActivity.this)
                    .setTopColorRes(R.color.dialog_header_color)
                    .setIcon(R.drawable.ic_portable_wifi_off)
                    .setCancelable(false)
                    .setTitle(VolleySingleton.errorMessageStringResource(error, R.string.title_network_error, R.string.title_server_error))
                    .setMessage(VolleySingleton.errorMessageStringResource(error, R.string.no_internet_connection, R.string.server_error))
                    .setPositiveButton(android.R.string.ok, v -> {
                    })
                    .show();
    }

    /**
     * Checks the email first and stops at the first empty field. An empty password also takes
     * focus. Both checks test untrimmed text, so a field of only spaces passes here and is sent as
     * an empty string after trimming in login.
     */
    public boolean validateForm() {
        if (TextUtils.isEmpty(emailEditText.getText())) {
            emailEditText.setError(getResources().getString(R.string.email_required_field));
            return false;
        } else {
            emailEditText.setError(null);
        }

        if (TextUtils.isEmpty(passwordEditText.getText())) {
            passwordEditText.requestFocus();
            passwordEditText.setError(getResources().getString(R.string.password_required_field));
            return false;
        } else {
            passwordEditText.setError(null);
        }
        if (emailEditText.getText().toString().contains("#DEMO#")) {
        }
        return true;
    }

    /**
     * Returns "" when the package lookup fails.
     */
    public String getInstalledVersion() {
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // String.valueOf turns a null versionName into the text "null" rather than "".
            return String.valueOf(pInfo.versionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onBackPressed() {
        // In reset mode Back returns to the login form instead of leaving the screen.
        if (getNewPasswordButton.getVisibility() == View.VISIBLE) {
            getNewPasswordButton.setVisibility(View.GONE);
            passwordTextInputLayout.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.VISIBLE);
            forgetPasswordTextView.setVisibility(View.VISIBLE);
        } else
            super.onBackPressed();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread, and only between onStart and onStop. A PHONE_DIALOG event
     * opens HomeActivity after 200 ms and finishes this activity. Other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getEventType().equals(MessageEvent.PHONE_DIALOG)) {
            new Handler().postDelayed(() -> {
                startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                finish();
            }, 200);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context before any resources load, so layouts and strings use the locale
        // chosen through LocaleManager.
        super.attachBaseContext(LocaleManager.onAttach(newBase));
    }

    private void Create() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the LocaleManager settings to this activity's resources again after each
        // configuration change.
        LocaleManager.updateResources(this);
    }

}
