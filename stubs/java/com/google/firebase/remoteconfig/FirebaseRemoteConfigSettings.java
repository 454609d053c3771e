// Stand-in for com.google.firebase:firebase-config (not served here): the fetch settings.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public static class Builder {
        /**
         * Defaults to 0 in this stub; the real builder defaults to 12 hours.
         */
        private long minimumFetchIntervalInSeconds;

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            if (seconds < 0) {
                throw new IllegalArgumentException("Fetch interval " + seconds + " is negative");
            }
            minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
