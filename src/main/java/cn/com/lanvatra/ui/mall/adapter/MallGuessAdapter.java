/*
 * Builds list rows from item_mallguess on top of BaseDataAdapter, which receives the context and
 * data. A new row is inflated only when no recycled view is offered. Its image, title and layout
 * children are found once and kept in a ViewHolder stored as the row's tag, so reused rows skip
 * those lookups.
 */
package cn.com.lanvatra.ui.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseBean;
import cn.com.lanvatra.base.adapter.BaseDataAdapter;

import java.util.List;

/**
 * 描述：推荐
 */

public class MallGuessAdapter extends BaseDataAdapter {

    /**
     * Context and data go straight to BaseDataAdapter, which provides the mLayoutInflate used in
     * getView.
     */
    public MallGuessAdapter(Context context, List<? extends BaseBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // attachToRoot false lets the list add the row while its layout params still resolve
            // against parent.
            convertView = mLayoutInflate.inflate(R.layout.item_mallguess, parent, false);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row must have been inflated here, since the cast relies on the ViewHolder
            // set as its tag.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    public static class ViewHolder {
        public View rootView;
        public ImageView iv_guesspic;
        public TextView tv_guesstitle;
        public LinearLayout ll_bespeaklayout;

        /**
         * The ids must exist in item_mallguess as the cast types, or the lookups yield null or a
         * ClassCastException.
         */
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.iv_guesspic = (ImageView) rootView.findViewById(R.id.iv_guesspic);
            this.tv_guesstitle = (TextView) rootView.findViewById(R.id.tv_guesstitle);
            this.ll_bespeaklayout = (LinearLayout) rootView.findViewById(R.id.ll_bespeaklayout);
        }
    }

}
