package hussein.apps.talabaty;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
        DetailsHostActivity details = (DetailsHostActivity) host.start(new Intent(home, DetailsHostActivity.class)
                .putExtra("product_id", 108L).putExtra("source", "product_details").putExtra("detailsHost", true));
        ProductDetailsFragment fragment = host.waitForFragment(ProductDetailsFragment.class);
        host.waitFor("product", () -> AppHost.texts(fragment.requireView()).contains("Butter croissant"));
        details.onBackPressed();
        host.step();
        assertTrue(details.isFinishing());
    }
}
