/*
 * Fetches the shop home screen's explore data over HTTP with Volley and reports it as a Resource
 * inside LiveData. Each getExplore call builds a new LiveData, posts a loading state, queues a GET
 * request and returns at once. The response callback later posts success with the Gson-parsed
 * body, or error for a network or parse failure.
 */
package hussein.apps.talabaty.Fragments.HomeShop.ShopFirstScreen;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import hussein.apps.talabaty.ModelApi.homeshop.HomeShopResponse;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.Resource;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;

import java.lang.reflect.Modifier;

public class HomeShopRepository {

    private static final String TAG = HomeShopRepository.class.getName();

    // The application's context: a view model keeps this repository across configuration changes.
    private Context context;

    public HomeShopRepository(Activity activity) {
        context = activity.getApplicationContext();
    }

    public MutableLiveData<Resource<HomeShopResponse>> getExplore() {
        MutableLiveData<Resource<HomeShopResponse>> homeShopResponse = new MutableLiveData<>();
        Resource<HomeShopResponse> resource = new Resource<>();
        // postValue delivers on the main thread. If several posts land before dispatch, observers
        // see only the latest one.
        homeShopResponse.postValue(resource.loading());
        CustomStringRequest customStringRequest = new CustomStringRequest(Request.Method.GET, URls.BASE_URL + URls.EXPLORE, response -> {
            Log.w("response", response);
            HomeShopResponse volleyResponse;
            // Fields marked final, transient or static are skipped when JSON is mapped onto
            // HomeShopResponse.
            Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().create();
            try {
                volleyResponse = gson.fromJson(response, HomeShopResponse.class);
            } catch (JsonParseException e) {
                // Wrapping the Gson failure in Volley's ParseError gives observers the same error
                // type as a network failure.
                homeShopResponse.postValue(resource.error(new ParseError(e)));
                return;
            }
            homeShopResponse.postValue(resource.success(volleyResponse));
        }, error -> homeShopResponse.postValue(resource.error(error)));
        VolleySingleton.getInstance(context).addToRequestQueue(customStringRequest);
        return homeShopResponse;
    }
}
