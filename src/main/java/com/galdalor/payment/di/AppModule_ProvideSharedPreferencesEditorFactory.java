/*
 * Supplies a SharedPreferences.Editor by getting SharedPreferences from its provider and passing
 * it to AppModule.provideSharedPreferencesEditor.
 */
package com.galdalor.payment.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSharedPreferencesEditorFactory implements Factory<SharedPreferences.Editor> {
  /**
   * Resolved on each get and not at construction, so the preferences are obtained only when an
   * editor is requested.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppModule_ProvideSharedPreferencesEditorFactory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SharedPreferences.Editor get() {
    // Nothing is cached: two get calls make two provider lookups and two AppModule calls.
    return provideSharedPreferencesEditor(sharedPreferencesProvider.get());
  }

  public static AppModule_ProvideSharedPreferencesEditorFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AppModule_ProvideSharedPreferencesEditorFactory(sharedPreferencesProvider);
  }

  public static SharedPreferences.Editor provideSharedPreferencesEditor(
      SharedPreferences sharedPreferences) {
    // A null editor from AppModule fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSharedPreferencesEditor(sharedPreferences));
  }
}
