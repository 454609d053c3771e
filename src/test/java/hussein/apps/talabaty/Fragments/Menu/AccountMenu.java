package hussein.apps.talabaty.Fragments.Menu;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The way to the account tab and its options, from the launcher, for the tests of those screens. */
public final class AccountMenu {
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
        for (int i = 0; i < menu.menuOptions.size(); i++) {
            if (menu.menuOptions.get(i).getTitle().equals(option)) {
                menu.rvMenuOptions.scrollToPosition(i);
            }
        }
        host.step();
        host.click(option);
        return host.waitForFragment(screen);
    }

    public static void tab(AppHost host, int item) {
        ((BottomNavigationView) host.current().findViewById(R.id.bottom_nav)).setSelectedItemId(item);
        host.step();
    }

    /** Waits until a shown dialog has the text. */
    public static void waitForDialog(AppHost host, String text) {
        host.waitFor("a dialog with " + text, () -> host.dialogTexts().contains(text));
    }

    /** Posts a form to an endpoint of the backend replacement, as the app does; the token may be null. */
    public static JsonObject post(AppHost host, String endpoint, String token, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(host.server.baseUrl() + endpoint).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Registers an account (no delivery address yet) and verifies its mobile number with the code the server sent. */
    public static void register(AppHost host, String email, String mobile) throws Exception {
        String token = post(host, "register", null, "firstname=Sara&lastname=Nabil&area=1&password=" + PASSWORD
                + "&email=" + email + "&mobile=" + mobile).getAsJsonObject("data").get("token").getAsString();
        post(host, "mobileVerification", token, "mobile=" + mobile);
        post(host, "mobileVerification", token, "mobile=" + mobile + "&code=" + host.server.lastOtpFor(mobile));
    }
}
