/*
 * Fills the sharedPrefHelper field of an already built RetrofitFactory. injectMembers reads the
 * value from the held provider at call time, while the static injectSharedPrefHelper takes the
 * value as an argument; RetrofitFactory_Factory uses the static form right after construction.
 */
package com.galdalor.payment.common;

import com.galdalor.payment.data.local.PreferencesUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RetrofitFactory_MembersInjector implements MembersInjector<RetrofitFactory> {
  private final Provider<PreferencesUtils> sharedPrefHelperProvider;

  public RetrofitFactory_MembersInjector(Provider<PreferencesUtils> sharedPrefHelperProvider) {
    this.sharedPrefHelperProvider = sharedPrefHelperProvider;
  }

  public static MembersInjector<RetrofitFactory> create(
      Provider<PreferencesUtils> sharedPrefHelperProvider) {
    return new RetrofitFactory_MembersInjector(sharedPrefHelperProvider);
  }

  @Override
  public void injectMembers(RetrofitFactory instance) {
    injectSharedPrefHelper(instance, sharedPrefHelperProvider.get());
  }

  public static void injectSharedPrefHelper(RetrofitFactory instance,
      PreferencesUtils sharedPrefHelper) {
    // This is a plain field write: any earlier value is replaced, and the field must be reachable
    // from this package.
    instance.sharedPrefHelper = sharedPrefHelper;
  }
}
