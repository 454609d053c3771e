/*
 * Searches for strawberries, opens their order screen and its delivery-date picker, and checks
 * that every date offered is a Sunday or Wednesday. It then picks the first Sunday after today and
 * orders. The server must hold one unit for that Sunday and none a week later, so the pick makes a
 * single delivery, not a repeating one.
 */
package hussein.apps.talabaty.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.Fragments.Shop.SearchProductsFragment;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.R;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectDayDialogTest {
    private static final String USER = "user@shop.example";
    /**
     * The product id the server records strawberry orders under.
     */
    private static final long STRAWBERRIES = 110;
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void offersOnlyTheProductsDeliveryDaysAndTheOrderComesOnThePickedOne() {
        HomeActivity home = host.login(USER, "secret123");
        home.findViewById(R.id.btnSearch).performClick();
        ((EditText) host.waitForFragment(SearchProductsFragment.class).getView().findViewById(R.id.searchProductEditText)).setText("Straw");
        View screen = CreateOrderFragmentTest.open(host, host.row("Strawberries"));
        screen.findViewById(R.id.deliveryDateLayout).performClick();
        host.waitForFragment(SelectDayDialog.class);

        // strawberries come on Sundays and Wednesdays (weekly filter 1,4)
        List<String> days = host.dialogTexts();
        // Only rows with a dash are dates in the dd-MM-yyyy form, so the other dialog texts are
        // skipped.
        assertTrue(days.stream().filter(d -> d.contains("-")).allMatch(d -> d.endsWith("(Sun)") || d.endsWith("(Wed)")));
        // Starting from tomorrow keeps today out. If today is Saturday the pick is tomorrow; if
        // today is Sunday it is the Sunday seven days on.
        LocalDate sunday = LocalDate.now().plusDays(1).with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY));
        // Locale.US keeps the day name in English, so it matches the "(Sun)" suffix checked above.
        String picked = sunday.format(DateTimeFormatter.ofPattern("dd-MM-yyyy (EEE)", Locale.US));
        host.click(picked);
        assertTrue(AppHost.texts(screen).contains(picked));

        screen.findViewById(R.id.orderButton).performClick();
        host.waitFor("the order", () -> host.server.orderedQty(USER, STRAWBERRIES, sunday) == 1);
        assertEquals(0, host.server.orderedQty(USER, STRAWBERRIES, sunday.plusDays(7)), 0);
    }
}
