/*
 * Drives the card form reached from the card list of a PaymentJourney. Fields are filled one key
 * at a time, so the form's formatting and card-type icon react as they would to a keyboard, and
 * submit is enabled only when number, expiry and CVV are all complete. One test submits a full
 * card and expects the form back on its first view with the app's error toast. The other checks
 * partial input and the two help sheets, then stops the server and expects a session error toast
 * from a new tap on the add-card row. The journey owns the AppHost, so stopping the journey tears
 * both down.
 */
package hussein.apps.talabaty.paymentgateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import com.galdalor.payment.PaymentJourney;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.Fragments.PaymentInfoBottomSheet;
import hussein.apps.talabaty.Fragments.Wallet.OnlinePaymentTest;
import hussein.apps.talabaty.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Adding a new card from the card screen: the card form, its checks, its help and the gateway's answer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CollectCardInfoActivityTest {
    private final PaymentJourney journey = new PaymentJourney();
    private final AppHost host = journey.host;

    @After
    public void tearDown() {
        journey.stop();
    }

    private CollectCardInfoActivity openForm(ListView cards) {
        // The first row of the card list opens the form; openForm then waits until the activity is
        // started.
        cards.getChildAt(0).performClick();
        return host.waitForActivity(CollectCardInfoActivity.class);
    }

    /** Types the text a key at a time, as the keyboard does. */
    private static void type(CollectCardInfoActivity form, int field, String text) {
        EditText view = form.findViewById(field);
        for (char c : text.toCharArray()) {
            // Appending one char at a time fires the field's text watchers after each key, which
            // lets the form insert spaces and the expiry slash as it goes; a single setText would
            // not.
            view.getText().append(c);
        }
    }

    private static String text(CollectCardInfoActivity form, int field) {
        return ((EditText) form.findViewById(field)).getText().toString();
    }

    @Test
    public void aNewCardGoesToTheGatewayWhichCannotBeReachedHere() {
        CollectCardInfoActivity form = openForm(OnlinePaymentTest.openCards(journey));
        // The form's text includes the amount, 300 EGP.
        assertTrue(AppHost.texts(form.getWindow().getDecorView()).contains("300 EGP"));
        type(form, R.id.cardnumber, "5123456789012346");
        type(form, R.id.expiry_date, "1230");
        type(form, R.id.cvv, "123");
        // Sixteen digits get a space after every four, and four expiry digits become MM/YY.
        assertEquals("5123 4567 8901 2346", text(form, R.id.cardnumber));
        assertEquals("12/30", text(form, R.id.expiry_date));
        assertTrue(form.findViewById(R.id.submit_button).isEnabled());

        form.findViewById(R.id.submit_button).performClick();
        host.step();
        // the gateway stand-in answers onError: the form comes back with the app's message
        assertEquals("The card details could not be sent. Please try again.", ShadowToast.getTextOfLatestToast());
        // Child 0 of vsLoading is the form, so the loading view has been switched back after the
        // error.
        assertEquals(0, ((ViewSwitcher) form.findViewById(R.id.vsLoading)).getDisplayedChild());
    }

    @Test
    public void theFormChecksNumberExpiryAndCvvAndExplainsThem() {
        ListView cards = OnlinePaymentTest.openCards(journey);
        CollectCardInfoActivity form = openForm(cards);
        type(form, R.id.cardnumber, "412345678901234");
        // A number starting with 4 shows the Visa icon even while only 15 digits are typed.
        assertEquals(R.drawable.ic_visa_new, shadowOf(((ImageView) form.findViewById(R.id.ivCardNumber)).getDrawable()).getCreatedFromResId());
        type(form, R.id.expiry_date, "7");
        // A single digit above 1 can only be a month, so it is padded to 07 and the slash is
        // added. With "13", the 3 is refused because there is no month 13, which leaves "1".
        assertEquals("07/", text(form, R.id.expiry_date));
        ((EditText) form.findViewById(R.id.expiry_date)).setText("");
        type(form, R.id.expiry_date, "13");
        assertEquals("1", text(form, R.id.expiry_date));
        type(form, R.id.expiry_date, "128");
        type(form, R.id.cvv, "12");
        // 15 digits and a 2-digit CVV
        assertFalse(form.findViewById(R.id.submit_button).isEnabled());
        // Completing the number alone is not enough while the CVV has two digits; the third CVV
        // digit is what enables submit.
        type(form, R.id.cardnumber, "6");
        assertFalse(form.findViewById(R.id.submit_button).isEnabled());
        type(form, R.id.cvv, "3");
        assertTrue(form.findViewById(R.id.submit_button).isEnabled());

        form.findViewById(R.id.btnHelpExpDate).performClick();
        View sheet = host.waitForFragment(PaymentInfoBottomSheet.class).requireView();
        assertTrue(AppHost.texts(sheet).contains("Expiry date"));
        // The expiry help shows an image, while the CVV help hides it.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.paymentInfoImageView).getVisibility());
        sheet.findViewById(R.id.paymentInfoCloseButton).performClick();
        // step lets the sheet close before the next help sheet is opened.
        host.step();
        form.findViewById(R.id.btnHelpCvv).performClick();
        sheet = host.waitForFragment(PaymentInfoBottomSheet.class).requireView();
        assertTrue(AppHost.texts(sheet).contains("Where is the CVV?"));
        assertEquals(View.GONE, sheet.findViewById(R.id.paymentInfoImageView).getVisibility());

        // back on the card screen, with the server gone no session can be made
        form.findViewById(R.id.ivBack).performClick();
        host.step();
        host.server.stop();
        // the add-card row takes a tap again after a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        cards.getChildAt(0).performClick();
        host.waitFor("the session error", () -> "The payment could not be started. Please try again."
                .equals(ShadowToast.getTextOfLatestToast()));
    }
}
