/*
 * Reaches the older shop's products list by putting MainCategoryFragment into the home activity
 * and tapping down the category levels to Milk. It then checks that list's image plus and minus
 * buttons against the server. The first test checks that minus on a repeated order changes
 * tomorrow only. The second checks that a step the balance cannot cover is refused the same way
 * twice and then leads to online charging.
 */
package hussein.apps.talabaty.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.Fragments.Shop.MainCategoryFragment;
import hussein.apps.talabaty.Fragments.Shop.ProductsFragment;
import hussein.apps.talabaty.Fragments.Shop.SubCategoryFragment;
import hussein.apps.talabaty.Fragments.Shop.SubSubCategoryFragment;
import hussein.apps.talabaty.Fragments.Wallet.OnlinePayment;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.Utils;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older shop's products list, whose + and - go through QuickOrderService. */
@RunWith(RobolectricTestRunner.class)
public class QuickOrderServiceTest {
    private static final String USER = "user@shop.example";
    private static final long SKIMMED_MILK = 102;
    private static final LocalDate TOMORROW = LocalDate.now().plusDays(1);
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    /** Taps the item with the text on the screen once it lists it. */
    private void open(Class<? extends Fragment> screen, String item) {
        // Waiting for the text first keeps the tap from landing before the list has loaded.
        View view = host.waitForFragment(screen).requireView();
        host.waitFor(item, () -> AppHost.find(view, item) != null);
        AppHost.tap(view, item);
    }

    /** The older shop's tab, put in the shell's fragmentContainer as its bottom bar did, opened at the milks. */
    private void openMilks(HomeActivity home) {
        Utils.replaceFragmentWithAnimation(home, new MainCategoryFragment(), true);
        open(MainCategoryFragment.class, "Shop by category");
        open(SubCategoryFragment.class, "Dairy & Eggs");
        // Each tap opens the next level, so these calls must follow the category tree in order.
        open(SubSubCategoryFragment.class, "Milk");
        host.waitForFragment(ProductsFragment.class);
    }

    @Test
    public void theOlderListShowsTomorrowsRepeatedOrderAndMinusChangesOrSkipsTomorrowOnly() {
        host.server.addOrder(USER, SKIMMED_MILK, 2, "weekly", 1, 2, 3, 4, 5, 6, 7);
        openMilks(host.login(USER, "secret123"));
        // The row's 2 is tomorrow's quantity of the weekly order.
        host.waitFor("tomorrow's 2", () -> AppHost.texts(host.row("Skimmed milk 1 L")).contains("2 "));

        host.row("Skimmed milk 1 L").findViewById(R.id.minusImageView).performClick();
        host.waitFor("1 tomorrow", () -> host.server.orderedQty(USER, SKIMMED_MILK, TOMORROW) == 1);
        host.row("Skimmed milk 1 L").findViewById(R.id.minusImageView).performClick();
        // The second minus removes tomorrow's milk entirely, down to 0.
        host.waitFor("none tomorrow", () -> host.server.orderedQty(USER, SKIMMED_MILK, TOMORROW) == 0);
        // The day after tomorrow keeps the weekly 2.
        assertEquals(2, host.server.orderedQty(USER, SKIMMED_MILK, TOMORROW.plusDays(1)), 0);
    }

    @Test
    public void aStepTheBalanceCannotCoverKeepsTheStockAndOffersToChargeTheWallet() {
        // Balance 500 - 490 = 10 EGP, below one bottle at 27.
        host.server.addWalletLine(USER, -490);
        host.server.setStock(SKIMMED_MILK, 1);
        openMilks(host.login(USER, "secret123"));
        // a bottle at 27 against a balance of 10: refused each time, not for the one bottle of stock
        for (int i = 0; i < 2; i++) {
            View plus = host.row("Skimmed milk 1 L").findViewById(R.id.plusImageView);
            assertTrue(plus.isShown() && plus.isEnabled());
            plus.performClick();
            host.step();
            assertTrue(host.dialogTexts().contains("You don't have enough balance to order more of this product"));
            // Only the first prompt is cancelled; the second stays open, so its Charge online
            // button can be clicked.
            if (i == 0) {
                host.click("Cancel");
            }
        }
        host.click("Charge online");
        host.waitForFragment(OnlinePayment.class);
    }
}
