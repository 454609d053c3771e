/*
 * Holds one unit record: id, English and Arabic names, min, max, a float step named inc, priority,
 * price and offer data. Gson maps it to and from JSON, with @SerializedName matching the
 * snake_case keys, and Serializable lets a whole Unit be passed along. getLocalizedName is the one
 * method with logic, and it reads the session language on every call.
 */
package hussein.apps.talabaty.Realm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import hussein.apps.talabaty.GaldaLorApp;

import java.io.Serializable;

public class Unit implements Serializable {

    @Expose
    private Long id;

    @Expose
    private String name;

    @SerializedName("name_ar")
    private String name_ar;

    @Expose
    private Double min;

    @Expose
    private Double max;

    @Expose
    private float inc;

    private int priority;

    @Expose
    private Double price;

    /**
     * A primitive double, so a JSON object without old_price leaves it at 0.0, while the boxed
     * price stays null.
     */
    @SerializedName("old_price")
    private double old_price;

    @SerializedName("offer_label")
    private String offer_label;

    @SerializedName("offer_label_ar")
    private String offer_label_ar;

    public double getOld_price() {
        return old_price;
    }

    public void setOld_price(double old_price) {
        this.old_price = old_price;
    }

    public String getOffer_label() {
        return offer_label;
    }

    public void setOffer_label(String offer_label) {
        this.offer_label = offer_label;
    }

    public String getOffer_label_ar() {
        return offer_label_ar;
    }

    public void setOffer_label_ar(String offer_label_ar) {
        this.offer_label_ar = offer_label_ar;
    }

    public Unit(){}

    /**
     * Boxes id, min and max into their wrapper fields; price, old_price and both offer labels keep
     * their defaults, null or 0.0.
     */
    public Unit(long id, String name, String name_ar, double min, double max, float inc, int priority) {
        this.id = id;
        this.name = name;
        this.name_ar = name_ar;
        this.min = min;
        this.max = max;
        this.inc = inc;
        this.priority = priority;
    }

    /**
     * Unboxes the Long id, so calling this on a Unit whose id was never set throws
     * NullPointerException; getMin and getMax unbox the same way.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    /**
     * Session language "en" returns name and "ar" returns name_ar; any other value, such as "fr",
     * returns null.
     */
    public String getLocalizedName(){
        return GaldaLorApp.getInstance().getSession().getLanguage().equals("en") ? name : GaldaLorApp.getInstance().getSession().getLanguage().equals("ar") ? name_ar : null;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public float getInc() {
        return inc;
    }

    public void setInc(float inc) {
        this.inc = inc;
    }

    public String getName_ar() {
        return name_ar;
    }

    public void setName_ar(String name_ar) {
        this.name_ar = name_ar;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Returned boxed, so callers must handle null when no price was set.
     */
    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }
}
