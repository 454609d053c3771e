/*
 * Opens DetailsHostActivity on top of the logged-in HomeActivity, passing a product id, a source
 * and the detailsHost flag as extras, and checks where its buttons lead. They lead to the order
 * screen inside the host, to the orders tab back at home, or to wallet charging at home.
 * openInTheHost shares the start-up and returns only once the product's name is shown, so each
 * test acts on a loaded details screen.
 */
package hussein.apps.talabaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.galdalor.payment.presentation.rechargewallet.RechargeWalletFragment;

import hussein.apps.talabaty.Fragments.CreateOrderFragment;
import hussein.apps.talabaty.Fragments.Orders.OrdersFragment;
import hussein.apps.talabaty.Fragments.ProductDetailsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailsHostActivityTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void opensTheProductOfItsExtrasAndClosesOnBack() {
        HomeActivity home = host.login("user@shop.example", "secret123");
        // The same three extras that openInTheHost sends; between the tests only the product id
        // and the awaited name change.
        DetailsHostActivity details = (DetailsHostActivity) host.start(new Intent(home, DetailsHostActivity.class)
                .putExtra("product_id", 108L).putExtra("source", "product_details").putExtra("detailsHost", true));
        ProductDetailsFragment fragment = host.waitForFragment(ProductDetailsFragment.class);
        host.waitFor("product", () -> AppHost.texts(fragment.requireView()).contains("Butter croissant"));
        View order = fragment.requireView().findViewById(R.id.orderButton);
        assertTrue(order.isShown() && order.isEnabled());
        order.performClick();
        host.waitForFragment(CreateOrderFragment.class);
        // back from the order screen returns to the details
        details.onBackPressed();
        host.waitForFragment(ProductDetailsFragment.class);
        // The first back only leaves the order screen; the host finishes on the second back, taken
        // from the details.
        assertFalse(details.isFinishing());
        details.onBackPressed();
        host.step();
        assertTrue(details.isFinishing());
    }

    private ProductDetailsFragment openInTheHost(HomeActivity home, long productId, String name) {
        host.start(new Intent(home, DetailsHostActivity.class)
                .putExtra("product_id", productId).putExtra("source", "product_details").putExtra("detailsHost", true));
        ProductDetailsFragment fragment = host.waitForFragment(ProductDetailsFragment.class);
        host.waitFor(name, () -> AppHost.texts(fragment.requireView()).contains(name));
        return fragment;
    }

    @Test
    public void viewingTheOrderOfAProductOrderedAlreadyTurnsHomeToTheOrdersTab() {
        HomeActivity home = host.login("user@shop.example", "secret123");
        openInTheHost(home, 101L, "Fresh milk 1 L").requireView().findViewById(R.id.orderButton).performClick();
        host.click("View my order");
        host.waitForFragment(OrdersFragment.class);
        // Control goes back to the same HomeActivity instance, not a new one, with its orders item
        // selected.
        assertSame(home, host.current());
        assertEquals(R.id.orders, home.bottomNavigationView.getSelectedItemId());
    }

    @Test
    public void aBalanceShortOfTheOrderInTheHostOpensChargingTheWalletAtHome() {
        // 500 - 490 leaves 10 EGP, short of one skimmed milk at 27, so the order screen's order
        // button gets the wallet prompt.
        host.server.addWalletLine("user@shop.example", -490);
        HomeActivity home = host.login("user@shop.example", "secret123");
        openInTheHost(home, 102L, "Skimmed milk 1 L").requireView().findViewById(R.id.orderButton).performClick();
        host.waitForFragment(CreateOrderFragment.class).requireView().findViewById(R.id.orderButton).performClick();
        host.waitFor("201", () -> host.dialogTexts().stream().anyMatch(t -> t.contains("charge your wallet")));
        host.click("OK");
        // The charging screen is nested two levels deep: it is the primary navigation child of
        // home's own primary navigation fragment.
        host.waitFor("the wallet charging at home", () -> home.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment() instanceof RechargeWalletFragment);
    }
}
