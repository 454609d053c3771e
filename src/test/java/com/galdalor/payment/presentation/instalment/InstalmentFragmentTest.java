/*
 * Drives the instalment screen through the shared payment journey. It picks an amount on the wheel
 * and taps a provider row. It then checks that the pay screen's web view loads the server's
 * payment page, and backs out to the hub to find the payment listed as pending. Each test instance
 * builds its own journey, and tearDown stops it.
 */
package com.galdalor.payment.presentation.instalment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.galdalor.payment.PaymentJourney;
import com.galdalor.payment.common.view.amountview.AmountWheelView;
import com.galdalor.payment.presentation.instalmentpay.InstalmentPayFragment;

import hussein.apps.talabaty.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class InstalmentFragmentTest {
    private final PaymentJourney journey = new PaymentJourney();

    @After
    public void tearDown() {
        journey.stop();
    }

    @Test
    public void aProviderOpensItsPageForTheChosenAmount() {
        InstalmentFragment screen = journey.open(R.id.installmentPaymentButton, InstalmentFragment.class);
        ((AmountWheelView) screen.requireView().findViewById(R.id.amountNumberPicker)).setCurrentItem(4);
        journey.tapRow(screen.requireView().findViewById(R.id.instalmentRecyclerview), "EasyKash");

        WebView web = journey.host.waitForFragment(InstalmentPayFragment.class).requireView().findViewById(R.id.webView);
        // The payment page lives at the server's base URL with its api/ segment swapped for pay/,
        // so a base ending in /api/ gives a page under /pay/.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(journey.host.server.baseUrl().replace("api/", "pay/")));
        // Two backs leave the pay screen and then the instalment screen, which lands on the hub
        // that lists the pending payment.
        journey.home.onBackPressed();
        journey.home.onBackPressed();
        journey.sees("Pending (1000 EGP)");
    }
}
