/*
 * A read-only row; status is a raw string, not an enum, so Gson accepts any value the server
 * sends.
 */
package hussein.apps.talabaty.Model.payment;

import com.google.gson.annotations.SerializedName;

/**
 * A recent wallet top-up; status "pending" marks a payment not collected yet.
 */
public class LatestPayment {

	@SerializedName("date")
	private String date;

	@SerializedName("price")
	private double price;

	@SerializedName("status")
	private String status;

	public String getDate(){
		return date;
	}

	public double getPrice(){
		return price;
	}

	public String getStatus(){
		return status;
	}
}
