/*
 * Sends product searches to the server with Volley and reports each one through its own LiveData
 * of Resource states. getListOfProducts posts LOADING at once, then SUCCESS with the parsed
 * ProductsByCategoryResponse, or ERROR. Every search request shares one tag, so
 * cancelVolleyRequest drops all of them that are still pending.
 */
package hussein.apps.talabaty.Fragments.Shop;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.Resource;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

public class SearchRepository {

    private static final String TAG = SearchRepository.class.getName();
    // The application's context: a view model keeps this repository across configuration changes.
    private Context context;

    /**
     * This tag is shared by every search request, so cancelling it cannot target a single search.
     */
    private String tagCancel = "tagCancel";

    public SearchRepository(Activity activity) {
        context = activity.getApplicationContext();
    }

    MutableLiveData<Resource<ProductsByCategoryResponse>> getListOfProducts(String searchKeyword) {
        Log.w("searchKeyword", searchKeyword);
        // postValue can be called from any thread. Values posted before the main thread dispatches
        // them collapse into the last one, so observers may never see LOADING when a response
        // arrives quickly.
        MutableLiveData<Resource<ProductsByCategoryResponse>> SearchlistProducts = new MutableLiveData<>();
        final Resource<ProductsByCategoryResponse> resource = new Resource<>();
        SearchlistProducts.postValue(resource.loading());
        StringRequest searchRequest = new CustomStringRequest(Request.Method.POST, URls.BASE_URL + URls.GET_PRODUCTS_BY_SEARCH, response -> {
            Log.w("productsResponse", response);
            // Fields marked final, transient or static are left out of parsing.
            Gson gson = new GsonBuilder()
                    .excludeFieldsWithModifiers(java.lang.reflect.Modifier.FINAL, java.lang.reflect.Modifier.TRANSIENT, java.lang.reflect.Modifier.STATIC)
                    .serializeNulls()
                    .create();
            ProductsByCategoryResponse data = gson.fromJson(response, ProductsByCategoryResponse.class);
            // A response whose status is false is posted as an error so the observer leaves
            // LOADING.
            if (data.getStatus()) {

                SearchlistProducts.postValue(resource.success(data));
            } else {
                SearchlistProducts.postValue(resource.error(new VolleyError("Search returned no results")));
            }
        }, error -> SearchlistProducts.postValue(resource.error(error))) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The keyword is sent as a POST form field named search.
                params.put("search", searchKeyword);
                return params;

            }
        };
        searchRequest.setTag(tagCancel);
        VolleySingleton.getInstance(context).addToRequestQueue(searchRequest);
        return SearchlistProducts;
    }

    public void cancelVolleyRequest() {
        // Cancelled requests deliver neither a response nor an error, so their LiveData stays at
        // LOADING.
        VolleySingleton.getInstance(context).getRequestQueue().cancelAll(tagCancel);
    }
}
