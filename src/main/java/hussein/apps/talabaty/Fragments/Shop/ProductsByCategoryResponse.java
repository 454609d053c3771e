/*
 * Gson maps the reply's "status" and "categories" keys onto two fields, and getStatus and isStatus
 * read the same field, so both callers always see one value.
 */
package hussein.apps.talabaty.Fragments.Shop;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of search and of userFavorites: the products grouped by category.
 */
public class ProductsByCategoryResponse {

    @SerializedName("status")
    private boolean status;

    /**
     * Null when the reply has no "categories" key.
     */
    @SerializedName("categories")
    private List<ProductsResponse> categories;

    /**
     * Search reads the status as getStatus, favourites as isStatus.
     */
    public boolean getStatus() {
        return status;
    }

    public boolean isStatus() {
        return status;
    }

    public List<ProductsResponse> getCategories() {
        return categories;
    }
}
