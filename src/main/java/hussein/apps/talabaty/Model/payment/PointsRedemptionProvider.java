/*
 * Holds the id, name and image of one provider, which Gson fills from the keys of the same names.
 */
package hussein.apps.talabaty.Model.payment;

import com.google.gson.annotations.SerializedName;

/**
 * A loyalty-points provider whose points can recharge the wallet.
 */
public class PointsRedemptionProvider {

	@SerializedName("id")
	private int id;

	@SerializedName("name")
	private String name;

	@SerializedName("image")
	private String image;
}
