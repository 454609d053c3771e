/*
 * Gson model of a carrier row with a title, an image, a selection flag and its redeem offers. The
 * setters let the screen change rows in place.
 */
package hussein.apps.talabaty.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A mobile carrier whose points can be redeemed, with its redeemable offers.
 */
public class CarrierDataItem {

    @SerializedName("title")
    private String title;

    @SerializedName("image")
    private String image;

    /**
     * Set by the carriers list to mark the chosen row.
     */
    @SerializedName("selected")
    private boolean selected;

    /**
     * Null when the key is absent, so callers reading the offers must allow for that.
     */
    @SerializedName("redeemsList")
    private List<RedeemDataItem> redeemsList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Named getSelected, not isSelected; it is false unless the reply or a setter set it.
     */
    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<RedeemDataItem> getRedeemsList() {
        return redeemsList;
    }

    public void setRedeemsList(List<RedeemDataItem> redeemsList) {
        this.redeemsList = redeemsList;
    }
}
