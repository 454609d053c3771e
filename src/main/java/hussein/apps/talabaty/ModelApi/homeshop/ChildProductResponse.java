/*
 * One page of products plus a link to the next page. setItems stores the given list reference
 * without copying it. Java serialization of a page works only if the list and each Product are
 * serializable too.
 */
package hussein.apps.talabaty.ModelApi.homeshop;

import com.google.gson.annotations.SerializedName;

import hussein.apps.talabaty.Realm.Product;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a category's products. next_page_url is the query string of the next page (sent
 * after "?"), null on the last page.
 */
public class ChildProductResponse implements Serializable {

    @SerializedName("items")
    private List<Product> items;

    /**
     * Fetch pages until this is null to load the whole category.
     */
    @SerializedName("next_page_url")
    private String next_page_url;

    public List<Product> getItems() {
        return items;
    }

    public void setItems(List<Product> items) {
        this.items = items;
    }

    public String getNext_page_url() {
        return next_page_url;
    }
}
