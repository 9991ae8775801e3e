/*
 * Binds a list of fee-payment records into list-view rows for one fee kind and one order state,
 * and both are fixed when the adapter is built. getView inflates a row or reuses a recycled one,
 * and it reads the row's text views through a ViewHolder kept in the row's tag. It then branches
 * on the payType label to cast the record to the matching bean class and fill in the amount, card
 * number, time and content. A nested switch on stateTag decides whether the online/offline marker
 * shows and which detail screen a row click opens, passing the record's getPropertyExesId().
 */
package cn.com.lanvatra.ui.estatemanagement.adapter;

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
import cn.com.lanvatra.ui.ordercenter.OrderConfirmInfoActivity;
import cn.com.lanvatra.ui.ordercenter.OrderFinishInfoActivity;
import cn.com.lanvatra.ui.ordercenter.OrderValidInfoActivity;

import java.util.List;

/**
 * 待评价
 */
public class WaitConfirmAdapter extends BaseAdapter {
    /**
     * Kept so the click handlers can start detail screens and so colors can be read from its
     * resources.
     */
    private Context context;
    /**
     * Created once from context in the constructor and reused for every row inflation.
     */
    private LayoutInflater layoutInflater;
    /**
     * Records shown by the list, held by reference. Each element must be the bean class that
     * payType selects in getView, or the cast there throws ClassCastException.
     */
    private List<? extends BaseBean> centerBeanList;
    /**
     * Order state applied to every row, as listed in the constructor. Any value other than 1, 2 or
     * 3 still fills the row texts but sets no marker visibility and no click listener.
     */
    private int stateTag;
    /**
     * Fee label shown on every row and compared by exact string equality to pick the bean class.
     * It must be non-null because getView calls equals on it.
     */
    private String payType;

    /**
     * State and fee kind are taken only here and have no setters, so one instance serves a single
     * fee kind in a single state. Showing another combination needs a new adapter.
     */
    public WaitConfirmAdapter(Context context, List<? extends BaseBean> centerBeanList, int stateTag, String payType) {
        this.context = context;
        this.stateTag = stateTag;  //1待评价,2已完成，3失败
        this.payType = payType;
        this.centerBeanList = centerBeanList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Row count follows the list size directly, so changes to the list show up once
        // notifyDataSetChanged is called.
        return centerBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return  null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means no recycled row is available, so one is inflated and its view
        // lookups are cached in the tag. Otherwise the cached holder is reused, so findViewById
        // runs only once per row view.
        if (convertView == null) {
            // Passing false for attachToRoot lets the ListView add the row itself while the row
            // still gets layout params from parent.
            convertView = layoutInflater.inflate(R.layout.item_orderwaitconfirm, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The label is written for every row, whichever branch runs below.
        viewHolder.paytype.setText(payType);
        // An exact match on the water-fee label selects WaterCenterBean. The four branches below
        // differ only in bean class and card-number getter, except the property branch, which
        // hides the card line.
        if (payType.equals("水费")) {
            final WaterCenterBean waterCenterBean = (WaterCenterBean) centerBeanList.get(position);
            // The amount's own toString output sits between the fixed prefix and suffix, e.g. an
            // amount printing as 30.00 gives 缴费金额:30.00元.
            viewHolder.tv_paymoney.setText("缴费金额:" + waterCenterBean.getAmount().toString() + "元");
            viewHolder.paycard.setText("卡号 " + waterCenterBean.getWaterCardNo());
            viewHolder.tv_paytime.setText(waterCenterBean.getModifyTime());
            viewHolder.tv_address.setText(waterCenterBean.getContent());
            // stateTag picks both the marker visibility and the destination screen. The listener
            // is replaced on every bind, so a recycled row opens the record now at this position.
            switch (stateTag) {
                // State 1 hides the marker and opens OrderConfirmInfoActivity on click.
                case 1:  //待评价
                    viewHolder.tv_online.setVisibility(View.GONE);
                    // The anonymous listener captures the final bean, so a click uses the record
                    // bound during this call rather than reading the list again.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OrderConfirmInfoActivity.startActivity(context, waterCenterBean.getPropertyExesId());
                        }
                    });
                    break;
                case 2: //已完成
                    // Only state 2 shows the marker. payWay 1 writes (线上) in color_50cdd8 and
                    // payWay 2 writes (线下) in color_666666, so a record with payWay 2 shows (线下)
                    // in color_666666.
                    viewHolder.tv_online.setVisibility(View.VISIBLE);
                    // A payWay other than 1 or 2 leaves the marker's text and color untouched
                    // while it stays visible.
                    switch (waterCenterBean.getPayWay()) {
                        case 1:
                            viewHolder.tv_online.setText("(线上)");
                            viewHolder.tv_online.setTextColor(context.getResources().getColor(R.color.color_50cdd8));
                            break;
                        case 2:
                            viewHolder.tv_online.setText("(线下)");
                            viewHolder.tv_online.setTextColor(context.getResources().getColor(R.color.color_666666));
                            break;
                    }
                    // Completed records open OrderFinishInfoActivity with the same id.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OrderFinishInfoActivity.startActivity(context, waterCenterBean.getPropertyExesId());
                        }
                    });
                    break;
                // State 3 hides the marker and opens OrderValidInfoActivity on click.
                case 3: //失败
                    viewHolder.tv_online.setVisibility(View.GONE);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OrderValidInfoActivity.startActivity(context, waterCenterBean.getPropertyExesId());
                        }
                    });
                    break;
            }
        } else if (payType.equals("电费")) {
            System.out.print("订单中心:" + centerBeanList.get(position).toString());
            final ElectricityCenterBean electricityCenterBean = (ElectricityCenterBean) centerBeanList.get(position);
            viewHolder.tv_paymoney.setText("缴费金额:" + electricityCenterBean.getAmount().toString() + "元");
            viewHolder.paycard.setText("卡号 " + electricityCenterBean.getElectricityCardNo());
            viewHolder.tv_paytime.setText(electricityCenterBean.getModifyTime());
            viewHolder.tv_address.setText(electricityCenterBean.getContent());
            // The same three states map to the same three screens as in the water branch.
            switch (stateTag) {
                case 1:  //待评价
                    viewHolder.tv_online.setVisibility(View.GONE);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OrderConfirmInfoActivity.startActivity(context, electricityCenterBean.getPropertyExesId());
                        }
                    });
                    break;
                case 2: //已完成
                    viewHolder.tv_online.setVisibility(View.VISIBLE);
                    switch (electricityCenterBean.getPayWay()) {
                        case 1:
                            viewHolder.tv_online.setText("(线上)");
                            viewHolder.tv_online.setTextColor(context.getResources().getColor(R.color.color_50cdd8));
                            break;
                        case 2:
                            viewHolder.tv_online.setText("(线下)");
                            viewHolder.tv_online.setTextColor(context.getResources().getColor(R.color.color_666666));
                            break;
                    }
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OrderFinishInfoActivity.startActivity(context, electricityCenterBean.getPropertyExesId());
                        }
                    });
                    break;
                case 3: //失败
                    viewHolder.tv_online.setVisibility(View.GONE);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OrderValidInfoActivity.startActivity(context, electricityCenterBean.getPropertyExesId());
                        }
                    });
                    break;
            }
        } else if (payType.equals("气费")) {
            final GasCenterBean gasCenterBean = (GasCenterBean) centerBeanList.get(position);
            viewHolder.tv_paymoney.setText("缴费金额:" + gasCenterBean.getAmount().toString() + "元");
            viewHolder.paycard.setText("卡号 " + gasCenterBean.getGasCardNo());
            viewHolder.tv_paytime.setText(gasCenterBean.getModifyTime());
            viewHolder.tv_address.setText(gasCenterBean.getContent());
            // The states map to the same screens and marker rules as the other fee kinds.
            switch (stateTag) {
                case 1:  //待评价
                    viewHolder.tv_online.setVisibility(View.GONE);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OrderConfirmInfoActivity.startActivity(context, gasCenterBean.getPropertyExesId());
                        }
                    });
                    break;
                case 2: //已完成
                    viewHolder.tv_online.setVisibility(View.VISIBLE);
                    switch (gasCenterBean.getPayWay()) {
                        case 1:
                            viewHolder.tv_online.setText("(线上)");
                            viewHolder.tv_online.setTextColor(context.getResources().getColor(R.color.color_50cdd8));
                            break;
                        case 2:
                            viewHolder.tv_online.setText("(线下)");
                            viewHolder.tv_online.setTextColor(context.getResources().getColor(R.color.color_666666));
                            break;
                    }
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OrderFinishInfoActivity.startActivity(context, gasCenterBean.getPropertyExesId());
                        }
                    });
                    break;
                case 3: //失败
                    viewHolder.tv_online.setVisibility(View.GONE);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OrderValidInfoActivity.startActivity(context, gasCenterBean.getPropertyExesId());
                        }
                    });
                    break;
            }
        } else if (payType.equals("物业费")) {
            final PropertyCenterBean propertyCenterBean = (PropertyCenterBean) centerBeanList.get(position);
            viewHolder.tv_paymoney.setText("缴费金额:" + propertyCenterBean.getAmount().toString() + "元");
            viewHolder.paycard.setVisibility(View.GONE);
            viewHolder.tv_paytime.setText(propertyCenterBean.getModifyTime());
            viewHolder.tv_address.setText(propertyCenterBean.getContent());
            // The state handling matches the other branches, so only the card line differs for
            // property fees.
            switch (stateTag) {
                case 1:  //待评价
                    viewHolder.tv_online.setVisibility(View.GONE);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OrderConfirmInfoActivity.startActivity(context, propertyCenterBean.getPropertyExesId());
                        }
                    });
                    break;
                case 2: //已完成
                    viewHolder.tv_online.setVisibility(View.VISIBLE);
                    switch (propertyCenterBean.getPayWay()) {
                        case 1:
                            viewHolder.tv_online.setText("(线上)");
                            viewHolder.tv_online.setTextColor(context.getResources().getColor(R.color.color_50cdd8));
                            break;
                        case 2:
                            viewHolder.tv_online.setText("(线下)");
                            viewHolder.tv_online.setTextColor(context.getResources().getColor(R.color.color_666666));
                            break;
                    }
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OrderFinishInfoActivity.startActivity(context, propertyCenterBean.getPropertyExesId());
                        }
                    });
                    break;
                case 3: //失败
                    viewHolder.tv_online.setVisibility(View.GONE);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OrderValidInfoActivity.startActivity(context, propertyCenterBean.getPropertyExesId());
                        }
                    });
                    break;
            }
        }
        // Returns the view that was inflated or recycled above, now bound to this position.
        return convertView;
    }
    /**
     * Holds the six text views found once per inflated row, so later binds skip findViewById. The
     * ids must exist in item_orderwaitconfirm, or the matching fields are null.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView paytype;
        public TextView paycard;
        public TextView tv_address;
        public TextView tv_paytime;
        public TextView tv_paymoney;
        public TextView tv_online;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            paytype = (TextView) rootView.findViewById(R.id.paytype);
            paycard = (TextView) rootView.findViewById(R.id.paycard);
            tv_address = (TextView) rootView.findViewById(R.id.tv_address);
            tv_paytime = (TextView) rootView.findViewById(R.id.tv_paytime);
            tv_paymoney = (TextView) rootView.findViewById(R.id.tv_paymoney);
            tv_online = (TextView) rootView.findViewById(R.id.tv_online);
        }

    }
}
