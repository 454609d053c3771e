/*
 * Holds a payment response read by Gson, which matches each @SerializedName JSON key to its field
 * by reflection, so the setters are not needed for parsing. The enable_* switches arrive as ints
 * while is_promotion is a true boolean. Lists carry charge amounts, recent payments and provider
 * entries. A key missing from the JSON leaves its list or string null, its int 0 and the boolean
 * false.
 */
package hussein.apps.talabaty.Model.payment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecentPaymentResponse {

	/**
	 * Gson reads each entry as an Integer, so a fractional amount in the JSON makes parsing fail.
	 */
	@SerializedName("charge_amounts")
	private List<Integer> chargeAmounts;

	/**
	 * Each enable_* value is an int, not a boolean, so callers test the number themselves, and a
	 * JSON true or false here fails to parse.
	 */
	@SerializedName("enable_installment_payment")
	private int enableInstallmentPayment;

	@SerializedName("enable_online_payment")
	private int enableOnlinePayment;

	@SerializedName("enable_points_redemption")
	private int enablePointsRedemption;

	@SerializedName("enable_wallet_payment")
	private int enableWalletPayment;

	@SerializedName("installment_providers")
	private List<InstallmentProvider> installmentProviders;

	/**
	 * This is the only boolean flag; its accessor is isIsPromotion because the field name already
	 * starts with "is".
	 */
	@SerializedName("is_promotion")
	private boolean isPromotion;

	/**
	 * Stays null when the response has no latest_payments key, so check for null before iterating.
	 */
	@SerializedName("latest_payments")
	private List<LatestPayment> latestPayments;

	@SerializedName("points_redemption_providers")
	private List<PointsRedemptionProvider> pointsRedemptionProviders;

	@SerializedName("promotion_message")
	private String promotionMessage;

	public void setChargeAmounts(List<Integer> chargeAmounts){
		this.chargeAmounts = chargeAmounts;
	}

	public List<Integer> getChargeAmounts(){
		return chargeAmounts;
	}

	public void setPromotionMessage(String promotionMessage){
		this.promotionMessage = promotionMessage;
	}

	public String getPromotionMessage(){
		return promotionMessage;
	}

	public void setEnablePointsRedemption(int enablePointsRedemption){
		this.enablePointsRedemption = enablePointsRedemption;
	}

	public int getEnablePointsRedemption(){
		return enablePointsRedemption;
	}

	public void setLatestPayments(List<LatestPayment> latestPayments){
		this.latestPayments = latestPayments;
	}

	public List<LatestPayment> getLatestPayments(){
		return latestPayments;
	}

	public void setEnableInstallmentPayment(int enableInstallmentPayment){
		this.enableInstallmentPayment = enableInstallmentPayment;
	}

	public int getEnableInstallmentPayment(){
		return enableInstallmentPayment;
	}

	public void setIsPromotion(boolean isPromotion){
		this.isPromotion = isPromotion;
	}

	public boolean isIsPromotion(){
		return isPromotion;
	}

	public void setInstallmentProviders(List<InstallmentProvider> installmentProviders){
		this.installmentProviders = installmentProviders;
	}

	public List<InstallmentProvider> getInstallmentProviders(){
		return installmentProviders;
	}

	public void setEnableOnlinePayment(int enableOnlinePayment){
		this.enableOnlinePayment = enableOnlinePayment;
	}

	public int getEnableOnlinePayment(){
		return enableOnlinePayment;
	}

	public void setEnableWalletPayment(int enableWalletPayment){
		this.enableWalletPayment = enableWalletPayment;
	}

	public int getEnableWalletPayment(){
		return enableWalletPayment;
	}

	public void setPointsRedemptionProviders(List<PointsRedemptionProvider> pointsRedemptionProviders){
		this.pointsRedemptionProviders = pointsRedemptionProviders;
	}

	public List<PointsRedemptionProvider> getPointsRedemptionProviders(){
		return pointsRedemptionProviders;
	}

	/**
	 * Labels use the JSON keys and the name Data; the nested lists print through their elements'
	 * own toString.
	 */
	@Override
 	public String toString(){
		return 
			"Data{" + 
			"charge_amounts = '" + chargeAmounts + '\'' + 
			",promotion_message = '" + promotionMessage + '\'' + 
			",enable_points_redemption = '" + enablePointsRedemption + '\'' + 
			",latest_payments = '" + latestPayments + '\'' + 
			",enable_installment_payment = '" + enableInstallmentPayment + '\'' + 
			",is_promotion = '" + isPromotion + '\'' + 
			",installment_providers = '" + installmentProviders + '\'' + 
			",enable_online_payment = '" + enableOnlinePayment + '\'' + 
			",enable_wallet_payment = '" + enableWalletPayment + '\'' + 
			",points_redemption_providers = '" + pointsRedemptionProviders + '\'' + 
			"}";
		}
}
