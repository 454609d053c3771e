/*
 * A two-level reply: status sits at the top and the referral details sit in Data, which Gson fills
 * from the data object.
 */
package hussein.apps.talabaty.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of getReferralCode: the user's code and the benefit texts for the user and the friend.
 */
public class ReferFriendResponse {

    @SerializedName("status")
    private boolean status;

    /**
     * Gson leaves this null when the data key is absent, so check it before calling Data's
     * getters.
     */
    @SerializedName("data")
    private Data data;

    public boolean getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    /**
     * Static, so Gson can build it without an outer instance.
     */
    public static class Data {

        @SerializedName("code")
        private String code;

        /**
         * The getters keep these snake_case names instead of switching to camelCase.
         */
        @SerializedName("user_benefit")
        private String user_benefit;

        @SerializedName("partner_benefit")
        private String partner_benefit;

        @SerializedName("image")
        private String image;

        public String getCode() {
            return code;
        }

        public String getUser_benefit() {
            return user_benefit;
        }

        public String getPartner_benefit() {
            return partner_benefit;
        }

        public String getImage() {
            return image;
        }
    }
}
