// Stand-in for the com.tsongkha spinnerdatepicker library (its DatePickerDialog), which no
// registry reachable here serves. An AlertDialog around the spinner DatePicker.
package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Calendar;

/**
 * Shows the spinners with OK and Cancel; OK reports the picked date to the callback, with the
 * month zero-based as in Calendar.
 */
public class DatePickerDialog extends AlertDialog {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    DatePickerDialog(Context context, int spinnerTheme, OnDateSetListener callback,
                     Calendar date, Calendar min, Calendar max) {
        super(context);
        DatePicker picker = new DatePicker(context, spinnerTheme, date, min, max);
        setView(picker);
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), (DialogInterface dialog, int which) -> {
            if (callback != null) {
                picker.clearFocus();
                callback.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            }
        });
        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), (DialogInterface dialog, int which) -> cancel());
    }
}
