/*
 * Lists estate service entries, each with an icon, a name and a count badge, and turns a tap into
 * navigation that depends on the source page given to the constructor. getView rebuilds the badge
 * on every call. It hides the badge first and sets it by list position for rows 0 to 3. It then
 * sets it again by item name for the four fee items, so the name rule wins wherever both apply. In
 * "wuye" mode a tap opens the matching service screen, while in "order" mode fee items open the
 * order list with a fee label.
 */
package cn.com.lanvatra.ui.estatemanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.EstateManagementBean;
import cn.com.lanvatra.bean.PaymentCenterCountBean;
import cn.com.lanvatra.ui.estatemanagement.FixActivity;
import cn.com.lanvatra.ui.estatemanagement.HouseServiceActivity;
import cn.com.lanvatra.ui.estatemanagement.NetActivity;
import cn.com.lanvatra.ui.estatemanagement.PropertyfeeActivity;
import cn.com.lanvatra.ui.estatemanagement.WffActivity;
import cn.com.lanvatra.ui.ordercenter.OrderStateActivity;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.ImageLoaderUtil;
import cn.com.lanvatra.widget.customdialog.DevelopingDialog;

import java.util.List;

public class EstateManagementAdapter extends BaseAdapter {
    private List<EstateManagementBean> estateManagementBeanList;
    /**
     * Must not be null: getView reads its counts for rows 0 to 3 and for every fee item.
     */
    private PaymentCenterCountBean paymentCenterCountBean;
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Expected to be "wuye" or "order"; getView and every click call equals on it, so it must not
     * be null.
     */
    private String towhere;
    private int estateId;
    private int estateRoomId;
    private String houserAddress;
    /**
     * 0 lets the property fee screen open, 1 shows a free-of-charge toast, and any other value
     * makes that tap do nothing.
     */
    private int isFree;


    /**
     * @param context
     * @param estateManagementBeanList
     * @param towhere                  用于判断从哪个页面跳来,wuye代表从物业跳入,order代表从订单中心跳入,由于一个item对应两个跳转地点,所以在onclick中做出判断
     * @param estateId
     * @param estateRoomId
     * @param houserAddress
     */
    public EstateManagementAdapter(Context context, List<EstateManagementBean> estateManagementBeanList, String towhere, PaymentCenterCountBean paymentCenterCountBean, int estateId, int estateRoomId, String houserAddress,int isFree) {
        this.towhere = towhere;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.estateManagementBeanList = estateManagementBeanList;
        this.paymentCenterCountBean = paymentCenterCountBean;
        this.estateId = estateId;
        this.estateRoomId = estateRoomId;
        this.houserAddress = houserAddress;
        this.isFree=isFree;

    }

    @Override
    public int getCount() {
        // Rows come straight from the list passed in, which is stored without copying, so changes
        // to it appear after notifyDataSetChanged.
        return estateManagementBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return estateManagementBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_estatemanagement, parent, false);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Reset first because convertView may be a recycled row whose badge was left visible with
        // another row's count.
        viewHolder.tv_unreadno.setVisibility(View.GONE);
        // Position rule: rows 0 to 3 are taken as water, electricity, gas and property in that
        // order; a zero count or "wuye" mode hides the badge, and "order" mode shows the count.
        if (position == 0) {
            if (paymentCenterCountBean.getWaterCount() == 0) {
                viewHolder.tv_unreadno.setVisibility(View.GONE);
            } else {
                // If towhere is neither value, neither branch runs and the badge keeps the GONE
                // set at the start of getView.
                if (towhere.equals("wuye")) {
                    viewHolder.tv_unreadno.setVisibility(View.GONE);
                } else if (towhere.equals("order")) {
                    viewHolder.tv_unreadno.setVisibility(View.VISIBLE);
                    viewHolder.tv_unreadno.setText(paymentCenterCountBean.getWaterCount() + "");
                }
            }
        } else if (position == 1) {
            if (paymentCenterCountBean.getElectricityCount() == 0) {
                viewHolder.tv_unreadno.setVisibility(View.GONE);
            } else {
                if (towhere.equals("wuye")) {
                    viewHolder.tv_unreadno.setVisibility(View.GONE);
                } else if (towhere.equals("order")) {
                    viewHolder.tv_unreadno.setVisibility(View.VISIBLE);
                    viewHolder.tv_unreadno.setText(paymentCenterCountBean.getElectricityCount() + "");
                }
            }
        } else if (position == 2) {
            if (paymentCenterCountBean.getGasCount() == 0) {
                viewHolder.tv_unreadno.setVisibility(View.GONE);
            } else {
                if (towhere.equals("wuye")) {
                    viewHolder.tv_unreadno.setVisibility(View.GONE);
                } else if (towhere.equals("order")) {
                    viewHolder.tv_unreadno.setVisibility(View.VISIBLE);
                    viewHolder.tv_unreadno.setText(paymentCenterCountBean.getGasCount() + "");
                }
            }
        } else if (position == 3) {

            if (paymentCenterCountBean.getPropertyCount() == 0) {
                viewHolder.tv_unreadno.setVisibility(View.GONE);
            } else {
                if (towhere.equals("wuye")) {
                    viewHolder.tv_unreadno.setVisibility(View.GONE);
                } else if (towhere.equals("order")) {
                    viewHolder.tv_unreadno.setVisibility(View.VISIBLE);
                    viewHolder.tv_unreadno.setText(paymentCenterCountBean.getPropertyCount() + "");
                }
            }
        }
        ImageLoaderUtil.display(estateManagementBeanList.get(position).getIcon(), viewHolder.iv_estateicon);
        viewHolder.tv_estatename.setText(estateManagementBeanList.get(position).getName());

        // The name rule runs after the position rule and overrides it. Example: if "水费" sits at
        // position 2, the position rule first shows the gas count, then this block shows the water
        // count instead, or hides the badge if that count is 0.
        if (estateManagementBeanList.get(position).getName().equals("水费") || estateManagementBeanList.get(position).getName().equals("电费") || estateManagementBeanList.get(position).getName().equals("燃气费")||estateManagementBeanList.get(position).getName().equals("物业缴费")) {
            // Made visible before the checks below, which hide it again for a zero count or for
            // "wuye" mode.
            viewHolder.tv_unreadno.setVisibility(View.VISIBLE);
            if (estateManagementBeanList.get(position).getName().equals("水费")) {
                if (paymentCenterCountBean.getWaterCount() == 0) {
                    viewHolder.tv_unreadno.setVisibility(View.GONE);
                } else {
                    if (towhere.equals("wuye")) {
                        viewHolder.tv_unreadno.setVisibility(View.GONE);
                    } else if (towhere.equals("order")) {
                        viewHolder.tv_unreadno.setVisibility(View.VISIBLE);
                        viewHolder.tv_unreadno.setText(paymentCenterCountBean.getWaterCount() + "");
                    }
                }
            } else if (estateManagementBeanList.get(position).getName().equals("电费")) {
                if (paymentCenterCountBean.getElectricityCount() == 0) {
                    viewHolder.tv_unreadno.setVisibility(View.GONE);
                } else {
                    if (towhere.equals("wuye")) {
                        viewHolder.tv_unreadno.setVisibility(View.GONE);
                    } else if (towhere.equals("order")) {
                        viewHolder.tv_unreadno.setVisibility(View.VISIBLE);
                        viewHolder.tv_unreadno.setText(paymentCenterCountBean.getElectricityCount() + "");
                    }
                }
            } else if (estateManagementBeanList.get(position).getName().equals("燃气费")) {
                if (paymentCenterCountBean.getGasCount() == 0) {
                    viewHolder.tv_unreadno.setVisibility(View.GONE);
                } else {
                    if (towhere.equals("wuye")) {
                        viewHolder.tv_unreadno.setVisibility(View.GONE);

                    } else if (towhere.equals("order")) {
                        viewHolder.tv_unreadno.setVisibility(View.VISIBLE);
                        viewHolder.tv_unreadno.setText(paymentCenterCountBean.getGasCount() + "");
                    }
                }
            } else if (estateManagementBeanList.get(position).getName().equals("物业缴费")) {
                if (paymentCenterCountBean.getPropertyCount() == 0) {
                    viewHolder.tv_unreadno.setVisibility(View.GONE);
                } else {
                    if (towhere.equals("wuye")) {
                        viewHolder.tv_unreadno.setVisibility(View.GONE);
                    } else if (towhere.equals("order")) {
                        viewHolder.tv_unreadno.setVisibility(View.VISIBLE);
                        viewHolder.tv_unreadno.setText(paymentCenterCountBean.getPropertyCount() + "");
                    }
                }
            }

        }

        // A new listener is set on every bind because a recycled row must act for its current
        // position, which the listener captures.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names are matched as exact strings. In "order" mode gas maps to the label "气费"
                // and property to "物业费", and broadband, housekeeping and repair items do nothing
                // on tap.
                if (towhere.equals("wuye")) {
                    //在物业的点击事件
                    if (estateManagementBeanList.get(position).getName().equals("水费")||
                            estateManagementBeanList.get(position).getName().equals("电费")||
                            estateManagementBeanList.get(position).getName().equals("燃气费")) {
                        //水电气
                        WffActivity.startActivity(context, estateManagementBeanList.get(position).getName(), estateId, estateRoomId);

                    } else if (estateManagementBeanList.get(position).getName().equals("宽带办理")) {
                        //宽带办理
                        NetActivity.startActivity(context);
                    } else if (estateManagementBeanList.get(position).getName().equals("物业缴费")) {
                        //物业缴费---需要在跳入之间加判断,是否可以进行物业缴费,如果不能缴费则弹出提示
                        if(isFree==0){
                            //可以进行物业缴费
                            PropertyfeeActivity.startActivity(context,estateId,estateRoomId);
                        }else if(isFree==1){
                            //永久免缴,此房屋物业费永久免费，无需进行缴费
                            CommonUtil.showToast("此房屋物业费永久免费,无需缴纳物业费");
                        }

                    } else if (estateManagementBeanList.get(position).getName().equals("家政服务")) {
                        //家政服务
                        HouseServiceActivity.startActivity(context, houserAddress,estateId,estateRoomId);

                    } else if (estateManagementBeanList.get(position).getName().equals("上门维修")) {
                        //上门维修
                        FixActivity.startActivity(context, houserAddress,estateId,estateRoomId);

                    } else if (estateManagementBeanList.get(position).getName().equals("停车缴费")) {
                        //停车缴费
                        DevelopingDialog dialog=new DevelopingDialog(context);
                        // The dialog is created on each tap, so it is not yet showing here and the
                        // show branch runs.
                        if(dialog.isShowing()){
                            dialog.dismiss();
                        }else{
                            dialog.show();
                        }
                    }

                } else if (towhere.equals("order")) {
                    //在订单中心的点击事件
                    if (estateManagementBeanList.get(position).getName().equals("水费")) {
                        //水费
                        OrderStateActivity.startActivity(context, "水费");

                    } else if (estateManagementBeanList.get(position).getName().equals("燃气费")) {
                        //燃气费
                        OrderStateActivity.startActivity(context, "气费");

                    } else if (estateManagementBeanList.get(position).getName().equals("电费")) {
                        //电费
                        OrderStateActivity.startActivity(context, "电费");

                    } else if (estateManagementBeanList.get(position).getName().equals("物业缴费")) {
                        //物业缴费
                        OrderStateActivity.startActivity(context, "物业费");

                    } else if (estateManagementBeanList.get(position).getName().equals("停车缴费")) {
                        //停车缴费
                        DevelopingDialog dialog=new DevelopingDialog(context);
                        // As in "wuye" mode, a fresh dialog is built on each tap, so this branch
                        // shows it.
                        if(dialog.isShowing()){
                            dialog.dismiss();
                        }else{
                            dialog.show();
                        }
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's views so a recycled row skips the lookups; tv_unreadno is private but still
     * reachable from the enclosing adapter.
     */
    public static class ViewHolder {
        public View rootView;
        public ImageView iv_estateicon;
        public TextView tv_estatename;
        public ImageView iv_more;
        private TextView tv_unreadno;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            iv_estateicon = (ImageView) rootView.findViewById(R.id.iv_estateicon);
            tv_estatename = (TextView) rootView.findViewById(R.id.tv_estatename);
            iv_more = (ImageView) rootView.findViewById(R.id.iv_more);
            tv_unreadno = (TextView) rootView.findViewById(R.id.tv_unreadno);
        }
    }
}
