/*
 * Robolectric tests of the profile dialog reached from the account menu, driven through the shared
 * AppHost and AccountMenu helpers. One test switches to a family member and checks that the menu
 * name, the orders and the favourites then follow that member, separately for each member. The
 * other test checks that a new member needs a first name, and that adding a deleted member again
 * offers to restore it. The static edit helper is also used by UpdateProfileDetailsDialogTest.
 */
package hussein.apps.talabaty.Dialog.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.Fragments.FavoriteFragment;
import hussein.apps.talabaty.Fragments.HomeShop.ShopFirstScreen.HomeShopFragment;
import hussein.apps.talabaty.Fragments.Menu.AccountMenu;
import hussein.apps.talabaty.Fragments.Menu.MenuFragment;
import hussein.apps.talabaty.Fragments.Orders.OrdersFragment;
import hussein.apps.talabaty.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The qualifiers give every test here a 600dp by 1000dp screen, so the layouts these steps click
 * through are fixed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w600dp-h1000dp")
public class ManageProfilesDialogTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own host.
     */
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        // Runs after every test, even a failing one, so no host is left running into the next
        // test.
        host.stop();
    }

    /** Opens a tab and waits until its screen shows the text. */
    private void waitForTab(int item, Class<? extends Fragment> screen, String text) {
        AccountMenu.tab(host, item);
        // The fragment is looked up again on each poll, so a screen replaced while waiting is
        // still read as it is now.
        host.waitFor(text, () -> AppHost.texts(host.waitForFragment(screen).getView()).contains(text));
    }

    /** Taps "Edit" on the row of the profile. */
    static void edit(AppHost host, String name) {
        // Every profile row has its own view with this id, so the lookup is scoped to the row
        // found by name instead of clicking the text "Edit".
        host.row(name).findViewById(R.id.edit_profile_textview).performClick();
        // Steps after the click so the edit dialog is in place before the caller looks up its
        // views.
        host.step();
    }

    @Test
    public void switchingToAFamilyMemberShowsTheirNameTheirOrdersAndTheirFavourites() {
        MenuFragment menu = AccountMenu.open(host, "Manage profiles", MenuFragment.class);
        AccountMenu.waitForDialog(host, "Omar");
        host.click("Omar");
        // Reads the menu captured before the switch, so this proves the open menu shows the new
        // name without being reopened.
        host.waitFor("Omar's name", () -> AppHost.texts(menu.getView()).contains("Omar"));
        AccountMenu.waitForDialog(host, "Birth date");
        // Choosing the member also brings up a dialog with a birth date field; back closes it
        // before the tabs are visited.
        ShadowDialog.getLatestDialog().onBackPressed();

        waitForTab(R.id.orders, OrdersFragment.class, "Baladi bread, 5 loaves");
        // The member's orders must not include the other product, which shows that the orders list
        // follows the chosen profile.
        assertFalse(AppHost.texts(host.waitForFragment(OrdersFragment.class).getView()).contains("Fresh milk 1 L"));
        waitForTab(R.id.explore, HomeShopFragment.class, "Skimmed milk 1 L");
        AppHost.tap(host.row("Skimmed milk 1 L"), "Save");
        // The toast text is the only sign read here that the save reached its end.
        host.waitFor("the favourite saved", () -> "Skimmed milk 1 L was added to your favourites".equals(ShadowToast.getTextOfLatestToast()));
        waitForTab(R.id.favorite, FavoriteFragment.class, "Skimmed milk 1 L");

        AccountMenu.tab(host, R.id.menu);
        host.click("Manage profiles");
        AccountMenu.waitForDialog(host, "Mona");
        host.click("Mona");
        host.waitFor("Mona's name", () -> AppHost.texts(host.waitForFragment(MenuFragment.class).getView()).contains("Mona"));
        // The other member has no favourites, so the product saved above belongs to the first
        // member alone.
        waitForTab(R.id.favorite, FavoriteFragment.class, "You have no favourites yet");
    }

    @Test
    public void aMemberNeedsANameAndOneDeletedBeforeIsRestoredWhenAddedAgain() {
        AccountMenu.open(host, "Manage profiles", MenuFragment.class);
        AccountMenu.waitForDialog(host, "Add a profile");
        host.click("Add a profile");
        // OK with empty fields must not close the dialog; the first name field then carries the
        // required error.
        host.click("OK");
        EditText firstName = host.view(R.id.first_name_edittext);
        assertEquals("This field is required", firstName.getError().toString());
        firstName.setText("Laila");
        ((EditText) host.view(R.id.last_name_edittext)).setText("Adel");
        host.click("OK");
        AccountMenu.waitForDialog(host, "Laila");

        edit(host, "Laila");
        host.click("Delete");
        // Deleting closes the edit dialog, and the row then disappears from the list.
        host.waitFor("Laila deleted", () -> !host.dialogTexts().contains("Laila"));
        host.click("Add a profile");
        ((EditText) host.view(R.id.first_name_edittext)).setText("Laila");
        ((EditText) host.view(R.id.last_name_edittext)).setText("Adel");
        host.click("OK");
        // Same first and last name as the deleted profile, so the server asks to restore it
        // instead of making a new one.
        AccountMenu.waitForDialog(host, "This profile was deleted before, do you want to restore it?");
        host.click("OK");
        AccountMenu.waitForDialog(host, "Laila");
    }
}
