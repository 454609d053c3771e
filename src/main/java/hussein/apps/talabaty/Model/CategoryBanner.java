/*
 * Gson model of a banner that also goes through Java serialization, so it can travel in a Bundle
 * as a Serializable extra.
 */
package hussein.apps.talabaty.Model;

import com.google.gson.annotations.SerializedName;

import hussein.apps.talabaty.Realm.Category;

import java.io.Serializable;

/**
 * Banner of the legacy shop lists; Serializable because categories and products carry it in
 * Bundles. Unlike BannersItem, typeItemId is a String here.
 */
public class CategoryBanner implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("image")
    private String image;

    @SerializedName("type")
    private String type;

    /**
     * A String here, so whatever id form the reply sends is kept as text without a number
     * conversion.
     */
    @SerializedName("typeItemId")
    private String typeItemId;

    @SerializedName("typeItem")
    private String typeItem;

    /**
     * A plain String, unlike the any-value description in BannersItem.
     */
    @SerializedName("description")
    private String description;

    /**
     * The owning category's id, 0 when absent; the nested category object may also be sent.
     */
    @SerializedName("categoryId")
    private long categoryId;

    @SerializedName("category")
    private Category category;

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public String getTypeItemId() {
        return typeItemId;
    }

    public String getTypeItem() {
        return typeItem;
    }

    public String getDescription() {
        return description;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public Category getCategory() {
        return category;
    }
}
