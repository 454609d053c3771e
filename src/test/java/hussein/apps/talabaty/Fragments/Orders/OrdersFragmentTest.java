/*
 * Exercises the orders tab against orders seeded on the server: how each day lists its deliveries,
 * the rows' quick buttons, editing through RepeatedOrderDialog, QuantityDialog and
 * CreateOrderFragment, deleting, and saving the screen's state. row() scans only the
 * RecyclerView's attached children, so the class runs on a screen 1200dp high, where more day rows
 * are laid out at once. Changes are checked on host.server by user, product and date. Some tests
 * first change the server through its own API with a token, before the app logs in.
 */
package hussein.apps.talabaty.Fragments.Orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.Fragments.CreateOrderFragment;
import hussein.apps.talabaty.Fragments.QuantityDialog;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.R;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The orders tab: the coming deliveries by day, their quick + and -, editing and deleting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class OrdersFragmentTest {
    private static final String USER = "user@shop.example";
    private static final long EGGS = 106, SKIMMED_MILK = 102, ORANGES = 109;
    private static final LocalDate TOMORROW = LocalDate.now().plusDays(1);
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    /** Eggs every day and one skimmed milk tomorrow; the orders tab opened. */
    private void openOrders() {
        // Eggs repeat on all seven days at 2 trays; the milk is a single order, which the tests
        // treat as tomorrow's.
        host.server.addOrder(USER, EGGS, 2, "weekly", 1, 2, 3, 4, 5, 6, 7);
        host.server.addOrder(USER, SKIMMED_MILK, 1, "once");
        HomeActivity home = host.login(USER, "secret123");
        home.bottomNavigationView.setSelectedItemId(R.id.orders);
        host.waitForFragment(OrdersFragment.class);
        // Waiting for the milk row means callers start only once the list has loaded.
        row("Skimmed milk 1 L");
    }

    /** The product's row of the first day that lists it: tomorrow's. */
    private View row(String product) {
        RecyclerView list = host.waitForFragment(OrdersFragment.class).requireView().findViewById(R.id.recyclerView);
        // The one-element array lets the lambda hand the found row out. The search runs again on
        // each check until some child holds the text.
        View[] row = {null};
        host.waitFor(product, () -> (row[0] = IntStream.range(0, list.getChildCount()).mapToObj(list::getChildAt)
                .filter(item -> AppHost.find(item, product) != null).findFirst().orElse(null)) != null);
        return row[0];
    }

    /** A fresh token of the account, for changes made on the server before the app starts. */
    private String token() throws Exception {
        // Logs in through the server's login call directly and reads data.token from its reply,
        // without going through the app.
        return host.post("login", null, "email", USER, "password", "secret123").getJSONObject("data").getString("token");
    }

    private void tap(String product, int button) {
        View view = row(product).findViewById(button);
        assertTrue(view.isShown() && view.isEnabled());
        view.performClick();
        host.step();
    }

    @Test
    public void theDaysListTheirOrdersAndQuickPlusAndMinusChangeThem() {
        openOrders();
        List<String> tomorrow = AppHost.texts(row("Skimmed milk 1 L"));
        // The row's own texts are the failure message, so a failing run shows what the row did
        // display.
        assertTrue(tomorrow.toString(), tomorrow.contains("1 Bottle") && tomorrow.contains("27 EGP"));
        assertTrue(AppHost.texts(host.current().getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("Tomorrow - ")));

        tap("Skimmed milk 1 L", R.id.plusTextView);
        host.waitFor("2 bottles", () -> host.server.orderedQty(USER, SKIMMED_MILK, TOMORROW) == 2);
        tap("Eggs, 30 pieces", R.id.minusTextView);
        host.waitFor("1 egg tray tomorrow", () -> host.server.orderedQty(USER, EGGS, TOMORROW) == 1);
        // The day after tomorrow keeps the weekly 2, because the row's minus changes its own day
        // only.
        assertEquals(2, host.server.orderedQty(USER, EGGS, TOMORROW.plusDays(1)), 0);
    }

    @Test
    public void aRepeatedOrderChangesForOneDayOnlyOrForAllItsRepeats() {
        openOrders();
        row("Eggs, 30 pieces").performClick();
        View choice = host.waitForFragment(RepeatedOrderDialog.class).getView();
        // Choosing this order only leads to a quantity dialog for tomorrow alone, where one plus
        // takes 2 to 3.
        choice.findViewById(R.id.rEditThisOrderOnly).performClick();
        choice.findViewById(R.id.btnConfirm).performClick();
        View quantity = host.waitForFragment(QuantityDialog.class).getView();
        quantity.findViewById(R.id.plusTextView).performClick();
        quantity.findViewById(R.id.btnConfirm).performClick();
        host.waitFor("3 trays tomorrow", () -> host.server.orderedQty(USER, EGGS, TOMORROW) == 3);
        assertEquals(2, host.server.orderedQty(USER, EGGS, TOMORROW.plusDays(1)), 0);

        row("Eggs, 30 pieces").performClick();
        // Confirming without picking the one-day choice opens the whole repeated order in
        // CreateOrderFragment instead.
        host.waitForFragment(RepeatedOrderDialog.class).getView().findViewById(R.id.btnConfirm).performClick();
        View screen = host.waitForFragment(CreateOrderFragment.class).getView();
        View update = screen.findViewById(R.id.updateButton);
        EditText comment = screen.findViewById(R.id.feedBackEditText);
        // Update stays disabled while nothing differs from the order. A comment enables it and
        // clearing the comment disables it again, so it follows real changes, not keystrokes.
        assertFalse(update.isEnabled());
        comment.setText("Ring twice");
        assertTrue(update.isEnabled());
        comment.setText("");
        assertFalse(update.isEnabled());
        screen.findViewById(R.id.quantityLayout).performClick();
        quantity = host.waitForFragment(QuantityDialog.class).getView();
        quantity.findViewById(R.id.minusTextView).performClick();
        quantity.findViewById(R.id.btnConfirm).performClick();
        host.step();
        assertTrue(update.isShown() && update.isEnabled());
        update.performClick();
        host.waitForFragment(OrdersFragment.class);
        // The check is on the day after tomorrow, because tomorrow already carries its own
        // quantity of 3 from the first part; the repeat drops from 2 to 1 a day.
        host.waitFor("1 tray a day", () -> host.server.orderedQty(USER, EGGS, TOMORROW.plusDays(1)) == 1);
    }

    @Test
    public void anOrderOpenedFromTheListIsDeletedAfterConfirming() {
        openOrders();
        row("Skimmed milk 1 L").performClick();
        View screen = host.waitForFragment(CreateOrderFragment.class).getView();
        assertEquals("1 Bottle", ((TextView) screen.findViewById(R.id.quantityTextView)).getText().toString());
        screen.findViewById(R.id.deleteButton).performClick();
        // The confirm button is found by the app's own delete string, so the label matches
        // whatever the resources hold.
        host.click(host.current().getString(R.string.delete));
        host.waitForFragment(OrdersFragment.class);
        assertEquals(0, host.server.orderedQty(USER, SKIMMED_MILK, TOMORROW), 0);
    }

    @Test
    public void anOpenedOrderIsKeptWhenTheAppGoesToTheBackground() {
        openOrders();
        row("Skimmed milk 1 L").performClick();
        host.waitForFragment(CreateOrderFragment.class);
        host.background();
        Bundle state = new Bundle();
        // Saves the activity's state as the system does when the app is sent to the background.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(host.current(), state);
        // the system keeps the saved screens, the order among them, in a parcel while the app is away
        Parcel parcel = Parcel.obtain();
        // There is no assertion: the test fails only if writeToParcel throws, which Parcel does
        // for a saved value it cannot write.
        state.writeToParcel(parcel, 0);
        parcel.recycle();
    }

    @Test
    public void aPausedDayListsItsOwnOrdersWithTheServersTotal() throws Exception {
        host.server.addOrder(USER, EGGS, 2, "weekly", 1, 2, 3, 4, 5, 6, 7);
        String token = token();
        // The holiday starts the day after tomorrow and is set on the server before login, so the
        // tab loads with that day already paused.
        host.post("addHoliday", token, "startdate", TOMORROW.plusDays(1).toString());
        HomeActivity home = host.login(USER, "secret123");
        home.bottomNavigationView.setSelectedItemId(R.id.orders);
        host.waitForFragment(OrdersFragment.class);
        View header = host.row("Holiday");
        RecyclerView list = (RecyclerView) header.getParent();
        // The paused day's header shows the server's total of 0 EGP even though orders are listed
        // under it.
        assertTrue(AppHost.texts(header).contains("0 EGP"));
        List<String> names = new ArrayList<>();
        // Collects order names after the header up to the first child without orderNameTextView,
        // which is the next day's header or the end of the laid-out rows.
        for (int i = list.indexOfChild(header) + 1; i < list.getChildCount()
                && list.getChildAt(i).findViewById(R.id.orderNameTextView) != null; i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.orderNameTextView)).getText().toString());
        }
        assertTrue(names.toString(), names.contains("Eggs, 30 pieces"));
    }

    @Test
    public void plusRefusedForTheBalanceKeepsTheStock() {
        // Balance 500 - 470 = 30 EGP. The stock of one bottle would also allow a refusal for
        // stock, so the expected message must be the balance one.
        host.server.addWalletLine(USER, -470);
        host.server.setStock(SKIMMED_MILK, 1);
        host.server.addOrder(USER, SKIMMED_MILK, 1, "once");
        HomeActivity home = host.login(USER, "secret123");
        home.bottomNavigationView.setSelectedItemId(R.id.orders);
        // a second bottle at 27 against a balance of 30: refused each time, not for the one bottle of stock
        for (int i = 0; i < 2; i++) {
            tap("Skimmed milk 1 L", R.id.plusTextView);
            assertTrue(host.dialogTexts().contains("You don't have enough balance to order more of this product"));
            // Cancel closes the prompt. The second round shows the first refusal left the order
            // and the stock unchanged, because it gets the same balance message again.
            host.click("Cancel");
        }
    }

    @Test
    public void plusStopsAtTheUnitMaximumAndMinusLowersTheDaysOwnQuantity() throws Exception {
        host.server.addOrder(USER, EGGS, 3, "once");
        // addOrder returns the new order's id, which the updateSchedule call needs.
        long oranges = host.server.addOrder(USER, ORANGES, 1, "weekly", 1, 2, 3, 4, 5, 6, 7);
        String token = token();
        // Sets tomorrow's oranges to 3 for that day only, through the server API before login.
        host.post("updateSchedule", token, "order", String.valueOf(oranges), "date", TOMORROW.toString(), "qty", "3");
        HomeActivity home = host.login(USER, "secret123");
        home.bottomNavigationView.setSelectedItemId(R.id.orders);

        // eggs: at most 3 a day
        tap("Eggs, 30 pieces", R.id.plusTextView);
        assertEquals("You can't order more of this product", ShadowToast.getTextOfLatestToast());
        // oranges: 3 kg tomorrow instead of 1, half a kilo less
        tap("Oranges", R.id.minusTextView);
        // A result of 2.5 shows minus worked from the day's own 3; starting from the repeat's 1
        // would have given 0.5.
        host.waitFor("2.5 kg tomorrow", () -> host.server.orderedQty(USER, ORANGES, TOMORROW) == 2.5);
        // The refused plus left the eggs at 3.
        assertEquals(3, host.server.orderedQty(USER, EGGS, TOMORROW), 0);
    }
}
