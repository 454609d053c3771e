/*
 * Holds one order line that Gson fills from the JSON keys named in the @SerializedName
 * annotations, including a nested Realm Product. Two unannotated fields, a loading flag and an old
 * quantity, live alongside the mapped data and change only through their setters. The order id and
 * the repeat flag can each be reached through two accessor pairs that read and write the same
 * field.
 */
package hussein.apps.talabaty.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TomorrowOrder implements Serializable{
    @SerializedName("productName")
    private String productName;

    @SerializedName("categories")
    private List<Long> categories;

    @SerializedName("unit_price")
    private double unitPrice;

    @SerializedName("available_qty")
    private double availableQty;

    /**
     * isRepeated() and getIsRepeated() both return this field, and setRepeated and setIsRepeated
     * both write it.
     */
    @SerializedName("is_repeated")
    private boolean isRepeated;

    /**
     * A boxed Long, so it is null when the JSON lacks "orderId". getOrderId, getOrderid,
     * setOrderId and setOrderid all read or write this one field.
     */
    @SerializedName("orderId")
    private Long orderId;

    @SerializedName("product")
    private hussein.apps.talabaty.Realm.Product product;

    @SerializedName("unitId")
    private int unitId;

    @SerializedName("qty")
    private double qty;

    /**
     * This key is lowercase "productid", while "orderId" and "unitId" are camel case, and Gson
     * matching is case-sensitive. The field is a boxed Long, so getProductid returns null when the
     * key is absent.
     */
    @SerializedName("productid")
    private Long productid;

    public List<Long> getCategories() {
        return categories;
    }

    public void setCategories(List<Long> categories) {
        this.categories = categories;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public double getAvailableQty() {
        return availableQty;
    }

    public void setAvailableQty(double availableQty) {
        this.availableQty = availableQty;
    }

    private boolean isLoading;

    /**
     * Kept separately from qty. Nothing here copies one into the other, so setOldQuantity must be
     * called to record a value.
     */
    private double oldQuantity;


    public boolean isRepeated() {
        return isRepeated;
    }

    public void setRepeated(boolean repeated) {
        isRepeated = repeated;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public hussein.apps.talabaty.Realm.Product getProduct() {
        return product;
    }

    public void setProduct(hussein.apps.talabaty.Realm.Product product) {
        this.product = product;
    }

    public boolean getIsRepeated() {
        return isRepeated;
    }

    public void setIsRepeated(boolean isRepeated) {
        this.isRepeated = isRepeated;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public Long getProductid() {
        return productid;
    }

    public void setProductid(Long productid) {
        this.productid = productid;
    }

    public Long getOrderid() {
        return orderId;
    }

    public void setOrderid(Long orderid) {
        this.orderId = orderid;
    }

    public double getOldQuantity() {
        return oldQuantity;
    }

    public void setOldQuantity(double oldQuantity) {
        this.oldQuantity = oldQuantity;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

}
