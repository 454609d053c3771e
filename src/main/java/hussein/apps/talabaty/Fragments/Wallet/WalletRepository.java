/*
 * Fetches the wallet for the session's profile with Volley and hands the result back as LiveData.
 * getWallet posts a loading resource, queues a GET request, and its callbacks later post either
 * the Gson-parsed WalletResponse or the Volley error into that same LiveData. The profile id sent
 * with the request is read from the session only when the request asks for its parameters.
 */
package hussein.apps.talabaty.Fragments.Wallet;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.Request;
import com.google.gson.GsonBuilder;

import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.Model.wallet.WalletResponse;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.Resource;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;

import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class WalletRepository {

    private static final String TAG = WalletRepository.class.getName();
    // The application's context: a view model keeps this repository across configuration changes.
    private Context context;

    public WalletRepository(Activity mContext) {
        context = mContext.getApplicationContext();
    }

    /**
     * Each call makes a new LiveData and a new request, so two calls give two separate streams
     * that observers must subscribe to one by one.
     */
    public MutableLiveData<Resource<WalletResponse>> getWallet() {
        String url = URls.BASE_URL + URls.WALLET_URL;
        Log.w("url", url);
        MutableLiveData<Resource<WalletResponse>> walletData = new MutableLiveData<>();
        Resource<WalletResponse> resource = new Resource();
        // postValue keeps only the latest pending value, so a reply that arrives before this
        // loading value is dispatched can mean observers see only success or error.
        walletData.postValue(resource.loading());
        CustomStringRequest request = new CustomStringRequest(Request.Method.GET, url,
                response -> {
                    Log.w("response", response);
                    // Fields marked final, transient or static are skipped while WalletResponse is
                    // filled from the reply text.
                    WalletResponse walletResponse = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL,
                            Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().create().fromJson(response, WalletResponse.class);
                    walletData.postValue(resource.success(walletResponse));
                }, error -> {
            walletData.postValue(resource.error(error));
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The profile id is fetched here, when Volley builds the parameters, not when
                // getWallet was called.
                params.put("profile-id", String.valueOf(GaldaLorApp.getInstance().getSession().getProfileId()));
                return params;
            }
        };

        // The request runs asynchronously, so walletData is returned while still in the loading
        // state.
        VolleySingleton.getInstance(context).addToRequestQueue(request);

        return walletData;
    }

}
