/*
 * Status and message sit at the top, and the categories and banners sit in Data; both lists are
 * null when their keys are missing. HomeShopResponse extends this class, so changing a field here
 * also changes how that reply is parsed.
 */
package hussein.apps.talabaty.ModelApi.homeshop;

import com.google.gson.annotations.SerializedName;

import hussein.apps.talabaty.Model.BannersItem;
import hussein.apps.talabaty.Realm.Category;

import java.util.List;

/**
 * Reply of categories for a parent category: its child categories and their banners.
 */
public class HomeShopDetailsResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private Data data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * Static, so Gson can build it without an outer instance.
     */
    public static class Data {

        @SerializedName("categories")
        private List<Category> categories;

        @SerializedName("banners")
        private List<BannersItem> banners;

        public List<Category> getCategories() {
            return categories;
        }

        public List<BannersItem> getBanners() {
            return banners;
        }
    }
}
