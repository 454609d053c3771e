/*
 * Registers InstalmentViewModel with Hilt in two parts. BindsModule adds it to a multibound map of
 * ViewModel under its fully qualified class name. KeyModule adds the same name to a multibound set
 * of strings. The two literals are identical, so each key in the set names its map entry.
 */
package com.galdalor.payment.presentation.instalment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class InstalmentViewModel_HiltModules {
  private InstalmentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.galdalor.payment.presentation.instalment.InstalmentViewModel")
    public abstract ViewModel binds(InstalmentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.galdalor.payment.presentation.instalment.InstalmentViewModel";
    }
  }
}
