/*
 * Turns each ChoiceHotelBean in the list held by BaseDataAdapter into an item_choicehotel row
 * showing an image, name, share count and collect count. Tapping the row's rl_clicklayout opens
 * HotelInfoActivity. Rows are recycled: a ViewHolder caches the child views when a row is first
 * inflated and is read back from the view's tag on later binds.
 */
package cn.com.lanvatra.ui.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseBean;
import cn.com.lanvatra.base.adapter.BaseDataAdapter;
import cn.com.lanvatra.bean.ChoiceHotelBean;
import cn.com.lanvatra.ui.hotel.HotelInfoActivity;
import cn.com.lanvatra.util.ImageLoaderUtil;
import cn.com.lanvatra.widget.roundedimageview.RoundedImageView;

import java.util.List;

public class ChoiceHotelAdapter extends BaseDataAdapter {

    public ChoiceHotelAdapter(Context context, List<? extends BaseBean> mData) {
        super(context, mData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes every item is a ChoiceHotelBean; any other BaseBean subtype throws
        // ClassCastException here.
        ChoiceHotelBean choiceHotelBean = (ChoiceHotelBean) mDatas.get(position);

        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false gives the row layout params from the ListView
            // without adding it to the ListView, which manages its children itself.
            convertView = mLayoutInflate.inflate(R.layout.item_choicehotel, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row still shows the previous item's values, so every field below is
            // written on each call.
            holder = (ViewHolder) convertView.getTag();
        }

        ImageLoaderUtil.display(choiceHotelBean.getUrl(), holder.riv_choicehotel);
        holder.tv_hotelname.setText(choiceHotelBean.getHotelName());
        holder.tv_shareno.setText(choiceHotelBean.getShareCount());
        holder.tv_collectionno.setText(choiceHotelBean.getCollectCount());

        // 跳转详情
        holder.rl_clicklayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the context field from BaseDataAdapter and passes no row data, so every row
                // opens the same detail screen.
                HotelInfoActivity.startActivity(context);
            }
        });

        return convertView;
    }

    /**
     * Holding the child views here means findViewById runs once per inflated row, not once per
     * bind.
     */
    public static class ViewHolder {

        private RoundedImageView riv_choicehotel;
        public TextView tv_hotelname;
        public TextView tv_collectionno;
        public TextView tv_shareno;
        public View rootView;
        private RelativeLayout rl_clicklayout;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            tv_hotelname = (TextView) rootView.findViewById(R.id.tv_hotelname);
            tv_collectionno = (TextView) rootView.findViewById(R.id.tv_collectionno);
            tv_shareno = (TextView) rootView.findViewById(R.id.tv_shareno);
            riv_choicehotel = (RoundedImageView) rootView.findViewById(R.id.riv_choicehotel);
            rl_clicklayout = (RelativeLayout) rootView.findViewById(R.id.rl_clicklayout);
        }
    }

}
