package hussein.apps.talabaty.Dialog.profiles;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import hussein.apps.talabaty.Model.profile.AddUpdateProfileResponse;
import hussein.apps.talabaty.Model.profile.ProfileItem;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.Resource;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;

import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the family-profile requests and exposes each result as LiveData holding loading, then
 * success or error.
 */
public class ProfileRepository {

    private static final String TAG = ProfileRepository.class.getName();
    // The application's context: a view model keeps this repository across configuration changes.
    private Context context;
    private final Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL,
            Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().create();

    public ProfileRepository(Activity activity) {
        context = activity.getApplicationContext();
    }

    MutableLiveData<Resource<List<ProfileItem>>> getProfiles() {
        return request(Request.Method.GET, URls.GET_PROFILES_URL, null,
                response -> gson.fromJson(data(response), new TypeToken<List<ProfileItem>>() {
                }.getType()));
    }

    /**
     * A false status is still a success here: the dialog reads it, and a profile in it is a
     * deleted one that can be restored.
     */
    MutableLiveData<Resource<AddUpdateProfileResponse>> addProfile(Map<String, String> params) {
        return request(Request.Method.POST, URls.ADD_PROFILE_URL, params,
                response -> gson.fromJson(response, AddUpdateProfileResponse.class));
    }

    MutableLiveData<Resource<AddUpdateProfileResponse>> updateProfileDetails(Map<String, String> params) {
        return request(Request.Method.POST, URls.UPDATE_PROFILE_DETAILS_URL, params,
                response -> gson.fromJson(response, AddUpdateProfileResponse.class));
    }

    MutableLiveData<Resource<ProfileItem>> switchProfile(Map<String, String> params) {
        return request(Request.Method.POST, URls.SWITCH_PROFILE_URL, params,
                response -> gson.fromJson(data(response), ProfileItem.class));
    }

    MutableLiveData<Resource<ProfileItem>> restoreProfile(Map<String, String> params) {
        return request(Request.Method.POST, URls.RESTORE_PROFILE_URL, params,
                response -> gson.fromJson(data(response), ProfileItem.class));
    }

    /**
     * The data is the server's message.
     */
    MutableLiveData<Resource<String>> deleteProfile(Map<String, String> params) {
        return request(Request.Method.POST, URls.DELETE_PROFILE_URL, params, response -> {
            data(response);
            return new JSONObject(response).optString("message");
        });
    }

    /**
     * The "data" of a {status, message, data} reply as JSON text; a false status is turned into an
     * error that carries the server's message.
     */
    private String data(String response) throws JSONException, VolleyError {
        JSONObject json = new JSONObject(response);
        if (!json.getBoolean("status")) {
            throw new VolleyError(json.optString("message"));
        }
        return String.valueOf(json.opt("data"));
    }

    /**
     * Every state is posted as a new Resource, so an observer that gets the loading state late
     * still sees loading and not the result mutated into it.
     */
    private <T> MutableLiveData<Resource<T>> request(int method, String endpoint, Map<String, String> params, Parser<T> parser) {
        String url = URls.BASE_URL + endpoint;
        Log.w("url", url);
        MutableLiveData<Resource<T>> liveData = new MutableLiveData<>();
        liveData.postValue(new Resource<T>().loading());
        CustomStringRequest request = new CustomStringRequest(method, url, response -> {
            Log.w("response", response);
            try {
                liveData.postValue(new Resource<T>().success(parser.parse(response)));
            } catch (JSONException | JsonParseException | VolleyError e) {
                liveData.postValue(new Resource<T>().error(e));
            }
        }, error -> liveData.postValue(new Resource<T>().error(error))) {
            @Override
            public Map<String, String> getParams() {
                return params;
            }
        };
        VolleySingleton.getInstance(context).addToRequestQueue(request);
        return liveData;
    }

    private interface Parser<T> {
        T parse(String response) throws JSONException, VolleyError;
    }
}
