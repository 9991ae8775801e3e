/*
 * Holds the current year, zero-based month and day of month, read once from the default Calendar
 * when the dialog is constructed.
 */
package cn.com.lanvatra.ui.mine.dialog;

import android.app.Dialog;
import android.content.Context;

import java.util.Calendar;

public class CalendarDateDialog extends Dialog{

    private int mYear;
    private int mMonth;
    private int mDay;

    public CalendarDateDialog(Context context) {
        super(context);
        final Calendar ca = Calendar.getInstance();
        mYear = ca.get(Calendar.YEAR);
        mMonth = ca.get(Calendar.MONTH);
        mDay = ca.get(Calendar.DAY_OF_MONTH);
    }
}
