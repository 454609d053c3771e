/*
 * Logs in, opens product search from the home shop and types queries into its field. Results come
 * grouped under a category, a two-letter query clears them and a query with no match shows the
 * no-match message. The second test taps a sold-out product's notify button twice. It then turns
 * notifications off in the shadow manager and checks that a settings prompt appears instead.
 */
package hussein.apps.talabaty.Fragments.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.Fragments.HomeShop.ShopFirstScreen.HomeShopFragment;
import hussein.apps.talabaty.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchProductsFragmentTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Each test starts here, and the search fragment is returned so its field and list can be used
     * directly.
     */
    private SearchProductsFragment search() {
        host.login("user@shop.example", "secret123");
        host.waitForFragment(HomeShopFragment.class);
        host.current().findViewById(R.id.btnSearch).performClick();
        return host.waitForFragment(SearchProductsFragment.class);
    }

    private void toast(String text) {
        // ShadowToast gives null before any toast has shown, and text.equals(null) is false, so
        // the wait keeps going.
        host.waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void searchListsTheMatchingProductsByCategory() {
        SearchProductsFragment search = search();
        search.searchProductEditText.setText("milk");
        host.waitFor("the results", () -> AppHost.texts(search.recyclerView).contains("Milk"));
        // One adapter item: both milk products sit under a single Milk group.
        assertEquals(1, search.recyclerView.getAdapter().getItemCount());
        assertTrue(AppHost.texts(search.recyclerView).containsAll(List.of("Fresh milk 1 L", "Skimmed milk 1 L")));

        search.searchProductEditText.setText("mi");
        // A two-letter query leaves the list empty rather than filtering the earlier results.
        host.waitFor("the list to clear", () -> search.recyclerView.getAdapter().getItemCount() == 0);
        search.searchProductEditText.setText("xyzzy");
        host.waitFor("no results", () -> host.find("No products match your search") != null);
    }

    @Test
    public void aSoldOutProductOffersToNotifyWhenItIsBack() {
        SearchProductsFragment search = search();
        search.searchProductEditText.setText("cucumb");
        host.click("Cucumbers");
        host.click("Notify me");
        toast("We will notify you when Cucumbers is back");
        host.click("Notify me");
        // A repeated request gets the already-notified toast instead of the first one.
        toast("You will already be notified about Cucumbers");

        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        host.click("Cucumbers");
        // With notifications off, tapping the product leads to a prompt with a Settings button.
        host.waitFor("the settings prompt", () -> host.find("Settings") != null);
    }
}
