/*
 * Drives the explore tab's product cards for a logged-in USER and checks each tap by reading back
 * the server's ordered quantity for a date, not only the card's text. Each test seeds orders or
 * wallet lines through host.server before login, so the first screen already reflects them, and
 * tearDown stops the host after every test.
 */
package hussein.apps.talabaty.Adapter.HomeShopAdapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.Fragments.Wallet.ChargeWalletFragment;
import hussein.apps.talabaty.Fragments.Wallet.OnlinePayment;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.Utils;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.EnumSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The + and - of the product cards of the explore tab change tomorrow's order. */
@RunWith(RobolectricTestRunner.class)
public class HomeShopProductAdapterTest {
    private static final String USER = "user@shop.example";
    /**
     * Product ids as the server knows them, used for the server checks; on screen the cards are
     * found by their displayed names instead.
     */
    private static final long SKIMMED_MILK = 102, EGGS = 106, BREAD = 107;
    private static final LocalDate TOMORROW = LocalDate.now().plusDays(1);
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * The button must be shown and enabled before the click, so a hidden or disabled button fails
     * here instead of a click that does nothing; host.step() follows every click, before the
     * caller's checks.
     */
    private void tap(String product, int button) {
        View view = host.row(product).findViewById(button);
        assertTrue(view.isShown() && view.isEnabled());
        view.performClick();
        host.step();
    }

    private void waitForTomorrow(long product, double qty) {
        // The check uses ==, so the server's quantity must reach exactly qty: 2.0 after two
        // pluses, 0 once tomorrow's order is gone.
        host.waitFor(qty + " of " + product, () -> host.server.orderedQty(USER, product, TOMORROW) == qty);
    }

    @Test
    public void plusOrdersOneForTomorrowAndMinusTakesItOutAgain() {
        host.login(USER, "secret123");
        tap("Skimmed milk 1 L", R.id.plusTextView);
        tap("Skimmed milk 1 L", R.id.plusTextView);
        waitForTomorrow(SKIMMED_MILK, 2);
        assertTrue(AppHost.texts(host.row("Skimmed milk 1 L")).contains("2 "));

        tap("Skimmed milk 1 L", R.id.minusTextView);
        waitForTomorrow(SKIMMED_MILK, 1);
        tap("Skimmed milk 1 L", R.id.minusTextView);
        waitForTomorrow(SKIMMED_MILK, 0);
    }

    @Test
    public void minusOnARepeatedOrderChangesTomorrowOnlyAndTheDeliveryIsPaidSo() {
        // Eggs at 2 trays on all seven weekdays, so one minus must lower tomorrow to 1 while the
        // day after keeps 2.
        host.server.addOrder(USER, EGGS, 2, "weekly", 1, 2, 3, 4, 5, 6, 7);
        HomeActivity home = host.login(USER, "secret123");
        tap("Eggs, 30 pieces", R.id.minusTextView);
        waitForTomorrow(EGGS, 1);
        assertEquals(2, host.server.orderedQty(USER, EGGS, TOMORROW.plusDays(1)), 0);

        // tomorrow also brings the seed's bread (10) and, on Sundays, Tuesdays and Thursdays, its milk (50)
        host.server.deliverOrders(TOMORROW);
        double milk = EnumSet.of(DayOfWeek.SUNDAY, DayOfWeek.TUESDAY, DayOfWeek.THURSDAY).contains(TOMORROW.getDayOfWeek()) ? 50 : 0;
        home.bottomNavigationView.setSelectedItemId(R.id.wallet);
        // Expected balance: 500 - 110 for tomorrow's one egg tray - 10 bread - milk. If tomorrow
        // is a Monday that is 380 EGP; if it is a Tuesday, 330 EGP.
        String balance = Utils.convertDoubleToString(500 - 110 - 10 - milk, false) + " EGP";
        host.waitFor(balance, () -> host.find(balance) != null);
    }

    @Test
    public void plusStopsAtTheUnitMaximum() {
        host.server.addOrder(USER, EGGS, 3, "once");
        host.login(USER, "secret123");
        // eggs: at most 3 a day
        host.waitFor("tomorrow's 3", () -> AppHost.texts(host.row("Eggs, 30 pieces")).contains("3 "));
        tap("Eggs, 30 pieces", R.id.plusTextView);
        assertEquals("You can't order more of this product", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStepTheBalanceCannotCoverOffersToChargeTheWallet() {
        // Balance 500 - 470 = 30 EGP.
        host.server.addWalletLine(USER, -470);
        host.server.addOrder(USER, BREAD, 1, "once");
        host.login(USER, "secret123");

        // the card refuses eggs at 110 against a balance of 30
        tap("Eggs, 30 pieces", R.id.plusTextView);
        assertTrue(host.dialogTexts().contains("You don't have enough balance to order more of this product"));
        host.click("Charge online");
        host.waitForFragment(OnlinePayment.class);
        host.current().onBackPressed();

        // milk at 27 passes the card, but with tomorrow's bread the server refuses it
        tap("Skimmed milk 1 L", R.id.plusTextView);
        host.waitFor("the wallet prompt", () -> host.dialogTexts().stream().anyMatch(t -> t.contains("charge your wallet")));
        // The refused milk left nothing on the server: 27 plus the 10 of tomorrow's bread is 37,
        // over the 30 EGP balance.
        assertEquals(0, host.server.orderedQty(USER, SKIMMED_MILK, TOMORROW), 0);
        host.click("OK");
        host.waitForFragment(ChargeWalletFragment.class);
    }
}
