/*
 * Opens the redeem-points screen over the shell, picks a carrier and an offer, and asks for a code
 * on the OTP screen. It then feeds an SMS in through the SMS retriever's consent flow. The first
 * test expects the code in the pin view and a success dialog. The second lets the countdown run
 * out first, so the code is dropped and only accepted after a resend. smsShared asserts on the
 * consent intent the app starts, so a code must have been asked for first.
 */
package hussein.apps.talabaty.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.Utils;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Redeeming points for a carrier's offer: the code of the SMS the user shares is filled in and verified. */
@RunWith(RobolectricTestRunner.class)
public class VerifyOtpFragmentTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    /** The older redeem screen over the shell (the way the older screens are shown), an offer picked and a code asked for. */
    private VerifyOtpFragment askForACode() {
        HomeActivity home = host.login("user@shop.example", "secret123");
        Utils.openFragment(home, new RedeemPointsFragment(), true);
        RedeemPointsFragment redeem = host.waitForFragment(RedeemPointsFragment.class);
        host.waitFor("the carriers", () -> AppHost.texts(redeem.requireView()).contains("Carrier Two"));
        host.click("Carrier Two");
        host.waitFor("the offers", () -> AppHost.texts(redeem.requireView()).contains("100 minutes"));
        host.click("100 minutes");
        VerifyOtpFragment otp = host.waitForFragment(VerifyOtpFragment.class);
        // The request starts the code countdown, and the step lets its work run before the helper
        // returns.
        otp.requireView().findViewById(R.id.btnSendRequest).performClick();
        host.step();
        return otp;
    }

    /**
     * The SMS arrives from Play services, which holds the SMS retriever's send permission; the user
     * agrees to share it on the consent screen the app starts.
     */
    private void smsShared(VerifyOtpFragment otp, String message) {
        Intent consent = new Intent("com.google.android.gms.auth.api.phone.USER_CONSENT");
        // The grant comes before the broadcast, so a receiver that needs the sender to hold that
        // permission still gets it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SmsRetriever.SEND_PERMISSION);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent));
        // The step delivers the broadcast, after which the app has started the consent intent.
        host.step();
        Activity home = otp.requireActivity();
        // The consent intent must be the last one the host saw leave the app, which shows the app
        // started it in answer to the broadcast.
        assertEquals(consent, host.external.get(host.external.size() - 1));
        // The user's agreement comes back to the activity as RESULT_OK, carrying the SMS text as
        // EXTRA_SMS_MESSAGE. The step after it lets the app read out the code.
        shadowOf(home).receiveResult(consent, Activity.RESULT_OK,
                new Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message));
        host.step();
    }

    @Test
    public void theSharedSmsCodeIsFilledInAndVerified() {
        VerifyOtpFragment otp = askForACode();
        assertEquals("100 minutes", otp.tvPlanName.getText().toString());
        smsShared(otp, "Your code is 4821, valid 15 seconds");
        // The four digits are taken out of the message text and put in the pin view.
        assertEquals("4821", otp.pinview.getText().toString());
        host.waitFor("the success dialog", () -> host.dialogTexts().contains("Successfully added redeem points"));
    }

    @Test
    public void aCodeAfterTheCountdownIsIgnoredUntilANewOneIsAskedFor() {
        VerifyOtpFragment otp = askForACode();
        // Sixteen seconds on the main looper carry the clock past the countdown before the SMS
        // arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        smsShared(otp, "Your code is 4821, valid 15 seconds");
        assertEquals("", otp.pinview.getText().toString());
        assertTrue(otp.tvResendOtp.isShown());

        // A resend asks for a new code and restarts the wait, so the same message is accepted this
        // time.
        otp.tvResendOtp.performClick();
        host.step();
        smsShared(otp, "Your code is 4821, valid 15 seconds");
        assertEquals("4821", otp.pinview.getText().toString());
    }
}
