/*
 * Sets the fragment's injected field. injectMembers asks the provider for a PreferencesUtils on
 * every call and passes it to injectPreferencesUtils, which writes the public lateinit field
 * directly. Whether each call gets the same instance depends only on how the provider is bound.
 */
package com.galdalor.payment.presentation.rechargewallet;

import com.galdalor.payment.data.local.PreferencesUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RechargeWalletFragment_MembersInjector implements MembersInjector<RechargeWalletFragment> {
  private final Provider<PreferencesUtils> preferencesUtilsProvider;

  public RechargeWalletFragment_MembersInjector(Provider<PreferencesUtils> preferencesUtilsProvider) {
    this.preferencesUtilsProvider = preferencesUtilsProvider;
  }

  public static MembersInjector<RechargeWalletFragment> create(
      Provider<PreferencesUtils> preferencesUtilsProvider) {
    return new RechargeWalletFragment_MembersInjector(preferencesUtilsProvider);
  }

  @Override
  public void injectMembers(RechargeWalletFragment instance) {
    injectPreferencesUtils(instance, preferencesUtilsProvider.get());
  }

  /**
   * Static, so the component can set the field without building this injector.
   */
  public static void injectPreferencesUtils(RechargeWalletFragment instance,
      PreferencesUtils preferencesUtils) {
    instance.preferencesUtils = preferencesUtils;
  }
}
