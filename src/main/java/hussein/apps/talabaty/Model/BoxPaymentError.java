/*
 * Gson model of the error body returned when a box payment is refused.
 */
package hussein.apps.talabaty.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Refused boxPayment: block 1 allows only cancelling, block 0 lets the user proceed anyway.
 */
public class BoxPaymentError {

    @SerializedName("message")
    private String message;

    /**
     * A missing key leaves 0, which by the rule above lets the user proceed.
     */
    @SerializedName("block")
    private int block;

    public String getMessage() {
        return message;
    }

    public int getBlock() {
        return block;
    }
}
