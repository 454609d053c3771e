/*
 * Holds the id, name and image of one provider, filled by Gson from the matching keys.
 */
package hussein.apps.talabaty.Model.payment;

import com.google.gson.annotations.SerializedName;

/**
 * An instalment provider offered for recharging the wallet.
 */
public class InstallmentProvider {

	@SerializedName("id")
	private int id;

	@SerializedName("name")
	private String name;

	@SerializedName("image")
	private String image;
}
