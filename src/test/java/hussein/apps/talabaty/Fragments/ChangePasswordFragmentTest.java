/*
 * Checks the change-password screen. After a successful change the user is sent back to log in and
 * must use the new password. A confirmation that does not match is refused on the screen, and a
 * wrong current password is refused by the server with a dialog.
 */
package hussein.apps.talabaty.Fragments;

import static hussein.apps.talabaty.Fragments.Menu.AccountMenu.PASSWORD;
import static hussein.apps.talabaty.Fragments.Menu.AccountMenu.USER;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.Fragments.Menu.AccountMenu;
import hussein.apps.talabaty.LoginActivity;
import hussein.apps.talabaty.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordFragmentTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Fills the three fields and taps Save without stepping, so callers wait for the result
     * themselves.
     */
    private void change(String current, String next, String confirm) {
        ((EditText) host.view(R.id.currentPasswordEditText)).setText(current);
        ((EditText) host.view(R.id.newPasswordEditText)).setText(next);
        ((EditText) host.view(R.id.confirmPasswordEditText)).setText(confirm);
        host.click("Save");
    }

    @Test
    public void afterTheChangeTheUserLogsInAgainWithTheNewPassword() {
        AccountMenu.open(host, "Change password", ChangePasswordFragment.class);
        change(PASSWORD, "newpass1", "newpass1");
        // The server accepted the change; the dialog asks for a new login.
        AccountMenu.waitForDialog(host, "Your password was changed, please log in again");
        host.click("OK");
        // Logging in with the new password on the login activity that opens after OK proves the
        // server now holds it.
        host.logIn(host.waitForActivity(LoginActivity.class), USER, "newpass1");
    }

    @Test
    public void aWrongConfirmationIsRefusedHereAndAWrongCurrentPasswordByTheServer() {
        ChangePasswordFragment screen = AccountMenu.open(host, "Change password", ChangePasswordFragment.class);
        // The new and confirm values differ, so the screen refuses the change.
        change(PASSWORD, "newpass1", "newpass2");
        assertEquals(screen.getString(R.string.password_not_match),
                ((EditText) host.view(R.id.confirmPasswordEditText)).getError().toString());
        // Both new values now match, so the request is sent and only the server can reject the
        // wrong current password.
        change("wrong123", "newpass1", "newpass1");
        AccountMenu.waitForDialog(host, "The old password is not correct");
    }
}
