/*
 * Holds the two int ids that join an offer to a product; Gson is the only thing that fills them.
 */
package hussein.apps.talabaty.Model;

import com.google.gson.annotations.SerializedName;

/**
 * The offer-product link of an OfferProductsItem.
 */
public class Pivot {

    @SerializedName("offer_id")
    private int offerId;

    @SerializedName("product_id")
    private int productId;
}
