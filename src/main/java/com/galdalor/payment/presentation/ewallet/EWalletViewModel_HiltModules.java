/*
 * Registers EWalletViewModel under its fully qualified class name: BindsModule puts the instance
 * into a String-keyed map of ViewModel, and KeyModule adds the same name to a set of Strings.
 */
package com.galdalor.payment.presentation.ewallet;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EWalletViewModel_HiltModules {
  private EWalletViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This StringKey text equals the string that KeyModule.provide returns, so changing one
     * without the other makes the two differ.
     */
    @Binds
    @IntoMap
    @StringKey("com.galdalor.payment.presentation.ewallet.EWalletViewModel")
    public abstract ViewModel binds(EWalletViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.galdalor.payment.presentation.ewallet.EWalletViewModel";
    }
  }
}
