/*
 * Gson fills status, message and profile. profile is null whenever its key is absent, whatever
 * status says, so check both before using it.
 */
package hussein.apps.talabaty.Model.profile;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of addUserProfile and updateUserProfile. A refused add may still carry a profile: the
 * deleted one with the same data, which the user can restore.
 */
public class AddUpdateProfileResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    @SerializedName("profile")
    private ProfileItem profile;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ProfileItem getProfile() {
        return profile;
    }
}
