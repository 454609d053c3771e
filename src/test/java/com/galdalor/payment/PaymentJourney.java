/*
 * Drives the real app through one shared AppHost. The field initializers run first, starting the
 * host and logging in. The constructor then switches to the wallet tab, taps its charge button and
 * waits until the hub's recent-payments response reports SUCCESS, so every journey begins on a
 * loaded hub. The helpers then tap, type, follow web pages and poll for texts through the host's
 * waits and steps. Tests hold one journey per test instance and must call stop() when they finish.
 */
package com.galdalor.payment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.galdalor.payment.common.view.Status;
import com.galdalor.payment.presentation.rechargewallet.RechargeWalletFragment;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.Fragments.Wallet.WalletFragment;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.R;

import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/**
 * The way to the payment module as the user takes it: the app from its launcher, logged in as the seeded
 * user (balance 500), the wallet tab, its charge button, then the charge-wallet hub's buttons.
 */
public final class PaymentJourney {
    public final AppHost host = new AppHost();
    /**
     * Field initializers run in declaration order, so host must stay declared above this line; the
     * constructor body runs only after this login.
     */
    public final HomeActivity home = host.login("user@shop.example", "secret123");

    public PaymentJourney() {
        home.bottomNavigationView.setSelectedItemId(R.id.wallet);
        host.waitForFragment(WalletFragment.class).requireView().findViewById(R.id.btnChargeWallet).performClick();
        RechargeWalletFragment hub = hub();
        // A null value, or a LOADING or ERROR status, keeps the wait going; the hub's buttons are
        // tapped only after this.
        host.waitFor("the payment options", () -> hub.getViewModel().getRecentPaymentsResponse().getValue() != null
                && hub.getViewModel().getRecentPaymentsResponse().getValue().getStatus() == Status.SUCCESS);
    }

    /**
     * Looks the fragment up through the host's wait on every call instead of keeping a reference.
     */
    public RechargeWalletFragment hub() {
        return host.waitForFragment(RechargeWalletFragment.class);
    }

    /** Taps the hub's button and returns the screen it opens. */
    public <T extends Fragment> T open(int button, Class<T> screen) {
        hub().requireView().findViewById(button).performClick();
        return host.waitForFragment(screen);
    }

    /** Taps the row of the list that shows the text, once it shows (a ListAdapter fills rows after a background diff). */
    public void tapRow(RecyclerView list, String text) {
        // A one-element array, because the lambda may only capture effectively final locals.
        // Within a poll a later matching child replaces an earlier one, and a poll with no match
        // keeps the row already found.
        View[] row = new View[1];
        host.waitFor("a row " + text, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                row[0] = AppHost.texts(list.getChildAt(i)).contains(text) ? list.getChildAt(i) : row[0];
            }
            return row[0] != null;
        });
        row[0].performClick();
    }

    /** Types the text into the shown dialog's field and taps its positive button. */
    public void answer(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // field() returns the first EditText in a depth-first walk of the dialog's views.
        field(dialog.getWindow().getDecorView()).setText(text);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One host step after the click gives the app a turn to act on the answer before the
        // caller checks the result.
        host.step();
    }

    /**
     * Depth-first and pre-order: a view is checked before its children, and children from first to
     * last. Null comes back only when the whole subtree holds no EditText.
     */
    private static EditText field(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The instanceof test in the condition ends the loop at once for a view that is not a
        // group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the dialog shown last, once it shows; taps its positive button. */
    public List<String> confirm() {
        // Either the last dialog is an AlertDialog that is still showing, or the wait goes on, so
        // a dismissed or other kind of dialog does not count.
        host.waitFor("a dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Texts are read before the click, because the positive button closes the dialog.
        List<String> texts = AppHost.texts(dialog.getWindow().getDecorView());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.step();
        return texts;
    }

    /** Completes the payment page the web view was sent to, as the user does on it. */
    public void payOnPage(Fragment payScreen) throws Exception {
        WebView web = payScreen.requireView().findViewById(R.id.webView);
        // Hands the URL last loaded into the web view to the host's browse, as if the user had
        // acted on that page.
        host.browse(web, shadowOf(web).getLastLoadedUrl());
    }

    /** Waits until the screen shows the text. */
    public void sees(String text) {
        host.waitFor(text, () -> shows(text));
    }

    /**
     * Checks the current texts once without waiting. That makes it usable for negative checks, and
     * as the condition inside waitFor.
     */
    public boolean shows(String text) {
        return AppHost.texts(home.getWindow().getDecorView()).contains(text);
    }

    /** Goes back to the wallet tab and waits until it shows the balance. */
    public void backToWalletShowing(String balance) {
        // One back press and one host step per pass, until the navigation controller reports
        // walletScreen as the current destination.
        while (Navigation.findNavController(home, R.id.nav_host_container).getCurrentDestination().getId() != R.id.walletScreen) {
            home.onBackPressed();
            host.step();
        }
        TextView shown = host.waitForFragment(WalletFragment.class).requireView().findViewById(R.id.walletBalanceTextView);
        // The text must match exactly, for example "800 EGP".
        host.waitFor("the balance " + balance, () -> balance.equals(shown.getText().toString()));
    }

    public void stop() {
        host.stop();
    }
}
