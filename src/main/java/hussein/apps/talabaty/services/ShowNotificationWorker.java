/*
 * Runs as a WorkManager job that reads the product name, category id and raw server reply put in
 * by checkResponse, then parses the reply's status flag and logs whether it was true.
 */
package hussein.apps.talabaty.services;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowNotificationWorker extends Worker {
    /**
     * Input keys shared with checkResponse, which writes them.
     */
    public static final String PRODUCT_NAME = "product_name", RESPONSE = "response", CATEGORY_ID = "category_id";

    public ShowNotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        String productName = getInputData().getString(PRODUCT_NAME);
        String categoryId = getInputData().getString(CATEGORY_ID);

        String response = getInputData().getString(RESPONSE);

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("status")) {
                Log.w("work manager", "success");
            } else {
                Log.w("work manager", "false");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Success is returned both after parsing and after a JSON error, so the job does not ask
        // WorkManager for a retry.
        return Result.success();
    }
}
