/*
 * Builds two OkHttp clients with the same timeouts; httpClient adds the header interceptor on top
 * of dataClient.
 */
package com.galdalor.payment.common

import com.galdalor.payment.data.local.PreferencesUtils
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * OkHttp clients of the payment module. httpClient sends with every request the headers the
 * backend reads on the app's Volley requests, taken from the preferences at send time.
 */
class RetrofitFactory @Inject constructor() {

    /**
     * Field-injected after construction. The interceptor reads it only when a request is sent, so
     * it must be set by then or lateinit throws.
     */
    @Inject
    lateinit var sharedPrefHelper: PreferencesUtils

    val dataClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * Missing values get defaults: a null token sends "Bearer " with nothing after it, a null
     * language sends "en", and a null profile id sends "0". apiVersion must be set in
     * SharedVariables before the first request.
     */
    val httpClient: OkHttpClient by lazy {
        // newBuilder keeps dataClient's timeouts and shares its connection pool.
        dataClient.newBuilder()
            .addInterceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .header("Authorization", "Bearer " + sharedPrefHelper.authToken.orEmpty())
                        .header("api-version", SharedVariables.apiVersion)
                        .header("Accept", "application/json")
                        .header("X-localization", sharedPrefHelper.language ?: "en")
                        .header("profile-id", (sharedPrefHelper.profileId ?: 0).toString())
                        .header("advertising-id", sharedPrefHelper.adjustAdvertiseId.orEmpty())
                        .header("adid", sharedPrefHelper.adjustAdId.orEmpty())
                        .build()
                )
            }
            .build()
    }
}
