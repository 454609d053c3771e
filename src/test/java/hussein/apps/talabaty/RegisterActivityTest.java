/*
 * Covers registration: the area picked from a dialog, the device token, campaign tracking from a
 * link and the check of a promo or referral code. registerScreen opens the register screen from
 * the login screen and fills the five text fields, and chooseArea picks an area from the dialog
 * list. Campaign events are recorded by the server as campaign:event:user id. In these tests event
 * 1 is the first open, with no user id yet, event 2 is the registration and event 3 is a later
 * open.
 */
package hussein.apps.talabaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.firebase.messaging.FirebaseMessagingService;

import hussein.apps.talabaty.Fragments.HomeShop.ShopThirdScreen.HomeShopCategoryProductFragment;
import hussein.apps.talabaty.Model.Session;
import hussein.apps.talabaty.services.PushMessagingService;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * The two arrays are read in pairs by index, so each value must stay at the position of its
     * field id.
     */
    private RegisterActivity registerScreen(String email) {
        host.launch();
        host.waitForActivity(LoginActivity.class).findViewById(R.id.registerTextView).performClick();
        RegisterActivity register = host.waitForActivity(RegisterActivity.class);
        String[] fields = {"Sara", "Nabil", "01012345678", email, "pass1234"};
        int[] ids = {R.id.firstNameEditText, R.id.lastNameEditText, R.id.phoneEditText, R.id.emailEditText, R.id.passwordEditText};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) register.findViewById(ids[i])).setText(fields[i]);
        }
        return register;
    }

    /**
     * Waits until the dialog shows the area and then clicks the first list item whose text
     * contains it.
     */
    private void chooseArea(RegisterActivity register, String area) {
        register.findViewById(R.id.areaEditText).performClick();
        host.waitFor("areas", () -> AppHost.find(AppHost.dialog(), area) != null);
        ListView list = findList(AppHost.dialog());
        shadowOf(list).clickFirstItemContainingText(area);
    }

    /**
     * Searches depth-first for the first ListView under view, including view itself, and returns
     * null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The instanceof test in the loop condition guards the cast; a view that is not a group
        // skips the loop and yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void registersWithAnAreaFromTheDialogTheDeviceTokenAndTheCampaignOfTheLinkFirstOpenedWhichAReopenTracksToo() {
        Uri link = Uri.parse("https://applink.example/?campaignid=77&type=category&type_id=12");
        Session session = GaldaLorApp.getInstance().getSession();
        host.open(link);
        // The first open is tracked with an empty user id, since nobody has registered yet.
        host.waitFor("the first open tracked", () -> host.server.campaignEvents().equals(List.of("77:1:")));
        // The campaign id is held in the session until the registration is tracked.
        assertEquals("77", session.getCampaignId());
        // The new token is given to the service as an ACTION_NEW_TOKEN intent, before registering,
        // so that the registration can carry it.
        Robolectric.buildService(PushMessagingService.class, new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)
                .putExtra("token", "device-9")).create().startCommand(0, 1);
        RegisterActivity register = registerScreen("sara@shop.example");
        chooseArea(register, "New Cairo");
        ((TextView) register.findViewById(R.id.compoundEditText)).setText("Al Rehab");
        register.findViewById(R.id.registerButton).performClick();
        host.waitFor("welcome", () -> AppHost.find(AppHost.dialog(), "Registration successful") != null);
        // The session's campaign id is emptied once the registration event has been sent.
        host.waitFor("campaign tracked", () -> session.getCampaignId().isEmpty());
        AppHost.find(AppHost.dialog(), "OK").performClick();
        host.waitForActivity(HomeActivity.class);
        assertEquals("Sara", session.getFirstName());
        assertEquals("device-9", host.server.deviceToken("sara@shop.example"));
        // The compound is checked through a fresh login request, since the server returns
        // compound_id in its login data.
        assertEquals(11, host.post("login", null, "email", "sara@shop.example", "password", "pass1234")
                .optJSONObject("data").optInt("compound_id"));
        String registered = "77:2:" + session.getId();
        // The registration event carries the new user's id, appended to the first open.
        assertEquals(List.of("77:1:", registered), host.server.campaignEvents());

        // Reopening the same link opens its category and adds event 3 for the now known user.
        host.open(link);
        HomeShopCategoryProductFragment products = host.waitForFragment(HomeShopCategoryProductFragment.class);
        host.waitFor("the category", () -> AppHost.texts(products.requireView()).contains("White cheese"));
        assertEquals(List.of("77:1:", registered, "77:3:" + session.getId()), host.server.campaignEvents());
    }

    @Test
    public void registrationNeedsAnAreaAndANewEmail() {
        RegisterActivity register = registerScreen("user@shop.example");
        register.findViewById(R.id.registerButton).performClick();
        // The missing area is refused at once, with no wait, before any request.
        assertTrue(AppHost.texts(AppHost.dialog()).contains("Please choose your area"));
        chooseArea(register, "Sheikh Zayed");
        register.findViewById(R.id.registerButton).performClick();
        // With an area chosen, the already used email is refused by the server.
        host.waitFor("refusal", () -> AppHost.find(AppHost.dialog(), "This email is already registered") != null);
        assertTrue(AppHost.texts(AppHost.dialog()).contains("Registration failed"));
    }

    @Test
    public void aPromoOrReferralCodeIsCheckedWhileRegistering() {
        RegisterActivity register = registerScreen("sara@shop.example");
        // Child 2 of the flipper marks a valid code and child 3 an invalid one.
        ViewFlipper result = register.findViewById(R.id.switcherApply);
        ((TextView) register.findViewById(R.id.edPromoReferralCode)).setText("MONA50");
        register.findViewById(R.id.btnApply).performClick();
        host.waitFor("valid", () -> result.getDisplayedChild() == 2);
        assertEquals("Valid referral code from Mona", ShadowToast.getTextOfLatestToast());
        ((TextView) register.findViewById(R.id.edPromoReferralCode)).setText("EXPIRED10");
        register.findViewById(R.id.btnApply).performClick();
        host.waitFor("invalid", () -> result.getDisplayedChild() == 3);
        assertEquals("This code is not valid", ShadowToast.getTextOfLatestToast());
    }
}
