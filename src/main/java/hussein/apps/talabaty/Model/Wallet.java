/*
 * A Gson row with one date string and three doubles, none of which change after parsing.
 */
package hussein.apps.talabaty.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the wallet history (a day or a month): credits, debits and the balance at its end.
 * date is posted back verbatim to ask for the row's details.
 */
public class Wallet {

    @SerializedName("date")
    private String date;

    @SerializedName("plus")
    private double plus;

    @SerializedName("minus")
    private double minus;

    /**
     * Taken as sent; it is not computed here from plus and minus.
     */
    @SerializedName("balance")
    private double balance;

    public String getDate() {
        return date;
    }

    public double getPlus() {
        return plus;
    }

    public double getMinus() {
        return minus;
    }

    public double getBalance() {
        return balance;
    }
}
