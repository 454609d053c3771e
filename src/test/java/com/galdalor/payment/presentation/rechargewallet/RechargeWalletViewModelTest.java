/*
 * Checks, under Robolectric, the recent-payments load of RechargeWalletViewModel against a
 * WalletBackend built fresh for each test, whose server is stopped after it. Each test hands the
 * view model's LiveData and getRecentPayments to WalletBackend.states, then checks the list of
 * states it returns. A normal load has loading first and a success with amounts and providers
 * last. With a token the server does not know, the last state is NETWORK_ERROR with no data.
 */
package com.galdalor.payment.presentation.rechargewallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.galdalor.payment.WalletBackend;
import com.galdalor.payment.common.view.Resource;
import com.galdalor.payment.common.view.Status;
import com.galdalor.payment.data.model.RecentPaymentsResponse;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RechargeWalletViewModelTest {
    private WalletBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new WalletBackend();
    }

    @After
    public void tearDown() {
        backend.server.stop();
    }

    @Test
    public void recentPaymentsLoadThenArriveWithThePaymentOptions() throws Exception {
        RechargeWalletViewModel viewModel = new RechargeWalletViewModel(backend.repository());

        List<Resource<RecentPaymentsResponse>> states = WalletBackend.states(viewModel.getRecentPaymentsResponse(), viewModel::getRecentPayments);

        assertEquals(Status.LOADING, states.get(0).getStatus());
        // States between the first and the last are not checked.
        Resource<RecentPaymentsResponse> last = states.get(states.size() - 1);
        assertEquals(Status.SUCCESS, last.getStatus());
        // List equality is ordered, so the amounts must arrive in exactly this order.
        assertEquals(List.of(100, 200, 300, 500, 1000), last.getData().getChargeAmounts());
        assertEquals(2, last.getData().getInstallmentProviders().size());
        assertFalse(last.getData().getPointsRedemptionProviders().isEmpty());
    }

    @Test
    public void aTokenTheServerDoesNotKnowEndsInNetworkError() throws Exception {
        // The token is replaced before any request is sent, so the request carries a token the
        // server has no session for.
        backend.preferences.setAuthToken("not-a-session");
        RechargeWalletViewModel viewModel = new RechargeWalletViewModel(backend.repository());

        List<Resource<RecentPaymentsResponse>> states = WalletBackend.states(viewModel.getRecentPaymentsResponse(), viewModel::getRecentPayments);

        Resource<RecentPaymentsResponse> last = states.get(states.size() - 1);
        assertEquals(Status.NETWORK_ERROR, last.getStatus());
        assertNull(last.getData());
    }
}
