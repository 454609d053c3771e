/*
 * Takes a new user from registration to a booked box installation, through the app and its server
 * via AppHost. Registering returns a token. Mobile verification is first requested and then
 * answered with the OTP the server recorded. Logging in then brings up BoxAppointmentDialog, where
 * the test picks the second date and reserves. It waits for the switcher to show its booked child
 * and finally confirms, through a fresh login reply, that the server stored the reservation.
 */
package hussein.apps.talabaty.boxappointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import android.widget.ViewSwitcher;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoxAppointmentDialogTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void aNewCoveredUserBooksTheBoxInstallation() throws Exception {
        String token = host.post("register", null, "firstname", "Sara", "lastname", "Nabil", "email", "sara@shop.example",
                "password", "pass1234", "mobile", "01012345678", "area", "1").getJSONObject("data").getString("token");
        // The first call, with no code, asks for an OTP, and the second sends it back; the
        // server's OTP exists only after the first call, so the order matters.
        host.post("mobileVerification", token);
        host.post("mobileVerification", token, "code", host.server.lastOtpFor("01012345678"));
        host.login("sara@shop.example", "pass1234");
        BoxAppointmentDialog dialog = host.waitForFragment(BoxAppointmentDialog.class);
        Spinner dates = dialog.requireView().findViewById(R.id.spinnerDates);
        // More than one entry is required because index 1 is selected next.
        host.waitFor("dates", () -> dates.getAdapter() != null && dates.getAdapter().getCount() > 1);
        dates.setSelection(1);
        // step runs the main-thread work queued by the selection before the reserve click.
        host.step();
        dialog.requireView().findViewById(R.id.btnReserve).performClick();
        ViewSwitcher switcher = dialog.requireView().findViewById(R.id.mViewSwitcher);
        host.waitFor("booked", () -> switcher.getDisplayedChild() == 1);
        JSONObject user = host.post("login", null, "email", "sara@shop.example", "password", "pass1234").getJSONObject("data");
        assertTrue(user.getBoolean("is_appointment_reserved"));
    }
}
