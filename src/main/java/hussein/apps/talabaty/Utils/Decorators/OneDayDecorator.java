/*
 * Highlights a single calendar day with a normal text style, orange text and a background
 * drawable. The day can be replaced later through setDate, and shouldDecorate then matches only
 * the new day.
 */
package hussein.apps.talabaty.Utils.Decorators;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import hussein.apps.talabaty.R;

public class OneDayDecorator implements DayViewDecorator {

    private CalendarDay date;
    private Context context;

    /**
     * Defaults to today's date; the context is left unset here.
     */
    public OneDayDecorator() {
        date = CalendarDay.today();
    }

    public OneDayDecorator(Context context, CalendarDay currentDate) {
        date = currentDate;
        this.context = context;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // A null date matches no day, so nothing is decorated.
        return date != null && day.equals(date);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // The two spans and the background together restyle the matched day's number and cell.
        view.addSpan(new StyleSpan(Typeface.NORMAL));
        view.addSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.orange)));
        view.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.today_selected_day_background));
    }

    /**
     * Setting null stops every day from matching.
     */
    public void setDate(CalendarDay date) {
            this.date = date;
    }
}
