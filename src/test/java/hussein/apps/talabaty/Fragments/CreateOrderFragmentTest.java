/*
 * Robolectric tests of the order screen reached from a product's details. They cover a weekly
 * order with chosen weekdays, quantity, start, end and notes, read back per day from the test
 * server. They also cover stock that drops before the order is sent, a wallet balance too low for
 * the first delivery, and the checks on repeated orders. The static open helper walks from a
 * product card to this screen.
 */
package hussein.apps.talabaty.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.Fragments.HomeShop.ShopFirstScreen.HomeShopFragment;
import hussein.apps.talabaty.Fragments.Wallet.BoxPaymentFragment;
import hussein.apps.talabaty.R;

import com.galdalor.payment.presentation.rechargewallet.RechargeWalletFragment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CreateOrderFragmentTest {
    private static final String USER = "user@shop.example";
    /**
     * Product id as the test server knows it; orderedQty and setStock take it.
     */
    private static final long SKIMMED_MILK = 102;
    /**
     * Computed once from the real clock when the class loads, so every test shares the same
     * tomorrow.
     */
    private static final LocalDate TOMORROW = LocalDate.now().plusDays(1);
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Logs in, then opens the order screen from the product's row on the first screen shown.
     */
    private View createOrder(String product) {
        host.login(USER, "secret123");
        return open(host, host.row(product));
    }

    /** From a product card, through the product's details and their order button, to the order screen. */
    static View open(AppHost host, View card) {
        card.performClick();
        // The details screen must be found before its order button can be tapped.
        host.waitForFragment(ProductDetailsFragment.class).getView().findViewById(R.id.orderButton).performClick();
        return host.waitForFragment(CreateOrderFragment.class).getView();
    }

    /** Taps the wheel the given number of rows below its middle. */
    private void tapWheel(View wheel, int rows) {
        // Assumes five rows show, so one row is a fifth of the height: for a height of 500 and
        // rows 1, y is 250 + 100 = 350.
        float y = wheel.getHeight() / 2f + rows * wheel.getHeight() / 5f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, y, 0));
        // Down and up at the same point, 10 ms apart, make a tap rather than a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, wheel.getWidth() / 2f, y, 0));
    }

    /**
     * Adds plusTaps to the starting quantity; two taps give "3 Bottle" in the first test, so the
     * count starts at 1.
     */
    private void pickQuantity(View screen, int plusTaps) {
        screen.findViewById(R.id.quantityLayout).performClick();
        View dialog = host.waitForFragment(QuantityDialog.class).getView();
        for (int i = 0; i < plusTaps; i++) {
            dialog.findViewById(R.id.plusTextView).performClick();
        }
        dialog.findViewById(R.id.btnConfirm).performClick();
        host.step();
    }

    private static String day(LocalDate date) {
        // Builds the text the day picker and the screen show: day, month, year and the short
        // weekday name in the default locale.
        return date.format(DateTimeFormatter.ofPattern("dd-MM-yyyy (EEE)", Locale.getDefault()));
    }

    @Test
    public void aWeeklyOrderWithQuantityStartEndAndNotesIsCreated() {
        // The start is three days from today, and the end falls exactly one week after it, on the
        // same weekday.
        LocalDate start = TOMORROW.plusDays(2), end = start.plusDays(7);
        View screen = createOrder("Skimmed milk 1 L");
        // One row below the middle selects the weekly repeat.
        tapWheel(screen.findViewById(R.id.repeatedTypePicker), 1);
        // Turns ISO weekday numbers (Monday 1 to Sunday 7) into tags counted from Sunday: Sunday 7
        // gives 7 % 7 + 1 = 1, Monday 1 gives 2.
        screen.findViewWithTag(String.valueOf(start.getDayOfWeek().getValue() % 7 + 1)).performClick();
        // The second chosen weekday is three days after the start.
        screen.findViewWithTag(String.valueOf(start.plusDays(3).getDayOfWeek().getValue() % 7 + 1)).performClick();

        pickQuantity(screen, 2);
        assertEquals("3 Bottle", ((TextView) screen.findViewById(R.id.quantityTextView)).getText().toString());

        screen.findViewById(R.id.deliveryDateLayout).performClick();
        host.waitForFragment(SelectDayDialog.class);
        host.click(day(start));
        // Waits until the chosen day is shown on the screen itself before moving on.
        host.waitFor("start", () -> AppHost.find(screen, day(start)) != null);

        screen.findViewById(R.id.endDateLayout).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so one is subtracted.
        picker.updateDate(end.getYear(), end.getMonthValue() - 1, end.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.step();
        ((EditText) screen.findViewById(R.id.feedBackEditText)).setText("Ring twice");
        screen.findViewById(R.id.orderButton).performClick();

        host.waitForFragment(HomeShopFragment.class);
        // The delta 0 makes the double comparison exact. The start day gets the full quantity 3.
        assertEquals(3, host.server.orderedQty(USER, SKIMMED_MILK, start), 0);
        // The day after the start is not a chosen weekday, so nothing is ordered.
        assertEquals(0, host.server.orderedQty(USER, SKIMMED_MILK, start.plusDays(1)), 0);
        assertEquals(3, host.server.orderedQty(USER, SKIMMED_MILK, start.plusDays(3)), 0);
        // The end date is the start's weekday and is included.
        assertEquals(3, host.server.orderedQty(USER, SKIMMED_MILK, end), 0);
        // Three days after the end is a chosen weekday but past the end, so nothing is ordered.
        assertEquals(0, host.server.orderedQty(USER, SKIMMED_MILK, end.plusDays(3)), 0);
    }

    @Test
    public void stockThatFellMeanwhileIsOfferedAndNoStockLeavesTheScreen() {
        View screen = createOrder("Skimmed milk 1 L");
        pickQuantity(screen, 2);
        // Stock is lowered after the quantity is picked, so only the server can notice.
        host.server.setStock(SKIMMED_MILK, 2);
        screen.findViewById(R.id.orderButton).performClick();
        // The dialog offers the highest amount still in stock.
        host.waitFor("202", () -> host.dialogTexts().contains("You can order at most 2.0 of Skimmed milk 1 L"));

        // Stock drops again before the offer is accepted, so accepting finds none.
        host.server.setStock(SKIMMED_MILK, 0);
        host.click("Order");
        host.waitFor("206", () -> host.dialogTexts().contains("Skimmed milk 1 L is out of stock"));
        host.click("OK");
        host.waitForFragment(HomeShopFragment.class);
        // Leaving the screen must not leave an order behind.
        assertEquals(0, host.server.orderedQty(USER, SKIMMED_MILK, TOMORROW), 0);
    }

    @Test
    public void aBalanceShortOfTheFirstDeliveryLeadsToChargingTheWallet() {
        // A negative wallet line makes the balance fall short of the first delivery.
        host.server.addWalletLine(USER, -490);
        View screen = createOrder("Skimmed milk 1 L");
        screen.findViewById(R.id.orderButton).performClick();
        host.waitFor("201", () -> host.dialogTexts().stream().anyMatch(t -> t.contains("charge your wallet")));
        host.click("OK");
        // The prompt leads to recharging; the box payment path is taken.
        host.waitForFragment(RechargeWalletFragment.class).requireView().findViewById(R.id.boxPaymentButton).performClick();
        host.waitForFragment(BoxPaymentFragment.class);
        host.click("Proceed");
        host.waitFor("the box payment", () -> host.dialogTexts().stream().anyMatch(t -> t.startsWith("Please leave 100 EGP")));
        host.click("OK");
        host.waitForFragment(CreateOrderFragment.class);
        // Back on the order screen, the app asks to proceed, but nothing is ordered until the user
        // does.
        host.waitFor("the prompt", () -> host.dialogTexts().contains(host.current().getString(R.string.payment_added_proceed_order)));
        assertEquals(0, host.server.orderedQty(USER, SKIMMED_MILK, TOMORROW), 0);
    }

    @Test
    public void aRepeatedOrderNeedsItsDaysAndAnEndAfterItsStart() {
        View screen = createOrder("Skimmed milk 1 L");
        // Two rows below the middle selects the repeat whose days are days of the month, as the
        // monthdaysTxt error checked next shows.
        tapWheel(screen.findViewById(R.id.repeatedTypePicker), 2);
        screen.findViewById(R.id.orderButton).performClick();
        // Ordering without any chosen day puts the mandatory error on the days label.
        assertEquals(host.current().getString(R.string.mandatory), ((TextView) screen.findViewById(R.id.monthdaysTxt)).getError());

        // With a day chosen, only the end date check is left.
        AppHost.find(screen, "5").performClick();
        screen.findViewById(R.id.endDateLayout).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The end is set to tomorrow, which the order button then refuses as not after the start.
        picker.updateDate(TOMORROW.getYear(), TOMORROW.getMonthValue() - 1, TOMORROW.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.step();
        host.step();
        host.step();
        screen.findViewById(R.id.orderButton).performClick();
        assertEquals(host.current().getString(R.string.start_date_after_end_date_error), ((TextView) screen.findViewById(R.id.endDateTextView)).getError());
        host.step();
        // The screen is still open and the server holds no order.
        assertTrue(host.current() != null && host.server.orderedQty(USER, SKIMMED_MILK, TOMORROW) == 0);
    }
}
