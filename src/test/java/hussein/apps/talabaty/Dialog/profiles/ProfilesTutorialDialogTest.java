/*
 * Checks that the profiles tutorial dialog shows after the first login, closes after its three
 * pages, and clears the flag in ProfileViewModel so it is not shown again.
 */
package hussein.apps.talabaty.Dialog.profiles;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfilesTutorialDialogTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void theFirstRunShowsTheProfilesTutorialOnce() {
        host.login("user@shop.example", "secret123");
        ProfilesTutorialDialog tutorial = host.waitForFragment(ProfilesTutorialDialog.class);
        // One Next tap per page; each step lets the next page appear before the following tap.
        for (int page = 0; page < 3; page++) {
            tutorial.requireView().findViewById(R.id.tutorial_next_text_view).performClick();
            host.step();
        }
        assertFalse(tutorial.isAdded());
        assertFalse(ProfileViewModel.isShowProfileTutorial());
    }
}
