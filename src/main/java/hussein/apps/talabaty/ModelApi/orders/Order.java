/*
 * Describes one order line: the product, unit, quantity, notes and profile, plus scheduling data
 * for repeated orders (type, occurrence list, start and end dates) and an optional OrderException.
 * Alongside the mapped fields it keeps client-side state such as a loading flag, an old quantity,
 * a cost, an origin flag and item and section positions that start at -1.
 */
package hussein.apps.talabaty.ModelApi.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import hussein.apps.talabaty.Realm.Product;
import hussein.apps.talabaty.Realm.Unit;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unused")
public class Order implements Serializable {


    private Double orderCost;

    public Double getOrderCost() {
        return orderCost;
    }

    public void setOrderCost(Double orderCost) {
        this.orderCost = orderCost;
    }

    /**
     * This flag, oldQuantity and isFromOrders default to false and 0.0, and the class changes them
     * only through their setters.
     */
    private boolean isLoading;

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    private double oldQuantity;

    public double getOldQuantity() {
        return oldQuantity;
    }

    public void setOldQuantity(double oldQuantity) {
        this.oldQuantity = oldQuantity;
    }

    private boolean isFromOrders;

    public boolean isFromOrders() {
        return isFromOrders;
    }

    public void setFromOrders(boolean fromOrders) {
        isFromOrders = fromOrders;
    }

    /**
     * One field backs two accessor pairs, getRepeated/setRepeated and getIsRepeated/setIsRepeated;
     * either pair reads or writes the same value, which is null when is_repeated is absent.
     */
    @SerializedName("is_repeated")
    private Boolean isRepeated;

    public Boolean getRepeated() {
        return isRepeated;
    }

    public void setRepeated(Boolean repeated) {
        isRepeated = repeated;
    }

    public OrderException getException() {
        return exception;
    }

    public void setException(OrderException exception) {
        this.exception = exception;
    }

    /**
     * Declared after its accessors; where a field sits in the source has no effect on how Gson
     * maps it.
     */
    @SerializedName("exception")
    private OrderException exception;

    @SerializedName("end_date")
    private String endDate;

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @Expose
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getIsRepeated() {
        return isRepeated;
    }

    public void setIsRepeated(Boolean isRepeated) {
        this.isRepeated = isRepeated;
    }

    @Expose
    private String notes;

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    @Expose
    private Product product;

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    @Expose
    private Profile profile;

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    /**
     * Boxed Double, so an absent qty gives null, and any caller that unboxes it for arithmetic
     * must handle that case first.
     */
    @Expose
    private Double qty;

    public Double getQty() {
        return qty;
    }

    public void setQty(Double qty) {
        this.qty = qty;
    }

    /**
     * A list of strings taken as-is from repeated_occurrence; no parsing or validation happens
     * here.
     */
    @SerializedName("repeated_occurrence")
    private List<String> repeatedOccurrence;

    public List<String> getRepeatedOccurrence() {
        return repeatedOccurrence;
    }

    public void setRepeatedOccurrence(List<String> repeatedOccurrence) {
        this.repeatedOccurrence = repeatedOccurrence;
    }

    @SerializedName("repeated_type")
    private String repeatedType;

    public String getRepeatedType() {
        return repeatedType;
    }

    public void setRepeatedType(String repeatedType) {
        this.repeatedType = repeatedType;
    }

    @SerializedName("start_date")
    private String startDate;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    @Expose
    private Unit unit;

    public Unit getUnit() {
        return unit;
    }

    public void setUnit(Unit unit) {
        this.unit = unit;
    }


    /**
     * Starts at -1 and keeps that value until setItemPos is called, so -1 means no position was
     * assigned; sectionPos uses the same default. Gson keeps the default when deserializing,
     * because the class has the implicit no-argument constructor.
     */
    private int itemPos = -1;

    public int getItemPos() {
        return itemPos;
    }

    public void setItemPos(int itemPos) {
        this.itemPos = itemPos;
    }

    private int sectionPos = -1;

    public int getSectionPos() {
        return sectionPos;
    }

    public void setSectionPos(int sectionPos) {
        this.sectionPos = sectionPos;
    }
}
