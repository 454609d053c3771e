/*
 * Two Dagger modules register PointsRedemptionViewModel with Hilt. BindsModule puts the view model
 * into a map of ViewModel bindings keyed by its fully qualified class name. KeyModule adds that
 * same name to a set of strings.
 */
package com.galdalor.payment.presentation.pointsredemption;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PointsRedemptionViewModel_HiltModules {
  private PointsRedemptionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.galdalor.payment.presentation.pointsredemption.PointsRedemptionViewModel")
    public abstract ViewModel binds(PointsRedemptionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.galdalor.payment.presentation.pointsredemption.PointsRedemptionViewModel";
    }
  }
}
