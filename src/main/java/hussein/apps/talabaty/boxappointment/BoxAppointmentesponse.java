/*
 * Gson model of the available-appointments reply: a status flag and the free dates as plain
 * strings.
 */
package hussein.apps.talabaty.boxappointment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of availableAppointments: the free dates, shown and posted back as sent.
 */
public class BoxAppointmentesponse {

    @SerializedName("status")
    private boolean status;

    /**
     * Null when the reply carries no data key.
     */
    @SerializedName("data")
    private List<String> data;

    public boolean isStatus() {
        return status;
    }

    public List<String> getData() {
        return data;
    }
}
