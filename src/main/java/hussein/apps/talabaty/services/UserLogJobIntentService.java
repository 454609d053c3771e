/*
 * Queues a user-log upload as JobIntentService work. When the inherited work handler runs it, the
 * log is posted as the logs form field to the user-logs endpoint. The outcome goes back through
 * the ResultReceiver carried in the intent: the success code on any response, the error code on a
 * Volley error.
 */
package hussein.apps.talabaty.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.android.volley.Request;

import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploads the user action logs in the background. It is the twin of AppErrorLogJobIntentService
 * and keeps its intent extras and work handling; only the endpoint and the result codes differ.
 */
public class UserLogJobIntentService extends AppErrorLogJobIntentService {

    /**
     * Must differ from the error-log job id: JobIntentService ties one job id to one service.
     */
    static final int USER_LOG_JOB_ID = 2001;

    /**
     * The code the receivers (GaldaLorApp, HomeActivity, MenuFragment) take as "delivered" and
     * clear the user log on; a failure reports APP_UPLOAD_ERROR, so the log is kept.
     */
    public static final int USER_UPLOAD_SUCCESS = 123;

    /**
     * Only queues the work and returns. The receiver should have its listener set beforehand,
     * because a result that arrives earlier is dropped.
     */
    public static void enqueueWork(Context context, String userLog, ServiceResultReceiver resultReceiver) {
        Intent intent = new Intent(context, UserLogJobIntentService.class);
        // A ResultReceiver is Parcelable, so it travels to the job inside the intent extras.
        intent.putExtra(RECEIVER, resultReceiver);
        intent.putExtra(APP_LOG, userLog);
        // the action AppErrorLogJobIntentService.onHandleWork handles
        intent.setAction("action.DOWNLOAD_DATA");
        JobIntentService.enqueueWork(context, UserLogJobIntentService.class, USER_LOG_JOB_ID, intent);
    }

    /**
     * Called by the inherited onHandleWork with the receiver and the log of the work item.
     */
    @Override
    public void uploadErrorLogConnection(final ResultReceiver resultReceiver, final String userLog) {
        String url = URls.BASE_URL + URls.USER_LOGS;
        Log.w("url", url);

        // Any response Volley treats as a success counts as delivered, whatever its body says.
        CustomStringRequest request = new CustomStringRequest(Request.Method.POST, url, data -> {
            Log.w("uploadUserLogResponse", data);
            resultReceiver.send(USER_UPLOAD_SUCCESS, new Bundle());
        }, error -> resultReceiver.send(APP_UPLOAD_ERROR, new Bundle())) {
            @Override
            protected Map<String, String> getParams() {
                // getParams makes Volley send a URL-encoded form body holding the single key logs.
                Map<String, String> params = new HashMap<>();
                params.put("logs", userLog);
                return params;
            }
        };

        // The request runs asynchronously, so this method returns before either result code is
        // sent.
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }
}
