// Stand-in for com.google.firebase:firebase-crashlytics (not served here): with collection enabled, uncaught
// exceptions are written to the device log before the previous handler gets them; nothing is uploaded.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {

    private static FirebaseCrashlytics instance;
    /**
     * Starts false, so crashes go unlogged until enabled; real Crashlytics collects by default and
     * persists the setting.
     */
    private boolean collectionEnabled;

    private FirebaseCrashlytics() {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            if (collectionEnabled) {
                Log.e("FirebaseCrashlytics", "crash in " + thread.getName(), throwable);
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
