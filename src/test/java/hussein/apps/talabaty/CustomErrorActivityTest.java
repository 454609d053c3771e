/*
 * Checks the crash path. Passing an exception to the default uncaught-exception handler finishes
 * the home activity and opens the error screen. That screen's details dialog shows the exception,
 * and its restart button starts a new home activity.
 */
package hussein.apps.talabaty;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomErrorActivityTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void aCrashOpensTheErrorScreenWhoseRestartStartsTheAppAgain() {
        HomeActivity home = host.login("user@shop.example", "secret123");
        // Under this runner the handler's call ends in a SecurityException, which the test
        // expects, yet the error screen still opens.
        assertThrows(SecurityException.class, () -> Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("boom")));
        CustomErrorActivity error = host.waitForActivity(CustomErrorActivity.class);
        assertTrue(home.isFinishing());
        error.findViewById(R.id.detailsButton).performClick();
        assertTrue(AppHost.texts(AppHost.dialog()).toString().contains("IllegalStateException: boom"));
        assertThrows(SecurityException.class, () -> error.findViewById(R.id.restartButton).performClick());
        // Requires a new home instance, not the finished one.
        host.waitFor("restart", () -> host.current() instanceof HomeActivity && host.current() != home);
    }
}
