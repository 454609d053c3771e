/*
 * The four fields are filled only by Gson, from the keys named in @SerializedName.
 */
package hussein.apps.talabaty.Model;

import com.google.gson.annotations.SerializedName;

/**
 * A product card of the "ordered" top-picks list.
 */
public class TopPicks {

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("price")
    private double price;

    @SerializedName("image")
    private String image;
}
