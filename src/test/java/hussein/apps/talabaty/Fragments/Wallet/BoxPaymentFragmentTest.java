/*
 * Opens the box-payment screen from the payment hub, picks an amount or keeps the default, submits
 * and answers the dialogs that follow. It then returns through the wallet tab to check the hub
 * again. The tests cover a picked amount, the server's first amount when the picker is left alone,
 * and the limit of two box payments waiting for collection.
 */
package hussein.apps.talabaty.Fragments.Wallet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;

import com.galdalor.payment.PaymentJourney;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Paying by cash left in the delivery box. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BoxPaymentFragmentTest {
    private final PaymentJourney journey = new PaymentJourney();
    /**
     * The host is the journey's own, so the server and screens are shared with the journey's
     * helpers.
     */
    private final AppHost host = journey.host;

    @After
    public void tearDown() {
        journey.stop();
    }

    private void submit(BoxPaymentFragment box) {
        // the button takes a tap again after 300 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        box.requireView().findViewById(R.id.SubmitPaymentButton).performClick();
    }

    /** OK closes the box screen and the hub with it: back on the wallet tab, its charge button opens the hub again. */
    private void chargeAgain() {
        View charge = host.waitForFragment(WalletFragment.class).requireView().findViewById(R.id.btnChargeWallet);
        assertTrue(charge.isShown() && charge.isEnabled());
        charge.performClick();
    }

    @Test
    public void theBoxTakesTheAmountPickedAndTheHubListsItAsPending() {
        BoxPaymentFragment box = journey.open(R.id.boxPaymentButton, BoxPaymentFragment.class);
        NumberPicker picker = box.requireView().findViewById(R.id.amountSpinner);
        assertArrayEquals(new String[]{"100", "200", "300"}, picker.getDisplayedValues());
        // the user turns the picker to its second amount
        picker.setValue(2);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 1, 2);
        submit(box);

        OnlinePaymentTest.answer(host, "Please leave 200 EGP in your box; it will be added to your wallet when collected", "OK");
        chargeAgain();
        // The box screen is gone once OK is tapped, even though the hub was opened again.
        assertFalse(box.isAdded());
        journey.sees("Pending (200 EGP)");
    }

    @Test
    public void theFirstAmountOfTheServersListIsTakenWhenThePickerIsNotTurned() {
        host.server.setBoxPaymentAmounts("1500", "2000");
        BoxPaymentFragment box = journey.open(R.id.boxPaymentButton, BoxPaymentFragment.class);
        NumberPicker picker = box.requireView().findViewById(R.id.amountSpinner);
        // The server's values show with a thousands separator, while the dialog below quotes the
        // plain 1500.
        assertArrayEquals(new String[]{"1,500", "2,000"}, picker.getDisplayedValues());
        submit(box);
        OnlinePaymentTest.answer(host, "Please leave 1500 EGP in your box; it will be added to your wallet when collected", "OK");
    }

    @Test
    public void aSecondBoxPaymentIsConfirmedFirstAndAThirdIsRefused() {
        // One box payment is already waiting, made straight through the server with the session
        // token, so this screen's submit is the second.
        host.post("boxPayment", GaldaLorApp.getInstance().getSession().getToken(), "amount", "100");
        BoxPaymentFragment box = journey.open(R.id.boxPaymentButton, BoxPaymentFragment.class);
        submit(box);
        // The second payment needs a Proceed before it is taken.
        OnlinePaymentTest.answer(host, "A box payment is still waiting for collection; add another one?", "Proceed");
        OnlinePaymentTest.answer(host, "Please leave 100 EGP", "OK");

        chargeAgain();
        box = journey.open(R.id.boxPaymentButton, BoxPaymentFragment.class);
        submit(box);
        // The third is refused outright: no Proceed is offered, only a way to pay by card instead.
        host.waitFor("the refusal", () -> host.dialogTexts().contains("You already have 2 box payments waiting for collection"));
        assertFalse(host.dialogTexts().contains("Proceed"));
        host.click("Add new card");
        // Add new card leads to the card payment screen.
        host.waitForFragment(OnlinePayment.class);
    }
}
