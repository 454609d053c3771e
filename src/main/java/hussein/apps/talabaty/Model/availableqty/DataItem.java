/*
 * Pairs a product ID with its available quantity, as parsed by Gson from product_id and
 * available_qty.
 */
package hussein.apps.talabaty.Model.availableqty;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataItem implements Serializable {

	@SerializedName("product_id")
	private long productId;

	@SerializedName("available_qty")
	private double availableQty;

	public void setProductId(int productId){
		this.productId = productId;
	}

	public long getProductId(){
		return productId;
	}

	/**
	 * Takes an int, so quantities set here are whole numbers widened to double; fractional values
	 * such as 2.5 arrive only through Gson, which writes the field directly.
	 */
	public void setAvailableQty(int availableQty){
		this.availableQty = availableQty;
	}

	public double getAvailableQty(){
		return availableQty;
	}

	@Override
 	public String toString(){
		return 
			"DataItem{" + 
			"product_id = '" + productId + '\'' + 
			",available_qty = '" + availableQty + '\'' + 
			"}";
		}
}
