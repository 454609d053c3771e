/*
 * Gson target that pairs a list of categories with a list of category banners from one response;
 * toString prints both lists through their elements' own toString.
 */
package hussein.apps.talabaty.ModelApi;

import com.google.gson.annotations.SerializedName;

import hussein.apps.talabaty.Model.CategoryBanner;
import hussein.apps.talabaty.Realm.Category;

import java.util.List;

@SuppressWarnings("unused")
public class CategoriesResponseData {


    @Override
    public String toString() {
        return "CategoriesResponseData{" +
                "categories=" + categories +
                ", banners=" + banners +
                '}';
    }

    /**
     * Has no initializer, so a response without categories leaves this null rather than empty;
     * banners behaves the same way.
     */
    @SerializedName("categories")
    private List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    @SerializedName("banners")
    private List<CategoryBanner> banners;

    public List<CategoryBanner> getBanners() {
        return banners;
    }

    public void setBanners(List<CategoryBanner> banners) {
        this.banners = banners;
    }

}
