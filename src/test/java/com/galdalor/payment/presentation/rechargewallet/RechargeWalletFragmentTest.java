/*
 * Exercises the charge-wallet hub and the ways into it. The first test checks that the hub lists
 * every method and that each method screen shows the server's amounts and providers. The second
 * reaches the hub from a subscription renewal refused for low balance, and the third from a
 * product card whose order the server refuses. Each test uses one PaymentJourney, which tearDown
 * stops.
 */
package com.galdalor.payment.presentation.rechargewallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;

import com.galdalor.payment.PaymentJourney;
import com.galdalor.payment.common.view.amountview.AmountWheelView;
import com.galdalor.payment.presentation.ewallet.EWalletFragment;
import com.galdalor.payment.presentation.instalment.InstalmentFragment;
import com.galdalor.payment.presentation.pointsredemption.PointsRedemptionFragment;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.Fragments.ManageSubscriptionFragment;
import hussein.apps.talabaty.Fragments.Menu.AccountMenu;
import hussein.apps.talabaty.Fragments.RenewSubscriptionFragment;
import hussein.apps.talabaty.Fragments.Wallet.BoxPaymentFragment;
import hussein.apps.talabaty.Fragments.Wallet.ChargeWalletFragment;
import hussein.apps.talabaty.Fragments.Wallet.OnlinePaymentTest;
import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RechargeWalletFragmentTest {
    private final PaymentJourney journey = new PaymentJourney();

    @After
    public void tearDown() {
        journey.stop();
    }

    @Test
    public void theHubOffersEveryMethodAndOpensEachWithTheServersAmountsAndProviders() {
        // "No payments yet" is expected because this test makes no payment before opening the hub.
        assertTrue(AppHost.texts(journey.hub().requireView()).containsAll(List.of("Credit card", "Cash box",
                "Mobile wallet", "Instalments", "Loyalty points", "No payments yet")));

        Fragment eWallet = journey.open(R.id.eWalletPaymentButton, EWalletFragment.class);
        assertEquals(List.of(100, 200, 300, 500, 1000), amounts(eWallet));
        // Back returns to the hub so the next method's button can be pressed there.
        journey.home.onBackPressed();
        Fragment instalment = journey.open(R.id.installmentPaymentButton, InstalmentFragment.class);
        assertEquals(List.of(100, 200, 300, 500, 1000), amounts(instalment));
        assertTrue(AppHost.texts(instalment.requireView()).containsAll(List.of("ValuPay", "EasyKash")));
        // Back again to the hub; only points redemption is left to open.
        journey.home.onBackPressed();
        Fragment points = journey.open(R.id.pointsRedemptionPaymentButton, PointsRedemptionFragment.class);
        assertTrue(AppHost.texts(points.requireView()).containsAll(List.of("BankPoints", "MobilePoints")));
    }

    @Test
    public void renewingWithTooLittleBalanceLeadsToTheHubWithTheLatestPaymentsAndTheBoxAmounts() {
        AppHost host = journey.host;
        // Lowers the test user's balance by 460, so the monthly renewal below is refused.
        host.server.addWalletLine("user@shop.example", -460);
        // A cash-box payment of 100 is posted straight to the API with the current session token;
        // the hub later lists it as pending.
        host.post("boxPayment", GaldaLorApp.getInstance().getSession().getToken(), "amount", "100");
        AccountMenu.tab(host, R.id.menu);
        host.click("Manage subscription");
        host.waitForFragment(ManageSubscriptionFragment.class);
        host.click("Renew subscription");
        host.waitForFragment(RenewSubscriptionFragment.class);
        host.click("Monthly");
        host.click("Confirm");
        // Accepting the low-balance dialog is what leads on to the hub.
        OnlinePaymentTest.answer(host, "Your wallet balance is not enough, please charge your wallet", "OK");

        journey.hub();
        journey.sees("Pending (100 EGP)");
        BoxPaymentFragment box = journey.open(R.id.boxPaymentButton, BoxPaymentFragment.class);
        // Under the balance and pending payment set up above, the box screen's amount picker has a
        // maximum value of 3.
        assertEquals(3, ((NumberPicker) box.requireView().findViewById(R.id.amountSpinner)).getMaxValue());
    }

    @Test
    public void theHubAProductCardOpensOverTheTabsStepsAsideForTheBoxScreen() {
        AppHost host = journey.host;
        // 30 left and bread ordered for tomorrow: the card lets milk at 27 through, the server refuses it
        host.server.addWalletLine("user@shop.example", -470);
        host.server.addOrder("user@shop.example", 107, 1, "once");
        AccountMenu.tab(host, R.id.explore);
        // the explore tab has tomorrow's orders, with the bread, before the card is tapped
        host.waitFor("tomorrow's bread", () -> AppHost.texts(host.row("Baladi bread, 5 loaves")).contains("1 "));
        // Pressing plus on the milk card triggers the server refusal described in the comment
        // above.
        host.row("Skimmed milk 1 L").findViewById(R.id.plusTextView).performClick();
        OnlinePaymentTest.answer(host, "Your wallet balance is not enough", "OK");
        ChargeWalletFragment hub = host.waitForFragment(ChargeWalletFragment.class);
        // A hub opened this way lists no payments, since this test made none.
        journey.sees("No payments yet");

        // Opening the box screen from the hub replaces it: the box screen is shown and the hub is
        // no longer added.
        hub.requireView().findViewById(R.id.boxPaymentButton).performClick();
        assertTrue(host.waitForFragment(BoxPaymentFragment.class).requireView().isShown());
        assertFalse(hub.isAdded());
    }

    /**
     * Reads the amounts held by the adapter of the screen's amount wheel.
     */
    private static List<Integer> amounts(Fragment screen) {
        return ((AmountWheelView) screen.requireView().findViewById(R.id.amountNumberPicker)).getAmountsAdapter().getPaymentAmounts();
    }
}
