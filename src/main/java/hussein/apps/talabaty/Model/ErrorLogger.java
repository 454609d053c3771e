/*
 * Keeps error log entries as one JSON array saved in SharedPreferences under errorLogPreferences,
 * through one lazily created shared instance. addUserLog stamps each entry with the session's
 * user_log_id, adds it to the in-memory array and rewrites the whole saved array. getErrorLog and
 * getLastRecordTimestamp parse a fresh copy from storage rather than reading the in-memory array.
 */
package hussein.apps.talabaty.Model;

import hussein.apps.talabaty.GaldaLorApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErrorLogger {
    private static ErrorLogger logger;
    private JSONArray errorLogList = new JSONArray();

    public static ErrorLogger getInstance() {
        if (logger == null) {
            logger = new ErrorLogger();
        }
        return logger;
    }

    public void addUserLog(JSONObject userLog) {
        try {
            // The caller's object is changed in place, and any user_log_id it already held is
            // replaced.
            userLog.put("user_log_id", GaldaLorApp.getInstance().getSession().getUserLogId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The in-memory list starts empty for each process, so it is reloaded from the saved
        // entries before the first add.
        if (errorLogList.length() == 0) {
            errorLogList = getErrorLog();
        }
        errorLogList.put(userLog);
        // The whole array is written again on every add, so each write grows with the number of
        // stored entries.
        SharedPreferencesSingleton.write("errorLogPreferences", errorLogList.toString());
    }

    public JSONArray getErrorLog() {
        String savedLists = SharedPreferencesSingleton.read("errorLogPreferences", "");
        JSONArray list = new JSONArray();
        try {
            // Saved text that does not parse as a JSON array is caught here, and an empty array is
            // returned instead.
            list = new JSONArray(savedLists);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public String getStringErrorLog() {
        return SharedPreferencesSingleton.read("errorLogPreferences", "");
    }

    public void clearErrorLog() {
        errorLogList = new JSONArray();
        SharedPreferencesSingleton.write("errorLogPreferences", "");
    }

    public String getLastRecordTimestamp() {
        try {
            // Storage is parsed twice here. With an empty log get(-1) throws JSONException, and so
            // does a last entry with no timestamp key; both cases return an empty string.
            JSONObject userLog = (JSONObject) getErrorLog().get(getErrorLog().length() - 1);
            return userLog.getString("timestamp");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
