/*
 * Opens the quantity dialog from the order screen for a tray of eggs and steps it with minus and
 * plus. The count moves one unit at a time, a step past the maximum is refused with a toast, the
 * total follows the count, and the confirmed count is written back to the order screen.
 */
package hussein.apps.talabaty.Fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuantityDialogTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void stepsByTheUnitBetweenItsMinimumAndMaximumAndHandsTheChoiceBack() {
        host.login("user@shop.example", "secret123");
        View screen = CreateOrderFragmentTest.open(host, host.row("Eggs, 30 pieces"));
        screen.findViewById(R.id.quantityLayout).performClick();
        View dialog = host.waitForFragment(QuantityDialog.class).getView();
        dialog.findViewById(R.id.minusTextView).performClick();
        // One minus lands on 1 tray.
        assertEquals("1 Tray", text(dialog, R.id.quantityTextView));
        // Three pluses go from 1 to 2 to 3, and the third is refused because 3 is the maximum.
        for (int i = 0; i < 3; i++) {
            dialog.findViewById(R.id.plusTextView).performClick();
        }
        assertEquals("3 Tray", text(dialog, R.id.quantityTextView));
        // 3 trays cost 330 EGP, which is 110 a tray.
        assertEquals("330 EGP", text(dialog, R.id.totalPriceTextView));
        assertEquals("You can't order more of this product", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.minusTextView).performClick();
        dialog.findViewById(R.id.btnConfirm).performClick();
        // The step lets the confirmed 2 reach the order screen's quantity.
        host.step();
        assertEquals("2 Tray", text(screen, R.id.quantityTextView));
    }
}
