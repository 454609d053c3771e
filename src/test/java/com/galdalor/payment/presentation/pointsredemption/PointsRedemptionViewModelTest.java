/*
 * Tests points-redemption confirmation in the view model against the test backend. setUp validates
 * provider 1, MOBILE and amount "200", requires SUCCESS and keeps the response. Every confirmation
 * must send back that response's token and request id together with the PIN. Validation is also
 * what makes the server hold the PIN that lastOtpFor reads.
 */
package com.galdalor.payment.presentation.pointsredemption;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.galdalor.payment.WalletBackend;
import com.galdalor.payment.common.view.Resource;
import com.galdalor.payment.common.view.Status;
import com.galdalor.payment.data.model.PointRedemptionConfirmation;
import com.galdalor.payment.data.model.PointsRedemptionResponse;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PointsRedemptionViewModelTest {
    private static final String MOBILE = "01012345678";

    private WalletBackend backend;
    private PointsRedemptionViewModel viewModel;
    /**
     * Holds the token and request id that tie each confirmation to the validation done in setUp.
     */
    private PointsRedemptionResponse request;

    @Before
    public void setUp() throws Exception {
        backend = new WalletBackend();
        viewModel = new PointsRedemptionViewModel(backend.repository());
        List<Resource<PointsRedemptionResponse>> states = WalletBackend.states(viewModel.getPointsRedemptionValidationResponse(),
                () -> viewModel.pointsRedemptionValidation(1, MOBILE, "200"));
        // Fails setUp outright if validation does not succeed, since the tests cannot confirm
        // without its token.
        assertEquals(Status.SUCCESS, states.get(states.size() - 1).getStatus());
        request = states.get(states.size() - 1).getData();
    }

    @After
    public void tearDown() {
        backend.server.stop();
    }

    @Test
    public void thePinSentBySmsChargesTheWallet() throws Exception {
        Resource<PointRedemptionConfirmation> last = confirm(backend.server.lastOtpFor(MOBILE));

        assertEquals(Status.SUCCESS, last.getStatus());
        // The charge equals the 200 validated in setUp, returned as the string "200.0".
        assertEquals("200.0", last.getData().getChargedAmount());
    }

    @Test
    public void aWrongPinIsRefused() throws Exception {
        // Always differs from the real PIN: 11111 if the server's PIN is 00000, otherwise 00000.
        String wrongPin = backend.server.lastOtpFor(MOBILE).equals("00000") ? "11111" : "00000";

        Resource<PointRedemptionConfirmation> last = confirm(wrongPin);

        assertEquals(Status.ERROR, last.getStatus());
        assertEquals("The verification code is not correct", last.getMessage());
    }

    /**
     * Runs one confirmation for provider 1 and MOBILE with the given PIN and returns the last
     * state the confirmation LiveData emitted.
     */
    private Resource<PointRedemptionConfirmation> confirm(String pin) throws InterruptedException {
        List<Resource<PointRedemptionConfirmation>> states = WalletBackend.states(viewModel.getPointsRedemptionConfirmationResponse(),
                () -> viewModel.pointsRedemptionConfirmation(1, MOBILE, pin, request.getToken(), request.getRequestId()));
        return states.get(states.size() - 1);
    }
}
