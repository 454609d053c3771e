/*
 * Keeps user activity log entries as one JSON array saved in SharedPreferences under
 * userLogPreferences, through one lazily created shared instance. Each addUserLog call stamps the
 * entry with the session's user_log_id, appends it to the in-memory array and saves the whole
 * array again. Readers parse the stored text anew instead of using the in-memory array.
 */
package hussein.apps.talabaty.Model;

import hussein.apps.talabaty.GaldaLorApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Logger {
    private static Logger logger;
    private JSONArray userLogList = new JSONArray();

    public static Logger getInstance() {
        if (logger == null) {
            logger = new Logger();
        }
        return logger;
    }

    public void addUserLog(JSONObject userLog) {
        try {
            // The entry passed in is modified in place, and an earlier user_log_id on it is
            // overwritten.
            userLog.put("user_log_id", GaldaLorApp.getInstance().getSession().getUserLogId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The in-memory list starts empty for each process, so it is reloaded from the saved
        // entries before the first add.
        if (userLogList.length() == 0) {
            userLogList = getUserLog();
        }
        userLogList.put(userLog);
        // Each add replaces the stored string with the full array, old entries included.
        SharedPreferencesSingleton.write("userLogPreferences", userLogList.toString());
    }

    public JSONArray getUserLog() {
        String savedLists = SharedPreferencesSingleton.read("userLogPreferences", "");
        JSONArray list = new JSONArray();
        try {
            // If the stored text is not a valid JSON array, the exception is swallowed and an
            // empty array is returned.
            list = new JSONArray(savedLists);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public String getStringUserLog() {
        return SharedPreferencesSingleton.read("userLogPreferences", "");
    }

    public void clearUserLog() {
        userLogList = new JSONArray();
        SharedPreferencesSingleton.write("userLogPreferences", "");
    }

    public String getLastRecordTimestamp() {
        try {
            // An empty log makes get(-1) throw JSONException, and so does a last entry lacking
            // timestamp; the method then returns an empty string.
            JSONObject userLog = (JSONObject) getUserLog().get(getUserLog().length() - 1);
            return userLog.getString("timestamp");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
