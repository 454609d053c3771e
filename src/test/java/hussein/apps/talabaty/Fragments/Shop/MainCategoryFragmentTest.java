/*
 * Logs in, shows MainCategoryFragment over the shop shell and taps down to the product list. The
 * path goes through category, sub-category and sub-sub-category. It then adds one of product 102
 * with the row's plus. The order is checked on the server for tomorrow and on the row as a
 * quantity of one.
 */
package hussein.apps.talabaty.Fragments.Shop;

import static org.junit.Assert.assertTrue;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.Fragments.HomeShop.ShopFirstScreen.HomeShopFragment;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.Utils;

import java.time.LocalDate;
import java.util.List;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older shop, shown over the shell's tabs the way its screens show each other: Utils.replaceFragmentWithAnimation. */
@RunWith(RobolectricTestRunner.class)
public class MainCategoryFragmentTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Waits for the fragment of the given class, then for all the given texts in its view, using
     * the joined list as the wait's label. Returns the fragment so the caller can go on from it.
     */
    private <T extends Fragment> T shows(Class<T> screen, String... texts) {
        T fragment = host.waitForFragment(screen);
        host.waitFor(List.of(texts).toString(), () -> AppHost.texts(fragment.requireView()).containsAll(List.of(texts)));
        return fragment;
    }

    @Test
    public void theOlderShopLeadsFromMainCategoriesToProductsAndOrdersOneForTomorrow() {
        HomeActivity home = host.login("user@shop.example", "secret123");
        // The home tab is waited for first, so the shell has finished starting before another
        // fragment is put over it.
        host.waitForFragment(HomeShopFragment.class);
        Utils.replaceFragmentWithAnimation(home, new MainCategoryFragment(), true);
        shows(MainCategoryFragment.class, "Today's offers", "Best sellers", "Shop by category");
        host.click("Shop by category");
        shows(SubCategoryFragment.class, "Dairy & Eggs", "Bakery", "Fruits & Vegetables");
        host.click("Dairy & Eggs");
        shows(SubSubCategoryFragment.class, "Milk", "Cheese");
        host.click("Milk");
        shows(ProductsFragment.class, "Fresh milk 1 L", "Skimmed milk 1 L");
        // The user looks at the list a moment, while it fetches tomorrow's orders.
        for (int i = 0; i < 30; i++) {
            host.step();
        }

        // The plus takes tomorrow's quantity to one, and both the server and the row show it.
        host.row("Skimmed milk 1 L").findViewById(R.id.plusImageView).performClick();
        host.waitFor("tomorrow's order",
                () -> host.server.orderedQty("user@shop.example", 102, LocalDate.now().plusDays(1)) == 1);
        // The row's text is "1 " with a trailing space, not a bare "1".
        assertTrue(AppHost.texts(host.row("Skimmed milk 1 L")).contains("1 "));
    }
}
