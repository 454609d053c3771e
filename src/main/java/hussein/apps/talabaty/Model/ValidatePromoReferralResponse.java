/*
 * A flag and a message only; a missing status key reads as false, the same as a refused code.
 */
package hussein.apps.talabaty.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of checkCodeIsValid: whether the typed promo or referral code exists.
 */
public class ValidatePromoReferralResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
