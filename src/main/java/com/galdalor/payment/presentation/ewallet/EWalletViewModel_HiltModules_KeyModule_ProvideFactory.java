/*
 * Supplies the EWalletViewModel key string as a Factory<String>: get() and provide() both delegate
 * to KeyModule.provide and null-check its result.
 */
package com.galdalor.payment.presentation.ewallet;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EWalletViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EWalletViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance, since the factory holds no state; the holder class delays
    // creating it until create() is first called.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(EWalletViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final EWalletViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EWalletViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
