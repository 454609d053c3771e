/*
 * Gson maps the offer into the same Category type used for ordinary categories, so code that shows
 * a category can show it too. category is null when its key is absent.
 */
package hussein.apps.talabaty.ModelApi.homeshop;

import com.google.gson.annotations.SerializedName;

import hussein.apps.talabaty.Realm.Category;

/**
 * Reply of showOfferCategory: the offer as a category of offer products.
 */
public class ShowOfferResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    @SerializedName("category")
    private Category category;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Category getCategory() {
        return category;
    }
}
