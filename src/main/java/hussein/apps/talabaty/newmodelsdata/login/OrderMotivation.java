/*
 * Carries an order reward offer that arrives as the orderMotivation field of a User and can be
 * passed between Android components as a Parcelable. Gson fills the fields from their camelCase
 * keys; writeToParcel flattens them in a fixed order, and both the protected constructor, used by
 * CREATOR, and readFromParcel read them back in exactly that order. A field that is added, removed
 * or moved must be changed in all three places together, or later reads take the wrong bytes. The
 * time values stay raw strings and nothing here parses or compares them.
 */
package hussein.apps.talabaty.newmodelsdata.login;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Model for order motivation object from orderMotivation field in user object
 */
public class OrderMotivation implements Parcelable {

    /**
     * Primitive int, so a missing id key decodes as 0 rather than null.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("type")
    private String type;

    @SerializedName("appearanceStartTime")
    private String appearanceStartTime;

    @SerializedName("appearanceEndTime")
    private String appearanceEndTime;

    /**
     * Boxed Long so it can be null; that is why it travels through writeValue and readValue, which
     * store a type tag and can carry null, rather than a primitive long write.
     */
    @SerializedName("targetCategoryId")
    private Long targetCategoryId;

    @SerializedName("categories")
    private List<Long> categories;

    @SerializedName("startOrderingMessage")
    private String startOrderingMessage;

    @SerializedName("whileOrderingMessage")
    private String whileOrderingMessage;

    @SerializedName("targetMessage")
    private String targetMessage;

    /**
     * Primitive double, so an absent key yields 0.0; writeDouble and readDouble keep its full
     * precision across a parcel.
     */
    @SerializedName("targetOrderValue")
    private double targetOrderValue;

    /**
     * Gets id
     *
     * @return Value of id
     */
    public int getId() {
        return id;
    }

    /**
     * Sets new id.
     *
     * @param id New value of id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Gets type
     *
     * @return Value of type
     */
    public String getType() {
        return type;
    }

    /**
     * Sets new type.
     *
     * @param type New value of type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Gets appearanceStartTime
     *
     * @return Value of appearanceStartTime
     */
    public String getAppearanceStartTime() {
        return appearanceStartTime;
    }

    /**
     * Sets new appearanceStartTime.
     *
     * @param appearanceStartTime New value of appearanceStartTime
     */
    public void setAppearanceStartTime(String appearanceStartTime) {
        this.appearanceStartTime = appearanceStartTime;
    }

    /**
     * Gets appearanceEndTime
     *
     * @return Value of appearanceEndTime
     */
    public String getAppearanceEndTime() {
        return appearanceEndTime;
    }

    /**
     * Sets new appearanceEndTime.
     *
     * @param appearanceEndTime New value of appearanceEndTime
     */
    public void setAppearanceEndTime(String appearanceEndTime) {
        this.appearanceEndTime = appearanceEndTime;
    }

    /**
     * Gets targetCategoryId
     *
     * @return Value of targetCategoryId
     */
    public Long getTargetCategoryId() {
        return targetCategoryId;
    }

    /**
     * Sets new targetCategoryId.
     *
     * @param targetCategoryId New value of targetCategoryId
     */
    public void setTargetCategoryId(Long targetCategoryId) {
        this.targetCategoryId = targetCategoryId;
    }

    /**
     * Gets categories
     *
     * @return Value of categories
     */
    public List<Long> getCategories() {
        return categories;
    }

    /**
     * Sets new categories.
     *
     * @param categories New value of categories
     */
    public void setCategories(List<Long> categories) {
        this.categories = categories;
    }

    /**
     * Gets startOrderingMessage
     *
     * @return Value of startOrderingMessage
     */
    public String getStartOrderingMessage() {
        return startOrderingMessage;
    }

    /**
     * Sets new startOrderingMessage.
     *
     * @param startOrderingMessage New value of startOrderingMessage
     */
    public void setStartOrderingMessage(String startOrderingMessage) {
        this.startOrderingMessage = startOrderingMessage;
    }

    /**
     * Gets whileOrderingMessage
     *
     * @return Value of whileOrderingMessage
     */
    public String getWhileOrderingMessage() {
        return whileOrderingMessage;
    }

    /**
     * Sets new whileOrderingMessage.
     *
     * @param whileOrderingMessage New value of whileOrderingMessage
     */
    public void setWhileOrderingMessage(String whileOrderingMessage) {
        this.whileOrderingMessage = whileOrderingMessage;
    }

    /**
     * Gets targetMessage
     *
     * @return Value of targetMessage
     */
    public String getTargetMessage() {
        return targetMessage;
    }

    /**
     * Sets new targetMessage.
     *
     * @param targetMessage New value of targetMessage
     */
    public void setTargetMessage(String targetMessage) {
        this.targetMessage = targetMessage;
    }

    /**
     * Gets targetOrderValue
     *
     * @return Value of targetOrderValue
     */
    public double getTargetOrderValue() {
        return targetOrderValue;
    }

    /**
     * Sets new targetOrderValue.
     *
     * @param targetOrderValue New value of targetOrderValue
     */
    public void setTargetOrderValue(double targetOrderValue) {
        this.targetOrderValue = targetOrderValue;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the parcel layout: an int, three strings, a tagged value, a
     * list, three strings and a double, and every reader must consume them in that same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.type);
        dest.writeString(this.appearanceStartTime);
        dest.writeString(this.appearanceEndTime);
        dest.writeValue(this.targetCategoryId);
        // writeList tags each element with its type; a null list is written as a negative length,
        // so after a round trip it comes back as an empty list rather than null, because both
        // readers start from a new ArrayList.
        dest.writeList(this.categories);
        dest.writeString(this.startOrderingMessage);
        dest.writeString(this.whileOrderingMessage);
        dest.writeString(this.targetMessage);
        dest.writeDouble(this.targetOrderValue);
    }

    /**
     * Refills an existing instance in the same order as the Parcel constructor; the parcel must be
     * positioned at the start of the data writeToParcel wrote for this object.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readInt();
        this.type = source.readString();
        this.appearanceStartTime = source.readString();
        this.appearanceEndTime = source.readString();
        // readValue returns Object; the cast holds because writeValue stored either a Long or
        // null, and Long's class loader is passed to resolve the tagged type.
        this.targetCategoryId = (Long) source.readValue(Long.class.getClassLoader());
        // A new list is created first because readList appends into a list it is given rather than
        // returning one.
        this.categories = new ArrayList<>();
        source.readList(this.categories, Long.class.getClassLoader());
        this.startOrderingMessage = source.readString();
        this.whileOrderingMessage = source.readString();
        this.targetMessage = source.readString();
        this.targetOrderValue = source.readDouble();
    }

    /**
     * No-argument constructor available to Gson and to callers; fields stay at their defaults
     * until set.
     */
    public OrderMotivation() {
    }

    /**
     * Called only through CREATOR; it repeats readFromParcel step by step, so both must stay in
     * step with writeToParcel.
     */
    protected OrderMotivation(Parcel in) {
        this.id = in.readInt();
        this.type = in.readString();
        this.appearanceStartTime = in.readString();
        this.appearanceEndTime = in.readString();
        this.targetCategoryId = (Long) in.readValue(Long.class.getClassLoader());
        this.categories = new ArrayList<>();
        in.readList(this.categories, Long.class.getClassLoader());
        this.startOrderingMessage = in.readString();
        this.whileOrderingMessage = in.readString();
        this.targetMessage = in.readString();
        this.targetOrderValue = in.readDouble();
    }

    /**
     * Android finds this static field by name to rebuild instances from a parcel; createFromParcel
     * delegates to the protected constructor, and newArray supplies typed arrays when arrays of
     * this class are unparcelled.
     */
    public static final Parcelable.Creator<OrderMotivation> CREATOR = new Parcelable.Creator<OrderMotivation>() {
        @Override
        public OrderMotivation createFromParcel(Parcel source) {
            return new OrderMotivation(source);
        }

        @Override
        public OrderMotivation[] newArray(int size) {
            return new OrderMotivation[size];
        }
    };
}
