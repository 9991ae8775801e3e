/*
 * Binds a list of unpaid fee records into list-view rows for one fee kind chosen at construction.
 * getView inflates a row or reuses a recycled one through a ViewHolder in its tag, casts the
 * record to the bean class matching the payType label, and fills in the amount, card number, time,
 * deadline and content. Each bind also sets two click listeners. The pay button finishes the
 * hosting activity and opens EmeiCashierActivity with the amount, order number,
 * getPropertyExesId() and a fixed int for each fee kind. A click elsewhere on the row opens
 * OrderWaitPayInfoActivity.
 */
package cn.com.lanvatra.ui.estatemanagement.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseBean;
import cn.com.lanvatra.bean.ElectricityCenterBean;
import cn.com.lanvatra.bean.GasCenterBean;
import cn.com.lanvatra.bean.PropertyCenterBean;
import cn.com.lanvatra.bean.WaterCenterBean;
import cn.com.lanvatra.ui.ordercenter.OrderWaitPayInfoActivity;
import cn.com.lanvatra.ui.pay.EmeiCashierActivity;

import java.util.List;

/**
 * 待付款
 */
public class WaitPayAdapter extends BaseAdapter {
    /**
     * Used to open screens on click. The pay button casts it to Activity, so it must be an
     * Activity instance.
     */
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Each element must match the bean class payType selects, or the casts in getView and in both
     * click handlers throw ClassCastException.
     */
    private List<? extends BaseBean> centerBeanList;
    /**
     * Compared with equals in getView and again inside each listener at click time, so it must be
     * non-null.
     */
    private String payType;

    public WaitPayAdapter(Context context, List<? extends BaseBean> centerBeanList, String payType) {
        this.context = context;
        this.centerBeanList = centerBeanList;
        this.payType = payType;
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return centerBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself, which callers cast to the class matching payType.
        return centerBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // With no recycled row a new one is inflated and its holder stored in the tag; otherwise
        // the stored holder is reused.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_orderwaitpay, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_paytype.setText(payType);
        if (payType.equals("水费")) {
            final WaterCenterBean waterCenterBean = (WaterCenterBean) centerBeanList.get(position);
            viewHolder.tv_paymoney.setText("缴费金额:" + waterCenterBean.getAmount().toString() + "元");
            viewHolder.tv_paycard.setText("卡号 " + waterCenterBean.getWaterCardNo());
            viewHolder.tv_paytime.setText(waterCenterBean.getModifyTime());
            // Unlike the confirm list, each row here also shows the record's deadline after the
            // 有效期至: prefix.
            viewHolder.tv_deadtime.setText("有效期至:" + waterCenterBean.getDeadline());
            viewHolder.tv_address.setText(waterCenterBean.getContent());
        } else if (payType.equals("电费")) {
            final ElectricityCenterBean electricityCenterBean = (ElectricityCenterBean) centerBeanList.get(position);
            viewHolder.tv_paymoney.setText("缴费金额:" + electricityCenterBean.getAmount().toString() + "元");
            viewHolder.tv_paycard.setText("卡号 " + electricityCenterBean.getElectricityCardNo());
            viewHolder.tv_paytime.setText(electricityCenterBean.getModifyTime());
            viewHolder.tv_deadtime.setText("有效期至:" + electricityCenterBean.getDeadline());
            viewHolder.tv_address.setText(electricityCenterBean.getContent());

        } else if (payType.equals("气费")) {
            final GasCenterBean gasCenterBean = (GasCenterBean) centerBeanList.get(position);
            viewHolder.tv_paymoney.setText("缴费金额:" + gasCenterBean.getAmount().toString() + "元");
            viewHolder.tv_paycard.setText("卡号 " + gasCenterBean.getGasCardNo());
            viewHolder.tv_paytime.setText(gasCenterBean.getModifyTime());
            viewHolder.tv_deadtime.setText("有效期至:" + gasCenterBean.getDeadline());
            viewHolder.tv_address.setText(gasCenterBean.getContent());
        } else if (payType.equals("物业费")) {
            final PropertyCenterBean propertyCenterBean = (PropertyCenterBean) centerBeanList.get(position);
            viewHolder.tv_paymoney.setText("缴费金额:" + propertyCenterBean.getAmount().toString() + "元");
            // For property-fee records the card text is cleared as well as hidden.
            viewHolder.tv_paycard.setText("");
            viewHolder.tv_paycard.setVisibility(View.GONE);
            viewHolder.tv_paytime.setText(propertyCenterBean.getModifyTime());
            viewHolder.tv_deadtime.setText("有效期至:" + propertyCenterBean.getDeadline());
            viewHolder.tv_address.setText(propertyCenterBean.getContent());
        }

        // The pay listener is replaced on every bind, so a recycled row pays for the record now at
        // this position.
        viewHolder.tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
                // The host was asked to finish just above, but the cashier still starts because
                // finish only schedules the close. The last argument is a fixed code for each fee
                // kind: water 2, electricity 3, gas 4, property 1.
                if (payType.equals("水费")) {
                    final WaterCenterBean waterCenterBean = (WaterCenterBean) centerBeanList.get(position);
                    // The amount goes through String.valueOf, so the cashier receives the same
                    // text its toString gives.
                    EmeiCashierActivity.startActivity(context, String.valueOf(waterCenterBean.getAmount()), waterCenterBean.getOrderNo(), waterCenterBean.getPropertyExesId(), 2);
                } else if (payType.equals("电费")) {
                    final ElectricityCenterBean electricityCenterBean = (ElectricityCenterBean) centerBeanList.get(position);
                    EmeiCashierActivity.startActivity(context, String.valueOf(electricityCenterBean.getAmount()), electricityCenterBean.getOrderNo(), electricityCenterBean.getPropertyExesId(), 3);
                } else if (payType.equals("气费")) {
                    final GasCenterBean gasCenterBean = (GasCenterBean) centerBeanList.get(position);
                    EmeiCashierActivity.startActivity(context, String.valueOf(gasCenterBean.getAmount()), gasCenterBean.getOrderNo(), gasCenterBean.getPropertyExesId(), 4);
                } else if (payType.equals("物业费")) {
                    final PropertyCenterBean propertyCenterBean = (PropertyCenterBean) centerBeanList.get(position);
                    EmeiCashierActivity.startActivity(context, String.valueOf(propertyCenterBean.getAmount()), propertyCenterBean.getOrderNo(), propertyCenterBean.getPropertyExesId(), 1);
                }
            }
        });
        // A click on the row outside the pay button opens the pending-order detail for the
        // record's getPropertyExesId(). A payType matching none of the four labels makes the click
        // do nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payType.equals("水费")) {
                    final WaterCenterBean waterCenterBean = (WaterCenterBean) centerBeanList.get(position);
                    OrderWaitPayInfoActivity.startActivity(context, waterCenterBean.getPropertyExesId());
                } else if (payType.equals("电费")) {
                    final ElectricityCenterBean electricityCenterBean = (ElectricityCenterBean) centerBeanList.get(position);
                    OrderWaitPayInfoActivity.startActivity(context, electricityCenterBean.getPropertyExesId());
                } else if (payType.equals("气费")) {
                    final GasCenterBean gasCenterBean = (GasCenterBean) centerBeanList.get(position);
                    OrderWaitPayInfoActivity.startActivity(context, gasCenterBean.getPropertyExesId());
                } else if (payType.equals("物业费")) {
                    final PropertyCenterBean propertyCenterBean = (PropertyCenterBean) centerBeanList.get(position);
                    OrderWaitPayInfoActivity.startActivity(context, propertyCenterBean.getPropertyExesId());
                }

            }
        });
        return convertView;
    }

    /**
     * Caches the seven views of item_orderwaitpay, including tv_pay, the control that starts
     * payment.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView tv_paytype;
        public TextView tv_paycard;
        public TextView tv_address;
        public TextView tv_paytime;
        public TextView tv_paymoney;
        public TextView tv_pay;
        public TextView tv_deadtime;


        public ViewHolder(View rootView) {
            this.rootView = rootView;
            tv_paytype = (TextView) rootView.findViewById(R.id.tv_paytype);
            tv_paycard = (TextView) rootView.findViewById(R.id.tv_paycard);
            tv_address = (TextView) rootView.findViewById(R.id.tv_address);
            tv_paytime = (TextView) rootView.findViewById(R.id.tv_paytime);
            tv_paymoney = (TextView) rootView.findViewById(R.id.tv_paymoney);
            tv_pay = (TextView) rootView.findViewById(R.id.tv_pay);
            tv_deadtime = (TextView) rootView.findViewById(R.id.tv_deadtime);
        }

    }
}
