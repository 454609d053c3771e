/*
 * Checks the instalment view model against a live test backend. Each test passes an amount to
 * installmentPay and reads the last Resource posted on the response LiveData; WalletBackend.states
 * collects the states emitted while the given action runs. A fresh backend and view model are
 * built before each test, and the server is stopped after it.
 */
package com.galdalor.payment.presentation.instalment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galdalor.payment.WalletBackend;
import com.galdalor.payment.common.view.Resource;
import com.galdalor.payment.common.view.Status;
import com.galdalor.payment.data.model.InstalmentResponse;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstalmentViewModelTest {
    private WalletBackend backend;
    private InstalmentViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        backend = new WalletBackend();
        viewModel = new InstalmentViewModel(backend.repository());
    }

    @After
    public void tearDown() {
        backend.server.stop();
    }

    @Test
    public void anAmountOpensTheProvidersPaymentPage() throws Exception {
        List<Resource<InstalmentResponse>> states = WalletBackend.states(viewModel.getInstalmentPayResponse(),
                () -> viewModel.installmentPay("500"));

        // Only the final state is checked; the list can begin with intermediate states such as
        // loading.
        Resource<InstalmentResponse> last = states.get(states.size() - 1);
        assertEquals(Status.SUCCESS, last.getStatus());
        // The iframe URL shares the server's base URL with api/ replaced by pay/, the same page
        // the fragment test expects the web view to load.
        assertTrue(last.getData().getIframe().startsWith(backend.server.baseUrl().replace("api/", "pay/")));
    }

    @Test
    public void noAmountIsRefusedWithTheServersMessage() throws Exception {
        List<Resource<InstalmentResponse>> states = WalletBackend.states(viewModel.getInstalmentPayResponse(),
                () -> viewModel.installmentPay("0"));

        Resource<InstalmentResponse> last = states.get(states.size() - 1);
        assertEquals(Status.ERROR, last.getStatus());
        // The message is taken from the Resource unchanged, so its exact wording is part of what
        // the test fixes.
        assertEquals("Please choose an amount", last.getMessage());
    }
}
