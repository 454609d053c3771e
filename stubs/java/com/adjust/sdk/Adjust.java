// Stand-in for com.adjust.sdk:adjust-android (not served here). Attribution needs Adjust's servers, which
// are not reachable here: the SDK only keeps its state on the device and logs what it would send. Events
// and sessions are logged while the SDK is started; the adid, which only the server assigns, stays null,
// and so does the Google advertising id, which needs Google Play services.
package com.adjust.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class Adjust {

    private static final String TAG = "Adjust";

    private static AdjustConfig config;
    private static boolean resumed;

    private Adjust() {
    }

    /**
     * A second call here replaces the config; Adjust's SDK logs that it is already initialised and
     * keeps the first.
     */
    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.i(TAG, "started for app " + adjustConfig.appToken + " in " + adjustConfig.environment);
    }

    public static void trackEvent(AdjustEvent event) {
        if (config == null) {
            Log.w(TAG, "event " + event.eventToken + " dropped: Adjust.onCreate was not called");
            return;
        }
        Log.i(TAG, "event " + event.eventToken);
    }

    public static void onResume() {
        resumed = true;
        Log.i(TAG, "session resumed");
    }

    public static void onPause() {
        if (resumed) {
            resumed = false;
            Log.i(TAG, "session paused");
        }
    }

    public static String getAdid() {
        return null;
    }

    public static void getGoogleAdId(Context context, OnDeviceIdsRead onDeviceIdsRead) {
        new Handler(Looper.getMainLooper()).post(() -> onDeviceIdsRead.onGoogleAdIdRead(null));
    }
}
