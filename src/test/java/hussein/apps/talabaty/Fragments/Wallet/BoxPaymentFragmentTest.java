package hussein.apps.talabaty.Fragments.Wallet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.NumberPicker;

import com.galdalor.payment.presentation.rechargewallet.RechargeWalletFragment;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.R;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Paying by cash left in the delivery box. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BoxPaymentFragmentTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    private BoxPaymentFragment openBox(RechargeWalletFragment hub) {
        hub.requireView().findViewById(R.id.boxPaymentButton).performClick();
        return host.waitForFragment(BoxPaymentFragment.class);
    }

    private void submit(BoxPaymentFragment box) {
        // the button takes a tap again after 300 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        box.requireView().findViewById(R.id.SubmitPaymentButton).performClick();
        host.step();
    }

    @Test
    public void theBoxTakesTheAmountPickedAndTheHubListsItAsPending() {
        BoxPaymentFragment box = openBox(OnlinePaymentTest.openHub(host));
        NumberPicker picker = box.requireView().findViewById(R.id.amountSpinner);
        host.waitFor("the server's amounts", () -> picker.getMaxValue() == 3);
        assertArrayEquals(new String[]{"100", "200", "300"}, picker.getDisplayedValues());
        // the user turns the picker to its second amount
        picker.setValue(2);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 1, 2);
        submit(box);

        assertEquals(List.of("Payment successful", "Please leave 200 EGP in your box; it will be added to your wallet when collected",
                "OK"), OnlinePaymentTest.tapInDialog(host, "OK"));
        host.current().onBackPressed();
        WalletFragmentTest.waitForTexts(host, host.waitForFragment(RechargeWalletFragment.class).requireView(), "Pending (200 EGP)");
    }

    @Test
    public void aSecondBoxPaymentIsConfirmedFirstAndAThirdIsRefused() {
        BoxPaymentFragment box = openBox(OnlinePaymentTest.openHub(host));
        submit(box);
        OnlinePaymentTest.tapInDialog(host, "OK");
        submit(box);
        List<String> warning = OnlinePaymentTest.tapInDialog(host, "Proceed");
        assertTrue(warning.contains("A box payment is still waiting for collection; add another one?"));
        assertTrue(OnlinePaymentTest.tapInDialog(host, "OK").contains("Payment successful"));

        submit(box);
        List<String> refusal = OnlinePaymentTest.tapInDialog(host, "Add new card");
        assertTrue(refusal.contains("You already have 2 box payments waiting for collection"));
        assertFalse(refusal.contains("Proceed"));
        host.waitForFragment(OnlinePayment.class);
    }
}
