/*
 * Checks the home shell after login: the five tabs and their screens, the search button, the
 * unread badge, the voucher bar and the default font. It also checks two flows: a tapped category
 * push that opens its products, and the rating dialogs for the last delivery and for a customer
 * service call. The rating tests arrange the server state first, then log in, and then act on the
 * dialog that appears. host.server supplies the seeded data, and its methods also report what it
 * has received.
 */
package hussein.apps.talabaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import hussein.apps.talabaty.Fragments.FavoriteFragment;
import hussein.apps.talabaty.Fragments.HomeShop.ShopFirstScreen.HomeShopFragment;
import hussein.apps.talabaty.Fragments.HomeShop.ShopThirdScreen.HomeShopCategoryProductFragment;
import hussein.apps.talabaty.Fragments.Menu.MenuFragment;
import hussein.apps.talabaty.Fragments.Orders.OrdersFragment;
import hussein.apps.talabaty.Fragments.Shop.SearchProductsFragment;
import hussein.apps.talabaty.Fragments.Wallet.WalletFragment;
import hussein.apps.talabaty.Model.SharedPreferencesSingleton;
import hussein.apps.talabaty.services.PushMessagingService;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void theShellHasFiveTabsSearchTheUnreadBadgeAndTheVoucherBar() {
        HomeActivity home = host.login("user@shop.example", "secret123");
        BottomNavigationView tabs = home.findViewById(R.id.bottom_nav);
        assertEquals(5, tabs.getMenu().size());
        // The badge must read 1 right after login, without waiting, for the seeded unread message.
        assertEquals("1", ((TextView) home.findViewById(R.id.tvUnreadMessages)).getText().toString());
        host.waitFor("voucher bar", () -> home.voucherLayout.isShown());
        assertTrue(AppHost.texts(home.voucherLayout).toString().contains("free gift"));
        home.findViewById(R.id.btnSearch).performClick();
        host.waitForFragment(SearchProductsFragment.class);
        // The two arrays are read in pairs by index, so a tab id and its fragment class must stay
        // at the same position; explore comes last and leads back to HomeShopFragment.
        int[] tabIds = {R.id.favorite, R.id.orders, R.id.wallet, R.id.menu, R.id.explore};
        Class<?>[] screens = {FavoriteFragment.class, OrdersFragment.class, WalletFragment.class, MenuFragment.class,
                HomeShopFragment.class};
        for (int i = 0; i < tabIds.length; i++) {
            tabs.setSelectedItemId(tabIds[i]);
            // asSubclass narrows Class<?> to a Fragment type and throws ClassCastException if an
            // entry is not a fragment.
            host.waitForFragment(screens[i].asSubclass(Fragment.class));
        }
    }

    @Test
    public void homesTextsAreDrawnInTheDefaultFontOfTheApp() {
        HomeActivity home = host.login("user@shop.example", "secret123");
        // The wait is for the section title to exist, since the home sections load after login.
        host.waitFor("the sections", () -> host.find("Best sellers") != null);
        // assertSame compares instances, so both checks pass only if the loader hands back the
        // very Typeface object the views were given for this asset.
        Typeface font = TypefaceUtils.load(home.getAssets(), "fonts/SegoePro-Semibold.ttf");
        assertSame(font, ((TextView) host.find("Best sellers")).getTypeface());
        assertSame(font, ((TextView) home.findViewById(R.id.tvUnreadMessages)).getTypeface());
    }

    @Test
    public void aTappedPushOpensTheCategoryItNames() {
        host.login("user@shop.example", "secret123");
        // The server records the push and returns its id; sending that id as notification_id is
        // how the later open can be matched to it.
        long id = host.server.pushNotification("user@shop.example", "Cheese", "New cheeses", "category", 12);
        Intent push = new Intent(RuntimeEnvironment.getApplication(), PushMessagingService.class)
                .putExtra("notification_id", String.valueOf(id)).putExtra("type", "category")
                .putExtra("type_id", "12").putExtra("title", "Cheese").putExtra("body", "New cheeses");
        Robolectric.buildService(PushMessagingService.class, push).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The saved Intent of the first notification is started, standing in for the user's tap.
        host.start(shadowOf(notification.contentIntent).getSavedIntent());
        HomeShopCategoryProductFragment products = host.waitForFragment(HomeShopCategoryProductFragment.class);
        host.waitFor("cheese", () -> AppHost.texts(products.requireView()).contains("White cheese"));
        // The open is reported after navigation, so it is waited for separately from the products.
        host.waitFor("the push marked opened", () -> host.server.notificationOpened(id));
    }

    @Test
    public void theLastDeliveryIsRatedOnTheHomeScreen() {
        // The tutorial flag is written as shown before login, so the app starts with it already
        // set.
        SharedPreferencesSingleton.write("profile_tutorial_shown", true);
        // the seeded orders start tomorrow: the backend delivers that day's
        host.server.deliverOrders(LocalDate.now().plusDays(1));
        host.login("user@shop.example", "secret123");
        // The dialog must name the delivered order's items.
        host.waitFor("rating dialog", () -> host.dialogTexts().contains("Baladi bread, 5 loaves"));
        View dialog = AppHost.dialog();
        ((RatingBar) dialog.findViewById(R.id.orderRatingBar)).setRating(5);
        // Five stars are set before submitting; after the thank-you toast, the session flag for
        // this dialog must be off.
        dialog.findViewById(R.id.submitOrderRatingTextView).performClick();
        host.waitFor("thanks", () -> "Thank you for your rating".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(GaldaLorApp.getInstance().getSession().getIsShowRatingDialog());
    }

    @Test
    public void aCustomerServiceCallIsRated() {
        SharedPreferencesSingleton.write("profile_tutorial_shown", true);
        // The pending call is stored with its agent's name, which the dialog must show.
        host.server.addPendingCall("user@shop.example", "Hany");
        host.login("user@shop.example", "secret123");
        host.waitFor("rating dialog", () -> AppHost.find(AppHost.dialog(), "Hany") != null);
        View dialog = AppHost.dialog();
        // A first submit with no stars is refused without a wait: the toast is read right after
        // the click.
        dialog.findViewById(R.id.submitRatingTextView).performClick();
        assertEquals("Please choose a rating first", ShadowToast.getTextOfLatestToast());
        ((RatingBar) dialog.findViewById(R.id.callDialogRatingBar)).setRating(4);
        dialog.findViewById(R.id.submitRatingTextView).performClick();
        host.waitFor("thanks", () -> "Thank you for your rating".equals(ShadowToast.getTextOfLatestToast()));
        // Only the second submit, with four stars, leads to thanks and clears the call dialog
        // flag.
        assertFalse(GaldaLorApp.getInstance().getSession().getIsShowCallRatingDialog());
    }
}
