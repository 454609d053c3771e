/*
 * Wraps the reply's data object; @SerializedName maps the data key onto a field with a different
 * name, and the field is null when the key is missing.
 */
package hussein.apps.talabaty.Model.TomorrowOrderResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of tomorrowOrders.
 */
public class TomorrowOrderResponse {

    @SerializedName("data")
    private TomorrowOrderData tomorrowOrderData;

    public TomorrowOrderData getTomorrowOrderData() {
        return tomorrowOrderData;
    }
}
