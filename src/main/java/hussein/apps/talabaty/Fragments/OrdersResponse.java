/*
 * Gson model of the userOrders reply: a status flag, a message, and the data object from which
 * OrdersFragment reads one page of orders.
 */
package hussein.apps.talabaty.Fragments;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of userOrders: one page of the delivery days, under data.orders.
 */
public class OrdersResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private OrdersObject data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public OrdersObject getData() {
        return data;
    }
}
