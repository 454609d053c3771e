/*
 * Checks that choosing Arabic and saving switches the visible screens and the server's messages to
 * Arabic, through the language screen of the account menu.
 */
package hussein.apps.talabaty.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.Fragments.Menu.AccountMenu;
import hussein.apps.talabaty.Fragments.Menu.MenuFragment;
import hussein.apps.talabaty.R;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangeLanguageFragmentTest {
    private final AppHost host = new AppHost();
    /**
     * Captured when the test object is built, before the language change, so tearDown can put the
     * JVM default locale back.
     */
    private final Locale deviceLocale = Locale.getDefault();

    @After
    public void tearDown() {
        host.stop();
        // Restored after the host stops so later tests in the same JVM keep the original default
        // locale.
        Locale.setDefault(deviceLocale);
    }

    @Test
    public void afterChoosingArabicTheServerAnswersInArabicAndTheScreensShowArabicStrings() {
        AccountMenu.open(host, "Change language", ChangeLanguageFragment.class);
        host.click("العربية");
        host.click("Save");
        // Searches the whole window, not one fragment, because the screen may be rebuilt after the
        // language change.
        host.waitFor("the Arabic screen", () -> AppHost.texts(host.current().getWindow().getDecorView()).contains("تغيير اللغة"));
        assertEquals("تم تغيير اللغة", ShadowToast.getTextOfLatestToast());

        AccountMenu.tab(host, R.id.menu);
        // The menu tab, opened after the change, must also show Arabic text.
        assertTrue(AppHost.texts(host.waitForFragment(MenuFragment.class).getView()).contains("الإشعارات"));
    }
}
