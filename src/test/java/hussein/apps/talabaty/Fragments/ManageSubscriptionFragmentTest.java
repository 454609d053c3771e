/*
 * Opens Manage subscription from the account tab on a tall screen and checks its full text, in
 * order, against a seeded monthly plan that began twenty days ago. The expected dates are computed
 * from today, so the test holds on any day it runs.
 */
package hussein.apps.talabaty.Fragments;

import static org.junit.Assert.assertEquals;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.Fragments.Menu.AccountMenu;

import java.time.LocalDate;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w600dp-h1000dp")
public class ManageSubscriptionFragmentTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void showsTheCurrentPlanTheNextOneAndTheHistory() {
        ManageSubscriptionFragment screen = AccountMenu.open(host, "Manage subscription", ManageSubscriptionFragment.class);
        host.waitFor("the plans", () -> AppHost.texts(screen.getView()).contains("Subscription history"));
        // The plan runs from today minus 20 days to the day before the same date a month later; a
        // start on the 5th, for example, ends on the 4th of the next month.
        String start = LocalDate.now().minusDays(20).toString();
        String end = LocalDate.now().minusDays(20).plusMonths(1).minusDays(1).toString();
        assertEquals(List.of("Current plan", "Monthly", start, end, "Next plan", "Monthly", "1 month(s)", "Renew subscription",
                "Subscription history", "Monthly", "50 EGP", start, end), AppHost.texts(screen.getView()));
    }
}
