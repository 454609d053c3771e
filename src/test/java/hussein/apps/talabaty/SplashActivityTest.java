/*
 * Covers the splash screen and what it does with a saved login: the two-second wait before the
 * login screen, an old login moved out of older preferences, deep links to a product and to a
 * promo code, a saved guest, a version that must be updated and a saved password the server
 * refuses. Each test sets the stored state or the server first and then launches or opens a link.
 * launchWithSavedLogin marks the session as logged in with the seeded email before launching.
 */
package hussein.apps.talabaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import hussein.apps.talabaty.Fragments.ProductDetailsFragment;
import hussein.apps.talabaty.Fragments.PromoCodeFragment;
import hussein.apps.talabaty.Model.Session;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        // The main looper is advanced by 1800 ms and then 200 ms more, 2000 in all; the screen
        // must still be the splash before the second advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        host.step();
        assertTrue(host.current() instanceof SplashActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(host.waitForActivity(LoginActivity.class).findViewById(R.id.loginButton).isShown());
    }

    @Test
    public void anOldUsersLoginIsMovedAndADeepLinkOpensItsProduct() {
        // commit writes synchronously, so the old keys are in place before the link launches the
        // app.
        RuntimeEnvironment.getApplication().getSharedPreferences("TALABATY", Context.MODE_PRIVATE).edit()
                .putString("UserName", "user@shop.example").putString("Password", "secret123").commit();
        host.open(Uri.parse("https://applink.example/open?type=product&type_id=108"));
        ProductDetailsFragment details = host.waitForFragment(ProductDetailsFragment.class);
        host.waitFor("product", () -> AppHost.texts(details.requireView()).contains("Butter croissant"));
        // The moved login must reach the server, as the first name shows.
        assertEquals("Mona", GaldaLorApp.getInstance().getSession().getFirstName());
    }

    @Test
    public void aPromoLinkOpensThePromoCodeScreenWithItsCode() {
        host.login("user@shop.example", "secret123");
        // The promo code travels in associated_value and must land in the code field.
        host.open(Uri.parse("https://applink.example/open?type=promoCode&associated_value=WELCOME50"));
        PromoCodeFragment promo = host.waitForFragment(PromoCodeFragment.class);
        assertEquals("WELCOME50", ((EditText) promo.requireView().findViewById(R.id.edPromoCode)).getText().toString());
    }

    @Test
    public void aSavedGuestIsLoggedInAgainWithTheGuestPassword() {
        Session session = GaldaLorApp.getInstance().getSession();
        // Only the login flag and the guest email are stored; the guest password is left to the
        // app.
        session.setIsLoggedIn(true);
        session.setEmail(GaldaLorApp.getInstance().GUEST_EMAIL);
        host.launch();
        host.waitForActivity(HomeActivity.class);
        assertEquals("Guest", session.getFirstName());
    }

    /** The app starts with a login it saved earlier, with this password. */
    private void launchWithSavedLogin(String password) {
        Session session = GaldaLorApp.getInstance().getSession();
        session.setIsLoggedIn(true);
        session.setEmail("user@shop.example");
        session.setPassword(password);
        host.launch();
    }

    @Test
    public void aSavedLoginOnAnOlderThreePartVersionMustBeUpdatedFromTheStore() {
        // The server reports a three-part current version, 1.0.1, so the saved login must stop at
        // the update prompt.
        host.server.setCurrentVersion("1.0.1");
        launchWithSavedLogin("secret123");
        host.waitFor("prompt", () -> AppHost.find(AppHost.dialog(), "Update required") != null);
    }

    @Test
    public void aSavedLoginTheServerRefusesGoesBackToTheLoginScreen() {
        // The saved password no longer matches the server's, so the login is refused.
        launchWithSavedLogin("changed-elsewhere");
        host.waitFor("dialog", () -> AppHost.find(AppHost.dialog(), "Invalid credentials") != null);
        AppHost.find(AppHost.dialog(), "OK").performClick();
        host.waitForActivity(LoginActivity.class);
    }
}
