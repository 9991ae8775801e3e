/*
 * Builds list rows from item_hotel through BaseDataAdapter, which receives the context and data.
 * Each inflated row gets a ViewHolder holding its RoundedImageView, title and layout children,
 * stored as the view's tag. A recycled row reuses that holder instead of searching its view tree
 * again.
 */
package cn.com.lanvatra.ui.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseBean;
import cn.com.lanvatra.base.adapter.BaseDataAdapter;
import cn.com.lanvatra.widget.roundedimageview.RoundedImageView;

import java.util.List;

public class MallHotelAdapter extends BaseDataAdapter {
    /**
     * Passes context and data to BaseDataAdapter, whose inherited mLayoutInflate is used when a
     * row is created.
     */
    public MallHotelAdapter(Context context, List<? extends BaseBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated only for a new row; attachToRoot false leaves adding the row to the list.
            convertView = mLayoutInflate.inflate(R.layout.item_hotel, parent, false);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // The cast assumes every recycled row came from this method, with a ViewHolder as its
            // tag.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    public static class ViewHolder {
        public View rootView;
        public RoundedImageView riv_hotel;
        public TextView tv_guesstitle;
        public LinearLayout ll_bespeaklayout;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            // riv_hotel in item_hotel must be a RoundedImageView, or this cast throws
            // ClassCastException.
            this.riv_hotel = (RoundedImageView) rootView.findViewById(R.id.riv_hotel);
            this.tv_guesstitle = (TextView) rootView.findViewById(R.id.tv_guesstitle);
            this.ll_bespeaklayout = (LinearLayout) rootView.findViewById(R.id.ll_bespeaklayout);
        }
    }

}
