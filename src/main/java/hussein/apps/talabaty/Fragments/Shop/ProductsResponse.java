/*
 * Gson fills name, arabicname and products from one category entry of a reply, and any key missing
 * from the JSON leaves its field null.
 */
package hussein.apps.talabaty.Fragments.Shop;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.annotations.SerializedName;

import hussein.apps.talabaty.Realm.Product;

import java.util.List;

/**
 * The found products of one category (search and favourites). adapterPos and productAdapter are
 * local: the row of the group and the adapter showing its products.
 */
public class ProductsResponse {

    @SerializedName("name")
    private String name;

    @SerializedName("arabicname")
    private String arabicname;

    @SerializedName("products")
    private List<Product> products;

    /**
     * Transient, so Gson neither reads nor writes it; it starts at 0 until setAdapterPos is
     * called.
     */
    private transient int adapterPos;

    /**
     * Also transient, so a parsed group always starts with no adapter until one is set.
     */
    private transient RecyclerView.Adapter<?> productAdapter;

    public String getName() {
        return name;
    }

    public String getArabicname() {
        return arabicname;
    }

    public List<Product> getProducts() {
        return products;
    }

    public int getAdapterPos() {
        return adapterPos;
    }

    public void setAdapterPos(int adapterPos) {
        this.adapterPos = adapterPos;
    }

    public void setProductAdapter(RecyclerView.Adapter<?> productAdapter) {
        this.productAdapter = productAdapter;
    }
}
