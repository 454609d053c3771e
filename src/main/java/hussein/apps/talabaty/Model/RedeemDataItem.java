/*
 * A title and price pair that Gson fills and the setters can also change, so an instance works
 * whether it was parsed or built by hand.
 */
package hussein.apps.talabaty.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An offer a carrier gives for points; Serializable because it is passed to the OTP screen.
 */
public class RedeemDataItem implements Serializable {

    @SerializedName("title")
    private String title;

    /**
     * Java serialization needs every field to be serializable; String and double are, and any
     * field added here needs the same.
     */
    @SerializedName("price")
    private double price;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
