/*
 * Application object that sets up process-wide services at startup and sends the user and error
 * logs to background services as the app enters and leaves the foreground. onCreate records the
 * singleton, creates two result receivers that call back into this class, registers it as a
 * process lifecycle observer, and then configures fonts, crash handling, language, attribution and
 * remote config. Shared screen state lives in public static and instance fields that other code
 * reads and writes directly. Upload results come back through onReceiveResult, which clears the
 * log that was sent.
 */
package hussein.apps.talabaty;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.cocosw.favor.FavorAdapter;
import com.galdalor.payment.common.SharedVariables;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jakewharton.threetenabp.AndroidThreeTen;

import dagger.hilt.android.HiltAndroidApp;

import hussein.apps.talabaty.Model.ErrorLogger;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.Model.Session;
import hussein.apps.talabaty.Model.SharedPreferencesSingleton;
import hussein.apps.talabaty.Utils.LocaleManager;
import hussein.apps.talabaty.analytics.adjust.AdjustLifecycleCallbacks;
import hussein.apps.talabaty.services.AppErrorLogJobIntentService;
import hussein.apps.talabaty.services.FirebaseRemoteConfigSingleton;
import hussein.apps.talabaty.services.ServiceResultReceiver;
import hussein.apps.talabaty.services.UserLogJobIntentService;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.HashMap;
import java.util.Locale;

@HiltAndroidApp
public class GaldaLorApp extends Hilt_GaldaLorApp implements ServiceResultReceiver.Receiver, LifecycleObserver, CustomActivityOnCrash.EventListener, ComponentCallbacks2 {

    public static final String API_VERSION = "18";

    /**
     * Static map from a long id to a Boolean flag; it starts empty in each process, and nothing in
     * this class fills it.
     */
    public static HashMap<Long, Boolean> FAVS_HASHMAP = new HashMap<Long, Boolean>();

    public static final int QUANTITY_DLG = 100;

    public static final int DAYS_DLG = 102;

    public static final int UPDATE_DLG = 103;

    /**
     * Set in onCreate, so getInstance returns null if called before the application has been
     * created.
     */
    private static GaldaLorApp mInstance;

    public static final String callCenterNumber = "10101";

    public static final int DELIVERY_HOUR = 6;

    private Session session;

    public static int parentPosition = 0;

    public static int childPosition = 0;

    public static boolean reloadOrders = false;

    public static boolean fromCreateUpdateDeleteOrder = false;

    public static boolean ordersScroll= false;

    public static boolean reloadWallet = false;

    public static boolean fixThirdScreen = false;

    public static boolean showHideBottomNavView = false;

    private ServiceResultReceiver mServiceResultReceiver;

    private ServiceResultReceiver mErrorServiceResultReceiver;

    public String FRAGMENT_NAME = "";

    public long CATEGORY_ID = -1;

    public long MAIN_CATEGORY_ID = -1;

    public long SUB_CATEGORY_ID = -1;

    public long SUB_SUB_CATEGORY_ID = -1;

    public Boolean CLEARBACKSTACK = false;

    public String GUEST_EMAIL = "demo@shop.example";

    public String GUEST_PASSWORD = "GUEST_PASSWORD_PLACEHOLDER";

    @Override
    protected void attachBaseContext(Context base) {
        // LocaleManager wraps the base context in "ar" or "en" before any resources load;
        // MultiDex.install follows the super call because it needs the attached base context.
        super.attachBaseContext(LocaleManager.onAttach(base, getDefaultLanguage()));
        MultiDex.install(this);
    }

    private String getDefaultLanguage()
    {
        // Any device language other than Arabic maps to English: "fr" gives "en", and only "ar"
        // gives "ar".
        if (!Locale.getDefault().getLanguage().equals("ar"))
        {
            return "en";
        }
        else
        {
            return "ar";
        }
    }

    public Session getSession()
    {
        // Built on the first call by a FavorAdapter that creates a Session implementation from the
        // interface; later calls return that same object.
        if (session == null)
        {
            FavorAdapter adapter = new FavorAdapter.Builder(getApplicationContext()).build();

            session = adapter.create(Session.class);
        }

        return session;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that code reached from later steps, such as the ad id callback in
        // initAdjustSdk, can find the app through getInstance.
        mInstance = this;

        AndroidThreeTen.init(this);

        // The Handler is created on the main thread during onCreate, so upload results are
        // delivered there; both receivers report to onReceiveResult.
        mServiceResultReceiver = new ServiceResultReceiver(new Handler());

        mServiceResultReceiver.setReceiver(this);

        mErrorServiceResultReceiver = new ServiceResultReceiver(new Handler());

        mErrorServiceResultReceiver.setReceiver(this);

        // Reset apiVersion each time the app starts
        SharedVariables.apiVersion = API_VERSION;

        SharedPreferencesSingleton.init(this);

        // From here on, onMoveToForeground runs on each process ON_START and onMoveToBackground on
        // each ON_STOP.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCrashlyticsCollectionEnabled(true);

        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/SegoePro-Semibold.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        // After a crash this shows CustomErrorActivity with details and a restart button that
        // opens SplashActivity. Crashes in the background are silent, and a second crash within
        // 3000 ms of the last does not open the error activity again.
        CaocConfig.Builder.create()
                .backgroundMode(CaocConfig.BACKGROUND_MODE_SILENT)
                .enabled(true)
                .showErrorDetails(true)
                .showRestartButton(true)
                .logErrorOnRestart(true)
                .trackActivities(true)
                .restartActivity(SplashActivity.class)
                .errorActivity(CustomErrorActivity.class)
                .minTimeBetweenCrashesMs(3000)
                .apply();

        // Runs after SharedPreferencesSingleton.init and stores a default language only on first
        // launch, so a language saved later is never overwritten.
        handleDefaultLanguage();

        // ADJUST
        initAdjustSdk();

        FirebaseRemoteConfigSingleton.getInstance().init();
    }

    private void initAdjustSdk() {
        String appToken = "YOUR_ADJUST_APP_TOKEN";
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;

        AdjustConfig config = new AdjustConfig(this, appToken, environment);
        Adjust.onCreate(config);

        // The Google advertising id arrives asynchronously and is saved on the session whenever
        // the callback fires.
        Adjust.getGoogleAdId(this, adid -> GaldaLorApp.getInstance().getSession().setAdjustAdvertisingID(adid));

        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());

    }

    private void handleDefaultLanguage() {
        if (getSession().isFirstTimeLaunch())
        {
            String defaultLanguage = getDefaultLanguage();
            getSession().setLanguage(defaultLanguage);
        }
    }

    public static synchronized GaldaLorApp getInstance() {
        return mInstance;
    }

    /**
     * Both receivers call this one method, so the result code alone tells the two services apart.
     */
    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {

        // The two upload successes clear the user log and the error log, which are then sent to
        // the server; other codes are ignored.
        switch (resultCode)
        {
            case UserLogJobIntentService.USER_UPLOAD_SUCCESS:
                Logger.getInstance().clearUserLog();
                break;

            case AppErrorLogJobIntentService.APP_UPLOAD_SUCCESS:
                ErrorLogger.getInstance().clearErrorLog();
                break;

            default:
                break;
        }


    }

    @Override
    public void onLaunchErrorActivity() {
        // called when your error activity is launched
        Log.w("crashLog","onLaunchErrorActivity");
    }

    @Override
    public void onRestartAppFromErrorActivity() {
        // called when the user clicks on the restart app button in your error activity
        Log.w("crashLog","onRestartAppFromErrorActivity");
    }

    @Override
    public void onCloseAppFromErrorActivity() {
        // called when the user clicks on the close app button in your error activity
        Log.w("crashLog","onCloseAppFromErrorActivity");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // app moved to foreground
        Log.w("userLog", "app moved to foreground");
        // foreground called to submit user logs
        if(!Logger.getInstance().getStringUserLog().isEmpty() && getSession().getIsLoggedIn()) {
            UserLogJobIntentService.enqueueWork(this, Logger.getInstance().getUserLog().toString(), mServiceResultReceiver);
            Log.w("userLog", "foreground called");
        }

        // foreground called to submit app error logs
        if(!ErrorLogger.getInstance().getStringErrorLog().isEmpty() && getSession().getIsLoggedIn()) {
            AppErrorLogJobIntentService.enqueueWork(this, ErrorLogger.getInstance().getErrorLog().toString(), mErrorServiceResultReceiver);
            Log.w("appLog", "foreground called");
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
        // app moved to background
        Log.w("userLog", "app moved to background");

        // background called to submit user logs
        if(getSession().getIsLoggedIn()) {
            // Unlike the foreground path, these uploads are queued whenever the user is logged in,
            // even if the log is empty.
            UserLogJobIntentService.enqueueWork(this, Logger.getInstance().getUserLog().toString(), mServiceResultReceiver);
        }

        // background called to submit app error logs
        if(getSession().getIsLoggedIn()) {
            AppErrorLogJobIntentService.enqueueWork(this, ErrorLogger.getInstance().getErrorLog().toString(), mErrorServiceResultReceiver);
        }
    }

}
