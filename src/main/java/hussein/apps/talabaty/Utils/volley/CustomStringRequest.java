/*
 * A Volley string request that adds session-based headers to every call and, when a call fails,
 * writes the failure as a JSON entry to the user error log. getHeaders reads the shared app
 * session each time Volley asks for headers, so a changed token, language or profile applies to
 * later requests.
 */
package hussein.apps.talabaty.Utils.volley;

import android.util.Log;

import com.adjust.sdk.Adjust;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.Model.ErrorLogger;
import hussein.apps.talabaty.Utils.Utils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomStringRequest extends StringRequest {

    public CustomStringRequest(int method, String url, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    public CustomStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    @Override
    public void deliverError(VolleyError error) {
        // The caller's error listener runs first, and the log entry is written after it.
        super.deliverError(error);
        saveErrorLog(error);
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on each call, so the headers show the session as it is when the
        // request is sent, not when it was built.
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + GaldaLorApp.getInstance().getSession()
                .getToken());
        headers.put("api-version", "18");
        headers.put("Accept", "application/json");
        headers.put("X-localization", GaldaLorApp.getInstance().getSession().getLanguage());
        headers.put("profile-id", String.valueOf(GaldaLorApp.getInstance().getSession()
                .getProfileId()));
        headers.put("advertising-id", GaldaLorApp.getInstance().getSession()
                .getAdjustAdvertisingID());
        headers.put("adid", Adjust.getAdid());
        return headers;
    }

    private void saveErrorLog(VolleyError error) {
        JSONObject logEntry = new JSONObject();
        try {
            // The situation names the top frame of the error's stack trace: file, method and line.
            String situation = "FileName: " + error.getStackTrace()[0].getFileName() +
                    " MethodName: " + error.getStackTrace()[0].getMethodName() +
                    " LineNumber: " + error.getStackTrace()[0].getLineNumber();
            logEntry.put("timestamp", Utils.getCurrentTimeStamp());
            logEntry.put("situation", situation);
            // When the server answered, its body is read as UTF-8 JSON, and its message is joined
            // with the URL, the status code and the error text.
            if (error.networkResponse != null) {
                try {
                    String errorString = new String(error.networkResponse.data, "utf-8");
                    JSONObject obj = new JSONObject(errorString);
                    logEntry.put("error", getUrl() + " "+ error.networkResponse.statusCode + " "
                            + obj.getString("message") + " " + error.toString());
                } catch (JSONException | UnsupportedEncodingException e) {
                }
            } else {
                // With no network response, only the URL and the error text are logged.
                logEntry.put("error", getUrl() + " " + error.toString());
            }
            // The entry goes to the shared ErrorLogger and is also written to logcat under the
            // appLogAction tag.
            ErrorLogger.getInstance().addUserLog(logEntry);
            Log.w("appLogAction", logEntry.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
