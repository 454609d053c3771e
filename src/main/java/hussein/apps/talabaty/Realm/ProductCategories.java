/*
 * Maps one product-to-category link row, with capitalised keys such as ProductID, CategoryID, Sort
 * and Default, plus hold and update.
 */
package hussein.apps.talabaty.Realm;

import com.google.gson.annotations.SerializedName;

public class ProductCategories {

    public static final String PRODUCT_ID = "ProductID";
    public static final String CATEGORY_ID = "CategoryID";
    @SerializedName("hold")
    private int hold;

    public int getHold() {
        return hold;
    }

    public void setHold(int hold) {
        this.hold = hold;
    }

    @SerializedName("update")
    private long update;

    /**
     * The getter and setter say updated, while the field and its key are update.
     */
    public long getUpdated() {
        return update;
    }

    public void setUpdated(long updated) {
        this.update = updated;
    }

    @SerializedName("Sort")
    private int Sort;

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    @SerializedName("Default")
    private int Default;

    public int getDefault() {
        return Default;
    }

    public void setDefault(int aDefault) {
        Default = aDefault;
    }

    @SerializedName("CategoryID")
    private long CategoryID;

    public long getCategoryID() {
        return CategoryID;
    }

    /**
     * Takes an int and widens it into the long field, so ids above Integer.MAX_VALUE cannot be set
     * through this method.
     */
    public void setCategoryID(int categoryID) {
        CategoryID = categoryID;
    }

    @SerializedName("ProductID")
    private long ProductID;

    /**
     * Boxes the primitive field, so it never returns null; setProductID unboxes its argument and
     * throws NullPointerException when given null.
     */
    public Long getProductID() {
        return ProductID;
    }

    public void setProductID(Long productID) {
        ProductID = productID;
    }

    @SerializedName("ID")
    private int ID;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }
}
