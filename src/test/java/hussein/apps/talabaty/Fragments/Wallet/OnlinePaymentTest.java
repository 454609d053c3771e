/*
 * Opens the card payment screen from the hub and pays with the seeded saved card at the amount
 * chosen on the wheel. The second test cancels a payment and then deletes the card. The wallet
 * balance is checked back on the wallet tab: 500 EGP when nothing is paid and 1000 EGP after a 500
 * payment. The box-payment tests also use openCards and answer.
 */
package hussein.apps.talabaty.Fragments.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.galdalor.payment.PaymentJourney;
import com.galdalor.payment.common.view.amountview.AmountWheelView;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Paying with a saved card: the amount wheel, the saved cards, deleting one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class OnlinePaymentTest {
    private final PaymentJourney journey = new PaymentJourney();
    private final AppHost host = journey.host;

    @After
    public void tearDown() {
        journey.stop();
    }

    /** The hub's card button; the card screen's list once it has the seeded card under the add-card row. */
    public static ListView openCards(PaymentJourney journey) {
        ListView cards = journey.open(R.id.cardPaymentButton, OnlinePayment.class).requireView().findViewById(R.id.cardsList);
        // Two children: the add-card row and the one seeded card. The delete test later waits for
        // one.
        journey.host.waitFor("the saved card", () -> cards.getChildCount() == 2);
        return cards;
    }

    /** Waits for the dialog that shows the text, then taps the button. */
    public static void answer(AppHost host, String text, String button) {
        // The match is on the start of the text, so a dialog whose message goes on past the given
        // text still counts.
        host.waitFor(text, () -> host.dialogTexts().stream().anyMatch(t -> t.startsWith(text)));
        host.click(button);
    }

    @Test
    public void theSavedCardPaysTheAmountChosenOnTheWheelAndTheBalanceGrowsByIt() {
        ListView cards = openCards(journey);
        AmountWheelView wheel = host.view(R.id.amountNumberPicker);
        assertEquals("300", wheel.getSelectedAmount());
        // Wheel item 3 is the 500 that the confirmation then quotes, up from the 300 selected at
        // first.
        wheel.setCurrentItem(3);
        assertTrue(AppHost.texts(cards.getChildAt(1)).contains("5123 45XX XXXX 0008"));
        cards.getChildAt(1).performClick();

        answer(host, "Confirm a payment of 500 EGP", "OK");
        answer(host, "Amount: 500", "OK");
        // The 500 EGP held before, plus the 500 paid, makes 1000.
        journey.backToWalletShowing("1000 EGP");
    }

    @Test
    public void cancellingChargesNothingAndACardIsDeletedOnlyOnceConfirmed() {
        ListView cards = openCards(journey);
        cards.getChildAt(1).performClick();
        answer(host, "Confirm a payment of 300 EGP", "Cancel");

        cards.getChildAt(1).findViewById(R.id.del_ImgV).performClick();
        answer(host, "Do you want to delete this card?", "Cancel");
        // Cancel leaves the card in the list.
        assertEquals(2, cards.getChildCount());
        // the delete icon takes a tap again after 300 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        cards.getChildAt(1).findViewById(R.id.del_ImgV).performClick();
        answer(host, "Do you want to delete this card?", "OK");
        host.waitFor("the card gone", () -> cards.getChildCount() == 1);
        // Neither the cancelled payment nor the deleted card changes the 500 EGP balance.
        journey.backToWalletShowing("500 EGP");
    }
}
