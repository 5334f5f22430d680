// Stand-in for the com.tsongkha spinnerdatepicker library (its DatePicker), which no registry
// reachable here serves. Day, month and year are picked on three of Android's own NumberPickers.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * Day, month and year spinners, kept within the minimum and maximum dates; months are shown by
 * their short names in the default locale.
 */
public class DatePicker extends LinearLayout {

    private final NumberPicker daySpinner;
    private final NumberPicker monthSpinner;
    private final NumberPicker yearSpinner;
    private final String[] monthNames;
    private final Calendar current = Calendar.getInstance();
    private final Calendar minDate = Calendar.getInstance();
    private final Calendar maxDate = Calendar.getInstance();

    DatePicker(Context context, int spinnerTheme, Calendar date, Calendar min, Calendar max) {
        super(context);
        setOrientation(HORIZONTAL);
        Context themed = spinnerTheme != 0 ? new ContextThemeWrapper(context, spinnerTheme) : context;
        monthNames = Arrays.copyOf(DateFormatSymbols.getInstance(Locale.getDefault()).getShortMonths(), 12);
        // The spinners always stand in the order day, month, year, whatever the locale; the
        // library's own picker arranges them by the default locale's date format.
        daySpinner = addSpinner(themed);
        monthSpinner = addSpinner(themed);
        yearSpinner = addSpinner(themed);
        minDate.setTimeInMillis(min.getTimeInMillis());
        maxDate.setTimeInMillis(max.getTimeInMillis());
        current.setTimeInMillis(date.getTimeInMillis());
        daySpinner.setOnValueChangedListener((picker, oldVal, newVal) -> setDate(getYear(), getMonth(), newVal));
        monthSpinner.setOnValueChangedListener((picker, oldVal, newVal) -> setDate(getYear(), newVal, getDayOfMonth()));
        yearSpinner.setOnValueChangedListener((picker, oldVal, newVal) -> setDate(newVal, getMonth(), getDayOfMonth()));
        setDate(getYear(), getMonth(), getDayOfMonth());
    }

    private NumberPicker addSpinner(Context themed) {
        NumberPicker spinner = new NumberPicker(themed);
        spinner.setWrapSelectorWheel(false);
        spinner.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(spinner, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return spinner;
    }

    public int getYear() {
        return current.get(Calendar.YEAR);
    }

    public int getMonth() {
        return current.get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return current.get(Calendar.DAY_OF_MONTH);
    }

    /** Moves to the date (the day cut to the month's length, the whole kept within the limits). */
    private void setDate(int year, int month, int day) {
        current.clear();
        current.set(year, month, 1);
        current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (current.before(minDate)) current.setTimeInMillis(minDate.getTimeInMillis());
        if (current.after(maxDate)) current.setTimeInMillis(maxDate.getTimeInMillis());
        int y = getYear();
        int m = getMonth();
        boolean minYear = y == minDate.get(Calendar.YEAR);
        boolean maxYear = y == maxDate.get(Calendar.YEAR);
        int firstMonth = minYear ? minDate.get(Calendar.MONTH) : 0;
        int lastMonth = maxYear ? maxDate.get(Calendar.MONTH) : 11;
        int firstDay = minYear && m == minDate.get(Calendar.MONTH) ? minDate.get(Calendar.DAY_OF_MONTH) : 1;
        int lastDay = maxYear && m == maxDate.get(Calendar.MONTH)
                ? maxDate.get(Calendar.DAY_OF_MONTH) : current.getActualMaximum(Calendar.DAY_OF_MONTH);
        setRange(daySpinner, firstDay, lastDay, null, getDayOfMonth());
        setRange(monthSpinner, firstMonth, lastMonth,
                Arrays.copyOfRange(monthNames, firstMonth, lastMonth + 1), m);
        setRange(yearSpinner, minDate.get(Calendar.YEAR), maxDate.get(Calendar.YEAR), null, y);
    }

    private static void setRange(NumberPicker spinner, int first, int last, String[] names, int value) {
        // The shown names must be cleared before the range changes, or NumberPicker rejects it.
        spinner.setDisplayedValues(null);
        spinner.setMinValue(first);
        spinner.setMaxValue(last);
        spinner.setDisplayedValues(names);
        spinner.setValue(value);
    }
}
