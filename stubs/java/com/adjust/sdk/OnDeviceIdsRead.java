// Stand-in for com.adjust.sdk:adjust-android (not served here): receives the Google advertising id.
package com.adjust.sdk;

public interface OnDeviceIdsRead {
    void onGoogleAdIdRead(String googleAdId);
}
