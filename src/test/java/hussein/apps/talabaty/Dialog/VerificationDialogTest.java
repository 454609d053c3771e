/*
 * Tests the mobile verification dialog shown on login to an unverified user. Setup registers a
 * user through the API, launches the app, logs in, presses Send code and waits for the code step.
 * Each test then types a code and presses Verify. The right SMS code continues to the home
 * activity and marks the session verified; a wrong one shows a refusal, keeps the login activity
 * and leaves the flag at 0.
 */
package hussein.apps.talabaty.Dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.LoginActivity;
import hussein.apps.talabaty.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VerificationDialogTest {
    private final AppHost host = new AppHost();
    private View dialog;

    @Before
    public void logInUnverified() {
        // Posted without a token, since no one is logged in yet.
        host.post("register", null, "firstname", "Sara", "lastname", "Nabil", "email", "sara@shop.example",
                "password", "pass1234", "mobile", "01012345678", "area", "1");
        host.launch();
        LoginActivity login = host.waitForActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.emailEditText)).setText("sara@shop.example");
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("pass1234");
        login.findViewById(R.id.loginButton).performClick();
        // The dialog is looked up again on every poll, because it only appears after the login
        // request returns.
        host.waitFor("verification", () -> AppHost.find(AppHost.dialog(), "Send code") != null);
        dialog = AppHost.dialog();
        AppHost.find(dialog, "Send code").performClick();
        // The code field shows only after Send code, which is also what makes the server hold a
        // code for this mobile.
        host.waitFor("code step", () -> dialog.findViewById(R.id.verificationCodeLayout).isShown());
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private void enterCode(String code) {
        ((EditText) dialog.findViewById(R.id.verificationCodeEditText)).setText(code);
        AppHost.find(dialog, "Verify").performClick();
    }

    @Test
    public void theSmsCodeVerifiesTheMobileAndTheLoginGoesOn() {
        enterCode(host.server.lastOtpFor("01012345678"));
        host.waitForActivity(HomeActivity.class);
        assertEquals(1, GaldaLorApp.getInstance().getSession().getMobileIsVerified());
    }

    @Test
    public void aWrongCodeIsRefusedAndTheDialogStays() {
        // Chooses a code that always differs from the real one.
        enterCode("00000".equals(host.server.lastOtpFor("01012345678")) ? "11111" : "00000");
        host.waitFor("refusal", () -> AppHost.find(dialog, "The verification code is not correct") != null);
        assertTrue(host.current() instanceof LoginActivity);
        // The refused code leaves the session's verified flag at 0.
        assertEquals(0, GaldaLorApp.getInstance().getSession().getMobileIsVerified());
    }
}
