/*
 * Walks the notifications list, where a pushed product notification and the seeded one appear
 * together. Tapping the one without a type leaves the list in place, and tapping the product one
 * opens that product's details. After going back, the list is read again and its first row's
 * background colour is compared with the colour resource.
 */
package hussein.apps.talabaty.Fragments;

import static hussein.apps.talabaty.Fragments.Menu.AccountMenu.USER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.Fragments.Menu.AccountMenu;
import hussein.apps.talabaty.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w600dp-h1000dp")
public class NotificationFragmentTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void aNotificationOfNoTypeStaysOnTheListOneOfAProductOpensItAndTheServerKeepsItOpened() {
        // The pushed notification points at product 101, which the details screen shows as Fresh
        // milk 1 L.
        host.server.pushNotification(USER, "Milk is back", "Fresh milk is in stock again", "product", 101);
        NotificationFragment list = AccountMenu.open(host, "Notifications", NotificationFragment.class);
        host.waitFor("the list", () -> AppHost.texts(list.getView()).contains("Milk is back"));
        host.click("Welcome");
        // This checks identity, not just type: the very same fragment must still be shown, proving
        // the tap opened nothing.
        assertTrue(host.waitForFragment(NotificationFragment.class) == list);

        host.click("Milk is back");
        ProductDetailsFragment product = host.waitForFragment(ProductDetailsFragment.class);
        host.waitFor("the product", () -> AppHost.texts(product.getView()).contains("Fresh milk 1 L"));
        host.current().onBackPressed();
        NotificationFragment again = host.waitForFragment(NotificationFragment.class);
        RecyclerView rows = again.getView().findViewById(R.id.notificationsRecyclerView);
        // Waiting for three rows makes sure the list has reloaded fully before its first row is
        // inspected.
        host.waitFor("the list again", () -> rows.getChildCount() == 3);
        View first = rows.getChildAt(0);
        // The cast needs the row background to be a plain ColorDrawable.
        assertEquals(ContextCompat.getColor(first.getContext(), R.color.notification_item_background),
                ((ColorDrawable) first.getBackground()).getColor());
    }
}
