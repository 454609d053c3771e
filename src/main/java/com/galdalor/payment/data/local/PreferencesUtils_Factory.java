/*
 * Supplies PreferencesUtils instances to Dagger by feeding a SharedPreferences and a Gson, each
 * from its own provider, into the two-argument constructor. get() fetches both on every call and
 * delegates to newInstance, which callers may also use with values they already hold; create just
 * wraps the two providers.
 */
package com.galdalor.payment.data.local;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesUtils_Factory implements Factory<PreferencesUtils> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  public PreferencesUtils_Factory(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PreferencesUtils get() {
    // Java evaluates the arguments left to right, so the SharedPreferences provider is asked
    // before the Gson one.
    return newInstance(sharedPreferencesProvider.get(), gsonProvider.get());
  }

  public static PreferencesUtils_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    return new PreferencesUtils_Factory(sharedPreferencesProvider, gsonProvider);
  }

  public static PreferencesUtils newInstance(SharedPreferences sharedPreferences, Gson gson) {
    return new PreferencesUtils(sharedPreferences, gson);
  }
}
