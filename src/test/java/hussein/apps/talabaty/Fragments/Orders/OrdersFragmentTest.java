/*
 * Exercises the orders tab against a server seeded with two orders: two egg trays on every weekday
 * and one skimmed milk once. Tests find a product's row in tomorrow's section, then tap its quick
 * plus or minus, open it to edit one day or the whole repeat, or delete it. They read the server's
 * ordered quantity per product and date to see what the app sent. The tall screen qualifier keeps
 * the needed rows laid out.
 */
package hussein.apps.talabaty.Fragments.Orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.Fragments.CreateOrderFragment;
import hussein.apps.talabaty.Fragments.QuantityDialog;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.R;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The orders tab: the coming deliveries by day, their quick + and -, editing and deleting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class OrdersFragmentTest {
    private static final String USER = "user@shop.example";
    /**
     * Product ids that the server's addOrder and orderedQty take.
     */
    private static final long EGGS = 106, SKIMMED_MILK = 102;
    /**
     * Computed once when the class loads; tests compare the server's quantities on this date and
     * the next.
     */
    private static final LocalDate TOMORROW = LocalDate.now().plusDays(1);
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    /** Eggs every day and one skimmed milk tomorrow; the orders tab opened. */
    private void openOrders() {
        // Days 1 through 7 make the weekly repeat cover every day, so each date holds 2 trays.
        host.server.addOrder(USER, EGGS, 2, "weekly", 1, 2, 3, 4, 5, 6, 7);
        host.server.addOrder(USER, SKIMMED_MILK, 1, "once");
        HomeActivity home = host.login(USER, "secret123");
        home.bottomNavigationView.setSelectedItemId(R.id.orders);
        host.waitForFragment(OrdersFragment.class);
        // Waiting for the milk row ensures the list is loaded before a test starts.
        row("Skimmed milk 1 L");
    }

    /** The product's row of the first day that lists it: tomorrow's. */
    private View row(String product) {
        RecyclerView list = host.waitForFragment(OrdersFragment.class).requireView().findViewById(R.id.recyclerView);
        // A one-element array lets the polling lambda hand the found row back out.
        View[] row = {null};
        // Rows are scanned in list order, so the first match is the earliest day that lists the
        // product, which is tomorrow here.
        host.waitFor(product, () -> (row[0] = IntStream.range(0, list.getChildCount()).mapToObj(list::getChildAt)
                .filter(item -> AppHost.find(item, product) != null).findFirst().orElse(null)) != null);
        return row[0];
    }

    private void tap(String product, int button) {
        row(product).findViewById(button).performClick();
        // A step lets the tap's request and the list refresh run.
        host.step();
    }

    @Test
    public void theDaysListTheirOrdersAndQuickPlusAndMinusChangeThem() {
        openOrders();
        List<String> tomorrow = AppHost.texts(row("Skimmed milk 1 L"));
        assertTrue(tomorrow.toString(), tomorrow.contains("1 Bottle") && tomorrow.contains("27 EGP"));
        assertTrue(AppHost.texts(host.current().getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("Tomorrow - ")));

        tap("Skimmed milk 1 L", R.id.plusTextView);
        // Quick plus raises tomorrow's milk from 1 to 2.
        host.waitFor("2 bottles", () -> host.server.orderedQty(USER, SKIMMED_MILK, TOMORROW) == 2);
        tap("Eggs, 30 pieces", R.id.minusTextView);
        host.waitFor("1 egg tray tomorrow", () -> host.server.orderedQty(USER, EGGS, TOMORROW) == 1);
        // Quick minus took tomorrow's eggs from 2 to 1 while the next day keeps 2, so it changes
        // only that day; the third argument is the delta for the floating-point comparison.
        assertEquals(2, host.server.orderedQty(USER, EGGS, TOMORROW.plusDays(1)), 0);
    }

    @Test
    public void aRepeatedOrderChangesForOneDayOnlyOrForAllItsRepeats() {
        openOrders();
        row("Eggs, 30 pieces").performClick();
        View choice = host.waitForFragment(RepeatedOrderDialog.class).getView();
        // Choosing edit this order only, then +1 in the quantity dialog, takes tomorrow from 2 to
        // 3 while the next day stays at 2.
        choice.findViewById(R.id.rEditThisOrderOnly).performClick();
        choice.findViewById(R.id.btnConfirm).performClick();
        View quantity = host.waitForFragment(QuantityDialog.class).getView();
        quantity.findViewById(R.id.plusTextView).performClick();
        quantity.findViewById(R.id.btnConfirm).performClick();
        host.waitFor("3 trays tomorrow", () -> host.server.orderedQty(USER, EGGS, TOMORROW) == 3);
        assertEquals(2, host.server.orderedQty(USER, EGGS, TOMORROW.plusDays(1)), 0);

        row("Eggs, 30 pieces").performClick();
        // Confirming without choosing this-only edits the whole repeat and opens the order screen.
        host.waitForFragment(RepeatedOrderDialog.class).getView().findViewById(R.id.btnConfirm).performClick();
        View screen = host.waitForFragment(CreateOrderFragment.class).getView();
        View update = screen.findViewById(R.id.updateButton);
        EditText comment = screen.findViewById(R.id.feedBackEditText);
        // Update stays disabled until something differs from the loaded order; typing a comment
        // enables it, and clearing the comment disables it again.
        assertFalse(update.isEnabled());
        comment.setText("Ring twice");
        assertTrue(update.isEnabled());
        comment.setText("");
        assertFalse(update.isEnabled());
        screen.findViewById(R.id.quantityLayout).performClick();
        quantity = host.waitForFragment(QuantityDialog.class).getView();
        // One minus takes the repeat from 2 trays to 1.
        quantity.findViewById(R.id.minusTextView).performClick();
        quantity.findViewById(R.id.btnConfirm).performClick();
        // The step lets the new quantity reach the order screen before Update's state is checked.
        host.step();
        assertTrue(update.isShown() && update.isEnabled());
        update.performClick();
        host.waitForFragment(OrdersFragment.class);
        // The day after tomorrow now shows 1 tray, so the change applied to the whole repeat.
        host.waitFor("1 tray a day", () -> host.server.orderedQty(USER, EGGS, TOMORROW.plusDays(1)) == 1);
    }

    @Test
    public void anOrderOpenedFromTheListIsDeletedAfterConfirming() {
        openOrders();
        row("Skimmed milk 1 L").performClick();
        View screen = host.waitForFragment(CreateOrderFragment.class).getView();
        assertEquals("1 Bottle", ((TextView) screen.findViewById(R.id.quantityTextView)).getText().toString());
        screen.findViewById(R.id.deleteButton).performClick();
        // The confirm dialog's button carries the delete string, so it is found by the app's own
        // text.
        host.click(host.current().getString(R.string.delete));
        host.waitForFragment(OrdersFragment.class);
        // Deleting the one-off milk leaves tomorrow at 0.
        assertEquals(0, host.server.orderedQty(USER, SKIMMED_MILK, TOMORROW), 0);
    }
}
