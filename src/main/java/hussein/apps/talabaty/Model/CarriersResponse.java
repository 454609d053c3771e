/*
 * Gson model of the carriers reply. The list sits at the top level under "carriersList" rather
 * than under a data key.
 */
package hussein.apps.talabaty.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of carriersList.
 */
public class CarriersResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("carriersList")
    private List<CarrierDataItem> carriersList;

    public boolean getStatus() {
        return status;
    }

    public List<CarrierDataItem> getCarriersList() {
        return carriersList;
    }

    /**
     * The parsed list can be replaced after parsing.
     */
    public void setCarriersList(List<CarrierDataItem> carriersList) {
        this.carriersList = carriersList;
    }
}
