/*
 * Extends the e-wallet payment fragment and overrides inject, so that the subclass is filled by
 * its own injector rather than by the e-wallet one. The flag makes later calls do nothing.
 */
package com.galdalor.payment.presentation.instalmentpay;

import com.galdalor.payment.presentation.ewalletpay.EWalletPayFragment;

import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated class. If using the Gradle plugin, this is swapped as the base class via bytecode transformation.
 */
public abstract class Hilt_InstalmentPayFragment extends EWalletPayFragment {
  private boolean injected = false;

  Hilt_InstalmentPayFragment() {
    super();
  }

  @Override
  protected void inject() {
    // Set before the injector runs, so a second attach callback does not inject twice.
    if (!injected) {
      injected = true;
      ((InstalmentPayFragment_GeneratedInjector) this.generatedComponent()).injectInstalmentPayFragment(UnsafeCasts.<InstalmentPayFragment>unsafeCast(this));
    }
  }
}
