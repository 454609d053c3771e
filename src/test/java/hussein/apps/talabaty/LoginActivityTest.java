/*
 * Exercises the login screen: logging in with an email, a wrong password, an empty email, the demo
 * prefix that switches servers, guest login, password reset by mail and the forced update.
 * loginScreen launches the app, waits for LoginActivity and types the email, and each test then
 * fills in or clicks what it needs. The dialogs are read through AppHost.dialog, and host.server
 * supplies the seeded account and records the mails it sends.
 */
package hussein.apps.talabaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.galdalor.payment.common.SharedVariables;

import hussein.apps.talabaty.Utils.URls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Returns the login screen with only the email typed; the password is left to each test.
     */
    private LoginActivity loginScreen(String email) {
        host.launch();
        LoginActivity login = host.waitForActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.emailEditText)).setText(email);
        return login;
    }

    @Test
    public void logsInWithEmailAndPasswordAndOpensHome() {
        HomeActivity home = host.login("user@shop.example", "secret123");
        assertTrue(home.findViewById(R.id.bottom_nav).isShown());
        assertEquals("Mona", GaldaLorApp.getInstance().getSession().getFirstName());
        // The session must hold both the first name from the server and the password that was
        // typed.
        assertEquals("secret123", GaldaLorApp.getInstance().getSession().getPassword());
    }

    @Test
    public void aWrongPasswordShowsTheInvalidCredentialsDialog() {
        LoginActivity login = loginScreen("user@shop.example");
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("wrong");
        login.findViewById(R.id.loginButton).performClick();
        host.waitFor("dialog", () -> AppHost.find(AppHost.dialog(), "Invalid credentials") != null);
        assertTrue(AppHost.texts(AppHost.dialog()).contains("Invalid email or password"));
        // A refused login must leave the user on the login screen.
        assertTrue(host.current() instanceof LoginActivity);
    }

    @Test
    public void anEmptyEmailIsRefusedBeforeAnyRequest() {
        LoginActivity login = loginScreen("");
        login.findViewById(R.id.loginButton).performClick();
        // The error is read right after the click with no wait, so the empty email is refused on
        // the device itself.
        assertEquals("Email is required", ((EditText) login.findViewById(R.id.emailEditText)).getError().toString());
    }

    @Test
    public void demoInTheEmailSwitchesToTheTestServer() {
        // The replace points TEST_BASE_URL at the same local server under another host name, so
        // the asserts below match the test URL itself.
        URls.TEST_BASE_URL = host.server.baseUrl().replace("127.0.0.1", "localhost");
        host.login("#DEMO#user@shop.example", "secret123");
        // Both the app's URls.BASE_URL and the payment module's SharedVariables.baseUrl must
        // follow the switch, and the session must be marked as a test account.
        assertEquals(URls.TEST_BASE_URL, URls.BASE_URL);
        assertEquals(URls.TEST_BASE_URL, SharedVariables.baseUrl);
        assertTrue(GaldaLorApp.getInstance().getSession().getIsTestAccount());
    }

    @Test
    public void logsInAsAGuest() {
        host.launch();
        host.waitForActivity(LoginActivity.class).findViewById(R.id.loginAsGuestTextView).performClick();
        host.waitForActivity(HomeActivity.class);
        // The session email must be the app's GUEST_EMAIL.
        assertEquals(GaldaLorApp.getInstance().GUEST_EMAIL, GaldaLorApp.getInstance().getSession().getEmail());
    }

    @Test
    public void forgotPasswordMailsANewPasswordThatLogsIn() {
        LoginActivity login = loginScreen("user@shop.example");
        login.findViewById(R.id.forgetPasswordTextView).performClick();
        // One step lets the switch to the reset form run; the hidden password field shows that it
        // did.
        host.step();
        assertFalse(login.findViewById(R.id.passwordEditText).isShown());
        login.findViewById(R.id.getNewPasswordButton).performClick();
        host.waitFor("dialog", () -> AppHost.find(AppHost.dialog(), "A new password was sent to user@shop.example") != null);
        AppHost.find(AppHost.dialog(), "OK").performClick();
        // The mail body ends with the new password, so removing the fixed prefix leaves only the
        // password.
        String password = host.server.lastMailTo("user@shop.example").replace("Your new password is ", "");
        // The new password is used on the same login screen that asked for the reset.
        host.logIn(login, "user@shop.example", password);
    }

    @Test
    public void forgotPasswordForAnUnknownEmailSaysSo() {
        LoginActivity login = loginScreen("nobody@shop.example");
        login.findViewById(R.id.forgetPasswordTextView).performClick();
        host.step();
        login.findViewById(R.id.getNewPasswordButton).performClick();
        host.waitFor("dialog", () -> AppHost.find(AppHost.dialog(), "No account uses this email") != null);
    }

    @Test
    public void anOlderInstalledVersionMustBeUpdatedFromTheStore() {
        // The server now reports 1.1 as the current version, so this login must stop at the update
        // prompt.
        host.server.setCurrentVersion("1.1");
        LoginActivity login = loginScreen("user@shop.example");
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("secret123");
        login.findViewById(R.id.loginButton).performClick();
        host.waitFor("prompt", () -> AppHost.find(AppHost.dialog(), "Update required") != null);
        AppHost.find(AppHost.dialog(), "Update").performClick();
        // Update opens the store entry for the app's package through a market URI, and the login
        // screen finishes.
        assertEquals("market://details?id=hussein.apps.talabaty",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertTrue(login.isFinishing());
    }
}
