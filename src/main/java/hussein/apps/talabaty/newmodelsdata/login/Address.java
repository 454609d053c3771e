/*
 * Gson model of a delivery address: its id, its compound id and the nested compound object read
 * from get_compound.
 */
package hussein.apps.talabaty.newmodelsdata.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's delivery address: its compound, which holds the district and the area.
 */
public class Address {

    @Expose
    private Long id;
    @Expose
    private Long compoundid;
    @SerializedName("get_compound")
    private GetCompound getCompound;
}
