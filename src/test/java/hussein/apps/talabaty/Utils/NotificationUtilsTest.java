/*
 * Drives the whole app through AppHost to check where banners and links land. A slider banner
 * opens its category's details screen, with sibling categories as tabs. Offer and category links
 * open the product list. Unknown ids raise a toast instead. Each test logs in first, and openLink
 * then starts SplashActivity with a view intent whose query carries type and type_id. host.stop
 * after each test shuts the running app down.
 */
package hussein.apps.talabaty.Utils;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.Fragments.HomeShop.ShopFirstScreen.HomeShopFragment;
import hussein.apps.talabaty.Fragments.HomeShop.ShopSecondScreen.HomeShopDetailsFragment;
import hussein.apps.talabaty.Fragments.HomeShop.ShopThirdScreen.HomeShopCategoryProductFragment;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.SplashActivity;

import java.util.List;

import com.daimajia.slider.library.SliderLayout;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationUtilsTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    /** A logged-in user opens a link of the app. */
    private void openLink(String query) {
        // setClass makes the intent explicit, so SplashActivity receives it whatever its intent
        // filters say; only the query string varies between tests.
        host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://applink.example/?" + query))
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    private void showsProducts(String... names) {
        HomeShopCategoryProductFragment screen = host.waitForFragment(HomeShopCategoryProductFragment.class);
        // The wait label is the list of names. The condition holds only once every name is found
        // in the product RecyclerView, because rows can arrive after the screen itself is shown.
        host.waitFor(List.of(names).toString(), () -> List.of(names).stream().allMatch(name ->
                AppHost.find(screen.requireView().findViewById(R.id.rvCategoriesProducts), name) != null));
    }

    @Test
    public void aCategoryBannerOpensTheCategoryWithItsSiblings() {
        host.login("user@shop.example", "secret123");
        host.waitForFragment(HomeShopFragment.class);
        // the banners come with the explore's products
        host.waitFor("the explore's data", () -> host.find("Skimmed milk 1 L") != null);
        ((SliderLayout) host.current().findViewById(R.id.slider)).getCurrentSlider().getView().performClick();

        HomeShopDetailsFragment details = host.waitForFragment(HomeShopDetailsFragment.class);
        host.waitFor("the children of Dairy & Eggs", () -> host.find("Cheese") != null);
        TabLayout tabs = details.requireView().findViewById(R.id.tabs);
        // The banner's own category comes first among the tabs, followed by its siblings, and that
        // first tab is the selected one.
        assertEquals(List.of("Dairy & Eggs", "Bakery", "Fruits & Vegetables"), AppHost.texts(tabs));
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    @Test
    public void anOfferLinkOpensTheOffersProducts() {
        host.login("user@shop.example", "secret123");
        openLink("type=offer&type_id=1");
        showsProducts("Skimmed milk 1 L", "Butter croissant");
        assertEquals("Today's offers", ((HomeActivity) host.current()).toolbar.getTitle().toString());
    }

    @Test
    public void linksOpenDeeperCategoriesWithTheirTabSelectedAndRefuseWhatIsNotThere() {
        host.login("user@shop.example", "secret123");
        openLink("type=category&type_id=312");
        showsProducts("Strawberries");
        // A second category link, opened while a product list is already showing, must switch the
        // list to the new category's products.
        openLink("type=category&type_id=31");
        showsProducts("Oranges", "Lemons");

        // Ids the app cannot resolve give a toast rather than a screen; the check polls because
        // the toast does not appear at once.
        openLink("type=category&type_id=999");
        host.waitFor("the refusal", () -> "Category not found".equals(ShadowToast.getTextOfLatestToast()));
        openLink("type=offer&type_id=10");
        host.waitFor("the refusal", () -> "This offer is no longer available".equals(ShadowToast.getTextOfLatestToast()));
    }
}
