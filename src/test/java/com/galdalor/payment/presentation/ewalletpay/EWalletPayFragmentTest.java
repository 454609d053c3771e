/*
 * Covers the pay page opened after a new e-wallet number is confirmed, with the wheel left on its
 * preselected 300. The first test completes the page: the wallet is charged 300 and the balance
 * goes from 500 to 800. The second test cancels the page: the balance stays at 500 and the hub
 * lists no payments.
 */
package com.galdalor.payment.presentation.ewalletpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.galdalor.payment.PaymentJourney;
import com.galdalor.payment.presentation.ewallet.EWalletFragment;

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
public class EWalletPayFragmentTest {
    private final PaymentJourney journey = new PaymentJourney();
    private EWalletPayFragment page;

    @Before
    public void setUp() {
        // The wheel is not moved, so the amount is the preselected 300.
        journey.open(R.id.eWalletPaymentButton, EWalletFragment.class).requireView()
                .findViewById(R.id.addNewMobileNumberTextView).performClick();
        journey.answer("01012345678");
        page = journey.host.waitForFragment(EWalletPayFragment.class);
    }

    @After
    public void tearDown() {
        journey.stop();
    }

    @Test
    public void theCompletedPageChargesTheWalletByTheChosenAmount() throws Exception {
        journey.payOnPage(page);

        // confirm() returns the dialog's title, message and button text in order; 300.0 is the
        // preselected amount.
        assertEquals(List.of("Wallet recharge", "Your wallet was charged with 300.0 EGP", "OK"), journey.confirm());
        journey.host.waitForFragment(EWalletFragment.class);
        journey.home.onBackPressed();
        // After going back, the hub shows the 300 EGP payment.
        journey.sees("(300 EGP)");
        // 500 seeded + 300 charged = 800.
        journey.backToWalletShowing("800 EGP");
    }

    @Test
    public void aCancelledPageIsReportedAndChargesNothing() throws Exception {
        WebView web = page.requireView().findViewById(R.id.webView);
        // Loads the same page URL with "?cancel=1" added, in place of completing the page.
        journey.host.browse(web, shadowOf(web).getLastLoadedUrl() + "?cancel=1");

        journey.sees("The payment was cancelled");
        journey.backToWalletShowing("500 EGP");
        // The charge button is looked up on the home activity, which reopens the hub from the
        // wallet tab.
        journey.home.findViewById(R.id.btnChargeWallet).performClick();
        journey.sees("No payments yet");
    }
}
