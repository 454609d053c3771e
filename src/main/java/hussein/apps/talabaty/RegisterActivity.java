/*
 * Runs the sign-up screen. It loads the list of areas from the server, lets the user pick an area
 * in a choice dialog and then type a compound with suggestions from that area, and checks an
 * optional promo or referral code on its own request. On register it validates the form, posts the
 * fields, and on success stores the returned user, sends analytics events and a user log, and
 * shows a dialog that leads to the home screen. If the session holds a campaign id, a
 * campaign-tracking request follows, and it clears that id once the server accepts it.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.GsonBuilder;
import com.yarolegovich.lovelydialog.LovelyChoiceDialog;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import hussein.apps.talabaty.Adapter.AreaAdapter;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.Model.ValidatePromoReferralResponse;
import hussein.apps.talabaty.Model.area.AreaResponse;
import hussein.apps.talabaty.Model.area.CompoundItem;
import hussein.apps.talabaty.Utils.LocaleManager;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;
import hussein.apps.talabaty.analytics.facebook.FacebookLogger;
import hussein.apps.talabaty.newmodelsdata.login.User;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.firstNameEditText)
    AppCompatEditText firstNameEditText;
    @BindView(R.id.firstNameTextInputLayout)
    TextInputLayout firstNameTextInputLayout;
    @BindView(R.id.lastNameEditText)
    AppCompatEditText lastNameEditText;
    @BindView(R.id.lastNameInputLayout)
    TextInputLayout lastNameInputLayout;
    @BindView(R.id.phoneEditText)
    AppCompatEditText phoneEditText;
    @BindView(R.id.emailEditText)
    AppCompatEditText emailEditText;
    @BindView(R.id.emailTextInputLayout)
    TextInputLayout emailTextInputLayout;
    @BindView(R.id.passwordEditText)
    AppCompatEditText passwordEditText;
    @BindView(R.id.passwordTextInputLayout)
    TextInputLayout passwordTextInputLayout;
    @BindView(R.id.loginTextView)
    TextView loginTextView;
    @BindView(R.id.compoundEditText)
    AppCompatAutoCompleteTextView compoundEditText;
    @BindView(R.id.compoundTextInputLayout)
    TextInputLayout compoundTextInputLayout;
    @BindView(R.id.areaEditText)
    AppCompatEditText areaEditText;
    @BindView(R.id.areasSpinner)
    Spinner areasSpinner;
    @BindView(R.id.spinnerLayout)
    LinearLayout spinnerLayout;
    @BindView(R.id.registerButton)
    Button registerButton;
    @BindView(R.id.loginMainImage)
    ImageView loginMainImage;
    @BindView(R.id.edPromoReferralCode)
    AppCompatEditText edPromoReferralCode;
    @BindView(R.id.switcherApply)
    ViewFlipper switcherApply;
    @BindView(R.id.btnApply)
    TextView btnApply;

    /**
     * Area id picked in the choice dialog; -1 means none yet, and validatForm refuses the form
     * while it stays -1.
     */
    int selectedAreaID =-1;
    /**
     * Last parsed areas reply; stays null until the first areas request succeeds, which onClick
     * checks before opening the dialog.
     */
    private AreaResponse areaResponse;
    /**
     * Compounds of the chosen area, set by getCompoundsStrings when an area is picked and read by
     * getSelectedCompound when the request body is built.
     */
    private List<CompoundItem> compounds;
    ArrayAdapter<String> compoundsAdapter;
    /**
     * Set to true by getSelectedCompound when the typed compound matches a known one; it chooses
     * the "in zone" or "out zone" label in the register analytics.
     */
    private boolean isCompoundInZone = false;
    /**
     * Id of the matched compound; -1 means no match, and then compound_id is left out of the
     * request.
     */
    private Integer compoundId = -1;
    private FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Views are bound inside initializeViews, so it must run after setContentView or the bound
        // fields stay null.
        initializeViews();
    }

    private void initializeViews() {
        ButterKnife.bind(this);
        analytics = FirebaseAnalytics.getInstance(this);
        setupCompoundAutoCompleteTextView();
        areaEditText.setOnClickListener(this);
        // Loads the areas at startup without opening the dialog; the dialog opens only when the
        // user taps the area field.
        getAreasConnection(false);
        // Only "en" and "ar" change the phone field's gravity; any other language keeps the layout
        // default.
        if (GaldaLorApp.getInstance().getSession().getLanguage().equals("en"))
            phoneEditText.setGravity(2);
        else if (GaldaLorApp.getInstance().getSession().getLanguage().equals("ar")) {
            phoneEditText.setGravity(6);
        }
        // An empty code field sends nothing; the register request sends the field's trimmed text
        // whatever this check returned.
        btnApply.setOnClickListener(v->{
            if(!edPromoReferralCode.getText().toString().isEmpty()){
                validatePromoCode(edPromoReferralCode.getText().toString());
            }
        });
    }
    /**
     * Posts the code as "code" and shows flipper child 1 while waiting; a network error puts child
     * 0 back and shows an error dialog.
     */
    public void validatePromoCode(String code) {
        switcherApply.setDisplayedChild(1);
        String url = URls.BASE_URL + URls.USER_VALIDATE_CODE;
        Log.w("url", url);
        CustomStringRequest customStringRequest = new CustomStringRequest(Request.Method.POST
                , url
                , (String response) -> {
            Log.w("response", response);
            onGetApplyPromoCode(response);
        }
                , (VolleyError error) -> {
            switcherApply.setDisplayedChild(0);
            Utils.okDialog(this, R.drawable.ic_portable_wifi_off,
                    VolleySingleton.errorMessageStringResource(error, R.string.title_network_error, R.string.title_server_error),
                    VolleySingleton.errorMessageStringResource(error, R.string.no_internet_connection, R.string.server_error));
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("code", code);
                return params;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(customStringRequest);
    }
    /**
     * Parses the reply with Gson, leaving out final, transient and static fields, and always
     * toasts the server message. Status true shows flipper child 2 and false shows child 3, and
     * both return to child 0 after 1000 ms through a Handler on the calling thread.
     */
    private void onGetApplyPromoCode(String response) {

        ValidatePromoReferralResponse validatePromoReferralResponse;
        validatePromoReferralResponse = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL
                , Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().create()
                .fromJson(response, ValidatePromoReferralResponse.class);

        Toast.makeText(this,validatePromoReferralResponse.getMessage(),Toast.LENGTH_LONG).show();

        if (validatePromoReferralResponse.getStatus()){
            switcherApply.setDisplayedChild(2);
            new Handler().postDelayed(() -> {
                switcherApply.setDisplayedChild(0);
            },1000);
        }
        else {
            switcherApply.setDisplayedChild(3);
            new Handler().postDelayed(() -> {
                switcherApply.setDisplayedChild(0);
            },1000);
        }
    }

    private void setupCompoundAutoCompleteTextView() {
        // A threshold of 1 brings up suggestions after the first typed character.
        compoundEditText.setThreshold(1);
        compoundEditText.setOnItemClickListener(this);
    }

    /**
     * Replaces the compound suggestions each time an area is picked, so only compounds of that
     * area are offered.
     */
    private void setupSuggestionsList(int position) {
        compoundsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, getCompoundsStrings(position));
        compoundEditText.setAdapter(compoundsAdapter);
    }

    /**
     * The progress dialog is dismissed in both the success and the error callback. A true
     * showAreaDialog opens the area dialog once a good reply is parsed, which is how a tap on the
     * area field retries a missing list.
     */
    private void getAreasConnection(boolean showAreaDialog) {
        ProgressDialog progressDialog = Utils.getProgressDialog(this);
        CustomStringRequest customStringRequest = new CustomStringRequest(Request.Method.GET
                , URls.BASE_URL + URls.GET_AREAS_URL
                , (String response) -> {
            progressDialog.dismiss();
            Log.w("response", response);
            onGetAreasSuccess(response, showAreaDialog);
        }, (VolleyError error) -> {
            Utils.okDialog(this, R.drawable.ic_portable_wifi_off,
                    VolleySingleton.errorMessageStringResource(error, R.string.title_network_error, R.string.title_server_error),
                    VolleySingleton.errorMessageStringResource(error, R.string.no_internet_connection, R.string.server_error));
            progressDialog.dismiss();
        });
        VolleySingleton.getInstance(this).addToRequestQueue(customStringRequest);
    }

    private void onGetAreasSuccess(String response, boolean showAreaDialog) {
        areaResponse = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL
                , Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().create()
                .fromJson(response, AreaResponse.class);
        // A reply whose status is false leaves areaResponse set but the dialog unopened.
        if (areaResponse.isStatus()) {
            if (showAreaDialog)
                showSelectAreaDialog();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * Each compound adds two entries, its compound name and then its English name, so an area with
     * 3 compounds gives 6 suggestions. It also stores that area's compounds for
     * getSelectedCompound, and position must be a valid index into the area items.
     */
    private List<String> getCompoundsStrings(int position) {
        List<String> compoundStringList = new ArrayList<>();
        compounds = areaResponse.getAreaItems().get(position).getCompounds();
        for (CompoundItem compoundItem : compounds) {
            compoundStringList.add(compoundItem.getCompound());
            compoundStringList.add(compoundItem.getEnglishName());
        }
        return compoundStringList;
    }

    @OnClick(R.id.registerButton)
    public void register() {
        // Nothing is sent unless every check in validatForm passes.
        if (validatForm()) {
            createRegisterConnection();
        }
    }

    @OnClick(R.id.spinnerLayout)
    public void loadData() {
        areasSpinner.performClick();
    }

    @OnClick(R.id.loginTextView)
    public void login() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);

    }

    /**
     * Volley calls getParams when it builds the request body, so the fields are read at send time,
     * not when this method runs.
     */
    private void createRegisterConnection() {
        ProgressDialog progressDialog = Utils.getProgressDialog(this);
        CustomStringRequest customStringRequest = new CustomStringRequest(Request.Method.POST
                , URls.BASE_URL + URls.REGISTER_URL
                , (String response) -> {
            progressDialog.dismiss();
            Log.w("response", response);
            onRegisterSuccess(response);
        }, (VolleyError error) -> {
            progressDialog.dismiss();
            Utils.okDialog(this, R.drawable.ic_portable_wifi_off,
                    VolleySingleton.errorMessageStringResource(error, R.string.title_network_error, R.string.title_server_error),
                    VolleySingleton.errorMessageStringResource(error, R.string.no_internet_connection, R.string.server_error));
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("firstname", firstNameEditText.getText().toString().trim());
                params.put("lastname", lastNameEditText.getText().toString().trim());
                params.put("email", emailEditText.getText().toString().trim());
                params.put("password", passwordEditText.getText().toString().trim());
                params.put("mobile", phoneEditText.getText().toString().trim());
                params.put("code", edPromoReferralCode.getText().toString().trim());
                params.put("area", String.valueOf(selectedAreaID));
                // getSelectedCompound returns the typed text unchanged. As a side effect it sets
                // isCompoundInZone and compoundId, which the next line and onRegisterSuccess rely
                // on. compounds is set here because validatForm requires an area, and picking an
                // area fills it.
                params.put("compound", getSelectedCompound(compoundEditText.getText().toString().trim()));
                if (compoundId != -1)
                    params.put("compound_id", String.valueOf(compoundId));
                params.put("device_token", ((GaldaLorApp) getApplication()).getSession().getDeviceToken());
                params.put("device_platform", Build.VERSION.RELEASE);
                params.put("device_type", Build.MANUFACTURER + " " + Build.MODEL);
                params.put("app_version", getInstalledVersion());
                params.put("device", "android");
                params.put("language", ((GaldaLorApp) getApplication()).getSession().getLanguage());
                // The campaign id is sent only when the session holds a non-empty one.
                if (!((GaldaLorApp) getApplication()).getSession().getCampaignId().equals(""))
                    params.put("campaign_id", ((GaldaLorApp) getApplication()).getSession().getCampaignId());
                // the password is left out of the logged copy
                Map<String, String> loggedParams = new HashMap<>(params);
                loggedParams.remove("password");
                Log.w("params", loggedParams.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(customStringRequest);
    }

    /**
     * Only a reply whose "status" is true counts as a registration. The "data" object becomes a
     * User, which is stored with the trimmed password typed here, the same value that was sent.
     * Analytics, the user log and the success dialog follow. A false status shows the server
     * message as a failure dialog, and malformed JSON is only printed.
     */
    private void onRegisterSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("status")) {
                Log.w("registerResponse", response);
                ((GaldaLorApp) getApplication()).getSession().setFirstTimeLaunch(false);
                User user = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT
                        , Modifier.STATIC).serializeNulls().create()
                        .fromJson(jsonObject.getJSONObject("data").toString(), User.class);
                user.setPassword(passwordEditText.getText().toString().trim());
                User.setUserDataInSharedPreference(this, user);
                Utils.submitAdjustEvent("YOUR_ADJUST_REGISTER_EVENT_TOKEN");
                // isCompoundInZone was set while building this request's parameters, so the label
                // matches the compound that was sent.
                FacebookLogger.getInstance().logRegisterEvent(this, user.getId(), isCompoundInZone ? "in zone" : "out zone");
                logFirebaseEvent(isCompoundInZone ? "in zone" : "out zone");
                logFirebaseEventInZoneRegister();
                saveUserLog();
                // The extra in-zone events fire only when the typed compound matched one of the
                // chosen area's compounds.
                if (isCompoundInZone) {
                    Utils.submitAdjustEvent("YOUR_ADJUST_IN_ZONE_EVENT_TOKEN");
                    FacebookLogger.getInstance().logInZoneSubscriberEvent(this, user.getId());
                }
                okDialog(jsonObject.getString("message"));
                // Campaign tracking starts after the user is stored, because its parameters read
                // the user id from the session.
                if (!((GaldaLorApp) getApplication()).getSession().getCampaignId().equals("")) {
                    campaignTrackingConnection();
                }
            } else {
                Utils.okDialog(this, R.drawable.ic_error_outline
                        , getResources().getString(R.string.register_failed)
                        , jsonObject.getString("message"));
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The user id comes from the session, read at the time of logging, after the user was stored.
     */
    private void logFirebaseEvent(String inZone) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", String.valueOf(GaldaLorApp.getInstance().getSession().getId()));
        bundle.putString("in_zone", inZone);
        this.analytics.logEvent("register", bundle);
    }
    private void logFirebaseEventInZoneRegister() {
        Bundle bundle = new Bundle();
        bundle.putString("userId", String.valueOf(GaldaLorApp.getInstance().getSession().getId()));
        this.analytics.logEvent("inZoneRegister", bundle);
    }

    /**
     * Adds one "register" action entry, stamped with the current time, to the shared Logger.
     */
    private void saveUserLog() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("current_tab", "register");
            jsonObject.put("current_view", "register_view");
            jsonObject.put("timestamp", Utils.getCurrentTimeStamp());
            jsonObject.put("action", "register");
            Logger.getInstance().addUserLog(jsonObject);
            Log.w("userLogAction", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be dismissed without pressing OK. OK opens the home screen with clear-task
     * flags and finishes this activity, so Back cannot return to registration.
     */
    private void okDialog(String message) {
        new LovelyStandardDialog(this)
                .setTopColorRes(R.color.dialog_header_color)
                .setButtonsColorRes(R.color.order_creation_txt_color)
                .setIcon(R.drawable.done)
                .setTitle(R.string.registration_successful)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, v -> {
                    Intent intent = new Intent(RegisterActivity.this, HomeActivity.class);
                    intent.putExtra("mobileVerification", "mobileVerification");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                })
                .show();
    }

    /**
     * Checks run in a fixed order and stop at the first failure: first name, last name, phone,
     * email presence, email format, password presence, length, spaces, and finally the area. A
     * failed field gets focus and an error text; only the empty-field checks also toast.
     */
    public boolean validatForm() {
        if (TextUtils.isEmpty(firstNameEditText.getText())) {
            Toast.makeText(this, getResources().getString(R.string.fill_required_fields), Toast.LENGTH_SHORT).show();
            firstNameEditText.requestFocus();
            firstNameEditText.setError(getResources().getString(R.string.first_name_required));
            return false;
        } else
            firstNameTextInputLayout.setError(null);
        if (TextUtils.isEmpty(lastNameEditText.getText())) {
            Toast.makeText(this, getResources().getString(R.string.fill_required_fields), Toast.LENGTH_SHORT).show();
            lastNameEditText.requestFocus();
            lastNameEditText.setError(getResources().getString(R.string.last_name_required));
            return false;
        } else
            lastNameInputLayout.setError(null);
        // The phone must not be empty; its format is not checked here.
        if (phoneEditText.getText() == null || phoneEditText.getText().toString().isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.fill_required_fields), Toast.LENGTH_SHORT).show();
            phoneEditText.requestFocus();
            phoneEditText.setError(getResources().getString(R.string.enter_valid_mobile_number));
            return false;
        }
        if (TextUtils.isEmpty(emailEditText.getText())) {
            Toast.makeText(this, getResources().getString(R.string.fill_required_fields), Toast.LENGTH_SHORT).show();
            emailEditText.requestFocus();
            emailEditText.setError(getResources().getString(R.string.email_required_field));
            return false;
        } else
            emailEditText.setError(null);
        String email = emailEditText.getText().toString();
        // The local part may use letters, digits, dot, underscore and hyphen. After the @ there
        // must be at least one label ending in a dot and then a letters-only ending, so a domain
        // with no dot fails.
        if (!email.matches("[a-zA-Z0-9._-]+@([a-zA-Z0-9-]+\\.)+[a-zA-Z]+")) {
            emailEditText.requestFocus();
            emailEditText.setError(getResources().getString(R.string.not_valid_email));
            return false;
        } else
            emailEditText.setError(null);
        if (TextUtils.isEmpty(passwordEditText.getText())) {
            Toast.makeText(this, getResources().getString(R.string.fill_required_fields), Toast.LENGTH_SHORT).show();
            passwordEditText.requestFocus();
            passwordEditText.setError(getResources().getString(R.string.password_required_field));
            return false;
        }
        // The length is counted after trimming, so padding spaces do not reach the minimum of 6.
        if (passwordEditText.getText().toString().trim().length() < 6) {
            passwordEditText.requestFocus();
            passwordEditText.setError(getResources().getString(R.string.error_password_length));
            return false;
        }
        // Spaces are checked on the untrimmed text, so "abc de" passes the length check but fails
        // here.
        if (passwordEditText.getText().toString().contains(" ")) {
            passwordEditText.requestFocus();
            passwordEditText.setError(getResources().getString(R.string.error_password_space));
            return false;
        } else
            passwordEditText.setError(null);
         // The area is checked last and reported with a dialog, since the area field is chosen
         // from a list and not typed.
         if (selectedAreaID ==-1) {
            Utils.okDialog(this, R.drawable.ic_error_outline, getResources().getString(R.string.error_occurred),
                    getResources().getString(R.string.spinner_error_message));
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // A missing or empty areas list is fetched again with showAreaDialog true, so the dialog
        // opens once the reply arrives. Otherwise the dialog opens at once.
        if (view.getId() == R.id.areaEditText) {
            if (areaResponse == null || areaResponse.getAreaItems().size() == 0) {
                getAreasConnection(true);
            } else {
                showSelectAreaDialog();
            }
        }
    }

    /**
     * The same AreaAdapter backs both the spinner and the choice dialog. Picking an area rebuilds
     * the compound suggestions, stores the area id and shows the area name in the field. The
     * position passed on indexes areaResponse's items in the same order as the adapter.
     */
    private void showSelectAreaDialog() {
        AreaAdapter areaAdapter = new AreaAdapter(this, areaResponse.getAreaItems());
        areasSpinner.setAdapter(areaAdapter);
        new LovelyChoiceDialog(this)
                .setTopColorRes(R.color.dialog_header_color)
                .setIcon(R.drawable.ic_location_on)
                .configureTitleView(title -> title.setVisibility(View.GONE))
                .configureMessageView(message -> message.setVisibility(View.GONE))
                .setItems(areaAdapter, (position, area) -> {
                    setupSuggestionsList(position);
                    selectedAreaID = (area.getId());
                    areaEditText.setText(area.getName());
                })
                .show();
    }

    /**
     * Returns the versionName as text, or an empty string if the package cannot be found.
     */
    public String getInstalledVersion() {
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            return String.valueOf(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reports action type "2" for the session's campaign id and user id. A reply whose status is
     * true logs the campaign and then clears the id in the session, so later checks for an empty
     * id skip tracking. Errors are ignored.
     */
    public void campaignTrackingConnection() {
        String url = URls.BASE_URL + URls.CAMPAIGN_TRACKING;
        Log.w("url", url);
        CustomStringRequest customStringRequest = new CustomStringRequest(Request.Method.POST
                , url
                , (String response) -> {
            Log.w("response", response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getBoolean("status")) {
                    // The id is read before it is cleared, so the log entry keeps the campaign
                    // that was tracked.
                    saveCampaignTrackingUserLog(((GaldaLorApp) getApplication()).getSession().getCampaignId());
                    ((GaldaLorApp) getApplication()).getSession().setCampaignId("");
                    Log.w("sessionCampaignId", ((GaldaLorApp) getApplication()).getSession().getCampaignId());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, (VolleyError error) -> {
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("campaign_id", ((GaldaLorApp) getApplication()).getSession().getCampaignId());
                params.put("action_type_id", "2");
                params.put("user_id", String.valueOf(((GaldaLorApp) getApplication()).getSession().getId()));
                Log.w("params", params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(customStringRequest);
    }

    /**
     * Compares the text with both names of every compound. When more than one matches, the last
     * match sets compoundId. A miss leaves isCompoundInZone and compoundId as they were.
     */
    private String getSelectedCompound(String compoundName) {
        for (CompoundItem compoundItem : compounds) {
            if (compoundItem.getCompound().equals(compoundName) || compoundItem.getEnglishName().equals(compoundName)) {
                isCompoundInZone = true;
                compoundId = compoundItem.getId();
            }
        }
        return compoundName;
    }

    /**
     * Like saveUserLog, but with the "campaign_register" action and the campaign id that was
     * tracked.
     */
    private void saveCampaignTrackingUserLog(String campaignId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("current_tab", "register_view");
            jsonObject.put("current_view", "register_view");
            jsonObject.put("timestamp", Utils.getCurrentTimeStamp());
            jsonObject.put("action", "campaign_register");
            jsonObject.put("campaign_id", campaignId);
            Logger.getInstance().addUserLog(jsonObject);
            Log.w("userLogAction", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context through LocaleManager so resources load in the session language.
        super.attachBaseContext(LocaleManager.onAttach(base));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the locale to resources again after a configuration change.
        LocaleManager.updateResources(this);
    }
}
