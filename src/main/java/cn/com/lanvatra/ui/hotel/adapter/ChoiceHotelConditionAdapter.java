/*
 * Inflates item_hotelconditioninfo rows for the list held by BaseDataAdapter and recycles them. A
 * ViewHolder is stored in each row's tag so that reused rows skip the view lookup.
 */
package cn.com.lanvatra.ui.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseBean;
import cn.com.lanvatra.base.adapter.BaseDataAdapter;
import cn.com.lanvatra.bean.ChoiceHotelBean;

import java.util.List;

public class ChoiceHotelConditionAdapter extends BaseDataAdapter {

    public ChoiceHotelConditionAdapter(Context context, List<? extends BaseBean> mData) {
        super(context, mData);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The cast throws ClassCastException if the item at this position is not a
        // ChoiceHotelBean.
        final ChoiceHotelBean choiceHotelBean = (ChoiceHotelBean) mDatas.get(position);

        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflate.inflate(R.layout.item_hotelconditioninfo, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * Caches tv_hotelcondition once per inflated row; a recycled row gets it back through getTag
     * instead of a new findViewById.
     */
    public static class ViewHolder {

        public View rootView;
        public TextView tv_hotelcondition;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            tv_hotelcondition = (TextView) rootView.findViewById(R.id.tv_hotelcondition);
        }
    }
}
