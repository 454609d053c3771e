/*
 * Logs in, opens the wallet tab and taps a day's row to open its detail screen, then touches the
 * stars to open a rating dialog. The first test rates four stars with a comment and sees the stars
 * kept on the day. The second submits with no stars, which is refused, then rates two and checks
 * that touching the stars again opens nothing. Each test first calls the server's deliverOrders
 * for tomorrow, so the day has a delivery to show and rate.
 */
package hussein.apps.talabaty.Fragments.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.R;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One day's wallet lines, opened from the wallet tab, and rating that day's delivery. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WalletDateDetailsFragmentTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    /** The tab's row of the day, tapped. */
    private View openDay(LocalDate day) {
        HomeActivity home = host.login("user@shop.example", "secret123");
        home.bottomNavigationView.setSelectedItemId(R.id.wallet);
        RecyclerView rows = host.waitForFragment(WalletFragment.class).requireView().findViewById(R.id.recyclerView);
        // The row is found by the date in the format WalletFragmentTest uses for the tab.
        String shown = day.format(WalletFragmentTest.SHOWN);
        host.waitFor(shown, () -> AppHost.texts(rows).contains(shown));
        // Every row showing the date is clicked, since the loop does not stop at the first match.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppHost.texts(rows.getChildAt(i)).contains(shown)) {
                rows.getChildAt(i).performClick();
            }
        }
        return host.waitForFragment(WalletDateDetailsFragment.class).requireView();
    }

    private Dialog touchStars(View day) {
        // The count taken before the touch tells a new dialog apart from any shown earlier.
        int dialogs = ShadowDialog.getShownDialogs().size();
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (5, 5) inside the bar, stamped with the current uptime, opens
        // the dialog; no up event follows.
        day.findViewById(R.id.ratingBar).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        host.step();
        // Null means the touch opened no dialog, which the second test expects for a day already
        // rated.
        return ShadowDialog.getShownDialogs().size() > dialogs ? ShadowDialog.getLatestDialog() : null;
    }

    @Test
    public void theDayShowsItsDeliveryAndItsRatingIsSaved() {
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        host.server.deliverOrders(tomorrow);
        View day = openDay(tomorrow);
        // The day shows its date, the delivered bread and its 10 EGP charge.
        WalletFragmentTest.waitForTexts(host, day, tomorrow.format(WalletFragmentTest.SHOWN), "Baladi bread, 5 loaves", "-10 EGP");

        Dialog rating = touchStars(day);
        assertTrue(AppHost.texts(rating.getWindow().getDecorView()).contains("Baladi bread, 5 loaves"));
        ((RatingBar) rating.findViewById(R.id.orderRatingBar)).setRating(4);
        ((EditText) rating.findViewById(R.id.ratingCommentEditText)).setText("Fresh and on time");
        rating.findViewById(R.id.submitOrderRatingTextView).performClick();

        host.waitFor("the thanks", () -> "Thank you for your rating".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(rating.isShowing());
        // The day's own bar now shows the 4 stars that were saved.
        assertEquals(4, ((RatingBar) day.findViewById(R.id.ratingBar)).getRating(), 0);
    }

    @Test
    public void noStarsAreRefusedAndARatedDayOpensNoRating() {
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        host.server.deliverOrders(tomorrow);
        View day = openDay(tomorrow);
        // The rating row must be shown before the stars are touched.
        host.waitFor("the rating", () -> day.findViewById(R.id.dateAndRateLayout).isShown());
        Dialog rating = touchStars(day);
        rating.findViewById(R.id.submitOrderRatingTextView).performClick();
        // With no stars picked, a toast asks for a rating and the same dialog is used again below.
        assertEquals("Please choose a rating first", ShadowToast.getTextOfLatestToast());

        ((RatingBar) rating.findViewById(R.id.orderRatingBar)).setRating(2);
        rating.findViewById(R.id.submitOrderRatingTextView).performClick();
        host.waitFor("the rating saved", () -> !rating.isShowing());
        // the touch guard lets the stars take a touch again after 200 ms
        host.step();
        host.step();
        // A day that is already rated opens no new dialog.
        assertNull(touchStars(day));
    }
}
