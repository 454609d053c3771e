/*
 * Represents a category as parsed from JSON, with id, names, image, parent, sort order, hidden
 * flag, colour and nested child categories, banners and child products. Beyond the mapped keys it
 * carries a grid flag and a parentId, which the code sets only through setters. getArabicname
 * picks between the two stored names by the session language read on every call, and
 * getExplore_bg_color turns the stored hex string into an Android colour int.
 */
package hussein.apps.talabaty.Realm;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.Model.CategoryBanner;
import hussein.apps.talabaty.ModelApi.homeshop.ChildProductResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Category implements Serializable {
    @SerializedName("id")
    private long id;

    @SerializedName("hidden")
    private int hidden;

    public boolean isGrid() {
        return isGrid;
    }

    public void setGrid(boolean grid) {
        isGrid = grid;
    }

    /**
     * Defaults to false and is changed only by setGrid.
     */
    private boolean isGrid = false;

    public Category() {
    }

    @SerializedName("last_order_time")
    private String lastOrderTime;

    @SerializedName("explore_bg_color")
    private String explore_bg_color;

    /**
     * Kept apart from the int parent field filled from JSON; nothing here copies one into the
     * other.
     */
    private long parentId;

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }


    /**
     * Builds a new Category that holds only the given banners, leaving id at 0 and name, image and
     * the other strings null. The receiving instance is not changed, so the call works like a
     * factory on any existing object.
     */
    public Category addCategoryWithBannersList(List<CategoryBanner> banners) {

        Category category = new Category();
        category.setBanners(banners);
        return category;
    }

    /**
     * Fills id, name, image, parent, arabicname, sort and hidden from the arguments; parentId,
     * isGrid, colour and child products keep their defaults, and banners and child_categories
     * remain empty lists.
     */
    public Category(long id, String name, String image, int parent, String arabicname, long s, int sort, int hidden) {
        this.id = id;

        this.name = name;
        this.image = image;

        this.parent = parent;
        this.arabicname = arabicname;

        this.sort = sort;
        this.hidden = hidden;

    }

    /**
     * Both lists start empty rather than null, but setBanners and setChild_categories replace the
     * reference outright, so passing null there lets the getters return null.
     */
    private List<CategoryBanner> banners = new ArrayList<>();

    private List<Category> child_categories = new ArrayList<>();

    @SerializedName("name")
    private String name;

    /**
     * Filled from the child_products key even though the field has a different name.
     */
    @SerializedName("child_products")
    private ChildProductResponse childProductResponse;

    /**
     * Prefixes the stored string with # and parses it, so "ff8800" yields the opaque colour int
     * for #ff8800. Color.parseColor accepts only six or eight hex digits after #, so anything
     * else, including a null field turned into "#null", throws IllegalArgumentException.
     */
    public int getExplore_bg_color() {
        return Color.parseColor("#" + explore_bg_color);
    }

    public void setExplore_bg_color(String explore_bg_color) {
        this.explore_bg_color = explore_bg_color;
    }

    public List<Category> getChild_categories() {
        return child_categories;
    }

    public void setChild_categories(List<Category> child_categories) {
        this.child_categories = child_categories;
    }

    private String child_type;

    public String getChild_type() {
        return child_type;
    }

    public void setChild_type(String child_type) {
        this.child_type = child_type;
    }

    public ChildProductResponse getChildProductResponse() {
        return childProductResponse;
    }

    public void setChildProductResponse(ChildProductResponse childProductResponse) {
        this.childProductResponse = childProductResponse;
    }

    @SerializedName("image")
    private String image;
    @SerializedName("parent")
    private int parent;
    @SerializedName("arabicname")
    private String arabicname;
    @SerializedName("sort")
    private int sort;

    public List<CategoryBanner> getBanners() {
        return banners;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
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

    public int getParent() {
        return parent;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    /**
     * Reads the session language on each call and compares it case-sensitively: "en" returns the
     * arabicname field, "ar" returns the name field, and any other code returns null, so the
     * result follows later language changes.
     */
    public String getArabicname() {
        if (GaldaLorApp.getInstance().getSession().getLanguage().equals("en"))
            return arabicname;
        else if (GaldaLorApp.getInstance().getSession().getLanguage().equals("ar"))
            return name;
        else return null;
    }

    public void setArabicname(String arabicname) {
        this.arabicname = arabicname;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getHidden() {
        return hidden;
    }

    public void setHidden(int hidden) {
        this.hidden = hidden;
    }
    public void setBanners(List<CategoryBanner> banners) {
        this.banners = banners;
    }

    public String getLastOrderTime() {
        return lastOrderTime;
    }

    public void setLastOrderTime(String lastOrderTime) {
        this.lastOrderTime = lastOrderTime;
    }
}
