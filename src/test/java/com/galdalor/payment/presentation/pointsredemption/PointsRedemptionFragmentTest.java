/*
 * Covers the points redemption screen. Choosing a provider row opens a mobile-number prompt. A
 * valid answer sends a code and opens the code screen with the number and amount as arguments; a
 * bad one is refused with a message while the screen stays. setUp opens the screen from the hub
 * before each test.
 */
package com.galdalor.payment.presentation.pointsredemption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.galdalor.payment.PaymentJourney;
import com.galdalor.payment.presentation.otp.OtpFragment;

import hussein.apps.talabaty.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PointsRedemptionFragmentTest {
    private final PaymentJourney journey = new PaymentJourney();
    private PointsRedemptionFragment screen;

    @Before
    public void setUp() {
        screen = journey.open(R.id.pointsRedemptionPaymentButton, PointsRedemptionFragment.class);
    }

    @After
    public void tearDown() {
        journey.stop();
    }

    @Test
    public void aProviderAndTheMobileNumberThereSendTheCodeAndOpenItsScreen() {
        journey.tapRow(screen.requireView().findViewById(R.id.pointsRedemptionRecyclerview), "BankPoints");
        journey.answer("01123456789");

        OtpFragment otp = journey.host.waitForFragment(OtpFragment.class);
        // A non-null code on the server proves the request went out for this exact number.
        assertNotNull(journey.host.server.lastOtpFor("01123456789"));
        assertEquals("01123456789", otp.requireArguments().getString("mobile_number"));
        // The wheel was never touched, so the amount passed on is the default of 300, as a string.
        assertEquals("300", otp.requireArguments().getString("amount"));
    }

    @Test
    public void anEmptyOrMalformedNumberIsRefused() {
        journey.tapRow(screen.requireView().findViewById(R.id.pointsRedemptionRecyclerview), "MobilePoints");
        journey.answer("");
        // An empty answer gets the number-only message.
        journey.sees("Enter a valid mobile number");

        journey.tapRow(screen.requireView().findViewById(R.id.pointsRedemptionRecyclerview), "MobilePoints");
        journey.answer("0112");
        // A shorter, four-digit answer gets the broader message instead.
        journey.sees("Please choose a provider and enter a valid mobile number and amount");
        // The server holds no code for this number, and the very same screen instance is still
        // shown.
        assertNull(journey.host.server.lastOtpFor("0112"));
        assertEquals(screen, journey.host.waitForFragment(PointsRedemptionFragment.class));
    }
}
