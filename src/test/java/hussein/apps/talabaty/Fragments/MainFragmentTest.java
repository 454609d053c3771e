/*
 * Drives the older offers home through the real app shell under Robolectric. Each test logs in,
 * waits for the shop home, then swaps in MainFragment with the same animated replace the older
 * screens use and reads its views directly. Waits poll the running app until a condition holds, so
 * the assertions only run after the asynchronous loads have filled the pager and the tabs.
 */
package hussein.apps.talabaty.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.Fragments.HomeShop.ShopFirstScreen.HomeShopFragment;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older home, shown over the shell's tabs the way the older screens are: Utils.replaceFragmentWithAnimation. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    /**
     * Each test instance gets a fresh host, and tearDown stops it so no app state carries into the
     * next test.
     */
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    private HomeActivity home() {
        HomeActivity home = host.login("user@shop.example", "secret123");
        // Waiting for the shop home first means the shell and its tabs are up before MainFragment
        // is put over them.
        host.waitForFragment(HomeShopFragment.class);
        return home;
    }

    private MainFragment open(HomeActivity home) {
        Utils.replaceFragmentWithAnimation(home, new MainFragment(), true);
        return host.waitForFragment(MainFragment.class);
    }

    @Test
    public void theOffersHomeShowsItsBannersOfferTabsAndTopPicks() {
        MainFragment main = open(home());
        // The pager is filled after a network load, so the first offer's name is awaited before
        // the tab and slider checks run.
        host.waitFor("the offers", () -> AppHost.texts(main.viewPager).contains("Butter croissant"));
        assertEquals(List.of("Today's offers", "Top picks"), AppHost.texts(main.tabsLayout));
        assertEquals(View.VISIBLE, main.sliderRelativeLayout.getVisibility());
        assertTrue(AppHost.texts(main.viewPager).containsAll(List.of("Skimmed milk 1 L", "30 EGP", "27 EGP", "18 EGP", "15 EGP")));

        // Tapping an offer must make that row's QuantityLayout shown.
        host.click("Butter croissant");
        assertTrue(host.row("Butter croissant").findViewById(R.id.QuantityLayout).isShown());
        host.click("Top picks");
        // The tab tap changes the pager asynchronously; page index 1 is the second tab, Top picks.
        host.waitFor("the top picks", () -> main.viewPager.getCurrentItem() == 1);
        // The user orders fresh milk and baladi bread.
        assertEquals(2, ((RecyclerView) main.viewPager.getChildAt(1)).getAdapter().getItemCount());
    }

    @Test
    public void aFailedLoadOffersToTryAgain() {
        HomeActivity home = home();
        String server = URls.BASE_URL;
        // Points the app at a local address where the request fails, so the error layout comes up;
        // the wait below proves the failure happened before the real address is restored.
        URls.BASE_URL = "http://127.0.0.1:9/api/";
        MainFragment main = open(home);
        host.waitFor("the failed load", () -> main.internetConnectionErrorLayout.isShown());
        // Restoring the real address before Try again is what lets the retry reach the server and
        // load the offers.
        URls.BASE_URL = server;
        host.click("Try again");
        host.waitFor("the offers", () -> AppHost.texts(main.viewPager).contains("Butter croissant"));
    }
}
