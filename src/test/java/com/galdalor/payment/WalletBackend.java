/*
 * Puts together the payment module's request stack for tests that skip the UI. The constructor
 * starts a BackendServer, writes its address and the app's API version into SharedVariables, logs
 * in with a raw HTTP POST and stores the returned token in a dedicated preferences file.
 * repository() then builds a fresh Retrofit-backed repository each time from those preferences.
 * states() subscribes to a LiveData, runs a request and collects every emitted Resource until one
 * is no longer LOADING.
 */
package com.galdalor.payment;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.galdalor.payment.common.RetrofitFactory;
import com.galdalor.payment.common.SharedVariables;
import com.galdalor.payment.common.view.Resource;
import com.galdalor.payment.common.view.Status;
import com.galdalor.payment.data.local.PreferencesUtils;
import com.galdalor.payment.data.remote.WalletRemoteDataSourceImpl;
import com.galdalor.payment.data.repo.WalletRepository;
import com.galdalor.payment.data.repo.WalletRepositoryImpl;
import com.galdalor.payment.di.AppModule;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import hussein.apps.talabaty.GaldaLorApp;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.Dispatchers;

import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * The payment module's real request stack (preferences, OkHttp headers, Retrofit, remote source,
 * repository) against the backend replacement, logged in as the seeded user.
 */
public final class WalletBackend {
    /**
     * Each instance starts its own server.
     */
    public final BackendServer server = BackendServer.start();
    public final PreferencesUtils preferences;

    public WalletBackend() throws Exception {
        // These are static fields, so each new WalletBackend overwrites them for everything
        // running in the process.
        SharedVariables.baseUrl = server.baseUrl();
        SharedVariables.apiVersion = GaldaLorApp.API_VERSION;
        // A separate preferences file named "wallet_test" holds the token.
        preferences = new PreferencesUtils(RuntimeEnvironment.getApplication()
                .getSharedPreferences("wallet_test", Context.MODE_PRIVATE), new Gson());
        // Login has to succeed before any repository exists; a failed request or a missing token
        // throws out of the constructor.
        preferences.setAuthToken(login("user@shop.example", "secret123"));
    }

    public WalletRepository repository() {
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        // The factory gets the token-holding preferences through this field before it is handed to
        // provideApiService.
        retrofitFactory.sharedPrefHelper = preferences;
        return new WalletRepositoryImpl(new WalletRemoteDataSourceImpl(AppModule.INSTANCE.provideApiService(retrofitFactory)),
                Dispatchers.getIO());
    }

    private String login(String email, String password) throws Exception {
        // Goes straight over HttpURLConnection to baseUrl() + "login", outside the module's stack,
        // which needs the token this returns.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "login").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("email=" + email + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            // Expects a JSON object shaped like {"data":{"token":...}}; a missing data or token
            // member makes this throw.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        }
    }

    /** Runs the request and returns every state the LiveData went through, up to the final one. */
    public static <T> List<Resource<T>> states(LiveData<Resource<T>> liveData, Runnable request) throws InterruptedException {
        List<Resource<T>> states = new ArrayList<>();
        // Registered before the request runs, so the first emission is not missed; the observer is
        // never removed.
        liveData.observeForever(states::add);
        request.run();
        // Ten-second limit. The loop also ends as soon as the last state is not LOADING, so a
        // LOADING then SUCCESS run returns both states. At the deadline it returns what it has,
        // which may be empty or still end in LOADING.
        long deadline = System.currentTimeMillis() + 10_000;
        while ((states.isEmpty() || states.get(states.size() - 1).getStatus() == Status.LOADING)
                && System.currentTimeMillis() < deadline) {
            // Idling the main looper delivers values posted from the IO dispatcher; the short
            // sleep lets background work move on between passes.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return states;
    }
}
