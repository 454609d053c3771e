package hussein.apps.talabaty.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.android.volley.Request;

import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Uses a JobIntentService component to upload the App error logs in the background
 */

public class AppErrorLogJobIntentService extends JobIntentService {

    /**
     * Only this action is handled in onHandleWork; an intent with any other action is ignored, so
     * enqueueWork must set it.
     */
    private static final String ACTION_DOWNLOAD = "action.DOWNLOAD_DATA";

    public AppErrorLogJobIntentService() {
        super();
    }

    //Unique job ID for this service
    static final int DOWNLOAD_JOB_ID = 2000;
    private static final String TAG = AppErrorLogJobIntentService.class.getSimpleName();

    // Intent extra keys
    public static final String APP_LOG = "app_log";
    public static final String RECEIVER = "receiver";
    public static final int APP_UPLOAD_SUCCESS = 223;
    public static final int APP_UPLOAD_ERROR = 421;


    /**
     * Convenience method for enqueuing work in to this service.
     */
    public static void enqueueWork(Context context, String appLog, ServiceResultReceiver resultReceiver) {
        Intent intent = new Intent(context, AppErrorLogJobIntentService.class);
        intent.putExtra(RECEIVER, resultReceiver);
        intent.putExtra(APP_LOG, appLog);
        intent.setAction(ACTION_DOWNLOAD);
        // Every enqueue shares DOWNLOAD_JOB_ID, so the work joins this service's single job queue
        // rather than starting a separate job.
        JobIntentService.enqueueWork(context, AppErrorLogJobIntentService.class, DOWNLOAD_JOB_ID, intent);
    }

    /**
     * Static, so it reports through the receiver passed in.
     */
    private static void onUploadAppLogSuccess(ResultReceiver resultReceiver){
        // Send service finished state to the receiver
        Bundle bundle = new Bundle();
        bundle.putString("data", String.format(Locale.US, "Showing From JobIntent Service %d", 1));
        resultReceiver.send(APP_UPLOAD_SUCCESS, bundle);
    }

    public void uploadErrorLogConnection(final ResultReceiver resultReceiver, final String appLog) {
        final String URL = URls.BASE_URL + URls.APP_LOGS;
        Log.w("url", URL);

        // The request runs asynchronously on the Volley queue, so onHandleWork can return before
        // the response arrives; both callbacks fire later.
        CustomStringRequest customStringRequest = new CustomStringRequest(Request.Method.POST, URL, data -> {
            Log.w("uploadAppLogResponse", data);
            onUploadAppLogSuccess(resultReceiver);
        }, error -> {

            // Reports through the receiver of the work item that made this request.
            onUploadAppLogError(resultReceiver);

        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("logs", appLog);
                return params;
            }
        };

        // Queued on the application-wide Volley queue obtained from this service's context.
        VolleySingleton.getInstance(this).addToRequestQueue(customStringRequest);

    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Log.d(TAG, "onHandleWork() called with: intent = [" + intent + "]");

        if (intent.getAction() != null) {
            // We have received work to do.  The system or framework is already
            // holding a wake lock for us at this point, so we can just go.
            String action = intent.getAction();
            switch (action) {
                case ACTION_DOWNLOAD:
                    ResultReceiver resultReceiver = intent.getParcelableExtra(RECEIVER);
                    String appLog = intent.getStringExtra(APP_LOG);
                    // upload application logs to server
                    uploadErrorLogConnection(resultReceiver, appLog);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Static, like onUploadAppLogSuccess, so it reports through the receiver passed in.
     */
    private static void onUploadAppLogError(ResultReceiver resultReceiver){
        // Send service error state to the receiver
        Bundle bundle = new Bundle();
        bundle.putString("data", String.format(Locale.US, "Showing From JobIntent Service %d", 2));
        resultReceiver.send(APP_UPLOAD_ERROR, bundle);
    }
}
