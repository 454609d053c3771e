/*
 * A three-level reply: the status flag wraps Data, which holds the day total, an optional
 * OrderRating and the list of nested Wallet lines. Inside this file the nested Wallet hides the
 * top-level Model.Wallet, so Wallet here means a line, not a history row. Each line can point to a
 * Product and a Unit from the Realm package, an order Profile, and a TransactionType that carries
 * only an int id.
 */
package hussein.apps.talabaty.Model;

import com.google.gson.annotations.SerializedName;

import hussein.apps.talabaty.ModelApi.orders.Profile;
import hussein.apps.talabaty.Realm.Product;
import hussein.apps.talabaty.Realm.Unit;

import java.util.List;

/**
 * Reply of walletDayDetails: the wallet lines of one day, their total and the day's delivery
 * rating (null when nothing was delivered).
 */
public class WalletDayDetails {

    @SerializedName("status")
    private boolean status;

    @SerializedName("data")
    private Data data;

    public boolean getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * Taken as sent; it is not summed here from the wallet lines.
         */
        @SerializedName("dayTotal")
        private double dayTotal;

        @SerializedName("rating")
        private OrderRating rating;

        /**
         * Gson leaves this null, not empty, when the key is absent.
         */
        @SerializedName("wallet")
        private List<Wallet> wallet;

        public double getDayTotal() {
            return dayTotal;
        }

        public OrderRating getRating() {
            return rating;
        }

        public List<Wallet> getWallet() {
            return wallet;
        }
    }

    /**
     * One wallet line: price is the signed amount; qty and unit are set for deliveries, refund_id
     * for refunded lines and color (#RRGGBB) for tinted ones.
     */
    public static class Wallet {

        @SerializedName("id")
        private String id;

        @SerializedName("walletId")
        private String walletId;

        @SerializedName("orderId")
        private String orderId;

        @SerializedName("orderDate")
        private String orderDate;

        /**
         * Gson builds this from the product key like any other nested object.
         */
        @SerializedName("product")
        private Product product;

        @SerializedName("price")
        private double price;

        /**
         * A string rather than a number, so the quantity keeps whatever format it was sent in.
         */
        @SerializedName("qty")
        private String qty;

        @SerializedName("unit")
        private Unit unit;

        @SerializedName("color")
        private String color;

        /**
         * A boxed Long, so a missing or null key stays null instead of 0; check it before
         * unboxing.
         */
        @SerializedName("refund_id")
        private Long refund_id;

        @SerializedName("profile")
        private Profile profile;

        /**
         * A nested object that is null when the key is absent; read its kind through getId.
         */
        @SerializedName("transactionType")
        private TransactionType transactionType;

        public String getId() {
            return id;
        }

        public String getWalletId() {
            return walletId;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public Product getProduct() {
            return product;
        }

        public double getPrice() {
            return price;
        }

        public String getQty() {
            return qty;
        }

        public Unit getUnit() {
            return unit;
        }

        public String getColor() {
            return color;
        }

        public Long getRefund_id() {
            return refund_id;
        }

        public Profile getProfile() {
            return profile;
        }

        public TransactionType getTransactionType() {
            return transactionType;
        }
    }

    /**
     * Wraps a single int id, which reads as 0 when the key is missing.
     */
    public static class TransactionType {

        @SerializedName("id")
        private int id;

        public int getId() {
            return id;
        }
    }
}
