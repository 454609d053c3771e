package com.galdalor.payment.presentation.rechargewallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.galdalor.payment.PaymentJourney;
import com.galdalor.payment.common.view.amountview.AmountWheelView;
import com.galdalor.payment.presentation.ewallet.EWalletFragment;
import com.galdalor.payment.presentation.instalment.InstalmentFragment;
import com.galdalor.payment.presentation.pointsredemption.PointsRedemptionFragment;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RechargeWalletFragmentTest {
    private final PaymentJourney journey = new PaymentJourney();

    @After
    public void tearDown() {
        journey.stop();
    }

    @Test
    public void theHubOffersEveryMethodAndOpensEachWithTheServersAmountsAndProviders() {
        assertTrue(AppHost.texts(journey.hub().requireView()).containsAll(List.of("Credit card", "Cash box",
                "Mobile wallet", "Instalments", "Loyalty points", "No payments yet")));

        Fragment eWallet = journey.open(R.id.eWalletPaymentButton, EWalletFragment.class);
        assertEquals(List.of(100, 200, 300, 500, 1000), amounts(eWallet));
        journey.home.onBackPressed();
        Fragment instalment = journey.open(R.id.installmentPaymentButton, InstalmentFragment.class);
        assertEquals(List.of(100, 200, 300, 500, 1000), amounts(instalment));
        assertTrue(AppHost.texts(instalment.requireView()).containsAll(List.of("ValuPay", "EasyKash")));
        journey.home.onBackPressed();
        Fragment points = journey.open(R.id.pointsRedemptionPaymentButton, PointsRedemptionFragment.class);
        assertTrue(AppHost.texts(points.requireView()).containsAll(List.of("BankPoints", "MobilePoints")));
    }

    private static List<Integer> amounts(Fragment screen) {
        return ((AmountWheelView) screen.requireView().findViewById(R.id.amountNumberPicker)).getAmountsAdapter().getPaymentAmounts();
    }
}
