package hussein.apps.talabaty.Fragments.Orders;

import static org.junit.Assert.assertEquals;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrdersFragmentTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void smoke() {
        HomeActivity home = host.login("user@shop.example", "secret123");
        host.waitFor("home", () -> { return true; });
        for (int i = 0; i < 30; i++) host.step();
        System.out.println("SCREEN " + host.describe());
    }
}
