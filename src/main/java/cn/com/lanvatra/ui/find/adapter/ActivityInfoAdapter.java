/*
 * Inflates comment rows for a list whose data and inflater are held by BaseDataAdapter. getView
 * either inflates a new row and attaches a ViewHolder as its tag, or takes that holder back from a
 * recycled row's tag, so each row's child lookups run only once.
 */
package cn.com.lanvatra.ui.find.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseBean;
import cn.com.lanvatra.base.adapter.BaseDataAdapter;
import cn.com.lanvatra.widget.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 活动资讯评论
 */
public class ActivityInfoAdapter extends BaseDataAdapter {


    public ActivityInfoAdapter(Context context, List<? extends BaseBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means the list has no row to recycle. Inflating with attach set to
        // false gives the row the parent's layout params but leaves it to the ListView to add the
        // row.
        if (convertView == null) {
            convertView = mLayoutInflate.inflate(R.layout.item_activitycomment, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    public static class ViewHolder {
        public View rootView;
        public RoundedImageView riv_head;
        public TextView tv_name;
        public TextView tv_comment;
        public TextView tv_time;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.riv_head = (RoundedImageView) rootView.findViewById(R.id.riv_head);
            this.tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            this.tv_comment = (TextView) rootView.findViewById(R.id.tv_comment);
            this.tv_time = (TextView) rootView.findViewById(R.id.tv_time);
        }

    }
}
