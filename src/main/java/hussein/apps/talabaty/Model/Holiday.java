/*
 * Gson model of one pause in deliveries: its id, its start and end as text, and the profile it
 * applies to.
 */
package hussein.apps.talabaty.Model;

import com.google.gson.annotations.SerializedName;

import hussein.apps.talabaty.Model.profile.ProfileItem;

/**
 * A paused-deliveries range; the dates come as "yyyy-MM-dd HH:mm:ss".
 */
public class Holiday {

    @SerializedName("id")
    private int id;

    /**
     * Kept as raw text; nothing in this class parses it.
     */
    @SerializedName("startdate")
    private String startdate;

    @SerializedName("enddate")
    private String enddate;

    /**
     * The profile the pause belongs to; null when the reply omits it.
     */
    @SerializedName("profile")
    private ProfileItem profile;

    public int getId() {
        return id;
    }

    public String getStartdate() {
        return startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public ProfileItem getProfile() {
        return profile;
    }
}
