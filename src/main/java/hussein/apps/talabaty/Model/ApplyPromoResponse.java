/*
 * Gson model of the promo-code reply: a status, a message for the user and the accepted code's
 * data.
 */
package hussein.apps.talabaty.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of promoCode; data is null when the code was refused.
 */
public class ApplyPromoResponse {

    @SerializedName("status")
    private boolean status;

    /**
     * Present on both outcomes, so it can explain a refusal as well as confirm a code.
     */
    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private Data data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * Holds only the name of the applied code.
     */
    public static class Data {

        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }
    }
}
