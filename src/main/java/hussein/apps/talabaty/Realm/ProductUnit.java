/*
 * Plain holder for one product-unit pairing: its own id, the product and unit ids, a price and an
 * old price, an update value, a hide flag and two offer labels, one with an _ar suffix. It has no
 * annotations or logic, and every value moves through the constructor or the setters unchanged.
 */
package hussein.apps.talabaty.Realm;

public class ProductUnit  {

    public ProductUnit() {
    }

    /**
     * Assigns each of the nine arguments to the field of the same name; the no-argument
     * constructor instead leaves the numbers at 0 and the labels null.
     */
    public ProductUnit(long id, long productid, long unitid, double price, long update, int hide, double old_price, String offer_label, String offer_label_ar) {
        this.id = id;
        this.productid = productid;
        this.unitid = unitid;
        this.price = price;
        this.update = update;
        this.hide = hide;
        this.old_price = old_price;
        this.offer_label = offer_label;
        this.offer_label_ar = offer_label_ar;
    }

    private long id;

    private long productid;

    private long unitid;

    private double price;

    private long update;

    private int hide;

    /**
     * Stored next to price without any check; nothing here compares the two values or derives
     * anything from them.
     */
    private double old_price;

    private String offer_label;

    private String offer_label_ar;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getProductid() {
        return productid;
    }

    public void setProductid(long productid) {
        this.productid = productid;
    }

    public long getUnitid() {
        return unitid;
    }

    public void setUnitid(long unitid) {
        this.unitid = unitid;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getUpdate() {
        return update;
    }

    public void setUpdate(long update) {
        this.update = update;
    }

    public int getHide() {
        return hide;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }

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
}
