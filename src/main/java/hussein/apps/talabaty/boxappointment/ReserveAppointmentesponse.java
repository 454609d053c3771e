/*
 * Gson model of the reserve-appointment reply; a missing status key reads as false.
 */
package hussein.apps.talabaty.boxappointment;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of reserveAppointment.
 */
public class ReserveAppointmentesponse {

    @SerializedName("status")
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
