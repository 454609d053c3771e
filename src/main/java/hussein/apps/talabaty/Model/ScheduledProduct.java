/*
 * Holds one scheduled product order as Gson maps it from the JSON keys named in the
 * @SerializedName annotations, including a list of ScheduleException entries that each carry a
 * date, an optional new quantity, a new total and a profile. Besides the mapped fields it keeps
 * local state that setters fill: holiday and exception flags, a new quantity and total, a Realm
 * Unit and a profile. An instance comes from Gson, from a Parcel read in a fixed field order, or
 * as a shallow copy of another instance. The product and unit names are chosen on every call from
 * the session language held by GaldaLorApp, so their result follows that setting.
 */
package hussein.apps.talabaty.Model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.Model.profile.ProfileItem;
import hussein.apps.talabaty.Realm.Unit;
import hussein.apps.talabaty.Utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class ScheduledProduct implements Serializable {
    /**
     * Gson matches these keys case-sensitively, so mixed spellings such as "OrderID", "unitID" and
     * "unitNameAR" must match the JSON exactly. A key missing from the JSON leaves its field at
     * the Java default.
     */
    @SerializedName("useraddressid")
    private int userAddressId;
    @SerializedName("OrderID")
    private long OrderID;
    @SerializedName("id")
    private long productId;
    @SerializedName("name")
    private String productName;
    @SerializedName("arabicname")
    private String productArabicName;
    @SerializedName("productdescription")
    private String productDescription;
    @SerializedName("image")
    private String productImage;
    @SerializedName("startdate")
    private String orderStartDate;
    @SerializedName("enddate")
    private String orderEndDate;
    @SerializedName("reoccure")
    private int reoccure;
    @SerializedName("qty")
    private double productQuantity;
    @SerializedName("dayofweek")
    private String dayOfWeek;
    @SerializedName("unitID")
    private int productUnitId;
    @SerializedName("unitName")
    private String productUnitName;
    @SerializedName("unitNameAR")
    private String arabicUnitName;
    @SerializedName("dayofmonth")
    private String dayOfMonth;
    @SerializedName("price")
    private double productPrice;
    /**
     * Stays null when the JSON has no "exception" key, unless the Parcel constructor ran, because
     * that constructor always creates a list. Both getException and getScheduleException return
     * this field.
     */
    @SerializedName("exception")
    private List<ScheduleException> exception;

    public class ScheduleException implements Serializable {
        private int requestid;
        private String date;
        /**
         * Boxed so that null can mean no new quantity was given, as distinct from a new quantity
         * of 0.
         */
        @Nullable
        private Double newqty;
        private double newTotal;
        private ProfileItem profile;


        public int getRequestid() {

            return requestid;
        }

        public void setRequestid(int requestid) {
            this.requestid = requestid;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        /**
         * May return null. Assigning the result straight to a double unboxes it and throws
         * NullPointerException when no new quantity is set.
         */
        public Double getNewqty() {
            return this.newqty;
        }

        public void setNewqty(Double qty) {
            this.newqty = qty;
        }

        public double getNewTotal() {
            return newTotal;
        }

        public void setNewTotal(double newTotal) {
            this.newTotal = newTotal;
        }

        public ProfileItem getProfile() {
            return profile;
        }

        public void setProfile(ProfileItem profile) {
            this.profile = profile;
        }
    }

    public Unit getUnit() {
        return unit;
    }

    public void setUnit(Unit unit) {
        this.unit = unit;
    }

    public hussein.apps.talabaty.Realm.Product getProduct() {
        return product;
    }

    public void setProduct(hussein.apps.talabaty.Realm.Product product) {
        this.product = product;
    }

    /**
     * These are declared after the accessors but mapped like the fields above. The "product" key
     * deserializes into the Realm Product type.
     */
    @SerializedName("total")
    private double total;
    @SerializedName("product")
    private hussein.apps.talabaty.Realm.Product product;
    private Unit unit;
    private boolean isHoliday = false;
    private boolean isFromException = false;
    private double productNewQuantity;
    private double productNewTotal;

    private ProfileItem profile;

    public String getArabicUnitName() {
        return arabicUnitName;
    }

    public List<ScheduleException> getException() {
        return exception;
    }

    public void setException(List<ScheduleException> exception) {
        this.exception = exception;
    }

    public ProfileItem getProfile() {
        return profile;
    }


    /**
     * Reads the values in one fixed sequence, so whatever wrote the Parcel must have written the
     * same types in this same order. One shifted value misreads every value after it. Product and
     * unit are not read here and stay null after this constructor.
     */
    protected ScheduledProduct(Parcel in) {
        this.userAddressId = in.readInt();
        this.OrderID = in.readLong();
        this.productId = in.readLong();
        this.productName = in.readString();
        this.productArabicName = in.readString();
        this.productDescription = in.readString();
        this.productImage = in.readString();
        this.orderStartDate = in.readString();
        this.orderEndDate = in.readString();
        this.reoccure = in.readInt();
        this.productQuantity = in.readDouble();
        this.dayOfWeek = in.readString();
        this.productUnitId = in.readInt();
        this.productUnitName = in.readString();
        this.arabicUnitName = in.readString();
        this.dayOfMonth = in.readString();
        this.productPrice = in.readDouble();
        this.total = in.readDouble();
        // Parcel.readList adds into the list it is given, so an empty list is created first. As a
        // result the exception list is never null after this constructor.
        exception = new ArrayList<>();
        in.readList(exception, ScheduleException.class.getClassLoader());
        // Booleans travel as bytes, and any non-zero byte reads as true.
        this.isHoliday = in.readByte() != 0;
        this.profile = in.readParcelable(ProfileItem.class.getClassLoader());
        this.isFromException = in.readByte() != 0;
        this.productNewQuantity = in.readDouble();
        this.productNewTotal = in.readDouble();
    }

    /**
     * Shallow copy: numbers and String references are copied, but the exception list, profile,
     * product and unit are the same objects as in other. A change to one of them, such as adding
     * to the list, shows through both instances.
     */
    public ScheduledProduct(ScheduledProduct other) {
        this.userAddressId = other.getUserAddressId();
        this.OrderID = other.getOrderID();
        this.productId = other.getProductId();
        // Read from the field rather than through getProductName, because that getter returns a
        // language-dependent value (the processed Arabic name, or null) that would overwrite the
        // English name.
        this.productName = other.productName;
        this.productArabicName = other.getProductArabicName();
        this.productDescription = other.getProductDescription();
        this.productImage = other.getProductImage();
        this.orderStartDate = other.getOrderStartDate();
        this.orderEndDate = other.getOrderEndDate();
        this.reoccure = other.getReoccure();
        this.productQuantity = other.getProductQuantity();
        this.dayOfWeek = other.getDayOfWeek();
        this.productUnitId = other.getProductUnitId();
        this.productUnitName = other.getProductUnitName();
        this.arabicUnitName = other.getArabicUnitName();
        this.dayOfMonth = other.getDayOfMonth();
        this.productPrice = other.getProductPrice();
        this.total = other.getTotal();
        // Shares the list object with other rather than copying its entries.
        this.exception = other.getScheduleException();
        this.isHoliday = other.isHoliday;
        this.isFromException = other.isFromException;
        this.productNewQuantity = other.productNewQuantity;
        this.productNewTotal = other.productNewTotal;
        this.profile = other.profile;
        this.product = other.product;
        this.unit = other.unit;

    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public long getOrderID() {
        return OrderID;
    }

    public void setOrderID(long OrderID) {
        this.OrderID = OrderID;
    }

    public void setArabicUnitName(String arabicUnitName) {
        this.arabicUnitName = arabicUnitName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getOrderStartDate() {
        return orderStartDate;
    }

    public void setOrderStartDate(String orderStartDate) {
        this.orderStartDate = orderStartDate;
    }

    public String getOrderEndDate() {
        return orderEndDate;
    }

    public void setOrderEndDate(String orderEndDate) {
        this.orderEndDate = orderEndDate;
    }

    public int getReoccure() {
        return reoccure;
    }

    public void setReoccure(int reoccure) {
        this.reoccure = reoccure;
    }

    public double getProductQuantity() {
        return productQuantity;
    }

    public void setProductQuantity(double productQuantity) {
        this.productQuantity = productQuantity;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public int getProductUnitId() {
        return productUnitId;
    }

    public void setProductUnitId(int productUnitId) {
        this.productUnitId = productUnitId;
    }


    public String getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(String dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public int getUserAddressId() {
        return userAddressId;
    }

    public void setUserAddressId(int userAddressId) {
        this.userAddressId = userAddressId;
    }

    public String getProductUnitName() {
        return productUnitName;
    }

    /**
     * Picks the name from the session language on each call. For "en" it returns productName. For
     * "ar" it returns productArabicName passed through Utils.replaceEnglishNumbers. For any other
     * value, for example "fr", it returns null. Session supplies "en" when no language has been
     * stored.
     */
    public String getProductName()

    {
        if (GaldaLorApp.getInstance().getSession().getLanguage().equals("en"))
            return productName;
        else if (GaldaLorApp.getInstance().getSession().getLanguage().equals("ar")) {
            return Utils.replaceEnglishNumbers(productArabicName);
        } else {
            // Callers must handle this null for any language other than "en" and "ar".
            return null;
        }
    }

    public void setProductUnitName(String productUnitName) {
        this.productUnitName = productUnitName;
    }

    public boolean isHoliday() {
        return isHoliday;
    }

    public void setHoliday(boolean holiday) {
        isHoliday = holiday;
    }

    public boolean isFromException() {
        return isFromException;
    }

    public void setFromException(boolean fromException) {
        isFromException = fromException;
    }

    public double getProductNewQuantity() {
        return productNewQuantity;
    }

    public void setProductNewQuantity(double productNewQuantity) {
        this.productNewQuantity = productNewQuantity;
    }

    public double getProductNewTotal() {
        return productNewTotal;
    }

    public void setProductNewTotal(double productNewTotal) {
        this.productNewTotal = productNewTotal;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public String getProductArabicName() {
        return productArabicName;
    }

    public void setProductArabicName(String productArabicName) {
        this.productArabicName = productArabicName;
    }

    /**
     * Returns the same list object as getException, and setScheduleException writes the same field
     * as setException.
     */
    public List<ScheduleException> getScheduleException() {
        return exception;
    }

    public void setScheduleException(List<ScheduleException> scheduleException) {
        this.exception = scheduleException;
    }

    public void setProfile(ProfileItem profile) {
        this.profile = profile;
    }

    /**
     * Uses the same language rule as getProductName, except that the Arabic unit name is returned
     * as stored, with no number replacement. Any other language gives null.
     */
    public String getLocalizedUnitName() {
        if (GaldaLorApp.getInstance().getSession().getLanguage().equals("en")) {
            return productUnitName;
        } else if (GaldaLorApp.getInstance().getSession().getLanguage().equals("ar")) {
            return arabicUnitName;
        } else {
            return null;
        }
    }


}
