/*
 * Checks the account tab for three kinds of user (the seeded one, the guest and a freshly
 * registered one without an address) by comparing the menu's visible texts in order. The other
 * tests follow the notification badge across a relaunch, and the device push token through login
 * and logout, reading the server's record of the token to see what the app sent.
 */
package hussein.apps.talabaty.Fragments.Menu;

import static hussein.apps.talabaty.Fragments.Menu.AccountMenu.PASSWORD;
import static hussein.apps.talabaty.Fragments.Menu.AccountMenu.USER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.Fragments.NotificationFragment;
import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.LoginActivity;
import hussein.apps.talabaty.services.PushMessagingService;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w600dp-h1000dp")
public class MenuFragmentTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    /** The texts of the menu once all its options are laid out. */
    private List<String> texts(MenuFragment menu) {
        host.waitFor("the last option", () -> AppHost.texts(menu.getView()).contains("Log out"));
        return AppHost.texts(menu.getView());
    }

    @Test
    public void showsTheProfileTheTenOptionsAndTheUnreadCountThatOpeningTheNotificationsMarksViewed() {
        MenuFragment menu = AccountMenu.open(host, USER, PASSWORD);
        // The "1" after Notifications is the unread count, so it sits at index 3 of this list.
        assertEquals(List.of("Mona", USER, "Notifications", "1", "Refer a friend", "Promo code", "Pause deliveries", "Contact us",
                "Change password", "Manage profiles", "Manage subscription", "Change language", "Log out", "Version 1.0"),
                texts(menu));

        host.click("Notifications");
        host.waitForFragment(NotificationFragment.class);
        // Kept so the wait below can tell the relaunched home from the old one.
        Activity before = host.current();
        // Relaunching with the account saved logs straight back in, so the menu is rebuilt from
        // the server's state.
        host.launch();
        host.waitFor("the saved account logged in again", () -> host.current() instanceof HomeActivity && host.current() != before);
        AccountMenu.tab(host, hussein.apps.talabaty.R.id.menu);
        // With the notification viewed the count is gone, so index 3, which held "1" before, now
        // holds Refer a friend.
        assertEquals("Refer a friend", AppHost.texts(host.waitForFragment(MenuFragment.class).getView()).get(3));
    }

    @Test
    public void aGuestHasNoProfileHeaderAndNoOptionsThatNeedAnAccount() {
        MenuFragment menu = AccountMenu.open(host, GaldaLorApp.getInstance().GUEST_EMAIL, GaldaLorApp.getInstance().GUEST_PASSWORD);
        assertEquals(List.of("Refer a friend", "Contact us", "Manage subscription", "Change language", "Log out", "Version 1.0"),
                texts(menu));
    }

    @Test
    public void anAccountWithoutAddressGetsAPromoOrReferralCodeButNoReferralAndNoSubscription() throws Exception {
        // The registration goes through the server API, giving an account with no delivery address
        // that then logs in like any other.
        AccountMenu.register(host, "sara@shop.example", "01000000055");
        MenuFragment menu = AccountMenu.open(host, "sara@shop.example", PASSWORD);
        assertEquals(List.of("Sara", "sara@shop.example", "Notifications", "Promo / referral code", "Pause deliveries", "Contact us",
                "Change password", "Manage profiles", "Change language", "Log out", "Version 1.0"), texts(menu));
    }

    @Test
    public void theDeviceTokenGoesWithTheLoginAndLoggingOutDropsItAndAsksForALoginAgain() {
        // Starting the push service with a new-token intent hands the app the device token before
        // login, so the login can send it along.
        Robolectric.buildService(PushMessagingService.class, new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)
                .putExtra("token", "device-7")).create().startCommand(0, 1);
        MenuFragment menu = AccountMenu.open(host, USER, PASSWORD);
        assertEquals("device-7", host.server.deviceToken(USER));
        host.click("Log out");
        // Cancelling must close the dialog and leave the same menu fragment and the stored token
        // untouched.
        host.click("Cancel");
        assertFalse(AppHost.dialog().isShown());
        assertEquals(menu, host.waitForFragment(MenuFragment.class));
        assertEquals("device-7", host.server.deviceToken(USER));
        host.click("Log out");
        host.click("OK");
        Activity login = host.waitForActivity(LoginActivity.class);
        // The server drops the token after the login screen appears, so the drop is awaited rather
        // than asserted.
        host.waitFor("the token dropped", () -> host.server.deviceToken(USER).isEmpty());
        // A relaunch after logout must land on a new login screen, which shows no account was
        // kept.
        host.launch();
        host.waitFor("a new login screen", () -> host.current() instanceof LoginActivity && host.current() != login);
    }
}
