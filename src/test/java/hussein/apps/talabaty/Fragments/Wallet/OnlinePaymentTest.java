package hussein.apps.talabaty.Fragments.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.galdalor.payment.common.view.Status;
import com.galdalor.payment.common.view.amountview.AmountWheelView;
import com.galdalor.payment.presentation.rechargewallet.RechargeWalletFragment;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Paying with a saved card: the amount wheel, the saved cards, deleting one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class OnlinePaymentTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    /** Taps the button showing the text in the shown dialog that has it; returns that dialog's texts. */
    public static List<String> tapInDialog(AppHost host, String button) {
        View[] found = new View[1];
        host.waitFor("a dialog with " + button, () -> (found[0] = buttonIn(button)) != null);
        List<String> texts = AppHost.texts(found[0].getRootView());
        found[0].performClick();
        host.step();
        return texts;
    }

    private static View buttonIn(String button) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            ArrayList<View> views = new ArrayList<>();
            dialogs.get(i).getWindow().getDecorView().findViewsWithText(views, button, View.FIND_VIEWS_WITH_TEXT);
            views.removeIf(v -> !(v instanceof Button) || !v.isShown());
            if (dialogs.get(i).isShowing() && !views.isEmpty()) {
                return views.get(0);
            }
        }
        return null;
    }

    /** From the launcher: the wallet tab, its charge button, the hub once it has the payment options. */
    public static RechargeWalletFragment openHub(AppHost host) {
        HomeActivity home = host.login("user@shop.example", "secret123");
        home.bottomNavigationView.setSelectedItemId(R.id.wallet);
        host.waitForFragment(WalletFragment.class).requireView().findViewById(R.id.btnChargeWallet).performClick();
        RechargeWalletFragment hub = host.waitForFragment(RechargeWalletFragment.class);
        host.waitFor("the payment options", () -> hub.getViewModel().getRecentPaymentsResponse().getValue() != null
                && hub.getViewModel().getRecentPaymentsResponse().getValue().getStatus() == Status.SUCCESS);
        return hub;
    }

    public static ListView openCards(AppHost host) {
        openHub(host).requireView().findViewById(R.id.cardPaymentButton).performClick();
        ListView cards = host.waitForFragment(OnlinePayment.class).requireView().findViewById(R.id.cardsList);
        host.waitFor("the saved card", () -> cards.getChildCount() == 2);
        return cards;
    }

    @Test
    public void theSavedCardPaysTheAmountChosenOnTheWheelAndTheBalanceGrowsByIt() {
        ListView cards = openCards(host);
        AmountWheelView wheel = host.current().findViewById(R.id.amountNumberPicker);
        assertEquals("300", wheel.getSelectedAmount());
        wheel.setCurrentItem(3);
        assertTrue(AppHost.texts(cards.getChildAt(1)).contains("5123 45XX XXXX 0008"));
        cards.getChildAt(1).performClick();
        host.step();

        assertTrue(tapInDialog(host, "OK").contains("Confirm a payment of 500 EGP"));
        assertTrue(tapInDialog(host, "OK").get(1).startsWith("Amount: 500"));
        WalletFragmentTest.waitForTexts(host, host.waitForFragment(WalletFragment.class).requireView(), "1000 EGP", "500");
    }

    @Test
    public void cancellingChargesNothingAndACardIsDeletedOnlyOnceConfirmed() {
        ListView cards = openCards(host);
        cards.getChildAt(1).performClick();
        host.step();
        tapInDialog(host, "Cancel");

        cards.getChildAt(1).findViewById(R.id.del_ImgV).performClick();
        assertTrue(tapInDialog(host, "Cancel").contains("Do you want to delete this card?"));
        assertEquals(2, cards.getChildCount());
        // the delete icon takes a tap again after 300 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        cards.getChildAt(1).findViewById(R.id.del_ImgV).performClick();
        tapInDialog(host, "OK");
        host.waitFor("the card gone", () -> cards.getChildCount() == 1);

        host.current().onBackPressed();
        host.current().onBackPressed();
        WalletFragmentTest.waitForTexts(host, host.waitForFragment(WalletFragment.class).requireView(), "500 EGP");
    }
}
