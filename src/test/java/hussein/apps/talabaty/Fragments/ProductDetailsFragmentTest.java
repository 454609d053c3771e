/*
 * Drives the product details screen from the explore tab. Each test logs in, taps a product and
 * waits until its name is filled, then checks prices, related products, the description's show
 * more and show less, the gallery zoom and favourites. The order button's outcomes are covered:
 * straight to the order screen, a question when the product is already ordered, and refusals for a
 * product that cannot be ordered or an account whose box is not installed. Toasts and dialogs are
 * read back through Robolectric and the host.
 */
package hussein.apps.talabaty.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.Fragments.HomeShop.ShopFirstScreen.HomeShopFragment;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Native graphics: the description is laid out in real lines, which "show more" depends on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductDetailsFragmentTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    /** Logs in and taps the product on the explore tab. */
    private ProductDetailsFragment details(String email, String product) {
        host.login(email, "secret123");
        host.waitForFragment(HomeShopFragment.class);
        host.click(product);
        ProductDetailsFragment details = host.waitForFragment(ProductDetailsFragment.class);
        // The fragment fills its views after a load, so the name is awaited before any view is
        // read.
        host.waitFor(product, () -> details.productNameTextView.getText().toString().equals(product));
        return details;
    }

    private void toast(String text) {
        host.waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void detailsShowPricesRelatedProductsAndDescriptionAndAProductOrderedAlreadyAsksFirst() {
        ProductDetailsFragment details = details("user@shop.example", "Fresh milk 1 L");
        // The Arabic name sits in its own view beside the English one.
        assertEquals("لبن طازج 1 لتر", details.productArabicNameTextView.getText().toString());
        assertEquals("11:59 PM", details.lastOrderTimeTextView.getText().toString());
        // Two pictures are seeded for this product, as the zoom test also expects.
        assertEquals(2, details.productImagesScrollGallery.getAdapter().getCount());
        // The prices list shows the unit and the price as separate texts.
        assertEquals(List.of(" / Bottle", "25 EGP"), AppHost.texts(details.productPricesRecyclerView));
        host.waitFor("the related products", () -> AppHost.texts(details.relatedProductsRecyclerView)
                .containsAll(List.of("Skimmed milk 1 L", "Eggs, 30 pieces")));
        // Show more and show less swap with each other, which needs the real line layout that
        // native graphics gives.
        host.click("Show more");
        assertTrue(details.showLessTextView.isShown());
        host.click("Show less");
        assertTrue(details.showMoreTextView.isShown());

        // Fresh milk is already ordered for this user, so the button asks first, and choosing
        // another order opens the order screen.
        details.orderButton.performClick();
        host.click("Create another order");
        host.waitForFragment(CreateOrderFragment.class);
    }

    @Test
    public void theOrderButtonOpensTheOrderOrSaysWhyNot() {
        ProductDetailsFragment details = details("user@shop.example", "White cheese");
        // White cheese is not ordered yet, so the button goes straight to the order screen.
        details.orderButton.performClick();
        host.waitForFragment(CreateOrderFragment.class);

        host.current().onBackPressed();
        ((HomeActivity) host.current()).findViewById(R.id.btnSearch).performClick();
        host.step();
        ((EditText) host.current().findViewById(R.id.searchProductEditText)).setText("lemon");
        host.click("Lemons");
        // The searched lemons cannot be ordered, so the button offers similar products, which lead
        // back to the shop home.
        host.waitForFragment(ProductDetailsFragment.class).orderButton.performClick();
        host.click("Show similar products");
        host.waitForFragment(HomeShopFragment.class);
    }

    @Test
    public void anAccountWithoutItsBoxCannotOrderYet() {
        // This account has no box installed, so ordering is refused with the activation message.
        details("noaddress@shop.example", "White cheese").orderButton.performClick();
        host.waitFor("the refusal", () -> host.find("Your account is not activated yet; we will call you to install your box") != null);
    }

    @Test
    public void theZoomShowsTheProductsPicturesFullScreen() {
        details("user@shop.example", "Fresh milk 1 L").zoomImageView.performClick();
        FullScreenImageDialogFragment zoom = host.waitForFragment(FullScreenImageDialogFragment.class);
        ViewGroup gallery = zoom.productImagesScrollGallery;
        // The zoom's gallery holds a pager with both pictures and a second child that must be
        // visible.
        assertEquals(2, ((ViewPager) gallery.getChildAt(0)).getAdapter().getCount());
        assertEquals(View.VISIBLE, gallery.getChildAt(1).getVisibility());
        zoom.cancelImageView.performClick();
        // Cancel removes the dialog fragment, which isAdded then reports.
        host.waitFor("the zoom to close", () -> !zoom.isAdded());
    }

    @Test
    public void theHeartAddsTheProductToFavouritesAndTakesItOut() {
        ProductDetailsFragment details = details("user@shop.example", "Fresh milk 1 L");
        // The heart's label flips from Save to Saved once the product is a favourite.
        host.click("Save");
        toast("Fresh milk 1 L was added to your favourites");
        ((HomeActivity) host.current()).bottomNavigationView.setSelectedItemId(R.id.favorite);
        host.click("Fresh milk 1 L");
        host.waitForFragment(ProductDetailsFragment.class);
        host.click("Saved");
        toast("Fresh milk 1 L was removed from your favourites");
        ((HomeActivity) host.current()).bottomNavigationView.setSelectedItemId(R.id.explore);
        ((HomeActivity) host.current()).bottomNavigationView.setSelectedItemId(R.id.favorite);
        host.waitFor("no favourites", () -> host.find("You have no favourites yet") != null);
    }
}
