/*
 * Status plus the list under the data key, held in areaItems; the list is null when data is
 * absent.
 */
package hussein.apps.talabaty.Model.area;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getCoveredAreas.
 */
public class AreaResponse{

	@SerializedName("status")
	private boolean status;

	@SerializedName("data")
	private List<AreaItem> areaItems;

	public boolean isStatus(){
		return status;
	}

	public List<AreaItem> getAreaItems(){
		return areaItems;
	}
}
