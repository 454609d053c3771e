/*
 * Supplies PreferencesUtils: get() fetches a SharedPreferences and then a Gson from two providers
 * and passes both to the module's provideCustomSharedPreferences, whose result must not be null.
 */
package com.galdalor.payment.di;

import android.content.SharedPreferences;

import com.galdalor.payment.data.local.PreferencesUtils;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideCustomSharedPreferencesFactory implements Factory<PreferencesUtils> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  public AppModule_ProvideCustomSharedPreferencesFactory(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PreferencesUtils get() {
    // This class keeps no instance, so each call reads both providers and calls the module method
    // anew.
    return provideCustomSharedPreferences(sharedPreferencesProvider.get(), gsonProvider.get());
  }

  public static AppModule_ProvideCustomSharedPreferencesFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    return new AppModule_ProvideCustomSharedPreferencesFactory(sharedPreferencesProvider, gsonProvider);
  }

  public static PreferencesUtils provideCustomSharedPreferences(
      SharedPreferences sharedPreferences, Gson gson) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // null never reaches the caller.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCustomSharedPreferences(sharedPreferences, gson));
  }
}
