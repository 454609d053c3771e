/*
 * Runs a full instalment payment with the amount wheel left as it opens. The provider row leads to
 * the pay screen, and the journey completes the page there. The confirm dialog then reports the
 * charge, after which the app returns to the instalment screen and the wallet shows the new
 * balance.
 */
package com.galdalor.payment.presentation.instalmentpay;

import static org.junit.Assert.assertEquals;

import com.galdalor.payment.PaymentJourney;
import com.galdalor.payment.presentation.instalment.InstalmentFragment;

import hussein.apps.talabaty.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class InstalmentPayFragmentTest {
    private final PaymentJourney journey = new PaymentJourney();

    @After
    public void tearDown() {
        journey.stop();
    }

    @Test
    public void theCompletedPageChargesTheWallet() throws Exception {
        InstalmentFragment screen = journey.open(R.id.installmentPaymentButton, InstalmentFragment.class);
        journey.tapRow(screen.requireView().findViewById(R.id.instalmentRecyclerview), "ValuPay");
        journey.payOnPage(journey.host.waitForFragment(InstalmentPayFragment.class));

        // The wheel was never moved, so the charge is its default of 300. The starting 500 plus
        // 300 gives the 800 checked two lines below.
        assertEquals(List.of("Wallet recharge", "Your wallet was charged with 300.0 EGP", "OK"), journey.confirm());
        // The instalment screen must come back once the dialog is confirmed, before the wallet is
        // checked.
        journey.host.waitForFragment(InstalmentFragment.class);
        journey.backToWalletShowing("800 EGP");
    }
}
