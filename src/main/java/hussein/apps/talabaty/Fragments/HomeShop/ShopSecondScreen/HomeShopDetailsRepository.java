/*
 * Fetches a category's child listing from the server and returns it as LiveData. Each call creates
 * a new LiveData, posts a loading value and queues one POST request that carries the category id.
 * The response body is parsed with Gson into the response model and posted as success, while a
 * request error is posted as error.
 */
package hussein.apps.talabaty.Fragments.HomeShop.ShopSecondScreen;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hussein.apps.talabaty.ModelApi.homeshop.HomeShopDetailsResponse;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.Resource;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;

import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class HomeShopDetailsRepository {
    private final static String TAG = HomeShopDetailsRepository.class.getName();

    // The application's context: a view model keeps this repository across configuration changes.
    private Context context;

    public HomeShopDetailsRepository(Activity activity) {
        context = activity.getApplicationContext();
    }


    /**
     * Each call returns a new LiveData that callers attach as a source. Values are posted rather
     * than set, so they may be delivered from any thread.
     */
    public MutableLiveData<Resource<HomeShopDetailsResponse>> getChildCategories(String category_id) {
        String url = URls.BASE_URL + URls.CATEGORIES;
        Log.w("url", url);
        MutableLiveData<Resource<HomeShopDetailsResponse>> catsLiveData = new MutableLiveData<>();
        Resource<HomeShopDetailsResponse> resource = new Resource<>();
        catsLiveData.postValue(resource.loading());

        CustomStringRequest request = new CustomStringRequest(Request.Method.POST, url,
                response -> {
                    Log.w("response",response);
                    // Fields declared final, transient or static are skipped when JSON is mapped
                    // onto the response model.
                    Gson gson = new GsonBuilder()
                            .excludeFieldsWithModifiers(
                                    Modifier.FINAL,
                                    Modifier.TRANSIENT,
                                    Modifier.STATIC)
                            .serializeNulls()
                            .create();
                    HomeShopDetailsResponse homeShopProductsResponse = gson.fromJson(response, HomeShopDetailsResponse.class);
                    catsLiveData.postValue(resource.success(homeShopProductsResponse));
                },
                error -> {
                    catsLiveData.postValue(resource.error(error));
                }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The id is sent as the category_id request parameter.
                params.put("category_id", String.valueOf(category_id));
                return params;
            }
        };
        // The request goes on the shared Volley queue built from the application context, and the
        // LiveData is returned before any response arrives.
        VolleySingleton.getInstance(context).addToRequestQueue(request);

        return catsLiveData;
    }
}
