/*
 * Adds one list to the inherited fields. Gson also reads the fields a class inherits, so status,
 * message and data come from the same reply.
 */
package hussein.apps.talabaty.ModelApi.homeshop;

import com.google.gson.annotations.SerializedName;

import hussein.apps.talabaty.Realm.Product;

import java.util.List;

/**
 * Reply of explore: the shop's section categories and banners, in the same shape as the reply
 * for a parent category, and the products recommended to the user (shown above the sections).
 */
public class HomeShopResponse extends HomeShopDetailsResponse {
    @SerializedName("recommended")
    private List<Product> recommended;

    public List<Product> getRecommended() {
        return recommended;
    }
}
