/*
 * Opens the refer-a-friend screen from the account menu and waits for the referral code to load.
 * It checks both reward lines, taps the code to copy it, then taps the share button. The shared
 * text is read from the first intent the host recorded as leaving the app.
 */
package hussein.apps.talabaty.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.Fragments.Menu.AccountMenu;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w600dp-h1000dp")
public class ReferFriendFragmentTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void showsTheCodeAndBothBenefitsCopiesTheCodeAndSharesIt() {
        ReferFriendFragment refer = AccountMenu.open(host, "Refer a friend", ReferFriendFragment.class);
        // Waiting for the code first means the loaded screen is checked, not its bare layout.
        host.waitFor("the code", () -> AppHost.texts(refer.getView()).contains("MONA50"));
        assertTrue(AppHost.texts(refer.getView()).containsAll(List.of("Your friend gets 50.0 EGP in the wallet",
                "You get 50.0 EGP for every friend who joins")));

        host.click("MONA50");
        ClipboardManager clipboard = (ClipboardManager) refer.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("MONA50", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        host.click("Share my code");
        // The recorded intent is a chooser whose EXTRA_INTENT holds the send intent, so the shared
        // text is read from that inner intent.
        Intent send = host.external.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the end of the text is checked: the code, then the referrer's reward line.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" MONA50 to enjoy You get 50.0 EGP for every friend who joins"));
    }
}
