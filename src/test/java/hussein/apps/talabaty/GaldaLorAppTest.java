/*
 * Checks app-wide behaviour: the language taken on the first launch, the crash-screen setting, and
 * the upload of the user and error logs when the app goes to the background. freshProcess empties
 * both logs before every test, so each count covers only that test's entries. The upload tests
 * send the app to the background and then run the pending jobs, and only after both steps do they
 * wait for the logs to empty. host.server.logsReceived reports the user log count at index 0 and
 * the error log count at index 1.
 */
package hussein.apps.talabaty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import hussein.apps.talabaty.Model.ErrorLogger;
import hussein.apps.talabaty.Model.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GaldaLorAppTest {
    private final AppHost host = new AppHost();

    @Before
    public void freshProcess() {
        Logger.getInstance().clearUserLog();
        ErrorLogger.getInstance().clearErrorLog();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * The ar qualifier sets the device locale to Arabic before launch; the session must then
     * record ar, and the login button must carry the Arabic label.
     */
    @Test
    @Config(qualifiers = "ar")
    public void onTheFirstLaunchTheAppTakesTheDevicesLanguage() {
        host.launch();
        LoginActivity login = host.waitForActivity(LoginActivity.class);
        assertEquals("ar", GaldaLorApp.getInstance().getSession().getLanguage());
        assertEquals("تسجيل الدخول", ((TextView) login.findViewById(R.id.loginButton)).getText().toString());
        // The same launch must also have set CustomErrorActivity as the screen shown after a
        // crash.
        assertEquals(CustomErrorActivity.class, CustomActivityOnCrash.getConfig().getErrorActivityClass());
    }

    @Test
    public void goingToTheBackgroundUploadsTheUserLogAndEmptiesIt() {
        host.login("user@shop.example", "secret123");
        int actions = Logger.getInstance().getUserLog().length();
        // Login itself must record actions, or the upload check below would pass on an empty log.
        assertTrue(actions > 0);
        host.background();
        host.runJobs();
        host.waitFor("the user log sent", () -> Logger.getInstance().getStringUserLog().isEmpty());
        // The server must receive exactly the count read before backgrounding, neither fewer nor
        // more.
        assertEquals(actions, host.server.logsReceived()[0]);
    }

    @Test
    public void aRefusedRequestIsLoggedAndTheErrorLogUploadedInTheBackground() {
        HomeActivity home = host.login("user@shop.example", "secret123");
        // Expiring the session only on the server makes the next wallet request come back 401
        // while the app still holds its login.
        host.server.expireSessions("user@shop.example");
        home.bottomNavigationView.setSelectedItemId(R.id.wallet);
        host.waitFor("the error logged", () -> ErrorLogger.getInstance().getErrorLog().length() > 0);
        String error = ErrorLogger.getInstance().getErrorLog().optJSONObject(0).optString("error");
        // The error text is passed as the assertion message, so a failure prints what was actually
        // logged.
        assertTrue(error, error.contains("/api/wallet 401 Unauthenticated."));
        // The count is taken before backgrounding, so the server's figure can be compared with it
        // exactly.
        int errors = ErrorLogger.getInstance().getErrorLog().length();
        host.background();
        host.runJobs();
        host.waitFor("the error log sent", () -> ErrorLogger.getInstance().getStringErrorLog().isEmpty());
        assertEquals(errors, host.server.logsReceived()[1]);
    }

    @Test
    public void logsThatCannotBeSentAreKept() {
        host.login("user@shop.example", "secret123");
        int actions = Logger.getInstance().getUserLog().length();
        host.server.stop();
        host.background();
        host.runJobs();
        // With the server down, each failed send adds an error entry; two entries mean that both
        // the user log send and the error log send have failed.
        host.waitFor("both uploads failed", () -> ErrorLogger.getInstance().getErrorLog().length() == 2);
        assertEquals(actions, Logger.getInstance().getUserLog().length());
        // Nothing reached the server, and the user log keeps its full count for a later try.
        assertArrayEquals(new int[]{0, 0}, host.server.logsReceived());
    }
}
