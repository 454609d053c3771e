/*
 * Declares one method that injects dependencies into an EWalletFragment instance.
 */
package com.galdalor.payment.presentation.ewallet;

public interface EWalletFragment_GeneratedInjector {
  void injectEWalletFragment(EWalletFragment eWalletFragment);
}
