/*
 * Covers the e-wallet screen reached from the charge-wallet hub's e-wallet button. JUnit makes a
 * new test instance per test, so each test logs in afresh through its own PaymentJourney, and
 * setUp opens the screen from the loaded hub. The first test adds a number, follows its pay page,
 * pays again from the saved number and deletes it. The second test sends an empty number and a
 * seven-digit number through the same dialog and expects each to be refused. The qualifiers fix
 * the screen size for every test.
 */
package com.galdalor.payment.presentation.ewallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdalor.payment.PaymentJourney;
import com.galdalor.payment.common.view.amountview.AmountWheelView;
import com.galdalor.payment.presentation.ewalletpay.EWalletPayFragment;

import hussein.apps.talabaty.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class EWalletFragmentTest {
    /**
     * Built with the test instance, so the login and the hub's loading finish before setUp runs.
     */
    private final PaymentJourney journey = new PaymentJourney();
    private EWalletFragment screen;

    @Before
    public void setUp() {
        screen = journey.open(R.id.eWalletPaymentButton, EWalletFragment.class);
    }

    @After
    public void tearDown() {
        journey.stop();
    }

    @Test
    public void aNewNumberPaysTheChosenAmountOnItsWalletPageAndStaysSavedUntilDeleted() {
        ((AmountWheelView) screen.requireView().findViewById(R.id.amountNumberPicker)).setCurrentItem(3);
        // Opens the number dialog; answer() types the number and confirms it, which leads to the
        // pay page.
        screen.requireView().findViewById(R.id.addNewMobileNumberTextView).performClick();
        journey.answer("01012345678");
        String page = pageUrl();
        // The page lives on the same server, under the base URL with "api/" replaced by "pay/".
        assertTrue(page.startsWith(journey.host.server.baseUrl().replace("api/", "pay/")));

        // Back from the pay page to the e-wallet screen, which now lists the saved number under
        // its heading.
        journey.home.onBackPressed();
        RecyclerView numbers = journey.host.waitForFragment(EWalletFragment.class).requireView().findViewById(R.id.usedNumbersRecyclerview);
        journey.sees("Your mobile wallet numbers");
        journey.tapRow(numbers, "01012345678");
        // Tapping the saved row loads a different page URL from the first payment.
        assertFalse(page.equals(pageUrl()));

        journey.home.onBackPressed();
        journey.sees("01012345678");
        // Only one number was saved, so child 0 is its row.
        numbers.getChildAt(0).findViewById(R.id.deleteNumberImageView).performClick();
        journey.host.waitFor("the number deleted", () -> !journey.shows("01012345678"));
        // Once the last number is gone, the list heading goes too.
        assertFalse(journey.shows("Your mobile wallet numbers"));
        journey.home.onBackPressed();
        // The hub now lists a pending 500 EGP payment from the pages opened above.
        journey.sees("Pending (500 EGP)");
    }

    @Test
    public void anEmptyOrMalformedNumberIsRefused() {
        screen.requireView().findViewById(R.id.addNewMobileNumberTextView).performClick();
        // An empty number is refused with its own message.
        journey.answer("");
        journey.sees("Enter a valid mobile number");

        screen.requireView().findViewById(R.id.addNewMobileNumberTextView).performClick();
        // A seven-digit number gets the wallet-and-amount message instead.
        journey.answer("0101234");
        journey.sees("Please enter a valid wallet number and amount");
        // The same fragment instance is still on screen, so no pay page was opened.
        assertEquals(screen, journey.host.waitForFragment(EWalletFragment.class));
        assertFalse(journey.shows("Your mobile wallet numbers"));
    }

    /**
     * Waits for the pay fragment and returns the URL its web view loaded last.
     */
    private String pageUrl() {
        WebView web = journey.host.waitForFragment(EWalletPayFragment.class).requireView().findViewById(R.id.webView);
        return shadowOf(web).getLastLoadedUrl();
    }
}
