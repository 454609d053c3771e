package com.galdalor.payment.presentation.instalment;

/**
 * Hilt implements this to fill the fragment's injected fields.
 */
public interface InstalmentFragment_GeneratedInjector {
  void injectInstalmentFragment(InstalmentFragment instalmentFragment);
}
