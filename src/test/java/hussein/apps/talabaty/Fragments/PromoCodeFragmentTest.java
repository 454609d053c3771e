/*
 * Applies promo codes from the account menu and reads the server's answers in dialogs. An accepted
 * code shows its credit and title and then raises the wallet balance. An empty field does nothing,
 * and a refused code shows the server's reason while keeping the typed code for another try.
 */
package hussein.apps.talabaty.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.Fragments.Menu.AccountMenu;
import hussein.apps.talabaty.Fragments.Wallet.WalletFragment;
import hussein.apps.talabaty.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromoCodeFragmentTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    private void apply(String code) {
        ((EditText) host.view(R.id.edPromoCode)).setText(code);
        host.click("Apply");
    }

    @Test
    public void anAcceptedCodeIsConfirmedAndItsCreditReachesTheWallet() {
        AccountMenu.open(host, "Promo code", PromoCodeFragment.class);
        apply("welcome50");
        // The seeded wallet holds 500 EGP, so the 50 credit makes the 550 checked below.
        AccountMenu.waitForDialog(host, "50.0 EGP were added to your wallet");
        assertTrue(host.dialogTexts().contains("Welcome gift"));
        host.click("OK");

        AccountMenu.tab(host, R.id.wallet);
        TextView balance = host.waitForFragment(WalletFragment.class).getView().findViewById(R.id.walletBalanceTextView);
        host.waitFor("the balance", () -> balance.getText().toString().equals("550 EGP"));
    }

    @Test
    public void anEmptyFieldSendsNothingAndARefusedCodeShowsTheServersReason() {
        AccountMenu.open(host, "Promo code", PromoCodeFragment.class);
        List<String> shown = host.dialogTexts();
        apply("");
        host.step();
        // Matching the texts taken before the empty apply shows no dialog appeared, so nothing was
        // sent.
        assertEquals(shown, host.dialogTexts());
        apply("EXPIRED10");
        AccountMenu.waitForDialog(host, "This code is not valid");
        host.click("Try again");
        // Try again leaves the refused code in the field for editing.
        assertEquals("EXPIRED10", ((EditText) host.view(R.id.edPromoCode)).getText().toString());
    }
}
