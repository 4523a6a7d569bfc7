/*
 * Turns a picked date into a day/month/year string and hands it to the stored callback. For
 * example, day 9 with picker month 11 becomes "9/ 12/ " followed by the year.
 */
package app.dashboard;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import kotlin.jvm.functions.Function1;

public final class DateSelectionListener implements DatePickerDialog.OnDateSetListener {
    public final Function1 onDateSet;

    public DateSelectionListener(Function1 onDateSet) {
        this.onDateSet = onDateSet;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        int date = day;
        int monthOfYear = month;
        Function1 callback = onDateSet;
        // Picker months are zero-based
        String formattedDate = date + "/ " + (monthOfYear + 1) + "/ " + year;
        callback.invoke(formattedDate);
    }
}
