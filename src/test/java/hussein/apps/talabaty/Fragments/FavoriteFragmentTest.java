/*
 * Checks the favourites tab: favourites are grouped by category and shown with offers, prices and
 * stock. From the list a favourite can be ordered for tomorrow, removed, or, when sold out,
 * watched for restock. A user with no delivery address is sent to the contact screen instead.
 */
package hussein.apps.talabaty.Fragments;

import static org.junit.Assert.assertEquals;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.Fragments.HomeShop.ShopFirstScreen.HomeShopFragment;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.R;

import java.time.LocalDate;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoriteFragmentTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Waits for the first screen before switching tabs, so the bottom navigation is ready.
     */
    private FavoriteFragment favourites(String email) {
        HomeActivity home = host.login(email, "secret123");
        host.waitForFragment(HomeShopFragment.class);
        home.bottomNavigationView.setSelectedItemId(R.id.favorite);
        return host.waitForFragment(FavoriteFragment.class);
    }

    @Test
    public void favouritesComeByCategoryAndAreOrderedRemovedOrAwaited() {
        // Added on the server before login, so the first load of the tab already has them.
        for (long product : new long[] {104, 102, 112}) {
            host.server.addFavourite("user@shop.example", product);
        }
        FavoriteFragment favourites = favourites("user@shop.example");
        // The adapter can be null until the list loads; three items mean three category groups.
        host.waitFor("the favourites", () -> favourites.rvFavorites.getAdapter() != null
                && favourites.rvFavorites.getAdapter().getItemCount() == 3);
        // Group 0 starts with its category name, followed by the product card texts.
        assertEquals(List.of("Milk", "10% off", "Saved", "Skimmed milk 1 L", "30 EGP", "27  EGP", "+"), row(favourites, 0));
        assertEquals("Cheese", row(favourites, 1).get(0));

        host.row("White cheese").findViewById(R.id.plusTextView).performClick();
        // The plus on a favourite orders a quarter of that product for tomorrow.
        host.waitFor("tomorrow's order",
                () -> host.server.orderedQty("user@shop.example", 104, LocalDate.now().plusDays(1)) == 0.25);

        // Scrolls back to group 0 so the milk card is laid out before host.row looks for it.
        row(favourites, 0);
        host.row("Skimmed milk 1 L").findViewById(R.id.linToggle).performClick();
        // Removing the only favourite of a category drops its whole group, so the count goes from
        // 3 to 2.
        host.waitFor("the milk to go", () -> favourites.rvFavorites.getAdapter().getItemCount() == 2);

        // With the milk group gone, position 1 is now the vegetables group; its sold out card
        // offers Notify me instead of a plus.
        assertEquals(List.of("Vegetables", "Sold out", "Saved", "Cucumbers", "20  EGP", "Notify me"), row(favourites, 1));
        host.row("Cucumbers").findViewById(R.id.btnNotifyMe).performClick();
        host.waitFor("the notify-me answer", () -> "We will notify you when Cucumbers is back".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Scrolls the list to the group and returns its texts. */
    private List<String> row(FavoriteFragment favourites, int position) {
        favourites.rvFavorites.scrollToPosition(position);
        // A holder exists only after layout, so the test waits for it after scrolling.
        host.waitFor("group " + position, () -> favourites.rvFavorites.findViewHolderForAdapterPosition(position) != null);
        return AppHost.texts(favourites.rvFavorites.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void withNoDeliveryAddressTheTabLeadsToContactUs() {
        // This account has no delivery address, so the tab offers Contact us.
        favourites("noaddress@shop.example");
        host.click("Contact us");
        host.waitForFragment(ContactUsFragment.class);
    }
}
