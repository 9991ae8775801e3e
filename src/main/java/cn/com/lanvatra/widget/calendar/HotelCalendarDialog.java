/*
 * Builds a bottom sheet listing six consecutive month titles, starting with the current month,
 * each shown as a row by CalendarMonthAdapter. The titles are worked out once in onCreate, and the
 * window is then stretched to the full screen width at the bottom.
 */
package cn.com.lanvatra.widget.calendar;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseDialog;
import cn.com.lanvatra.widget.calendar.adapter.CalendarMonthAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 酒店入住日历: from the bottom of the screen, lists this month and the next five through
 * CalendarMonthAdapter.
 */
public class HotelCalendarDialog extends BaseDialog {

    /**
     * Sets the number of month rows, counting the current month.
     */
    private static final int MONTH_COUNT = 6;

    public HotelCalendarDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hotelcalendar);
        setCanceledOnTouchOutside(true);

        List<String> monthList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // "M" does not pad the month, so titles read like "yyyy年3月" rather than "03月".
        SimpleDateFormat format = new SimpleDateFormat("yyyy年M月", Locale.CHINA);
        for (int i = 0; i < MONTH_COUNT; i++) {
            monthList.add(format.format(calendar.getTime()));
            // Calendar.add moves the year forward too, so starting in December gives "12月"
            // followed by next year's "1月".
            calendar.add(Calendar.MONTH, 1);
        }
        ListView lv_calendarmonth = (ListView) findViewById(R.id.lv_calendarmonth);
        lv_calendarmonth.setAdapter(new CalendarMonthAdapter(getContext(), monthList));

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Clearing the decor view's padding lets the content reach the screen edges once the width
        // is set to MATCH_PARENT.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The attributes are changed on the object returned by getAttributes and take effect only
        // when set back on the window.
        window.setAttributes(lp);
    }
}
