/*
 * Gson model holding the version string the server reports, read only through getCurrentVersion.
 */
package hussein.apps.talabaty.newmodelsdata.login;

import com.google.gson.annotations.Expose;

/**
 * The app version the server asks for; parsed as a double and compared with the installed one.
 */
public class ForceToUpdate {

    @Expose
    private String currentVersion;

    public String getCurrentVersion() {
        return currentVersion;
    }

}
