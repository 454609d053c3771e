/*
 * Holds one offered product as Gson reads it from JSON, with each field tied to a key through
 * @SerializedName. Besides the plain getters and setters, it keeps an unannotated reference to the
 * ViewTypesAdapter that shows the item. toString prints only part of the fields.
 */
package hussein.apps.talabaty.Model;

import com.google.gson.annotations.SerializedName;

import ru.noties.vt.ViewTypesAdapter;

/**
 * Gson sets the fields directly by reflection, so many accessors are never called during parsing.
 */
@SuppressWarnings("unused")
public class OfferProductsItem {

    @SerializedName("productdescription")
    private String productdescription;

    /**
     * The filter, vendor, category and tier fields are typed Object: Gson stores null, a String, a
     * Double or a Map depending on the JSON value.
     */
    @SerializedName("weeklyfilter")
    private Object weeklyfilter;

    @SerializedName("monthlyfilter")
    private Object monthlyfilter;

    /**
     * update is read as a long; a missing key leaves 0.
     */
    @SerializedName("update")
    private long update;

    @SerializedName("created_at")
    private String createdAt;

    /**
     * hold and the other int flags stay 0 when the key is absent or null.
     */
    @SerializedName("hold")
    private int hold;

    @SerializedName("vendor")
    private Object vendor;

    @SerializedName("Product_Type_ID")
    private int productTypeID;

    @SerializedName("lastorder")
    private int lastorder;

    /**
     * pivot is filled as a nested JSON object through Pivot's own field bindings.
     */
    @SerializedName("pivot")
    private Pivot pivot;

    @SerializedName("id")
    private int id;

    @SerializedName("categoryid")
    private int categoryid;

    @SerializedName("category2")
    private Object category2;

    @SerializedName("image")
    private String image;

    @SerializedName("category3")
    private Object category3;

    @SerializedName("is_system")
    private int isSystem;

    @SerializedName("arabicname")
    private String arabicname;

    @SerializedName("category4")
    private Object category4;

    @SerializedName("category5")
    private Object category5;

    @SerializedName("Tier")
    private Object tier;

    /**
     * Is_Stockable stays a string as sent; it is never turned into a boolean here.
     */
    @SerializedName("Is_Stockable")
    private String isStockable;

    @SerializedName("sort")
    private int sort;

    @SerializedName("created_by")
    private Object createdBy;

    @SerializedName("deleted_at")
    private Object deletedAt;

    @SerializedName("name")
    private String name;

    /**
     * is_favorite and half_hidden are kept as ints, not booleans, and keep the snake_case spelling
     * in their accessors.
     */
    @SerializedName("is_favorite")
    private int is_favorite;

    @SerializedName("half_hidden")
    private int half_hidden;

    /**
     * The JSON key available_quantity maps to the differently named field availableQty; a missing
     * key leaves 0.0.
     */
    @SerializedName("available_quantity")
    private double availableQty;

    ViewTypesAdapter<OfferProductsItem> adapter;

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public int getHalf_hidden() {
        return half_hidden;
    }

    public void setHalf_hidden(int half_hidden) {
        this.half_hidden = half_hidden;
    }

    public double getAvailableQty() {
        return availableQty;
    }

    public void setAvailableQty(double availableQty) {
        this.availableQty = availableQty;
    }

    public ViewTypesAdapter<OfferProductsItem> getAdapter() {
        return adapter;
    }

    public void setAdapter(ViewTypesAdapter<OfferProductsItem> adapter) {
        this.adapter = adapter;
    }

    public String getProductdescription() {
        return productdescription;
    }

    public void setProductdescription(String productdescription) {
        this.productdescription = productdescription;
    }

    public Object getWeeklyfilter() {
        return weeklyfilter;
    }

    public void setWeeklyfilter(Object weeklyfilter) {
        this.weeklyfilter = weeklyfilter;
    }

    public Object getMonthlyfilter() {
        return monthlyfilter;
    }

    public void setMonthlyfilter(Object monthlyfilter) {
        this.monthlyfilter = monthlyfilter;
    }

    public long getUpdate() {
        return update;
    }

    public void setUpdate(long update) {
        this.update = update;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getHold() {
        return hold;
    }

    public void setHold(int hold) {
        this.hold = hold;
    }

    public Object getVendor() {
        return vendor;
    }

    public void setVendor(Object vendor) {
        this.vendor = vendor;
    }

    public int getProductTypeID() {
        return productTypeID;
    }

    public void setProductTypeID(int productTypeID) {
        this.productTypeID = productTypeID;
    }

    public int getLastorder() {
        return lastorder;
    }

    public void setLastorder(int lastorder) {
        this.lastorder = lastorder;
    }

    public Pivot getPivot() {
        return pivot;
    }

    public void setPivot(Pivot pivot) {
        this.pivot = pivot;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }

    public Object getCategory2() {
        return category2;
    }

    public void setCategory2(Object category2) {
        this.category2 = category2;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Object getCategory3() {
        return category3;
    }

    public void setCategory3(Object category3) {
        this.category3 = category3;
    }

    public int getIsSystem() {
        return isSystem;
    }

    public void setIsSystem(int isSystem) {
        this.isSystem = isSystem;
    }

    public String getArabicname() {
        return arabicname;
    }

    public void setArabicname(String arabicname) {
        this.arabicname = arabicname;
    }

    public Object getCategory4() {
        return category4;
    }

    public void setCategory4(Object category4) {
        this.category4 = category4;
    }

    public Object getCategory5() {
        return category5;
    }

    public void setCategory5(Object category5) {
        this.category5 = category5;
    }

    public Object getTier() {
        return tier;
    }

    public void setTier(Object tier) {
        this.tier = tier;
    }

    public String getIsStockable() {
        return isStockable;
    }

    public void setIsStockable(String isStockable) {
        this.isStockable = isStockable;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public Object getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Object createdBy) {
        this.createdBy = createdBy;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * is_favorite, half_hidden, availableQty and adapter are left out of this text. Every printed
     * value sits in single quotes, and pivot prints through its own toString, or as null.
     */
    @Override
    public String toString() {
        return "OfferProductsItem{" +
                "productdescription = '" + productdescription + '\'' +
                ",weeklyfilter = '" + weeklyfilter + '\'' +
                ",monthlyfilter = '" + monthlyfilter + '\'' +
                ",update = '" + update + '\'' +
                ",created_at = '" + createdAt + '\'' +
                ",hold = '" + hold + '\'' +
                ",vendor = '" + vendor + '\'' +
                ",product_Type_ID = '" + productTypeID + '\'' +
                ",lastorder = '" + lastorder + '\'' +
                ",pivot = '" + pivot + '\'' +
                ",id = '" + id + '\'' +
                ",categoryid = '" + categoryid + '\'' +
                ",category2 = '" + category2 + '\'' +
                ",image = '" + image + '\'' +
                ",category3 = '" + category3 + '\'' +
                ",is_system = '" + isSystem + '\'' +
                ",arabicname = '" + arabicname + '\'' +
                ",category4 = '" + category4 + '\'' +
                ",category5 = '" + category5 + '\'' +
                ",tier = '" + tier + '\'' +
                ",is_Stockable = '" + isStockable + '\'' +
                ",sort = '" + sort + '\'' +
                ",created_by = '" + createdBy + '\'' +
                ",deleted_at = '" + deletedAt + '\'' +
                ",name = '" + name + '\'' +
                "}";
    }
}
