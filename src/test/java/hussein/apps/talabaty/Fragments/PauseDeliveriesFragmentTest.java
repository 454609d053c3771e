/*
 * Covers pausing deliveries from the account tab. A pause takes a start and an end date through
 * date picker dialogs and is then confirmed, and the server's ordered quantities show which days
 * it cleared. The helpers are package-level so other tests can open the screen and add a pause the
 * same way. One test removes a pause and sees deliveries return; the other checks that overlapping
 * pauses are refused and that the orders tab and ordering honour a paused day.
 */
package hussein.apps.talabaty.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.Fragments.Orders.OrdersFragment;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.R;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class PauseDeliveriesFragmentTest {
    private static final String USER = "user@shop.example";
    private static final long EGGS = 106;
    /**
     * Fixed when the class loads, so every date in a test is relative to the same day.
     */
    private static final LocalDate TOMORROW = LocalDate.now().plusDays(1);
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    private static void pick(AppHost host, View field, LocalDate date) {
        field.performClick();
        // The field's click shows a date picker, taken here as the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // LocalDate months run 1 to 12 but the picker's run 0 to 11, so March (3) is set as 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The step lets the picked date reach the field before the next pick or the confirm.
        host.step();
    }

    static View openPauses(AppHost host, HomeActivity home) {
        home.bottomNavigationView.setSelectedItemId(R.id.menu);
        host.click(home.getString(R.string.pause_deliveries));
        return host.waitForFragment(PauseDeliveriesFragment.class).getView();
    }

    static void pause(AppHost host, View screen, LocalDate from, LocalDate to) {
        pick(host, screen.findViewById(R.id.startDateTextView), from);
        pick(host, screen.findViewById(R.id.endDateTextView), to);
        // Confirm is not stepped, so callers wait for its effect themselves.
        screen.findViewById(R.id.btnConfirm).performClick();
    }

    @Test
    public void aPauseSkipsTheDeliveriesOfItsDaysUntilItIsDeleted() {
        host.server.addOrder(USER, EGGS, 2, "weekly", 1, 2, 3, 4, 5, 6, 7);
        // The pause begins the day after tomorrow, leaving tomorrow outside it as a control.
        LocalDate from = TOMORROW.plusDays(1), to = TOMORROW.plusDays(2);
        HomeActivity home = host.login(USER, "secret123");
        pause(host, openPauses(host, home), from, to);

        host.waitFor("the pause", () -> host.server.orderedQty(USER, EGGS, from) == 0);
        assertEquals(0, host.server.orderedQty(USER, EGGS, to), 0);
        // Tomorrow, outside the pause, keeps its 2 trays.
        assertEquals(2, host.server.orderedQty(USER, EGGS, TOMORROW), 0);
        // The listed pause row is found by the name Mona, which the row shows.
        host.waitFor("the listed pause", () -> host.find("Mona") != null);

        host.row("Mona").findViewById(R.id.deleteHolidayImageView).performClick();
        host.click(home.getString(R.string.delete));
        // After the pause is deleted, the paused days return to 2 trays.
        host.waitFor("deliveries again", () -> host.server.orderedQty(USER, EGGS, from) == 2);
        host.waitFor("no pauses", () -> host.find(home.getString(R.string.no_pauses)) != null);
    }

    @Test
    public void aPausedDayCannotBePausedAgainNorOrderedForAndTheOrdersTabMarksIt() {
        host.server.addOrder(USER, EGGS, 2, "weekly", 1, 2, 3, 4, 5, 6, 7);
        HomeActivity home = host.login(USER, "secret123");
        View screen = openPauses(host, home);
        pause(host, screen, TOMORROW, TOMORROW);
        host.waitFor("the listed pause", () -> host.find("Mona") != null);
        // The second pause overlaps tomorrow, which is already paused, so the server refuses it
        // with a toast.
        pause(host, screen, TOMORROW, TOMORROW.plusDays(1));
        host.waitFor("the refusal", () -> "Deliveries are already paused in this period".equals(ShadowToast.getTextOfLatestToast()));

        home.bottomNavigationView.setSelectedItemId(R.id.orders);
        host.waitForFragment(OrdersFragment.class);
        host.waitFor("the paused day", () -> host.find(home.getString(R.string.holiday)) != null);

        home.bottomNavigationView.setSelectedItemId(R.id.explore);
        View order = CreateOrderFragmentTest.open(host, host.row("Skimmed milk 1 L"));
        order.findViewById(R.id.orderButton).performClick();
        // Ordering for tomorrow from the explore tab then ends in a dialog naming tomorrow's date
        // as paused.
        host.waitFor("203", () -> host.dialogTexts().contains("Your deliveries are paused on " + TOMORROW));
    }
}
