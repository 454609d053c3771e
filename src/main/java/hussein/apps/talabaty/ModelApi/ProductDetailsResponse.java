/*
 * Status, message and a Product that Gson builds from the product key; product is null when that
 * key is missing, whatever status says.
 */
package hussein.apps.talabaty.ModelApi;

import com.google.gson.annotations.SerializedName;

import hussein.apps.talabaty.Realm.Product;

/**
 * Reply of productDetails.
 */
public class ProductDetailsResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    @SerializedName("product")
    private Product product;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Product getProduct() {
        return product;
    }
}
