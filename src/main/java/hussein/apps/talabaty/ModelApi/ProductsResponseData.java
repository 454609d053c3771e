/*
 * Gson target holding the products and banners lists from one response, with toString rendering
 * both through the list elements' own toString.
 */
package hussein.apps.talabaty.ModelApi;

import com.google.gson.annotations.SerializedName;

import hussein.apps.talabaty.Model.CategoryBanner;
import hussein.apps.talabaty.Realm.Product;

import java.util.List;

@SuppressWarnings("unused")
public class ProductsResponseData {


    @Override
    public String toString() {
        return "ProductsResponseData{" +
                "products=" + products +
                ", banners=" + banners +
                '}';
    }

    /**
     * Left null, not empty, when the products key is absent, so callers must check before
     * iterating; banners follows the same rule.
     */
    @SerializedName("products")
    private List<Product> products;

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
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
