/*
 * The base class casts its component to this type to inject the fragment.
 */
package com.galdalor.payment.presentation.rechargewallet;

/**
 * Hilt calls this to fill the fragment's injected fields.
 */
public interface RechargeWalletFragment_GeneratedInjector {
  void injectRechargeWalletFragment(RechargeWalletFragment rechargeWalletFragment);
}
