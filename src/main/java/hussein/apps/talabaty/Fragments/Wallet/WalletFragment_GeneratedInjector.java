/*
 * A single-method entry point that, once the component is cast to it, fills one WalletFragment's
 * fields.
 */
package hussein.apps.talabaty.Fragments.Wallet;

/**
 * Hilt calls this to fill the fragment's injected fields.
 */
public interface WalletFragment_GeneratedInjector {
  void injectWalletFragment(WalletFragment walletFragment);
}
