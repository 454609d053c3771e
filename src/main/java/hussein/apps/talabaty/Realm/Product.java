/*
 * Models a product as parsed from JSON: ids, names in two languages, image and pictures, unit,
 * categories, available quantity, filters, related products, tomorrow's orders and a favourite
 * marker. It also carries view state that only setters change: a grid flag, a see-all flag, a
 * favourite boolean, a banners list and a ViewTypesAdapter reference. getName and getArabicname
 * each choose between name and arabicName by the session language read at call time.
 */
package hussein.apps.talabaty.Realm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.Model.CategoryBanner;
import hussein.apps.talabaty.ModelApi.orders.Order;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ru.noties.vt.ViewTypesAdapter;

public class Product implements Serializable {

    private long update;
    @SerializedName("categories")
    private List<Long> categories;

    public List<Long> getCategories() {
        return categories;
    }

    public void setCategories(List<Long> categories) {
        this.categories = categories;
    }

    /**
     * Kept as a boxed Long from is_favorite, separate from the isAddedToFavorite boolean; this
     * class does not link the two.
     */
    @SerializedName("is_favorite")
    private Long isFavorite;

    @Expose
    private List<ProductImage> pictures;

    public boolean isGrid() {
        return isGrid;
    }

    public void setGrid(boolean grid) {
        isGrid = grid;
    }

    private boolean isGrid = false;

    public Product() {
    }

    /**
     * Package-private and unannotated; getAdapter and setAdapter store and hand back the same
     * reference unchanged.
     */
    ViewTypesAdapter<Product> adapter;

    private List<Order> tomorrow_orders;
    @SerializedName("available_qty")
    private double availableQty;
    /**
     * Starts as an empty list and has no setter, so getRelatedProducts returns null only when Gson
     * reads an explicit null for related_products.
     */
    @SerializedName("related_products")
    private List<Product> relatedProducts = new ArrayList<>();

    @Expose
    private Unit unit;
    @SerializedName("arabic_name")
    private String arabicName;
    @SerializedName("last_time")
    private String lastTime;
    @SerializedName("weekly_filter")
    private String weeklyFilter;
    @SerializedName("monthly_filter")
    private String monthlyFilter;


    /**
     * Fills the fields named by its fourteen arguments; unit, pictures, availableQty, arabicName
     * and isFavorite stay unset, and the related products and banners lists keep their empty
     * defaults.
     */
    public Product(long id, String name, String image, long category_id, String description, String weeklyFilter, String monthlyFilter,
                   String lastTime, int hold, int half_hidden, boolean is_added_to_favorites, long update, int sort,List<Long> categories) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.categoryid = category_id;
        this.description = description;
        this.weeklyFilter = weeklyFilter;
        this.monthlyFilter = monthlyFilter;
        this.lastTime = lastTime;
        this.hold = hold;
        this.halfHidden = half_hidden;
        isAddedToFavorite = is_added_to_favorites;
        this.update = update;
        this.sort = sort;
        this.categories = categories;
    }



    @Expose
    private Long id;
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Boxed, and both getCategoryid and getCategory_id unbox it, so both throw
     * NullPointerException while it is null.
     */
    @Expose
    private Long categoryid;
    @Expose
    private String description;
    @Expose
    private int hold;
    /**
     * Accessed through setHalfHidden and getHalfhidden, whose spellings differ.
     */
    @SerializedName("half_hidden")
    private int halfHidden;

    /**
     * Independent of isFavorite; only the long constructor and setAddedToFavorite write it.
     */
    private boolean isAddedToFavorite;

    private boolean isSeeAll = false;

    public boolean isSeeAll() {
        return isSeeAll;
    }

    public void setSeeAll(boolean seeAll) {
        isSeeAll = seeAll;
    }

    public Unit getUnit() {
        return unit;
    }

    public List<Order> getTomorrow_orders() {
        return tomorrow_orders;
    }

    public void setHalfHidden(int halfHidden) {
        this.halfHidden = halfHidden;
    }

    public int getHalfhidden() {
        return halfHidden;
    }


    public double getAvailableQty() {
        return availableQty;
    }

    public void setAvailableQty(double availableQty) {
        this.availableQty = availableQty;
    }

    public List<Product> getRelatedProducts() {
        return relatedProducts;
    }

    public ViewTypesAdapter<Product> getAdapter() {
        return adapter;
    }

    public void setAdapter(ViewTypesAdapter<Product> adapter) {
        this.adapter = adapter;
    }

    /**
     * Creates a fresh Product holding only the given banners, with id still null, so getId on the
     * result throws until setId is called; the receiver is untouched.
     */
    public Product addProductWithBannersList(List<CategoryBanner> banners) {

        Product product = new Product();
        product.setBanners(banners);
        return product;
    }

    public void setAddedToFavorite(boolean addedToFavorite) {
        isAddedToFavorite = addedToFavorite;
    }

    public List<CategoryBanner> getBanners() {
        return banners;
    }

    private List<CategoryBanner> banners = new ArrayList<>();

    /**
     * Unboxes the Long id, so it throws NullPointerException when id is null, as on a Product from
     * the no-argument constructor before setId runs.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Chooses by session language on each call: "en" gives name, "ar" gives arabicName, and any
     * other code gives null. With language "ar" and no arabic_name key in the JSON, the result is
     * null.
     */
    public String getName() {
        if (GaldaLorApp.getInstance().getSession().getLanguage().equals("en"))
            return name;
        else if (GaldaLorApp.getInstance().getSession().getLanguage().equals("ar"))
            return arabicName;
        else return null;

    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(long categoryid) {
        this.categoryid = categoryid;
    }

    public String getProductdescription() {
        return description;
    }

    public void setProductdescription(String productdescription) {
        this.description = productdescription;
    }

    /**
     * Mirrors getName: "en" returns arabicName and "ar" returns name, so for either language the
     * two getters return different fields, and both return null for any other code.
     */
    public String getArabicname() {
        if (GaldaLorApp.getInstance().getSession().getLanguage().equals("en"))
            return arabicName;
        else if (GaldaLorApp.getInstance().getSession().getLanguage().equals("ar"))
            return name;
        else return null;

    }

    public String getWeeklyfilter() {
        return weeklyFilter;
    }

    public String getMonthlyfilter() {
        return monthlyFilter;
    }

    /**
     * Returns lastTime, which comes from the last_time key.
     */
    public String getLastorder() {
        return lastTime;
    }

    public int getHold() {
        return hold;
    }

    public void setHold(int hold) {
        this.hold = hold;
    }

    public long getUpdate() {
        return update;
    }

    public void setUpdate(long update) {
        this.update = update;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }


    public void setBanners(List<CategoryBanner> banners) {
        this.banners = banners;
    }

    private int sort;

    public long getCategory_id() {
        return categoryid;
    }

    public void setCategory_id(long category_id) {
        this.categoryid = category_id;
    }

    /**
     * Boxed overload beside setId(long); a call with a null argument resolves here, because a
     * primitive long cannot take null, and stores null.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(Long isFavorite) {
        this.isFavorite = isFavorite;
    }

    /**
     * Returns the pictures list itself, which is null when the JSON has no pictures key.
     */
    public List<ProductImage> getImages() {
        return pictures;
    }
}
