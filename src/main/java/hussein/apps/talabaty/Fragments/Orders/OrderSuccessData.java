/*
 * Plain mutable holder for one order's fields: product, delivery address, quantity, unit, notes,
 * who placed it, profile, order source and id. Its getters and setters do no checks, so any value
 * is accepted, including null for the boxed Long ids.
 */
package hussein.apps.talabaty.Fragments.Orders;

public class OrderSuccessData {
    private String productid;
    private Long useraddressid;
    /**
     * A double, so fractional quantities such as 1.5 fit; it reads 0.0 until set.
     */
    private double qty;
    private String unit;
    private String notes;
    private String ordered_by;
    private String profile_id;
    private String order_source;
    /**
     * Package-private, unlike the other fields, so code in the same package can read it directly;
     * it stays null until set.
     */
    Long id;

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public Long getUseraddressid() {
        return useraddressid;
    }

    public void setUseraddressid(Long useraddressid) {
        this.useraddressid = useraddressid;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getOrdered_by() {
        return ordered_by;
    }

    public void setOrdered_by(String ordered_by) {
        this.ordered_by = ordered_by;
    }

    public String getProfile_id() {
        return profile_id;
    }

    public void setProfile_id(String profile_id) {
        this.profile_id = profile_id;
    }

    public String getOrder_source() {
        return order_source;
    }

    public void setOrder_source(String order_source) {
        this.order_source = order_source;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
