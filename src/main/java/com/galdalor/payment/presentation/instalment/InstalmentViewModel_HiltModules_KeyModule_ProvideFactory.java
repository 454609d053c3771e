/*
 * Exposes KeyModule.provide as a Dagger Factory of String. create returns one shared instance held
 * in a nested holder class, and provide passes the module's result through a non-null check before
 * returning it.
 */
package com.galdalor.payment.presentation.instalment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InstalmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static InstalmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(InstalmentViewModel_HiltModules.KeyModule.provide());
  }

  // The holder is initialised on the first create call, giving one instance through class
  // initialisation rather than explicit locking.
  private static final class InstanceHolder {
    private static final InstalmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InstalmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
