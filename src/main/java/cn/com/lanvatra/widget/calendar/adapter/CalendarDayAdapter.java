/*
 * Feeds a grid or list one row per string in dayList, each showing that text in tv_day. Row views
 * are reused, and the list is read at every call, so the caller owns it and must notify the
 * adapter after changing it.
 */
package cn.com.lanvatra.widget.calendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.lanvatra.R;

import java.util.List;

/**
 * 日历日adapter: one cell per day text of a month.
 */
public class CalendarDayAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private List<String> dayList;

    public CalendarDayAdapter(Context context, List<String> dayList) {
        this.dayList = dayList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count follows the list as it is now.
        return dayList.size();
    }

    @Override
    public Object getItem(int position) {
        return dayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable once items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row is only re-labelled, so every row must set all of its text here.
        if (convertView == null) {
            // Passing the parent with false applies its layout params without attaching the view
            // twice.
            convertView = mLayoutInflater.inflate(R.layout.item_calendarday, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_day)).setText(dayList.get(position));
        return convertView;
    }
}
