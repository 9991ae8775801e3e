/*
 * Supplies daily task rows built from item_daytask, with the data list handed to BaseDataAdapter
 * and views inflated through its inherited mLayoutInflate. Each new row gets a ViewHolder that
 * looks up the task count, name and finish text views once and is kept in the row's tag for reuse.
 */
package cn.com.lanvatra.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseBean;
import cn.com.lanvatra.base.adapter.BaseDataAdapter;

import java.util.List;

public class DayTaskAdapter extends BaseDataAdapter {
    public DayTaskAdapter(Context context, List<? extends BaseBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DayTaskAdapter.ViewHolder viewHolder = null;
        // Recycled rows skip inflation and fetch their holder back from the tag, which only this
        // method sets.
        if (convertView == null) {
            convertView = mLayoutInflate.inflate(R.layout.item_daytask, parent, false);
            viewHolder = new DayTaskAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DayTaskAdapter.ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * Fields are public so code holding the row's tag can reach the three text views directly.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView tv_tasktimes;
        public TextView tv_taskname;
        public TextView tv_finish;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_tasktimes = (TextView) rootView.findViewById(R.id.tv_tasktimes);
            this.tv_taskname = (TextView) rootView.findViewById(R.id.tv_taskname);
            this.tv_finish = (TextView) rootView.findViewById(R.id.tv_finish);
        }

    }
}
