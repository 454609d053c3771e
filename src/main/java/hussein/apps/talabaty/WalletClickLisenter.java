/*
 * Lets the wallet history list pass the Wallet of the tapped day to its screen.
 */
package hussein.apps.talabaty;

import hussein.apps.talabaty.Model.Wallet;

/**
 * Callback for a tap on a day of the wallet history.
 */
public interface WalletClickLisenter {
    void onItemClick(Wallet wallet);
}
