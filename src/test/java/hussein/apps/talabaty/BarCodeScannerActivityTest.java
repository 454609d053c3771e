/*
 * Tests the barcode scanner reached from the home screen. scan logs in, opens the scanner, types a
 * code into its text field and submits it. A known code leads to the product details screen
 * showing the product, while an unknown one raises a toast and leaves the scanner as the current
 * activity.
 */
package hussein.apps.talabaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import hussein.apps.talabaty.Fragments.ProductDetailsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BarCodeScannerActivityTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    private BarCodeScannerActivity scan(String code) {
        HomeActivity home = host.login("user@shop.example", "secret123");
        home.findViewById(R.id.btnScan).performClick();
        BarCodeScannerActivity scanner = host.waitForActivity(BarCodeScannerActivity.class);
        ((EditText) scanner.findViewById(R.id.barcodeEditText)).setText(code);
        scanner.findViewById(R.id.submit_button).performClick();
        return scanner;
    }

    @Test
    public void aScannedBarcodeOpensItsProduct() {
        scan("6221000000104");
        ProductDetailsFragment details = host.waitForFragment(ProductDetailsFragment.class);
        // Waits on the product name because details load after the fragment appears.
        host.waitFor("product", () -> AppHost.texts(details.requireView()).contains("White cheese"));
    }

    @Test
    public void anUnknownBarcodeIsReportedAndTheScannerStays() {
        BarCodeScannerActivity scanner = scan("6221000009999");
        // Waits for any toast before reading its text, since the lookup answers only after the
        // request returns.
        host.waitFor("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Product not found", ShadowToast.getTextOfLatestToast());
        // Identity comparison: the same scanner instance must still be current.
        assertTrue(host.current() == scanner);
    }
}
