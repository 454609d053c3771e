/*
 * Gson model of a saved card, used as a row of the card list, with a local flag for the footer
 * row.
 */
package hussein.apps.talabaty.Model;

import com.google.gson.annotations.SerializedName;

/**
 * A saved card from savedCards. m_isFooter is local: it marks the "add new card" row of the list.
 */
public class CreditCardInfo {

    @SerializedName("id")
    private int id;

    @SerializedName("maskedcardnumber")
    private String maskedcardnumber;

    @SerializedName("cardtype")
    private String cardtype;

    /**
     * 1 until the card has been charged once; such a charge also sends orderId and transactionId.
     */
    @SerializedName("is_new")
    private int is_new;

    /**
     * Transient, so Gson neither reads nor writes it. Every parsed card starts with false, and
     * only setM_isFooter marks the extra row.
     */
    private transient boolean m_isFooter;

    public int getId() {
        return id;
    }

    public String getMaskedcardnumber() {
        return maskedcardnumber;
    }

    public String getCardtype() {
        return cardtype;
    }

    public int getIs_new() {
        return is_new;
    }

    public boolean isM_isFooter() {
        return m_isFooter;
    }

    public void setM_isFooter(boolean m_isFooter) {
        this.m_isFooter = m_isFooter;
    }
}
