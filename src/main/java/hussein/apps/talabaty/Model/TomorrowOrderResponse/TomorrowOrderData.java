/*
 * Carries the parsed reply for tomorrow's orders: a balance, an error object, the order list and a
 * delay interval, each filled by Gson from the JSON key in its annotation. Because it implements
 * Serializable, the order list and error object must also be serializable for an instance to be
 * written out.
 */
package hussein.apps.talabaty.Model.TomorrowOrderResponse;

import com.google.gson.annotations.SerializedName;

import hussein.apps.talabaty.Model.TomorrowOrder;

import java.io.Serializable;
import java.util.List;

public class TomorrowOrderData implements Serializable {

    @SerializedName("balance")
    double balance;

    @SerializedName("api_error")
    ErrorData error;


    @SerializedName("orders")
    List<TomorrowOrder> tomorrowOrders;


    /**
     * Gson builds this class through its implicit no-argument constructor, so the value stays 2
     * when the JSON has no delayInterval key.
     */
    @SerializedName("delayInterval")
    int delayInterval = 2;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public List<TomorrowOrder> getTomorrowOrders() {
        return tomorrowOrders;
    }

    public void setTomorrowOrders(List<TomorrowOrder> tomorrowOrders) {
        this.tomorrowOrders = tomorrowOrders;
    }

    public int getDelayInterval() {
        return delayInterval;
    }

    public void setDelayInterval(int delayInterval) {
        this.delayInterval = delayInterval;
    }

    public ErrorData getError() {
        return error;
    }

    public void setError(ErrorData error) {
        this.error = error;
    }
}
