/*
 * Checks the product list screen. Opened from a category, it shows sibling categories as tabs,
 * sub-categories as a second row of tabs, the last order time or a coming soon image, depending on
 * the chosen tab. Opened through a section's View all, it loads products page by page as the list
 * is scrolled to its end.
 */
package hussein.apps.talabaty.Fragments.HomeShop.ShopThirdScreen;

import static org.junit.Assert.assertEquals;

import android.view.View;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.Fragments.HomeShop.ShopFirstScreen.HomeShopFragment;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeShopCategoryProductFragmentTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    private HomeShopCategoryProductFragment products() {
        return host.waitForFragment(HomeShopCategoryProductFragment.class);
    }

    /**
     * Child 0 of the flipper holds the product list; the wait also needs every named product in
     * it.
     */
    private void waitForProducts(HomeShopCategoryProductFragment screen, List<String> names) {
        host.waitFor("the products " + names, () -> screen.mViewFlipper.getDisplayedChild() == 0
                && names.stream().allMatch(name -> AppHost.find(screen.rvCategoriesProducts, name) != null));
    }

    @Test
    public void aCategoryShowsItsSiblingsAndChildrenAsTabsTheLastOrderTimeAndComingSoon() {
        host.login("user@shop.example", "secret123");
        host.waitForFragment(HomeShopFragment.class);
        host.click("Fruits & Vegetables");
        host.click("Fruits");
        HomeShopCategoryProductFragment screen = products();
        waitForProducts(screen, List.of("Oranges", "Lemons"));
        assertEquals(List.of("Fruits", "Vegetables", "Herbs"), AppHost.texts(screen.tabsLayout));
        assertEquals(List.of("Citrus", "Berries"), AppHost.texts(screen.tabsCats));
        // The last order time is shown for Citrus, the first sub-category.
        assertEquals("Order before 02:00 PM to get it tomorrow", screen.lastOrderTimeTextView.getText().toString());

        host.click("Berries");
        waitForProducts(screen, List.of("Strawberries"));
        // Berries has no last order time, so its layout is gone.
        assertEquals(View.GONE, screen.lastOrderTimeLayout.getVisibility());
        host.click("Citrus");
        waitForProducts(screen, List.of("Oranges"));
        // Going back to Citrus shows the time again, so it follows the chosen tab.
        assertEquals(View.VISIBLE, screen.lastOrderTimeLayout.getVisibility());
        host.click("Vegetables");
        waitForProducts(screen, List.of("Tomatoes", "Cucumbers"));
        // Vegetables has no sub-categories, so the second tab row is gone.
        assertEquals(View.GONE, screen.tabsCats.getVisibility());
        assertEquals(View.GONE, screen.lastOrderTimeLayout.getVisibility());
        host.click("Herbs");
        // Herbs shows the coming soon image instead of products.
        host.waitFor("coming soon", () -> screen.ivComeSoon.isShown());
    }

    @Test
    public void viewAllOfASectionPagesThroughItsProducts() {
        for (int i = 1; i <= 25; i++) {
            // Adds 25 products to the section with id 2, priced from 101 to 125, so the section
            // spans more than one page.
            host.server.addProduct(2, "Honey jar " + i, 100 + i);
        }
        host.login("user@shop.example", "secret123");
        host.waitForFragment(HomeShopFragment.class);
        host.row("Best sellers").findViewById(R.id.linViewAll).performClick();
        HomeShopCategoryProductFragment screen = products();
        waitForProducts(screen, List.of("Fresh milk 1 L"));
        assertEquals("Best sellers", ((HomeActivity) host.current()).toolbar.getTitle().toString());
        // The first page holds 20 products.
        assertEquals(20, screen.rvCategoriesProducts.getAdapter().getItemCount());

        // A scroll far past the end reaches the last row and asks for the next page.
        screen.rvCategoriesProducts.scrollBy(0, 100_000);
        // The second page brings the count to 30.
        host.waitFor("the second page", () -> screen.rvCategoriesProducts.getAdapter().getItemCount() == 30);
        screen.rvCategoriesProducts.scrollBy(0, 100_000);
        for (int i = 0; i < 10; i++) {
            host.step();
        }
        // After another scroll to the end and ten steps the count is still 30, so no further page
        // is added.
        assertEquals(30, screen.rvCategoriesProducts.getAdapter().getItemCount());
    }
}
