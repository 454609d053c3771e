/*
 * Gson model of one banner, carrying its image, a type and target fields whose meaning depends on
 * that type.
 */
package hussein.apps.talabaty.Model;

import com.google.gson.annotations.SerializedName;

import hussein.apps.talabaty.Realm.Category;

/**
 * Banner of the explore, second-level and wallet screens. typeItemId is the target category or
 * product id, typeItem a URL or video id.
 */
public class BannersItem {

    @SerializedName("id")
    private int id;

    @SerializedName("image")
    private String image;

    /**
     * Decides how typeItemId and typeItem are read.
     */
    @SerializedName("type")
    private String type;

    /**
     * Defaults to 0 when the key is absent.
     */
    @SerializedName("typeItemId")
    private long typeItemId;

    @SerializedName("typeItem")
    private String typeItem;

    /**
     * Any JSON value; callers use its toString.
     */
    @SerializedName("description")
    private Object description;

    /**
     * Nested category object; null when the reply has none.
     */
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

    public long getTypeItemId() {
        return typeItemId;
    }

    public String getTypeItem() {
        return typeItem;
    }

    public Object getDescription() {
        return description;
    }

    public Category getCategory() {
        return category;
    }
}
