/*
 * Shared steps for account-tab tests: log in through the launcher, select a bottom navigation
 * item, scroll to and tap a menu option, and wait for the screen it opens. register creates a
 * fresh account through the server API instead of the UI, so tests can then log in as a user who
 * has no delivery address.
 */
package hussein.apps.talabaty.Fragments.Menu;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.R;

import org.json.JSONException;

/** The way to the account tab and its options, from the launcher, for the tests of those screens. */
public final class AccountMenu {
    /**
     * The seeded account most tests log in as; register also gives new accounts this password.
     */
    public static final String USER = "user@shop.example";
    public static final String PASSWORD = "secret123";

    private AccountMenu() {
    }

    /** Logs in from the launcher and opens the account tab. */
    public static MenuFragment open(AppHost host, String email, String password) {
        host.login(email, password);
        tab(host, R.id.menu);
        return host.waitForFragment(MenuFragment.class);
    }

    /** Logs in as the seeded user, taps the option of the account tab and waits for its screen. */
    public static <T extends Fragment> T open(AppHost host, String option, Class<T> screen) {
        MenuFragment menu = open(host, USER, PASSWORD);
        // Scrolling to the option's position first makes the list bind its row, so the click below
        // can find it even on a short screen; with no match the list stays where it is.
        for (int i = 0; i < menu.menuOptions.size(); i++) {
            if (menu.menuOptions.get(i).getTitle().equals(option)) {
                menu.rvMenuOptions.scrollToPosition(i);
            }
        }
        // One step lets the scroll lay out before the click looks for the text.
        host.step();
        host.click(option);
        return host.waitForFragment(screen);
    }

    public static void tab(AppHost host, int item) {
        ((BottomNavigationView) host.current().findViewById(R.id.bottom_nav)).setSelectedItemId(item);
        // Stepping runs the tab switch so the caller can then wait for its fragment.
        host.step();
    }

    /** Waits until a shown dialog has the text. */
    public static void waitForDialog(AppHost host, String text) {
        host.waitFor("a dialog with " + text, () -> host.dialogTexts().contains(text));
    }

    /** Registers an account (no delivery address yet) and verifies its mobile number with the code the server sent. */
    public static void register(AppHost host, String email, String mobile) throws JSONException {
        // The register reply carries the token that authorizes both verification calls.
        String token = host.post("register", null, "firstname", "Sara", "lastname", "Nabil", "area", "1", "password", PASSWORD,
                "email", email, "mobile", mobile).getJSONObject("data").getString("token");
        // The first call, without a code, makes the server send one; the second sends back the
        // last code the server recorded for that number.
        host.post("mobileVerification", token, "mobile", mobile);
        host.post("mobileVerification", token, "mobile", mobile, "code", host.server.lastOtpFor(mobile));
    }
}
