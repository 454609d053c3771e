/*
 * Status, message and a nested WalletResponseData. Gson leaves data null when the key is missing,
 * and status reads false when its key is missing.
 */
package hussein.apps.talabaty.Model.wallet;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of wallet.
 */
public class WalletResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private WalletResponseData data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public WalletResponseData getData() {
        return data;
    }
}
