// Stand-in for com.google.firebase:firebase-config (not served here): there is no Firebase project to fetch
// from, so the settings are only logged and the call completes at once.
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        Log.i("FirebaseRemoteConfig", "minimum fetch interval " + settings.minimumFetchIntervalInSeconds + " s");
        return Tasks.forResult(null);
    }
}
