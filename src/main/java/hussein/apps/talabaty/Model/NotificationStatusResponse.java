/*
 * A reply holding one flag; a missing status key reads as false, the default for a primitive
 * boolean.
 */
package hussein.apps.talabaty.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of updateAllowNotificationStatus.
 */
public class NotificationStatusResponse {

    @SerializedName("status")
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
