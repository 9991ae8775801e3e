/*
 * Builds rows for a category selection list from the same item_circleclassify layout that
 * CircleClassifyAdapter uses. getView either inflates a row and tags it with a ViewHolder, or
 * pulls the holder from a recycled row.
 */
package cn.com.lanvatra.ui.find.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseBean;
import cn.com.lanvatra.base.adapter.BaseDataAdapter;

import java.util.List;

/**
 * 选择圈子分类
 */
public class CircleClassifyMoreAdapter extends BaseDataAdapter {
    private TextView tv_circleclassify;
    private ImageView iv_circleclassifydelete;

    public CircleClassifyMoreAdapter(Context context, List<? extends BaseBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only fresh rows pay for inflating and findViewById; a recycled convertView skips both.
        if (convertView == null) {
            convertView = mLayoutInflate.inflate(R.layout.item_circleclassify, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    public static class ViewHolder {
        public View rootView;
        public TextView tv_circleclassify;
        public ImageView iv_circleclassifydelete;

        /**
         * Both lookups use ids from item_circleclassify, so a change to that layout's ids must be
         * mirrored here.
         */
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_circleclassify = (TextView) rootView.findViewById(R.id.tv_circleclassify);
            this.iv_circleclassifydelete = (ImageView) rootView.findViewById(R.id.iv_circleclassifydelete);
        }

    }
}
