/*
 * Gson model of the reply that opens a payment-gateway session, holding a status flag and the
 * session details.
 */
package hussein.apps.talabaty.MPGS;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of createPaymentSession: the gateway session in which the new card is entered.
 */
public class CreateSessionResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("data")
    private Data data;

    /**
     * Named getStatus, not isStatus; it is false when the key is missing.
     */
    public boolean getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    /**
     * The session id plus the gateway API version, region and merchant id that go with it. Each is
     * null when its key is absent.
     */
    public static class Data {

        @SerializedName("sessionId")
        private String sessionId;

        @SerializedName("gatewayAPIVersion")
        private String gatewayAPIVersion;

        @SerializedName("region")
        private String region;

        @SerializedName("merchantId")
        private String merchantId;

        public String getSessionId() {
            return sessionId;
        }

        public String getGatewayAPIVersion() {
            return gatewayAPIVersion;
        }

        public String getRegion() {
            return region;
        }

        public String getMerchantId() {
            return merchantId;
        }
    }
}
