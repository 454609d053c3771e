/*
 * Seeds a weekly order of two of product 106 on every day, lowers tomorrow's to one from its row
 * and pauses the day after. It then opens the delivery calendar and taps three days to read each
 * day's quantity and total. The helpers find the library's day cell by walking the view tree with
 * reflection, click it, step the host and collect the screen's texts.
 */
package hussein.apps.talabaty.Fragments;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.Utils;

import java.lang.reflect.Method;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.EnumSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The delivery calendar. It was a tab of the older shop's bottom bar (scheduleOptionBottomNavigation, whose icon
 * MainCategoryFragment resets), whose screens are put in HomeActivity's fragmentContainer by Utils.openFragment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ScheduleFragmentTest {
    private static final String USER = "user@shop.example";
    /**
     * Computed once from the device clock when the class loads, so every date in the test counts
     * from the day the tests run.
     */
    private static final LocalDate TOMORROW = LocalDate.now().plusDays(1);
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    /** The calendar's cell of the date (the library's DayView). */
    private static View dayView(View view, CalendarDay date) throws ReflectiveOperationException {
        // Only a shown cell counts, so a hidden view of the same date elsewhere in the tree is
        // never returned.
        if (view.getClass().getSimpleName().equals("DayView") && view.isShown()) {
            Method getDate = view.getClass().getMethod("getDate");
            // setAccessible lets the call go through even when the cell's class is not public.
            getDate.setAccessible(true);
            return date.equals(getDate.invoke(view)) ? view : null;
        }
        // The search is depth-first, and a view that is not a ViewGroup ends the loop at once.
        // Null comes back when no cell matches, and the click in day then throws.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = dayView(((ViewGroup) view).getChildAt(i), date);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the day on the calendar and returns the texts of the screen. */
    private List<String> day(View screen, LocalDate date) throws ReflectiveOperationException {
        // CalendarDay.from gets a month one lower than LocalDate's, so a date in March (3) is
        // looked up with 2.
        dayView(screen, CalendarDay.from(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth())).performClick();
        // One step lets the tap's work reach the list before the texts are read.
        host.step();
        return AppHost.texts(screen);
    }

    /** The seed's fresh milk, 2 bottles on Sundays, Tuesdays and Thursdays, and eggs every day. */
    private static String total(LocalDate date, double eggs) {
        boolean milk = EnumSet.of(DayOfWeek.SUNDAY, DayOfWeek.TUESDAY, DayOfWeek.THURSDAY).contains(date.getDayOfWeek());
        // One tray on a Tuesday gives 1 * 110 + 50 = 160, and two trays on a Monday give 2 * 110 +
        // 0 = 220. Each sum is formatted by Utils.convertDoubleToString, then " EGP" is appended.
        return Utils.convertDoubleToString(eggs * 110 + (milk ? 50 : 0), false) + " EGP";
    }

    @Test
    public void aDayShowsItsDeliveriesWithTheirChangesAndAPausedDayCostsNothing() throws ReflectiveOperationException {
        // Days 1 to 7 put the two-tray order on every day of the week.
        host.server.addOrder(USER, 106, 2, "weekly", 1, 2, 3, 4, 5, 6, 7);
        HomeActivity home = host.login(USER, "secret123");
        // The minus lowers only tomorrow's quantity, which the wait confirms on the server.
        host.row("Eggs, 30 pieces").findViewById(R.id.minusTextView).performClick();
        host.waitFor("one tray tomorrow", () -> host.server.orderedQty(USER, 106, TOMORROW) == 1);
        PauseDeliveriesFragmentTest.pause(host, PauseDeliveriesFragmentTest.openPauses(host, home), TOMORROW.plusDays(1), TOMORROW.plusDays(1));
        host.waitFor("the pause", () -> host.server.orderedQty(USER, 106, TOMORROW.plusDays(1)) == 0);

        Utils.openFragment(home, new ScheduleFragment(), true);
        View screen = host.waitForFragment(ScheduleFragment.class).getView();
        host.waitFor("today", () -> AppHost.texts(screen).contains(home.getString(R.string.no_orders)));

        List<String> tomorrow = day(screen, TOMORROW);
        assertTrue(tomorrow.toString(), tomorrow.contains("1 Tray") && tomorrow.contains(total(TOMORROW, 1)));
        // The paused day bills nothing, so its total is 0 EGP.
        assertTrue(day(screen, TOMORROW.plusDays(1)).contains("0 EGP"));
        List<String> later = day(screen, TOMORROW.plusDays(2));
        // Neither the minus nor the pause touched the day two days out, so it keeps the seeded two
        // trays.
        assertTrue(later.toString(), later.contains("2 Tray") && later.contains(total(TOMORROW.plusDays(2), 2)));
    }
}
