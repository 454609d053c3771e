/*
 * Gson target for a wallet response, where the keys dates, banners and balance fill two lists and
 * a number that plain getters and setters read and replace.
 */
package hussein.apps.talabaty.Model.wallet;

import com.google.gson.annotations.SerializedName;

import hussein.apps.talabaty.Model.BannersItem;
import hussein.apps.talabaty.Model.Wallet;

import java.util.List;

@SuppressWarnings("unused")
public class WalletResponseData {

    @SerializedName("dates")
    private List<Wallet> dates;

    public List<Wallet> getDates() {
        return dates;
    }

    public void setDates(List<Wallet> dates) {
        this.dates = dates;
    }

    @SerializedName("banners")
    private List<BannersItem> banners;

    public List<BannersItem> getBanners() {
        return banners;
    }

    public void setBanners(List<BannersItem> banners) {
        this.banners = banners;
    }

    /**
     * A primitive, so a response without balance leaves 0.0 instead of null; the two lists have no
     * initializer and stay null when their keys are absent.
     */
    @SerializedName("balance")
    private double balance;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
