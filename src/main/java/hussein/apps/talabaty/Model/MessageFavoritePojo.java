/*
 * Mutable holder filled through its two setters; both fields start at 0 and false until a caller
 * sets them.
 */
package hussein.apps.talabaty.Model;

/**
 * Payload of a MessageEvent telling that a product was added to or removed from the favourites.
 */
public class MessageFavoritePojo {

    private long productId;

    /**
     * true for an add, false for a removal.
     */
    private boolean addToFav;

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setAddToFav(boolean addToFav) {
        this.addToFav = addToFav;
    }
}
