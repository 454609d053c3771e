/*
 * Gson model of a createOrder reply; getData returns the object under its data key.
 */
package hussein.apps.talabaty.Fragments.Orders;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of a fast createOrder: the saved order.
 */
public class OrderSuccess {

    @SerializedName("data")
    private OrderSuccessData data;

    public OrderSuccessData getData() {
        return data;
    }
}
