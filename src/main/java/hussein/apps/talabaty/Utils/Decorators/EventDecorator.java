/*
 * Marks every calendar day in a given set with a fixed background drawable. The calendar asks
 * shouldDecorate for each day cell and calls decorate only for days that return true.
 */
package hussein.apps.talabaty.Utils.Decorators;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import hussein.apps.talabaty.R;

import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;

public class EventDecorator implements DayViewDecorator {
    private HashSet<CalendarDay> dates;
    private Context context;

    public EventDecorator(Context context, Collection<CalendarDay> dates) {
        // The days are copied into a hash set, so each cell lookup is a constant-time hash check,
        // and later changes to the caller's collection do not reach this decorator.
        this.dates = new HashSet<>(dates);
        this.context = context;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // A match is decided by CalendarDay equality.
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // With a null context the day still matches but keeps its default look; a missing drawable
        // resource throws instead of setting null.
        if (context != null) {
            view.setBackgroundDrawable(Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.static_selected_date_background)));
        }
    }
}
