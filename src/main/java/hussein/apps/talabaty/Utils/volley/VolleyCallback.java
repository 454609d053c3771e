/*
 * Callback pair that delivers either a raw string response or a Volley error.
 */
package hussein.apps.talabaty.Utils.volley;

import com.android.volley.VolleyError;

public interface VolleyCallback {
    void onSuccessResponse(String result);

    void onErrorResponse(VolleyError error);
}
