/*
 * Gson builds the whole tree: the outer object holds the day's score and two lists, Product rows
 * and StarDescription labels. Product.isSelect is the only field with a setter, so the dialog's
 * ticks are the only state that changes after parsing.
 */
package hussein.apps.talabaty.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The delivery rating of a day: its stars, whether it can still be rated, the delivered products
 * the user can tick and the labels of the five stars.
 */
public class OrderRating {

    /**
     * The rated order or day.
     */
    @SerializedName("id")
    private int id;

    /**
     * A float, so fractional stars such as 3.5 can arrive; a missing key reads as 0.
     */
    @SerializedName("rating")
    private float rating;

    /**
     * A primitive, so a missing key reads as not rateable.
     */
    @SerializedName("isRateable")
    private boolean isRateable;

    /**
     * Gson leaves this null, not empty, when the key is missing.
     */
    @SerializedName("products")
    private List<Product> products;

    /**
     * Keeps the order it was sent in; StarDescription.id, not the list index, gives the star
     * count.
     */
    @SerializedName("startsDescription")
    private List<StarDescription> startsDescription;

    public int getId() {
        return id;
    }

    public float getRating() {
        return rating;
    }

    public boolean isRateable() {
        return isRateable;
    }

    public List<Product> getProducts() {
        return products;
    }

    public List<StarDescription> getStartsDescription() {
        return startsDescription;
    }

    public static class StarDescription {

        /**
         * The number of stars, 1 to 5.
         */
        @SerializedName("id")
        private int id;

        @SerializedName("description")
        private String description;

        public int getId() {
            return id;
        }

        public String getDescription() {
            return description;
        }
    }

    public static class Product {

        @SerializedName("id")
        private long id;

        @SerializedName("name")
        private String name;

        /**
         * Sits beside name so the row can be shown in either language.
         */
        @SerializedName("arabicname")
        private String arabicname;

        @SerializedName("image")
        private String image;

        /**
         * Ticked by the user in the rating dialog.
         */
        @SerializedName("isSelect")
        private boolean isSelect;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getArabicname() {
            return arabicname;
        }

        public String getImage() {
            return image;
        }

        public boolean getIsSelect() {
            return isSelect;
        }

        /**
         * Changes the Product object already in the list, so the list shows the tick without being
         * rebuilt.
         */
        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }
    }
}
