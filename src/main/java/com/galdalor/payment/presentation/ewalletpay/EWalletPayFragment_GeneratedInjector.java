/*
 * Declares one method through which an EWalletPayFragment receives its injected dependencies.
 */
package com.galdalor.payment.presentation.ewalletpay;

public interface EWalletPayFragment_GeneratedInjector {
  void injectEWalletPayFragment(EWalletPayFragment eWalletPayFragment);
}
