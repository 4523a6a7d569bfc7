/*
 * Builds a day/month/year string from the picked date and passes it to the stored callback. For
 * example, day 5 with picker month 0 gives "5/ 1/ " followed by the year.
 */
package app.dashboard;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import kotlin.jvm.functions.Function1;

public final class DatePickerCallback implements DatePickerDialog.OnDateSetListener {
    public final Function1 onDateSet;

    public DatePickerCallback(Function1 onDateSet) {
        this.onDateSet = onDateSet;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        int date = day;
        int monthOfYear = month;
        int year_ = year;
        Function1 callback = onDateSet;
        // Picker months are zero-based
        callback.invoke(
                String.valueOf(date) + "/ " + (monthOfYear + 1) + "/ " + year_
        );
    }
}
