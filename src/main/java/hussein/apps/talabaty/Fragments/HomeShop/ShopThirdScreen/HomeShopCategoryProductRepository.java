/*
 * Sends POST requests through the shared Volley queue, one for a category's child categories and
 * one for its products. Each call returns its own live data, which first holds a loading resource.
 * It later holds either a success resource with the body parsed by Gson, or an error resource.
 * Values are posted rather than set, so they reach observers on the main thread. Product responses
 * are appended to a list kept by the repository, so each successful product result carries every
 * item this repository has received so far, not only the latest page.
 */
package hussein.apps.talabaty.Fragments.HomeShop.ShopThirdScreen;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hussein.apps.talabaty.Adapter.ChildType;
import hussein.apps.talabaty.ModelApi.homeshop.ChildProductData;
import hussein.apps.talabaty.ModelApi.homeshop.HomeShopDetailsResponse;
import hussein.apps.talabaty.Realm.Product;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.Resource;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeShopCategoryProductRepository {

    // The application's context: a view model keeps this repository across configuration changes.
    private Context context;
    private static final String TAG = HomeShopCategoryProductRepository.class.getName();
    /**
     * This list grows with every product response that has data and is never cleared here. It is
     * set as the items of each such parsed response, so all of those responses share this one
     * list.
     */
    ArrayList<Product> productArrayList = new ArrayList<>();

    public HomeShopCategoryProductRepository(Activity _activity) {
        context = _activity.getApplicationContext();
    }

    public MutableLiveData<Resource<HomeShopDetailsResponse>> getChildCategories(String id) {
        String endPoint = URls.BASE_URL + URls.CATEGORIES;
        // Only the endpoint is logged; category_id travels in the POST body, not in the URL.
        Log.w("url", endPoint);

        MutableLiveData<Resource<HomeShopDetailsResponse>> data = new MutableLiveData<>();
        Resource<HomeShopDetailsResponse> resource = new Resource<>();
        // This is posted before the request is queued, so observers see the loading state first.
        data.postValue(resource.loading());

        CustomStringRequest stringRequest = new CustomStringRequest(Request.Method.POST, endPoint,
                response -> {
                    Log.w("response", response);
                    // Fields that are final, transient or static are skipped when mapping;
                    // serializeNulls affects only serialization, not this parse.
                    Gson gson = new GsonBuilder()
                            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                            .serializeNulls()
                            .create();
                    HomeShopDetailsResponse response1 = gson.fromJson(response, HomeShopDetailsResponse.class);
                    data.postValue(resource.success(response1));
                }, error -> {
            // Volley failures become an error resource that wraps the VolleyError.
            data.postValue(resource.error(error));
        }) {

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("category_id", String.valueOf(id));
                return params;
            }
        };

        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
        return data;
    }

    public MutableLiveData<Resource<ChildProductData>> getProducts(String id, String child_type, String queryParams) {
        // queryParams is appended after a question mark even when it is empty; for example, an
        // empty string gives a URL that ends in a bare question mark.
        String endPoint = URls.BASE_URL + URls.CATEGORY_PRODUCTS + "?" + queryParams;
        Log.w("url", endPoint);

        MutableLiveData<Resource<ChildProductData>> data = new MutableLiveData<>();
        Resource<ChildProductData> resource = new Resource<>();
        data.postValue(resource.loading());

        CustomStringRequest stringRequest = new CustomStringRequest(Request.Method.POST, endPoint,
                response -> {
                    Log.w("response", response);
                    Gson gson = new GsonBuilder()
                            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                            .serializeNulls()
                            .create();
                    ChildProductData response1 = gson.fromJson(response, ChildProductData.class);
                    // A response without data is posted as parsed, with no items merged into the
                    // list.
                    if (response1.getData() != null) {
                        // For example, a first response of 10 items and a second of 10 leave
                        // productArrayList with 20, and the second response then reports all 20.
                        productArrayList.addAll(response1.getData().getCategoryProductDataObject().getItems());
                        response1.getData().getCategoryProductDataObject().setItems(productArrayList);
                    }
                    data.postValue(resource.success(response1));
                }, error -> {
            data.postValue(resource.error(error));
        }) {

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("category_id", String.valueOf(id));
                // child_type is sent only when it is products or offerProducts. A null, empty or
                // other value is left out, so the body then carries only category_id.
                if (child_type != null && !child_type.isEmpty() && (child_type.equals(ChildType.offerProducts.name())
                        || child_type.equals(ChildType.products.name())))
                    params.put("child_type", child_type);
                return params;
            }
        };

        // The live data is returned at once and is filled later, when Volley calls back with a
        // response or an error.
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
        return data;
    }

}
