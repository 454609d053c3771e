/*
 * Checks the explore tab: banners, products recommended from the user's orders and the section
 * lists. A pull-to-refresh against an unreachable server shows Try again, and retrying against the
 * test server loads the same sections. A user without orders gets no recommendations.
 */
package hussein.apps.talabaty.Fragments.HomeShop.ShopFirstScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.Utils.URls;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeShopFragmentTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    private HomeShopFragment explore(String email) {
        host.login(email, "secret123");
        HomeShopFragment explore = host.waitForFragment(HomeShopFragment.class);
        // The sections load after the fragment appears, so the test waits for their title text.
        host.waitFor("the sections", () -> host.find("Shop by category") != null);
        return explore;
    }

    /** A finger dragging the list down from below the banners; the refresh starts when the spinner settles. */
    private void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 300, 0));
        for (int i = 1; i <= 30; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, 150, 300 + 20 * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 150, 900, 0));
        // Ending the animations lets the spinner reach its place, which starts the refresh.
        host.endAnimations();
    }

    @Test
    public void exploreShowsBannersRecommendedProductsAndSectionsAndLoadsAgainAfterAFailedRefresh() {
        HomeShopFragment explore = explore("user@shop.example");
        assertEquals("Fresh dairy every morning", explore.sliderLayout.getCurrentSlider().getBundle().getString("description"));
        // The user orders fresh milk: its related products are recommended.
        assertEquals(List.of("10% off", "Save", "Skimmed milk 1 L", "30 EGP", "27  EGP", "+", "Save", "Eggs, 30 pieces", "110  EGP", "+"),
                AppHost.texts(explore.rvRecommended));
        List<String> sections = AppHost.texts(explore.rvSections);
        assertTrue(sections.containsAll(List.of("Today's offers", "Butter croissant", "Best sellers", "White cheese",
                "Shop by category", "Dairy & Eggs", "Bakery", "Fruits & Vegetables")));

        String server = URls.BASE_URL;
        // Port 9 on the local host points the refresh at an address the test server does not
        // serve, so the load fails.
        URls.BASE_URL = "http://127.0.0.1:9/api/";
        pullDown(explore.mSwipeRefreshLayout);
        host.waitFor("the failed load", () -> host.find("Try again") != null);
        // Restored before Try again, so the retry reaches the test server.
        URls.BASE_URL = server;
        host.click("Try again");
        host.waitFor("the sections again", () -> host.find("Shop by category") != null);
        // The reloaded sections must match the first load text for text.
        assertEquals(sections, AppHost.texts(explore.rvSections));
    }

    @Test
    public void aUserWhoOrdersNothingIsRecommendedNothing() {
        HomeShopFragment explore = explore("noaddress@shop.example");
        // This account orders nothing, so the whole recommended block is gone.
        assertEquals(View.GONE, explore.linRecommended.getVisibility());
    }
}
