/*
 * Renews a subscription twice from the manage-subscription screen. First the yearly plan is paid
 * and shows in the history. Then the quarterly plan meets a low-balance dialog, whose OK leads to
 * the wallet recharge screen. The renew helper taps that screen's renew button, so the manage
 * screen must be the current one when it is called.
 */
package hussein.apps.talabaty.Fragments;

import static org.junit.Assert.assertTrue;

import com.galdalor.payment.presentation.rechargewallet.RechargeWalletFragment;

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
public class RenewSubscriptionFragmentTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Taps renew, waits until the plan list holds the named plan, then picks it and confirms. The
     * caller waits for whatever the confirm leads to.
     */
    private void renew(String plan) {
        host.view(R.id.btnGoToRenewSubscriptions).performClick();
        RenewSubscriptionFragment renew = host.waitForFragment(RenewSubscriptionFragment.class);
        host.waitFor("the plans", () -> AppHost.texts(renew.getView()).contains(plan));
        host.click(plan);
        host.click("Confirm");
    }

    @Test
    public void aConfirmedPlanIsPaidFromTheWalletAndWhenTheBalanceIsTooLowTheWalletIsCharged() {
        ManageSubscriptionFragment manage = AccountMenu.open(host, "Manage subscription", ManageSubscriptionFragment.class);
        host.waitFor("the plans", () -> AppHost.texts(manage.getView()).contains("Subscription history"));
        renew("Yearly");
        ManageSubscriptionFragment again = host.waitForFragment(ManageSubscriptionFragment.class);
        // 480 EGP in the history shows that the yearly payment went through and the screen
        // reloaded.
        host.waitFor("the yearly plan in the history", () -> AppHost.texts(again.getView()).contains("480 EGP"));

        renew("Quarterly");
        AccountMenu.waitForDialog(host, "Your wallet balance is not enough, please charge your wallet");
        host.click("OK");
        // The recharge screen is checked through the activity's whole window rather than through a
        // fragment view.
        host.waitForFragment(RechargeWalletFragment.class);
        assertTrue(AppHost.texts(host.current().getWindow().getDecorView()).contains("Wallet recharge"));
    }
}
