/*
 * Builds one AppHost, launches the app and shows up to three screens in order: whatever is current
 * right after launch, the login screen once LoginActivity is up, and, only when an email is given,
 * the screen reached thirty steps after logging in. show() names each picture after its step
 * number and the current activity class. The host is stopped in a finally block however far the
 * run gets.
 */
package hussein.apps.talabaty;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README: ./start): launches the app from its manifest against the backend replacement, prints each
 * screen it reaches and saves a picture of it under target/screens/. With -Demail=... -Dpassword=... it logs in
 * on the login screen and goes on to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        try {
            System.out.println("backend replacement: " + host.server.baseUrl());
            host.launch();
            show(host, 1);
            LoginActivity login = host.waitForActivity(LoginActivity.class);
            show(host, 2);
            // Logging in is skipped when the email property is missing or empty; a missing
            // password is sent as an empty string.
            String email = System.getProperty("email");
            if (email != null && !email.isEmpty()) {
                host.logIn(login, email, System.getProperty("password", ""));
                // A fixed count of thirty steps rather than a wait on a condition, so screen 3 is
                // whichever activity is current once they have run.
                for (int i = 0; i < 30; i++) {
                    host.step();
                }
                show(host, 3);
            }
        } finally {
            // Runs even when a wait, the login or a picture throws, so the host is always stopped.
            host.stop();
        }
    }

    private static void show(AppHost host, int number) throws Exception {
        // For example, step 2 on the login screen gives target/screens/2-LoginActivity.png.
        File file = new File("target/screens/" + number + "-" + host.current().getClass().getSimpleName() + ".png");
        host.saveScreen(file);
        System.out.println("screen " + number + ": " + host.describe() + "\n  picture: " + file);
    }
}
