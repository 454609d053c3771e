/*
 * Mixes server data with one field that lives only on the client. Gson fills the annotated fields.
 * itemType has no annotation, so Gson matches it by its own field name; it stays 0 unless the JSON
 * has that key or setItemType is called.
 */
package hussein.apps.talabaty.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A subscription bundle, or a period of one; dates are shown as sent. itemType is local: the
 * layout the subscriptions list uses for the row.
 */
public class UserSubscriptionDTO implements Serializable {

    /**
     * The bundle id, posted back as bundle_id on renewal.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("price")
    private double price;

    /**
     * The bundle length in whole months; a missing key reads as 0.
     */
    @SerializedName("months")
    private int months;

    /**
     * Kept as the raw string; nothing here parses or compares start_date or end_date.
     */
    @SerializedName("start_date")
    private String start_date;

    @SerializedName("end_date")
    private String end_date;

    /**
     * A primitive flag, so a missing key reads as false.
     */
    @SerializedName("is_current")
    private boolean is_current;

    /**
     * Java serialization carries this value too, because the field is not transient.
     */
    private int itemType;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public int getMonths() {
        return months;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public boolean getIs_current() {
        return is_current;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
