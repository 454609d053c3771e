/*
 * Keeps one lazily created wrapper around the Firebase Remote Config instance, with key names for
 * the feedback and comments flags. Callers must call init before using mFirebaseRemoteConfig,
 * which stays null until then.
 */
package hussein.apps.talabaty.services;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class FirebaseRemoteConfigSingleton {

    private static FirebaseRemoteConfigSingleton instance = null;
    public FirebaseRemoteConfig mFirebaseRemoteConfig;

    public String KEY_ENABLE_FEEDBACK = "enable_feedback";
    public String KEY_ENABLE_COMMENT = "enable_comments";
    /**
     * Zero until init sets it to 60 seconds.
     */
    public int KEY_FETCH_TIME = 0;

    public static FirebaseRemoteConfigSingleton getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfigSingleton();
        }
        return instance;
    }

    public void init() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Minimum interval between config fetches, in seconds
        KEY_FETCH_TIME = 60;
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(KEY_FETCH_TIME)
                .build();
        // Apply config settings.
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
    }

}
