/*
 * One method through which a component injects an InstalmentPayFragment's dependencies.
 */
package com.galdalor.payment.presentation.instalmentpay;

public interface InstalmentPayFragment_GeneratedInjector {
  void injectInstalmentPayFragment(InstalmentPayFragment instalmentPayFragment);
}
