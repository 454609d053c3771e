/*
 * Gson copies each JSON key named in @SerializedName into the matching private field, and the
 * getters hand the values back unchanged. There are no setters, so after parsing nothing in the
 * class changes an instance.
 */
package hussein.apps.talabaty.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One in-app notification. notificationType names the screen it opens ("none", "category",
 * "product", ...) and notificationTypeId the item there; the date is "yyyy-MM-dd HH:mm:ss".
 */
public class Notification {

    /**
     * Kept as a String, not a number, exactly as it was sent.
     */
    @SerializedName("notificationId")
    private String notificationId;

    @SerializedName("notificationTitle")
    private String notificationTitle;

    @SerializedName("notificationText")
    private String notificationText;

    /**
     * Stays the raw string; nothing here parses it.
     */
    @SerializedName("notificationDate")
    private String notificationDate;

    @SerializedName("notificationType")
    private String notificationType;

    /**
     * A primitive long, so a missing key reads as 0.
     */
    @SerializedName("notificationTypeId")
    private long notificationTypeId;

    @SerializedName("notificationDirection")
    private String notificationDirection;

    /**
     * A missing key reads as false, the default for a primitive boolean.
     */
    @SerializedName("opened")
    private boolean opened;

    public String getNotificationId() {
        return notificationId;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getNotificationText() {
        return notificationText;
    }

    public String getNotificationDate() {
        return notificationDate;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public long getNotificationTypeId() {
        return notificationTypeId;
    }

    public String getNotificationDirection() {
        return notificationDirection;
    }

    public boolean isOpened() {
        return opened;
    }
}
