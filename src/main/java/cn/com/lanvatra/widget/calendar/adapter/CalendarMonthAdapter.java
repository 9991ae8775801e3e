/*
 * Supplies one row per month string: each row shows the month text and holds an inner
 * CustomGridView fed by a CalendarDayAdapter. getView reuses an inflated row through the
 * ViewHolder kept in its tag, then rebuilds the day list and the day adapter on every call, so no
 * day data is kept between binds. Clicks inside a month's day grid are handled here with a toast
 * and are not passed on to callers.
 */
package cn.com.lanvatra.widget.calendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.widget.CustomGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历月adapter
 *
 */
public class CalendarMonthAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private Context context;
    private List<String> monthList;
    /**
     * Overwritten on each getView call, so it only refers to the day adapter of the row bound most
     * recently.
     */
    private CalendarDayAdapter calendarDayAdapter;

    public CalendarMonthAdapter(Context context, List<String> monthList) {
        super();
        this.monthList = monthList;
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return monthList.size();
    }

    @Override
    public Object getItem(int position) {
        return monthList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so only the position tells rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Created fresh on each call so a recycled row never keeps days from the month it showed
        // before.
        List<String> dayList = new ArrayList<>();
        // A null view means no row is available for reuse; inflating with attachToRoot false
        // applies the parent's layout params without adding the row to the parent.
        if (converView == null) {
            converView = mLayoutInflater.inflate(R.layout.item_calendarmonth, parent, false);
            viewHolder = new ViewHolder(converView);
            converView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) converView.getTag();
        }

        // The day grid always gets the same thirteen entries, each the string "3", whatever the
        // month at this position.
        dayList.add("3");
        dayList.add("3");
        dayList.add("3");
        dayList.add("3");
        dayList.add("3");
        dayList.add("3");
        dayList.add("3");
        dayList.add("3");
        dayList.add("3");
        dayList.add("3");
        dayList.add("3");
        dayList.add("3");
        dayList.add("3");

        viewHolder.tv_calendarmonth.setText(monthList.get(position));
        calendarDayAdapter = new CalendarDayAdapter(context, dayList);
        viewHolder.gv_month.setAdapter(calendarDayAdapter);

        // A new listener is set on every bind and replaces the previous one; it ignores which day
        // was clicked.
        viewHolder.gv_month.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommonUtil.showToast("外面点击");
            }
        });

        return converView;
    }

    public static class ViewHolder {
        public View rootView;
        public CustomGridView gv_month;
        private TextView tv_calendarmonth;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.gv_month = (CustomGridView) rootView.findViewById(R.id.gv_month);
            this.tv_calendarmonth = (TextView) rootView.findViewById(R.id.tv_calendarmonth);
        }

    }

}
