/*
 * Unit checks of Utils helpers and WalletAdapter under Robolectric: amount and date formatting,
 * Arabic-digit conversion, the fast-order day filters of a Product parsed from JSON, the
 * forced-update dialog and the last-order-time check. The default locale is set to English before
 * each test, so formatted text is compared against English words. Dates are computed relative to
 * today, so the day-based checks hold on whatever day the tests run.
 */
package hussein.apps.talabaty.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import hussein.apps.talabaty.Adapter.WalletAdapter;
import hussein.apps.talabaty.Model.Wallet;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Realm.Product;
import hussein.apps.talabaty.newmodelsdata.login.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void englishLocale() {
        Locale.setDefault(Locale.ENGLISH);
    }

    private static Product product(String filters) {
        // The filters text is spliced right after the id field, so it must start with a comma; the
        // tests pass either such a fragment or nothing.
        return new Gson().fromJson("{\"id\":1" + filters + "}", Product.class);
    }

    private static String inDays(int days, String pattern) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        // Formats today plus the given number of days with English names; for example, inDays(1,
        // "EEEE") is tomorrow's weekday name.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(day.getTime());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void walletRowsShowAmountsWithoutTrailingZerosAndDatesDayFirst() {
        Wallet day = new Gson().fromJson("{\"date\":\"2024-05-10\",\"plus\":10.0,\"minus\":-12.5,\"balance\":0.30000000000000004}", Wallet.class);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new WalletAdapter(context, Collections.singletonList(day), 0, null, wallet -> {
        }));
        // Measuring and laying out at a fixed 1080 by 1920 makes the RecyclerView create and bind
        // its first row without any activity.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        View row = list.getChildAt(0);
        assertEquals("10", text(row, R.id.paidTextView));
        // The minus amount is shown without its sign, and the floating error in
        // 0.30000000000000004 is rounded away to 0.3.
        assertEquals("12.5", text(row, R.id.deductTextView));
        assertEquals("0.3", text(row, R.id.balanceTextView));
        // The year-month-day date from the JSON is shown day first, with dashes.
        assertEquals("10-05-2024", text(row, R.id.receiptsTextView));
    }

    @Test
    public void arabicDigitsAreSentAsAsciiAndShownBack() {
        // Arabic-Indic digits become ASCII, the Arabic thousands separator is dropped and the
        // Arabic comma becomes a plain comma. replaceEnglishNumbers works the other way, turning
        // ASCII digits back into Arabic ones.
        assertEquals("1500", Utils.convertArabicDigitsToEnglish("١٬٥٠٠"));
        assertEquals("1,5,10", Utils.convertArabicDigitsToEnglish("١،٥،١٠"));
        assertEquals("خصم ١٥٪", Utils.replaceEnglishNumbers("خصم 15٪"));
    }

    @Test
    public void callAndOrderDatesAreReadable() {
        // A 24-hour timestamp becomes day, month name, year and 12-hour time.
        assertEquals("10 May 2024, 02:30 PM", Utils.englishRatingFormattedDate("2024-05-10 14:30:00"));
        // A date one day ahead is named with the tomorrow string, followed by its weekday in
        // parentheses. A date five days ahead starts with a day-first date.
        assertEquals(context.getString(R.string.tomorrow) + " (" + inDays(1, "EEEE") + ")",
                Utils.getSingleOrderDateFormat(context, inDays(1, "yyyy-MM-dd") + " 00:00:00"));
        assertEquals(inDays(5, "dd-MM-yyyy"), Utils.getSingleOrderDateFormat(context, inDays(5, "yyyy-MM-dd")).split(" ")[0]);
    }

    @Test
    public void fastOrderNeedsTomorrowInTheDeliveryDays() {
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, and x % 7 + 1 steps to the next day with
        // wrap-around: Saturday 7 gives 1, Tuesday 3 gives 4. otherWeekDay is therefore the day
        // after tomorrow.
        int tomorrowWeekDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7 + 1;
        int otherWeekDay = tomorrowWeekDay % 7 + 1;
        // Ordering stays enabled only when tomorrow's number is in the weekly list. A list holding
        // only the day after tomorrow disables it, and a product with no filters leaves it
        // enabled.
        assertFalse(Utils.isCreateOrderNotEnabled(product(",\"weekly_filter\":\"" + otherWeekDay + "," + tomorrowWeekDay + "\"")));
        assertTrue(Utils.isCreateOrderNotEnabled(product(",\"weekly_filter\":\"" + otherWeekDay + "\"")));
        // the monthly filter wins over the weekly one
        assertTrue(Utils.isCreateOrderNotEnabled(product(",\"weekly_filter\":\"" + tomorrowWeekDay + "\",\"monthly_filter\":\"" + inDays(3, "d") + "\"")));
        assertFalse(Utils.isCreateOrderNotEnabled(product("")));
    }

    @Test
    public void availableDaysAreNamed() {
        // Weekly numbers 1 and 3 map to the Sunday and Tuesday strings, which matches Calendar's
        // numbering, joined with a comma and a space.
        assertEquals(context.getString(R.string.SUN) + ", " + context.getString(R.string.TUE),
                Utils.getWeekDaysAvailable(product(",\"weekly_filter\":\"1,3\""), context));
    }

    @Test
    public void anOlderInstalledVersionCanOnlyGoToTheStore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        User user = new Gson().fromJson("{\"forceToUpdate\":{\"currentVersion\":\"2.1\"}}", User.class);
        // An installed version equal to currentVersion shows no dialog. The older 2.0 gets a
        // dialog that cannot be cancelled; its update button opens the store page for this package
        // and finishes the activity.
        Utils.showLoadAppFromStoreDialog(activity, user, 2.1);
        assertNull(ShadowDialog.getLatestDialog());

        Utils.showLoadAppFromStoreDialog(activity, user, 2.0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        ArrayList<View> views = new ArrayList<>();
        // Views are matched by the update text, and only the first Button among them is clicked,
        // since other views can carry the same text.
        dialog.getWindow().getDecorView().findViewsWithText(views, context.getString(R.string.update_now), View.FIND_VIEWS_WITH_TEXT);
        views.stream().filter(view -> view instanceof Button).findFirst().get().performClick();
        assertEquals("market://details?id=" + context.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lastOrderTimeClosesTomorrow() {
        // fails only in the first minute after midnight
        assertTrue(Utils.isLastTimeIsExceeded("00:00:00"));
        // 23:59:59 has not yet passed at any moment of the day, and a null time never counts as
        // exceeded.
        assertFalse(Utils.isLastTimeIsExceeded("23:59:59"));
        assertFalse(Utils.isLastTimeIsExceeded(null));
    }
}
