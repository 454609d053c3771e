/*
 * Checks the category screen opened from the explore tab's category row. It shows the category's
 * children, its banner and its sibling categories as tabs, and switching tabs loads the other
 * category's children. A video banner opens its recipe under the category's title.
 */
package hussein.apps.talabaty.Fragments.HomeShop.ShopSecondScreen;

import static org.junit.Assert.assertEquals;

import android.view.View;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.Fragments.HomeShop.ShopFirstScreen.HomeShopFragment;
import hussein.apps.talabaty.Fragments.Shop.RecipeDetailsFragment;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeShopDetailsFragmentTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    /** Opens a category of the explore tab's "Shop by category" row and waits for its children. */
    private HomeShopDetailsFragment open(String category, List<String> children) {
        host.login("user@shop.example", "secret123");
        host.waitForFragment(HomeShopFragment.class);
        host.click(category);
        HomeShopDetailsFragment details = host.waitForFragment(HomeShopDetailsFragment.class);
        // The list is compared whole, so extra or reordered children fail the wait.
        host.waitFor("the children of " + category, () -> AppHost.texts(details.rvCategoriesProducts).equals(children));
        return details;
    }

    @Test
    public void aCategoryShowsItsChildrenItsBannerAndItsSiblingsAsTabs() {
        HomeShopDetailsFragment details = open("Dairy & Eggs", List.of("Milk", "Cheese", "Eggs"));
        assertEquals(List.of("Dairy & Eggs", "Bakery", "Fruits & Vegetables"), AppHost.texts(details.tabsLayout));
        assertEquals("Farm milk", details.sliderLayout.getCurrentSlider().getBundle().getString("description"));

        host.click("Bakery");
        // Tapping a sibling tab replaces the children in the same fragment.
        host.waitFor("the children of Bakery", () -> AppHost.texts(details.rvCategoriesProducts).equals(List.of("Bread", "Pastries")));
    }

    @Test
    public void aVideoBannerOpensItsRecipe() {
        HomeShopDetailsFragment details = open("Bakery", List.of("Bread", "Pastries"));
        details.sliderLayout.getCurrentSlider().getView().performClick();

        RecipeDetailsFragment recipe = host.waitForFragment(RecipeDetailsFragment.class);
        // The toolbar keeps the category's name on the recipe screen.
        assertEquals("Bakery", ((HomeActivity) host.current()).toolbar.getTitle().toString());
        assertEquals(View.VISIBLE, recipe.requireView().findViewById(R.id.youtube_player_view).getVisibility());
        // The recipe's text must be the only text in its view, besides the visible player.
        assertEquals(List.of("French toast: 2 eggs, a cup of milk, 4 slices of bread"), AppHost.texts(recipe.requireView()));
    }
}
