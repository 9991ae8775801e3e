/*
 * Inflates circle recommendation rows and caches their four child views in a tagged ViewHolder.
 * Every row, whatever its position, opens the circle detail screen through
 * CircleDesActivity.startActivity with the adapter's context.
 */
package cn.com.lanvatra.ui.find.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseBean;
import cn.com.lanvatra.base.adapter.BaseDataAdapter;
import cn.com.lanvatra.ui.find.CircleDesActivity;
import cn.com.lanvatra.widget.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 圈子推荐列表
 */
@Deprecated
public class CircleRecommendAdapter extends BaseDataAdapter {
    public CircleRecommendAdapter(Context context, List<? extends BaseBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with attach set to false lets the ListView add the row while the row still
            // gets the parent's layout params.
            convertView = mLayoutInflate.inflate(R.layout.item_circlerecommend, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listener is set anew on each bind. It ignores position, so every row leads to the
        // same screen call with no item passed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleDesActivity.startActivity(context);
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        public View rootView;
        public TextView tv_circletitle;
        public TextView tv_peopleno;
        public TextView tv_enjoy;
        public RoundedImageView rv_circlehead;

        /**
         * Finds the four children by id once, so later binds avoid repeated lookups.
         */
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_circletitle = (TextView) rootView.findViewById(R.id.tv_circletitle);
            this.tv_peopleno = (TextView) rootView.findViewById(R.id.tv_peopleno);
            this.tv_enjoy = (TextView) rootView.findViewById(R.id.tv_enjoy);
            this.rv_circlehead = (RoundedImageView) rootView.findViewById(R.id.rv_circlehead);
        }

    }
}
