/*
 * Drives the wallet tab through a logged-in AppHost that talks to a local server. The tests reach
 * the tab in four ways: by selecting it, by tapping a wallet push notification, by following a pay
 * link through the card screen, and by selecting it after the server has stopped. Every test logs
 * in with the seeded account, whose wallet starts with a 500 opening credit. They read the screen
 * through waitForTexts rather than fixed delays, and tearDown stops the host after each test.
 */
package hussein.apps.talabaty.Fragments.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.ViewFlipper;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.services.PushMessagingService;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The wallet tab and the routes that lead to it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WalletFragmentTest {
    /**
     * Day-month-year with dashes, the form in which a statement day is shown;
     * WalletMonthViewFragmentTest reuses it for its list of days.
     */
    static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Shared with WalletMonthViewFragmentTest: waits until every given string is among the texts
     * under view, in any order and alongside any other texts; the list's toString, such as [500
     * EGP, 0], labels the wait.
     */
    public static void waitForTexts(AppHost host, View view, String... texts) {
        host.waitFor(List.of(texts).toString(), () -> AppHost.texts(view).containsAll(List.of(texts)));
    }

    @Test
    public void theTabShowsTheBalanceTheStatementByDayAndTheBanner() {
        HomeActivity home = host.login("user@shop.example", "secret123");
        home.bottomNavigationView.setSelectedItemId(R.id.wallet);
        View tab = host.waitForFragment(WalletFragment.class).requireView();

        // the seeded opening credit of 500, five days ago
        waitForTexts(host, tab, "500 EGP", LocalDate.now().minusDays(5).format(SHOWN), "500", "0");
        // The banner card is checked only once the texts have arrived, so it is read after the tab
        // has loaded.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.cardBanners).getVisibility());
    }

    @Test
    public void aWalletPushOpensTheTab() {
        host.login("user@shop.example", "secret123");
        // The extras have the shape of a wallet push; the service is started directly with them
        // instead of through a delivered message, and type wallet is what the tap below must lead
        // from.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), PushMessagingService.class)
                .putExtra("title", "Wallet").putExtra("body", "Your wallet was charged")
                .putExtra("type", "wallet").putExtra("type_id", "0").putExtra("notification_id", "801");
        Robolectric.buildService(PushMessagingService.class, push).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // the user taps the notification
        host.start(shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent());
        waitForTexts(host, host.waitForFragment(WalletFragment.class).requireView(), "500 EGP");
    }

    @Test
    public void aPayLinkOpensTheCardScreenOnItsAmountAndThePaymentEndsOnTheWalletTab() {
        host.login("user@shop.example", "secret123");
        // the link's checksum, as the link maker computes it for 200
        host.open(Uri.parse("https://applink.example/?type=pay&type_id=200&checksum=" + (long) (6789 * (200 + 12345.0))));
        ListView cards = host.waitForFragment(OnlinePayment.class).requireView().findViewById(R.id.cardsList);
        // The wait is for two rows, and the second one, at position 1, is clicked as the saved
        // card.
        host.waitFor("the saved card", () -> cards.getChildCount() == 2);
        cards.getChildAt(1).performClick();
        OnlinePaymentTest.answer(host, "Confirm a payment of 200 EGP", "OK");
        // The two answers are given in order: first the confirmation of 200 EGP, then the dialog
        // that shows the amount.
        OnlinePaymentTest.answer(host, "Amount: 200", "OK");

        // the "pay" event selects the wallet tab
        waitForTexts(host, host.waitForFragment(WalletFragment.class).requireView(), "700 EGP", "200");
    }

    @Test
    public void withoutTheServerTheTabOffersToTryAgain() {
        HomeActivity home = host.login("user@shop.example", "secret123");
        // The server is stopped only after login, so the session exists and only the wallet
        // request fails.
        host.server.stop();
        home.bottomNavigationView.setSelectedItemId(R.id.wallet);
        ViewFlipper flipper = host.waitForFragment(WalletFragment.class).requireView().findViewById(R.id.mViewFlipper);
        // Child 2 of the flipper is the error view; the wait fails if the tab stays on any other
        // child.
        host.waitFor("the error view", () -> flipper.getDisplayedChild() == 2);
        assertTrue(flipper.findViewById(R.id.tryAgainButton).isShown());
    }
}
