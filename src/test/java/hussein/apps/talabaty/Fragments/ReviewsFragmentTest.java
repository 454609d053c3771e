/*
 * Opens reviews and feedback from the contact-us screen and sends once with the message empty,
 * which gives a field error. It then sends with text, which gives a thank-you toast and a return
 * to contact-us.
 */
package hussein.apps.talabaty.Fragments;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.Fragments.Menu.AccountMenu;
import hussein.apps.talabaty.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReviewsFragmentTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void fromContactUsAnEmptyMessageIsRefusedAndAProductRequestIsSent() {
        AccountMenu.open(host, "Contact us", ContactUsFragment.class);
        host.click("Reviews and feedback");
        ReviewsFragment reviews = host.waitForFragment(ReviewsFragment.class);
        EditText message = host.view(R.id.messageEditText);
        host.click("Send");
        // An empty message puts the error on the field itself and leaves the screen in place.
        assertEquals(reviews.getString(R.string.feedback_message_error), message.getError().toString());

        message.setText("Please add oat milk");
        host.click("Send");
        // A sent message pops back to the contact-us screen before the toast is read.
        host.waitForFragment(ContactUsFragment.class);
        assertEquals("Thank you, we received your message", ShadowToast.getTextOfLatestToast());
    }
}
