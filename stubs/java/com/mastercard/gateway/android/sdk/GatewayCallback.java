// Stand-in for com.mastercard.gateway:gateway-android (not served here): the answer to a gateway call.
package com.mastercard.gateway.android.sdk;

public interface GatewayCallback {
    void onSuccess(GatewayMap response);

    void onError(Throwable throwable);
}
