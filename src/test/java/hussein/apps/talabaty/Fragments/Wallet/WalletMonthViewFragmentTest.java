/*
 * Walks the wallet statement from the list of months to one month's days, and then to one day's
 * lines. It also checks that the months screen offers a retry when the server is gone. Both tests
 * first open the wallet tab through walletTab, which waits for the 500 EGP balance. Only then does
 * openMonths click the menu item, so the tab has loaded before the months screen opens.
 */
package hussein.apps.talabaty.Fragments.Wallet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The wallet statement by month, then by day of a month. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WalletMonthViewFragmentTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Logs in, selects the wallet tab and returns only after the balance has been shown.
     */
    private HomeActivity walletTab() {
        HomeActivity home = host.login("user@shop.example", "secret123");
        home.bottomNavigationView.setSelectedItemId(R.id.wallet);
        WalletFragmentTest.waitForTexts(host, host.waitForFragment(WalletFragment.class).requireView(), "500 EGP");
        return home;
    }

    private View openMonths(HomeActivity home) {
        // The months screen is opened from the activity's options menu rather than from a view
        // inside the tab.
        shadowOf(home).clickMenuItem(R.id.walletMonths);
        return host.waitForFragment(WalletMonthViewFragment.class).requireView();
    }

    @Test
    public void aMonthOpensItsDaysAndADayItsLines() {
        // the seeded opening credit of 500, five days ago
        LocalDate credit = LocalDate.now().minusDays(5);
        // The month key is year-month and comes from the credit's own date, so the test still
        // holds when five days ago falls in the previous month.
        String month = credit.format(DateTimeFormatter.ofPattern("yyyy-MM"));
        View months = openMonths(walletTab());
        // Month and day totals are shown with a decimal, as 500.0 EGP, unlike the tab's 500 EGP.
        WalletFragmentTest.waitForTexts(host, months, "500.0 EGP", month, "500", "0");

        ((RecyclerView) months.findViewById(R.id.monthlyWalletRecyclerView)).getChildAt(0).performClick();
        View days = host.waitForFragment(WalletMonthDaysViewFragment.class).requireView();
        WalletFragmentTest.waitForTexts(host, days, month, "500.0 EGP", credit.format(WalletFragmentTest.SHOWN), "500");

        ((RecyclerView) days.findViewById(R.id.monthDaysRecyclerView)).getChildAt(0).performClick();
        View lines = host.waitForFragment(WalletDateDetailsFragment.class).requireView();
        // The line's label and amount must both be present on the day's details.
        WalletFragmentTest.waitForTexts(host, lines, "Opening credit", "500.0 EGP");
    }

    @Test
    public void withoutTheServerTheMonthsOfferToTryAgain() {
        HomeActivity home = walletTab();
        // The server is stopped after the tab has shown its balance, so it is the months request
        // that fails.
        host.server.stop();
        View error = openMonths(home).findViewById(R.id.internetConnectionErrorLayout);
        host.waitFor("the error view", error::isShown);
        assertTrue(error.findViewById(R.id.tryAgainButton).isShown());
    }
}
