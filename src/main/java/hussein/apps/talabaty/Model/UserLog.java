/*
 * Describes one user-activity event as a flat record whose fields Gson maps to snake_case JSON
 * keys, covering the screen, the action and the IDs, amounts or text tied to it. Instances can be
 * assembled with the nested Builder: each setter stores one value and returns the same Builder,
 * and build() passes every stored value, in a fixed order, to the all-fields constructor. Apart
 * from currentTab, which has a getter and setter, the fields are only set at construction.
 */
package hussein.apps.talabaty.Model;

import com.google.gson.annotations.SerializedName;

public class UserLog {

    @SerializedName("current_tab")
    private String currentTab;

    @SerializedName("current_view")
    private String currentView;

    /**
     * Neither the constructor nor the Builder sets token, so it stays null, and with Gson's
     * default settings a null field is left out of the JSON.
     */
    @SerializedName("token")
    private String token;

    @SerializedName("timestamp")
    private String timestamp;

    @SerializedName("action")
    private String action;

    /**
     * Numeric IDs and amounts that the caller never sets stay 0, and unlike null strings they are
     * still written to the JSON as 0.
     */
    @SerializedName("offer_id")
    private long offerId;

    @SerializedName("product_id")
    private long productId;

    @SerializedName("category_id")
    private long categoryId;

    @SerializedName("search_keyword")
    private String searchKeyword;

    @SerializedName("order_id")
    private long orderId;

    @SerializedName("selected_date")
    private String selectedDate;

    @SerializedName("new_qty")
    private double newQty;

    @SerializedName("new_order_id")
    private long newOrderId;

    @SerializedName("wallet_id")
    private long walletId;

    @SerializedName("wallet_amount")
    private double walletAmount;

    @SerializedName("charged_amount")
    private double chargedAmount;

    @SerializedName("saved_card_no")
    private String savedCardNo;

    @SerializedName("notification_id")
    private long notificationId;

    @SerializedName("notification_tab_direction")
    private String notificationTabDirection;

    @SerializedName("holiday_id")
    private int holidayId;

    @SerializedName("whatsapp_number")
    private String whatsAppNumber;

    @SerializedName("feedback_id")
    private long feedBackId;

    /**
     * userId, deviceType, devicePlatform and appVersion are not parameters of the constructor, so
     * every instance built here has 0 or null in them.
     */
    @SerializedName("user_id")
    private long userId;

    @SerializedName("device_type")
    private String deviceType;

    @SerializedName("device_platform")
    private String devicePlatform;

    @SerializedName("app_version")
    private int appVersion;

    @SerializedName("user_log_id")
    private long userLogId;

    /**
     * The only accessor pair on the outer class; the other fields have no getters or setters in
     * this class.
     */
    public String getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(String currentTab) {
        this.currentTab = currentTab;
    }

    /**
     * Copies each argument into the field of the same name; with so many parameters of the same
     * type, a swapped argument still compiles, so the Builder, which names each value, is the less
     * error-prone way in.
     */
    public UserLog(String currentTab, String currentView, String timestamp, String action, long offerId, long productId, long categoryId, String searchKeyword, long orderId, String selectedDate, double newQty, long newOrderId, long walletId, double walletAmount, double chargedAmount, String savedCardNo, long notificationId, String notificationTabDirection, int holidayId, String whatsAppNumber, long feedBackId, long userLogId) {
        this.currentTab = currentTab;
        this.currentView = currentView;
        this.timestamp = timestamp;
        this.action = action;
        this.offerId = offerId;
        this.productId = productId;
        this.categoryId = categoryId;
        this.searchKeyword = searchKeyword;
        this.orderId = orderId;
        this.selectedDate = selectedDate;
        this.newQty = newQty;
        this.newOrderId = newOrderId;
        this.walletId = walletId;
        this.walletAmount = walletAmount;
        this.chargedAmount = chargedAmount;
        this.savedCardNo = savedCardNo;
        this.notificationId = notificationId;
        this.notificationTabDirection = notificationTabDirection;
        this.holidayId = holidayId;
        this.whatsAppNumber = whatsAppNumber;
        this.feedBackId = feedBackId;
        this.userLogId = userLogId;
    }




    /**
     * Mutable accumulator for a UserLog: any setter left uncalled leaves its field at the Java
     * default (null for String, 0 for long, int and double), and the same Builder can be reused,
     * each build() call producing a new UserLog from its current values.
     */
    public static class Builder {
        private  String currentTab;
        private  String currentView;
        private  String timestamp;
        private  String action;
        private  long offerId;
        private  long productId;
        private  long categoryId;
        private  String searchKeyword;
        private  long orderId;
        private  String selectedDate;
        private  double newQty;
        private  long newOrderId;
        private  long walletId;
        private  double walletAmount;
        private  double chargedAmount;
        private  String savedCardNo;
        private  long notificationId;
        private  String notificationTabDirection;
        private  int holidayId;
        private  String whatsAppNumber;
        private  long feedBackId;
        private  long userLogId;

        /**
         * Each setter overwrites any earlier value for its field and returns this, so calls chain
         * in any order, for example new Builder().setAction(a).setOrderId(5).build().
         */
        public Builder setCurrentTab(String currentTab) {
            this.currentTab = currentTab;
            return this;
        }

        public Builder setCurrentView(String currentView) {
            this.currentView = currentView;
            return this;
        }

        public Builder setTimestamp(String timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        public Builder setOfferId(long offerId) {
            this.offerId = offerId;
            return this;
        }

        public Builder setProductId(long productId) {
            this.productId = productId;
            return this;
        }

        public Builder setCategoryId(long categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public Builder setSearchKeyword(String searchKeyword) {
            this.searchKeyword = searchKeyword;
            return this;
        }

        public Builder setOrderId(long orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setSelectedDate(String selectedDate) {
            this.selectedDate = selectedDate;
            return this;
        }

        /**
         * Quantity is a double, so fractional values such as 1.5 pass through unchanged.
         */
        public Builder setNewQty(double newQty) {
            this.newQty = newQty;
            return this;
        }

        public Builder setNewOrderId(long newOrderId) {
            this.newOrderId = newOrderId;
            return this;
        }

        public Builder setWalletId(long walletId) {
            this.walletId = walletId;
            return this;
        }

        /**
         * walletAmount and chargedAmount are kept as separate doubles; the Builder does no
         * arithmetic between them.
         */
        public Builder setWalletAmount(double walletAmount) {
            this.walletAmount = walletAmount;
            return this;
        }

        public Builder setChargedAmount(double chargedAmount) {
            this.chargedAmount = chargedAmount;
            return this;
        }

        public Builder setSavedCardNo(String savedCardNo) {
            this.savedCardNo = savedCardNo;
            return this;
        }

        public Builder setNotificationId(long notificationId) {
            this.notificationId = notificationId;
            return this;
        }

        public Builder setNotificationTabDirection(String notificationTabDirection) {
            this.notificationTabDirection = notificationTabDirection;
            return this;
        }

        public Builder setHolidayId(int holidayId) {
            this.holidayId = holidayId;
            return this;
        }

        public Builder setWhatsAppNumber(String whatsAppNumber) {
            this.whatsAppNumber = whatsAppNumber;
            return this;
        }

        public Builder setFeedBackId(long feedBackId) {
            this.feedBackId = feedBackId;
            return this;
        }

        public Builder setUserLogId(long userLogId) {
            this.userLogId = userLogId;
            return this;
        }

        /**
         * Arguments are passed by position, so their order here must match the constructor's
         * parameter list exactly; since neighbours share a type (offerId, productId and categoryId
         * are all long), a reordering would still compile but put values in the wrong fields.
         */
        public UserLog build() {
            return new UserLog(
                    currentTab,
                    currentView,
                    timestamp,
                    action,
                    offerId,
                    productId,
                    categoryId,
                    searchKeyword,
                    orderId,
                    selectedDate,
                    newQty,
                    newOrderId,
                    walletId,
                    walletAmount,
                    chargedAmount,
                    savedCardNo,
                    notificationId,
                    notificationTabDirection,
                    holidayId,
                    whatsAppNumber,
                    feedBackId,
                    userLogId
            );
        }
    }
}
