/*
 * Checks that the contact screen dials the call centre and opens a WhatsApp chat with the number
 * loaded from the server, by reading the intents captured in host.external.
 */
package hussein.apps.talabaty.Fragments;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.Fragments.Menu.AccountMenu;
import hussein.apps.talabaty.GaldaLorApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactUsFragmentTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void dialsTheCallCentreAndOpensAWhatsAppChatWithTheNumberFromTheServer() {
        ContactUsFragment contact = AccountMenu.open(host, "Contact us", ContactUsFragment.class);
        // The number arrives from the server, so the test waits for it before tapping it.
        host.waitFor("the WhatsApp number", () -> AppHost.texts(contact.getView()).contains("+201000010101"));
        host.click("Call centre");
        host.click("+201000010101");
        // Captured intents keep the order of the taps: index 0 is the call, index 1 the chat.
        assertEquals(Intent.ACTION_DIAL, host.external.get(0).getAction());
        assertEquals("tel:" + GaldaLorApp.callCenterNumber, host.external.get(0).getDataString());
        // The link drops the plus sign: "+201000010101" gives phone=201000010101.
        assertEquals("https://api.whatsapp.com/send?phone=201000010101", host.external.get(1).getDataString());
    }
}
