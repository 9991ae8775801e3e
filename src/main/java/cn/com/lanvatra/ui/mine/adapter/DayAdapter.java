/*
 * Supplies calendar day cells to a grid, building each one from item_calendarday. The data list is
 * handed to BaseDataAdapter, and cells are inflated through its inherited mLayoutInflate. A
 * ViewHolder holding the day text and root layout is created once per inflated cell and stored in
 * its tag, so recycled cells reuse the same lookups.
 */
package cn.com.lanvatra.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseBean;
import cn.com.lanvatra.base.adapter.BaseDataAdapter;
import cn.com.lanvatra.widget.CustomGridView;

import java.util.List;

public class DayAdapter extends BaseDataAdapter {
    private CustomGridView cgv_day;

    public DayAdapter(Context context, List<? extends BaseBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DayAdapter.ViewHolder viewHolder = null;
        // Inflate only when no recycled view is offered; the holder then travels with the view in
        // its tag.
        if (convertView == null) {
            convertView = mLayoutInflate.inflate(R.layout.item_calendarday, parent, false);
            viewHolder = new DayAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DayAdapter.ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    /**
     * Public fields let anything holding the cell's tag reach the day text and its enclosing
     * RelativeLayout without another lookup.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView tv_day;
        public RelativeLayout rl_rootlayout;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_day = (TextView) rootView.findViewById(R.id.tv_day);
            this.rl_rootlayout = (RelativeLayout) rootView.findViewById(R.id.rl_rootlayout);
        }

    }
}
