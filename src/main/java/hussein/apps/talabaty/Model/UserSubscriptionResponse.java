/*
 * Status, message and a nested UserSubscriptionData. Gson leaves data null when the reply has no
 * data key, whatever status says, so check both before reading.
 */
package hussein.apps.talabaty.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of userSubscription and of bundleRenew.
 */
public class UserSubscriptionResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private UserSubscriptionData data;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public UserSubscriptionData getData() {
        return data;
    }
}
