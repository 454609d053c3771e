package hussein.apps.talabaty;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void withNoSavedLoginTheSplashOpensTheLoginScreenAfterTwoSeconds() {
        host.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        host.step();
        assertTrue(host.current() instanceof SplashActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(host.waitForActivity(LoginActivity.class).findViewById(R.id.loginButton).isShown());
    }
}
