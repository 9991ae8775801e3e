/*
 * Provides rows for a payment record list on top of BaseDataAdapter, whose constructor receives
 * the context and the data list. Each row is inflated from item_paymentrecord with the inherited
 * mLayoutInflate. It keeps a ViewHolder of its money, coin, time, order number and time-layout
 * views in the view's tag.
 */
package cn.com.lanvatra.ui.estatemanagement.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseBean;
import cn.com.lanvatra.base.adapter.BaseDataAdapter;
import cn.com.lanvatra.bean.EmeiCashierPayWayBean;

import java.util.List;

public class PaymentRecordAdapter extends BaseDataAdapter {
   private EmeiCashierPayWayBean  emeiCashierPayWayBean;
    public PaymentRecordAdapter(Context context, List<? extends BaseBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new row pays for inflation and view lookup; a recycled row reuses the holder
        // stored in its tag earlier.
        if (convertView == null) {
            convertView = mLayoutInflate.inflate(R.layout.item_paymentrecord, parent, false);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }


    /**
     * Its fields are filled once by findViewById on the row root, and any id absent from
     * item_paymentrecord leaves that field null.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView tv_money;
        public TextView tv_coin;
        public TextView tv_time;
        public TextView tv_orderno;
        public LinearLayout ll_timelayout;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_money = (TextView) rootView.findViewById(R.id.tv_money);
            this.tv_coin = (TextView) rootView.findViewById(R.id.tv_coin);
            this.tv_time = (TextView) rootView.findViewById(R.id.tv_time);
            this.tv_orderno = (TextView) rootView.findViewById(R.id.tv_orderno);
            this.ll_timelayout = (LinearLayout) rootView.findViewById(R.id.ll_timelayout);
        }

    }
}
