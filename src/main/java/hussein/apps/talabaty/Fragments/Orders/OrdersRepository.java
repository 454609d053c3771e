/*
 * Fetches one page of the user's orders over Volley and reports its progress through LiveData.
 * getOrders builds the URL, posts a loading state at once, then queues a POST request. On success
 * the body is parsed with Gson into OrdersResponse and posted as a success state. A JSON parse
 * failure or a network error is posted as an error state instead. Callers observe the returned
 * LiveData, and values arrive later because they are set with postValue.
 */
package hussein.apps.talabaty.Fragments.Orders;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import hussein.apps.talabaty.Fragments.OrdersResponse;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.Resource;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;

import java.lang.reflect.Modifier;

public class OrdersRepository {
    private static final String TAG = OrdersRepository.class.getName();
    // The application's context: a view model keeps this repository across configuration changes.
    private Context context;

    public OrdersRepository(Activity activity) {
        context = activity.getApplicationContext();
    }

    public MutableLiveData<Resource<OrdersResponse>> getOrders(String nextPageToken) {

        // nextPageToken is appended unchanged after "?", so it must already be an encoded query
        // string; a null token becomes the text "null".
        String ORDERS_URL = URls.BASE_URL + URls.USER_ORDERS_URL + "?" + nextPageToken;
        Log.w("url", ORDERS_URL);

        MutableLiveData<Resource<OrdersResponse>> data = new MutableLiveData<>();
        // A single raw Resource supplies the loading, success and error values posted for this
        // request.
        Resource resource = new Resource();
        data.postValue(resource.loading());

        CustomStringRequest orderRequest = new CustomStringRequest(Request.Method.POST, ORDERS_URL, response -> {
            Log.w("response", response);
            try {
                // Fields declared final, transient or static in the response classes are skipped
                // when parsing.
                data.postValue(resource.success(new GsonBuilder()
                        .excludeFieldsWithModifiers(Modifier.FINAL,
                                Modifier.TRANSIENT,
                                Modifier.STATIC).serializeNulls()
                        .create().fromJson(response, OrdersResponse.class)));
            } catch (JsonParseException e) {
                // Wrapping the Gson failure in a Volley ParseError lets observers handle malformed
                // JSON through the same error path as a network failure.
                data.postValue(resource.error(new ParseError(e)));
            }

        }, error -> {
            data.postValue(resource.error(error));
        });
        VolleySingleton.getInstance(context).addToRequestQueue(orderRequest);
        return data;
    }

}
