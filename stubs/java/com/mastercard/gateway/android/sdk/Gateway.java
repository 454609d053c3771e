// Stand-in for com.mastercard.gateway:gateway-android (not served here). The card details go from the device
// straight to the Mastercard gateway, which cannot be reached here: updateSession checks its arguments and
// answers on the main thread through onError.
package com.mastercard.gateway.android.sdk;

import android.os.Handler;
import android.os.Looper;

public class Gateway {

    public enum Region { ASIA_PACIFIC, EUROPE, NORTH_AMERICA, INDIA, MTF }

    private Region region;
    private String merchantId;

    public Gateway setRegion(Region region) {
        this.region = region;
        return this;
    }

    public Gateway setMerchantId(String merchantId) {
        this.merchantId = merchantId;
        return this;
    }

    public void updateSession(String sessionId, String apiVersion, GatewayMap payload, GatewayCallback callback) {
        Throwable error;
        if (region == null || merchantId == null) {
            error = new IllegalStateException("Gateway needs a region and a merchant id");
        } else if (sessionId == null || apiVersion == null || payload == null) {
            error = new IllegalArgumentException("updateSession needs a session id, an API version and a payload");
        } else {
            error = new UnsupportedOperationException("The Mastercard gateway (" + region + ", merchant " + merchantId
                    + ") is not available here; session " + sessionId + " was not updated");
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(error));
    }
}
