/*
 * Produces RetrofitFactory objects for Dagger in two steps: get() builds one through the
 * no-argument constructor via newInstance, then hands it to RetrofitFactory_MembersInjector to set
 * sharedPrefHelper from a PreferencesUtils requested from the provider on each call.
 */
package com.galdalor.payment.common;

import com.galdalor.payment.data.local.PreferencesUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RetrofitFactory_Factory implements Factory<RetrofitFactory> {
  private final Provider<PreferencesUtils> sharedPrefHelperProvider;

  public RetrofitFactory_Factory(Provider<PreferencesUtils> sharedPrefHelperProvider) {
    this.sharedPrefHelperProvider = sharedPrefHelperProvider;
  }

  @Override
  public RetrofitFactory get() {
    RetrofitFactory instance = newInstance();
    // The field is assigned only after the constructor returns, so the constructor runs before
    // sharedPrefHelper receives this value.
    RetrofitFactory_MembersInjector.injectSharedPrefHelper(instance, sharedPrefHelperProvider.get());
    return instance;
  }

  public static RetrofitFactory_Factory create(Provider<PreferencesUtils> sharedPrefHelperProvider) {
    return new RetrofitFactory_Factory(sharedPrefHelperProvider);
  }

  public static RetrofitFactory newInstance() {
    return new RetrofitFactory();
  }
}
