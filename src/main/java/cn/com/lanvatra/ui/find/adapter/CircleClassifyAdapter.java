/*
 * Inflates category rows from item_circleclassify for a BaseDataAdapter list. Each row's label and
 * delete icon are held in a ViewHolder stored as the row's tag, so recycled rows reuse the
 * lookups.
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
 * 圈子分类选择页面
 */
public class CircleClassifyAdapter extends BaseDataAdapter {
    private TextView tv_circleclassify;
    private ImageView iv_circleclassifydelete;
    public CircleClassifyAdapter(Context context, List<? extends BaseBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflate.inflate(R.layout.item_circleclassify, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // This cast holds only because every row this adapter inflates gets its tag set in the
            // branch above.
            holder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    public static class ViewHolder {
        public View rootView;
        public TextView tv_circleclassify;
        public ImageView iv_circleclassifydelete;
        /**
         * Looks up the two children once, when the row is first inflated; later binds read these
         * fields instead.
         */
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_circleclassify = (TextView) rootView.findViewById(R.id.tv_circleclassify);
            this.iv_circleclassifydelete = (ImageView) rootView.findViewById(R.id.iv_circleclassifydelete);
        }

    }
}
