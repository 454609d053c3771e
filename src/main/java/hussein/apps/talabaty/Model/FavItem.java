/*
 * Pairs a product id with its available quantity, filled by Gson from the JSON keys product_id and
 * available_qty.
 */
package hussein.apps.talabaty.Model;

import com.google.gson.annotations.SerializedName;

public class FavItem {
    /**
     * Boxed types are used, so a missing or null key leaves null rather than 0, and callers that
     * unbox must check for null first.
     */
    @SerializedName("product_id")
    private Long product_id;
    @SerializedName("available_qty")
    private Integer available_qty;

    @Override
    public String toString() {
        return "FavItem{" +
                "product_id=" + product_id +
                ", available_qty=" + available_qty +
                '}';
    }

    public Long getProduct_id() {
        return product_id;
    }

    public void setProduct_id(Long product_id) {
        this.product_id = product_id;
    }

    public Integer getAvailable_qty() {
        return available_qty;
    }

    public void setAvailable_qty(Integer available_qty) {
        this.available_qty = available_qty;
    }
}
