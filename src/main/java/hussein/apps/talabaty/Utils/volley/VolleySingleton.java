/*
 * Holds one lazily built RequestQueue, with a disk cache in a volley folder under the app cache,
 * started as soon as it is created. Requests enter through addToRequestQueue, which sets a common
 * timeout and no retries before queuing them. errorMessageStringResource turns a failed request
 * into one of two texts using the application's resources.
 */
package hussein.apps.talabaty.Utils.volley;

import android.content.Context;

import androidx.annotation.StringRes;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import hussein.apps.talabaty.GaldaLorApp;

import java.io.File;

/**
 * The one Volley request queue of the app, built on the application context so it outlives the
 * screens that add requests to it.
 */
public class VolleySingleton {

    /**
     * Twenty seconds per attempt. Since there are no retries, this is all the time a request gets
     * before it fails with a timeout.
     */
    private static final int TIMEOUT_MS = 20000;

    private static VolleySingleton instance;

    private final RequestQueue requestQueue;

    private VolleySingleton(Context context) {
        requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        // start launches the cache and network dispatcher threads; requests added before it would
        // never run.
        requestQueue.start();
    }

    /**
     * Some callers (QuickOrderService, FastOrderSinglton) pass a service made with new, whose
     * context was never attached, so the application instance is preferred to the given context.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        // getInstance is synchronized, so two threads calling it for the first time cannot build
        // two queues.
        if (instance == null) {
            Context app = GaldaLorApp.getInstance();
            instance = new VolleySingleton(app != null ? app : context.getApplicationContext());
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * No request is sent a second time: a POST such as createOrder or transaction is not safe to
     * repeat, so a request that times out fails instead of being retried.
     */
    public <T> void addToRequestQueue(Request<T> request) {
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Network errors (no connection, unknown host) get the no-connection text, every other error
     * (timeout, server, auth, parse) the server text.
     */
    public static String errorMessageStringResource(VolleyError error, @StringRes int noConnection, @StringRes int serverError) {
        // The text is resolved through the application instance, so the caller's context is not
        // needed. NoConnectionError is a subclass of NetworkError, so it gets the no-connection
        // text too.
        return GaldaLorApp.getInstance().getString(error instanceof NetworkError ? noConnection : serverError);
    }
}
