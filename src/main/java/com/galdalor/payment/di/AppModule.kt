/*
 * Hilt module that supplies application-wide objects: Gson, a private SharedPreferences file and
 * an editor over it, a PreferencesUtils built from those two, the IO dispatcher, and the
 * Retrofit-backed wallet API. Every provider is marked @Singleton in SingletonComponent, so each
 * object is built once and shared by all injectors. Providers feed one another through Hilt:
 * SharedPreferences goes into the editor and PreferencesUtils, Gson goes into PreferencesUtils,
 * and RetrofitFactory goes into the API service.
 */
package com.galdalor.payment.di

import android.content.Context
import android.content.SharedPreferences
import com.galdalor.payment.common.RetrofitFactory
import com.galdalor.payment.common.SharedVariables
import com.galdalor.payment.data.local.PreferencesUtils
import com.galdalor.payment.data.remote.WalletApiInterface
import com.galdalor.payment.data.remote.WalletRemoteDataSource
import com.galdalor.payment.data.remote.WalletRemoteDataSourceImpl
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    @Singleton
    @Provides
    fun provideGson(): Gson {
        return GsonBuilder()
            .create()
    }

    @Singleton
    @Provides
    fun provideSharedPreferences(@ApplicationContext context: Context): SharedPreferences {
        return context.getSharedPreferences("com.example.wallet_preferences", Context.MODE_PRIVATE)
    }

    /**
     * As a singleton, one Editor is shared by every injector, so changes staged by one caller stay
     * pending until some caller applies or commits them.
     */
    @Singleton
    @Provides
    fun provideSharedPreferencesEditor(sharedPreferences: SharedPreferences): SharedPreferences.Editor {
        return sharedPreferences.edit()
    }

    @Singleton
    @Provides
    fun provideCustomSharedPreferences(
        sharedPreferences: SharedPreferences,
        gson: Gson
    ): PreferencesUtils {
        return PreferencesUtils(sharedPreferences, gson)
    }

    @Singleton
    @Provides
    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    /**
     * Binds the interface to its implementation; Hilt must be able to construct
     * WalletRemoteDataSourceImpl itself.
     */
    @Singleton
    @Provides
    fun provideRemoteDataSource(remoteDataSource: WalletRemoteDataSourceImpl): WalletRemoteDataSource = remoteDataSource

    /**
     * Retrofit keeps the last client set, here httpClient, and create() generates the
     * WalletApiInterface implementation.
     */
    @Singleton
    @Provides
    fun provideApiService(retrofit: RetrofitFactory): WalletApiInterface =
        Retrofit.Builder()
            .client(retrofit.dataClient)
            .baseUrl(SharedVariables.baseUrl)
            .client(retrofit.httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(WalletApiInterface::class.java)
}
