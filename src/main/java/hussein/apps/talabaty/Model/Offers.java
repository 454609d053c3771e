/*
 * Groups two Gson-mapped nested types, one for an offer category card and one for an offered
 * product; the outer class has no fields of its own.
 */
package hussein.apps.talabaty.Model;

import com.google.gson.annotations.SerializedName;

/**
 * The offers home: its offer categories and offered products.
 */
public class Offers {

    /**
     * Static, so Gson can build it without an enclosing Offers instance.
     */
    public static class OffersCategory {

        @SerializedName("name")
        private String name;

        /**
         * The category image.
         */
        @SerializedName("link")
        private String link;

        public String getName() {
            return name;
        }

        public String getLink() {
            return link;
        }
    }

    /**
     * Static for the same reason as OffersCategory.
     */
    public static class Offer {

        @SerializedName("name")
        private String name;

        /**
         * A double, so sums of prices can show binary rounding; format the value before showing
         * it.
         */
        @SerializedName("price")
        private double price;

        /**
         * 0 when the offer shows no struck-through price.
         */
        @SerializedName("oldprice")
        private double oldprice;

        @SerializedName("image")
        private String image;

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public double getOldprice() {
            return oldprice;
        }

        public String getImage() {
            return image;
        }
    }
}
