/*
 * Tests the code-entry screen reached from points redemption. setUp picks amount index 1, taps a
 * points provider, answers the mobile prompt with MOBILE and keeps the code field. Every test
 * therefore starts on that screen, with the test server already holding a code for MOBILE. Typing
 * into the field drives submission, and the tests read the dialogs and screens that follow.
 */
package com.galdalor.payment.presentation.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.galdalor.payment.PaymentJourney;
import com.galdalor.payment.common.view.amountview.AmountWheelView;
import com.galdalor.payment.presentation.pointsredemption.PointsRedemptionFragment;

import hussein.apps.talabaty.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class OtpFragmentTest {
    private static final String MOBILE = "01123456789";

    private final PaymentJourney journey = new PaymentJourney();
    private EditText code;

    @Before
    public void setUp() {
        PointsRedemptionFragment points = journey.open(R.id.pointsRedemptionPaymentButton, PointsRedemptionFragment.class);
        ((AmountWheelView) points.requireView().findViewById(R.id.amountNumberPicker)).setCurrentItem(1);
        journey.tapRow(points.requireView().findViewById(R.id.pointsRedemptionRecyclerview), "BankPoints");
        journey.answer(MOBILE);
        code = journey.host.waitForFragment(OtpFragment.class).requireView().findViewById(R.id.otpEditText);
    }

    @After
    public void tearDown() {
        journey.stop();
    }

    @Test
    public void theCodeSentBySmsChargesTheWalletWithTheChosenAmount() {
        // Setting the text alone submits a full-length code; no button press is needed.
        code.setText(journey.host.server.lastOtpFor(MOBILE));

        assertEquals(List.of("Your wallet was recharged successfully", "OK"), journey.confirm());
        journey.host.waitForFragment(PointsRedemptionFragment.class);
        // The starting 500 plus the 200 chosen in setUp.
        journey.backToWalletShowing("700 EGP");
    }

    @Test
    public void aShortCodeIsNotSentAndAWrongOneIsRefused() {
        // Picks a five-digit code that always differs from the real one: 11111 when the real code
        // is 00000, otherwise 00000.
        String wrong = journey.host.server.lastOtpFor(MOBILE).equals("00000") ? "11111" : "00000";
        // A four-digit code, even with an explicit confirm click, must never reach the server, so
        // no refusal message may appear.
        code.setText("1234");
        journey.host.step();
        journey.home.findViewById(R.id.confirmButton).performClick();
        journey.host.step();
        assertFalse(journey.shows("The verification code is not correct"));

        code.setText(wrong);
        // The full-length wrong code is sent and refused, and the code screen stays open.
        journey.sees("The verification code is not correct");
        journey.host.waitForFragment(OtpFragment.class);
    }
}
