// Stand-in for cn.aigestudio.wheelpicker (com.aigestudio.wheelpicker, not served here): three wheels for day,
// month and year, each with its label; the days follow the month and year shown.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class WheelDatePicker extends LinearLayout {

    private static final int FIRST_YEAR = 1900;

    private final WheelPicker dayWheel;
    private final WheelPicker monthWheel;
    private final WheelPicker yearWheel;
    private final TextView dayText;
    private final TextView monthText;
    private final TextView yearText;
    /** The day asked for; kept when a shorter month cuts the wheel, so it comes back with a longer one. */
    private int day = 1;

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        dayWheel = new WheelPicker(context);
        dayText = addColumn(dayWheel, "Day");
        monthWheel = new WheelPicker(context);
        monthText = addColumn(monthWheel, "Month");
        yearWheel = new WheelPicker(context);
        yearText = addColumn(yearWheel, "Year");
        monthWheel.setData(range(1, 12));
        // Years here run from 1900 to the current year; the library's year wheel spans a much
        // wider fixed range by default.
        yearWheel.setData(range(FIRST_YEAR, Calendar.getInstance().get(Calendar.YEAR)));
        WheelPicker.OnItemSelectedListener updateDays = (picker, data, position) -> updateDays();
        monthWheel.setOnItemSelectedListener(updateDays);
        yearWheel.setOnItemSelectedListener(updateDays);
        dayWheel.setOnItemSelectedListener((picker, data, position) -> day = position + 1);
        Calendar today = Calendar.getInstance();
        setSelectedYear(today.get(Calendar.YEAR));
        setSelectedMonth(today.get(Calendar.MONTH) + 1);
        setSelectedDay(today.get(Calendar.DAY_OF_MONTH));
    }

    private TextView addColumn(WheelPicker wheel, String label) {
        addView(wheel);
        TextView text = new TextView(getContext());
        text.setText(label);
        text.setPadding(0, 0, 24, 0);
        addView(text);
        return text;
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> values = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            values.add(i);
        }
        return values;
    }

    private void updateDays() {
        int days = new GregorianCalendar(getCurrentYear(), getCurrentMonth() - 1, 1)
                .getActualMaximum(Calendar.DAY_OF_MONTH);
        dayWheel.setData(range(1, days));
        dayWheel.setSelectedItemPosition(Math.min(day, days) - 1);
    }

    public void setCurved(boolean curved) {
        dayWheel.setCurved(curved);
        monthWheel.setCurved(curved);
        yearWheel.setCurved(curved);
    }

    public void setAtmospheric(boolean atmospheric) {
        dayWheel.setAtmospheric(atmospheric);
        monthWheel.setAtmospheric(atmospheric);
        yearWheel.setAtmospheric(atmospheric);
    }

    public void setVisibleItemCount(int count) {
        dayWheel.setVisibleItemCount(count);
        monthWheel.setVisibleItemCount(count);
        yearWheel.setVisibleItemCount(count);
    }

    public TextView getTextViewDay() {
        return dayText;
    }

    public TextView getTextViewMonth() {
        return monthText;
    }

    public TextView getTextViewYear() {
        return yearText;
    }

    public void setSelectedDay(int day) {
        this.day = day;
        updateDays();
    }

    public void setSelectedMonth(int month) {
        monthWheel.setSelectedItemPosition(month - 1);
        updateDays();
    }

    public void setSelectedYear(int year) {
        yearWheel.setSelectedItemPosition(year - FIRST_YEAR);
        updateDays();
    }

    public int getCurrentDay() {
        return dayWheel.getCurrentItemPosition() + 1;
    }

    public int getCurrentMonth() {
        return monthWheel.getCurrentItemPosition() + 1;
    }

    public int getCurrentYear() {
        return yearWheel.getCurrentItemPosition() + FIRST_YEAR;
    }
}
