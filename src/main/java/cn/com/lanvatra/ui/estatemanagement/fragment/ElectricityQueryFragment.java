/*
 * Shows a room's electricity account and lets the user pick a recharge option, optionally offset
 * part of the price with points, and start payment. After creation, setData requests the account
 * and, on success, fills the labels and attaches a PayModeAdapter whose selection callback works
 * out the price and the point offset. onClick toggles the offset, or turns the chosen option into
 * a payment order and opens the cashier. The selection callback and the toggle share the amount,
 * offserPrice, useCoin, offsetCoin and isOffSet fields, and confirming needs an option to have
 * been selected first.
 */
package cn.com.lanvatra.ui.estatemanagement.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.ElectricityQueryBean;
import cn.com.lanvatra.bean.PayConfigsBean;
import cn.com.lanvatra.bean.PayOrderInitBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.config.PayContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.estatemanagement.adapter.PayModeAdapter;
import cn.com.lanvatra.ui.find.fragment.BaseTitleFragment;
import cn.com.lanvatra.ui.pay.EmeiCashierActivity;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.widget.customdialog.NoCoinPopupWindow;

import com.evnetra.base.eventbus.ann.OnEvent;

import java.text.DecimalFormat;

public class ElectricityQueryFragment extends BaseTitleFragment implements View.OnClickListener {

    private TextView tv_price;
    private TextView tv_housername;
    private TextView tv_houseaddress;
    private TextView tv_edit;
    private ImageView iv_edit;
    private LinearLayout ll_editlayout;
    private ImageView iv_line;
    private TextView tv_houseno;
    private TextView tv_tableno;
    private LinearLayout ll_rechargelayout;
    private TextView tv_rechargeselect;
    private GridView gv_rechagemoney;
    private TextView tv_totalcoin;
    private TextView tv_offsetmoney;
    private RelativeLayout rl_timecoinlayout;
    private TextView tv_confirm;
    private ImageView iv_offset;
    private RelativeLayout rl_offsetlayout;

    private NoCoinPopupWindow noCoinPopupWindow;

    private int estateId;
    private int estateRoomId;
    /**
     * Payable amount as a string; after onSelect and the toggle it holds the option value, minus
     * offserPrice while the offset is on.
     */
    private String amount;
    /**
     * Full option value, sent with the order next to the discounted amount.
     */
    private String actualAmount;
    private DecimalFormat decimalFormat;

    private ElectricityQueryBean electricityQueryBean;
    private PayModeAdapter payModeAdapter;
    private PayConfigsBean selectedPayConfigsBean;// 当前选择的充值配置
    /**
     * Raw point cost of the offset before flooring; the toggle compares the balance against this
     * value.
     */
    private double useCoin;// 使用多少积分
    private double offserPrice;// 一共抵消多少钱
    private int offsetCoin;// 抵扣使用的积分数，不抵扣时为0
    /**
     * Set to true only when the account request succeeds, so confirming is refused until data has
     * arrived.
     */
    private boolean isCanPay = false;

    private int integralOut;// 当前可用的积分

    private boolean isOffSet = false;// 是否使用积分抵扣






    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_electricityquery);
        // Missing arguments fall back to 0 for both ids.
        estateId = getArguments().getInt("estateId", 0);
        estateRoomId = getArguments().getInt("estateRoomId", 0);
        decimalFormat = new DecimalFormat("0.00");
        // Created once and reused, so onClick and onDismiss can show and hide the same popup.
        noCoinPopupWindow=new NoCoinPopupWindow(getActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setData only starts the request, and its callback writes to the views that initView
        // binds.
        setData();
        initView(contentView);
    }


    private void setData() {
        // Without a login token no request is made, isCanPay stays false, and confirming only
        // shows a toast.
        if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
            ServiceFactory.getPaymentService().electricityQuery("", "" + estateId, "" + estateRoomId, AppContext.INSTANCE.getUserLoginToken(), new HttpTask<ElectricityQueryBean>() {
                @Override
                public void onSuccessd(ElectricityQueryBean data) {
                    electricityQueryBean = data;
                    tv_housername.setText("姓名:" + data.getRoomOwnerInfo());
                    tv_houseaddress.setText("地址:" + data.getRoomInfo());
                    tv_houseno.setText(data.getElectricityCardNo());
                    tv_tableno.setText(data.getElectricityMeterNo());
                    // When points are disabled, the points row is hidden and integralOut keeps its
                    // old value.
                    if (data.getIsEnabledIntegral() == 0) {
                        rl_timecoinlayout.setVisibility(View.GONE);
                    } else {
                        rl_timecoinlayout.setVisibility(View.VISIBLE);
                        integralOut = data.getIntegralInfo().getIntegral();
                    }
                    payModeAdapter = new PayModeAdapter(getActivity(), data.getPayConfigs(), new PayModeAdapter.onSelectListener() {
                        @Override
                        public void onSelect(PayConfigsBean payConfigsBean) {
                            selectedPayConfigsBean = payConfigsBean;
                            amount = String.valueOf(selectedPayConfigsBean.getValue());
                            if (data.getIsEnabledIntegral() != 0) {
                                // Example: a value of 25 with an offset ratio of 0.07 gives an
                                // offset of 1.75, and with an exchange ratio of 10 that is 17.5
                                // points.
                                offserPrice = payConfigsBean.getValue() * data.getIntegralInfo().getIntegralOffsetRatio().doubleValue();
                                useCoin = offserPrice * data.getIntegralInfo().getIntegralExchangeRatio();
                                DecimalFormat df = new DecimalFormat("#####0");
                                // Points are floored to a whole number (17.5 becomes "17"), and
                                // the offset is recomputed from that count (17 / 10 = 1.7), so the
                                // money shown matches whole points.
                                String str=df.format(Math.floor(useCoin));
                                offserPrice = Double.valueOf(str) / data.getIntegralInfo().getIntegralExchangeRatio();
                                tv_totalcoin.setText("用" + str + "时光积分可抵");
                                tv_offsetmoney.setText("¥" + offserPrice);
                                // The offset is recomputed only if it was already on; switching
                                // options then either keeps it, when the balance still exceeds the
                                // new cost, or turns it off and restores the full price.
                                if (isOffSet) {
                                    if (electricityQueryBean.getIntegralInfo().getIntegral() > useCoin) {
                                        isOffSet = true;
                                        iv_offset.setImageDrawable(getResources().getDrawable(R.mipmap.icon_offsetselected));
                                        // The discount uses offserPrice, which matches the
                                        // floored point count sent with the order as
                                        // offsetCoin.
                                        amount = String.valueOf(selectedPayConfigsBean.getValue() - offserPrice);
                                        offsetCoin = Integer.valueOf(df.format(Math.floor(useCoin)));
                                    } else {
                                        isOffSet = false;
                                        iv_offset.setImageDrawable(getResources().getDrawable(R.mipmap.icon_offsetnoselect));
                                        amount = String.valueOf(selectedPayConfigsBean.getValue());
                                        offsetCoin = 0;
                                    }
                                }
                            }
                            // Any amount that rounds to 0.00 shows as ¥0.01 on the label; amount
                            // itself is left as it is.
                            if (decimalFormat.format(Double.valueOf(amount)).equals("0.00")) {// 最小为一分
                                tv_price.setText("¥0.01");
                            } else {
                                tv_price.setText("¥" + decimalFormat.format(Double.valueOf(amount)));
                            }


                        }
                    }, false);
                    gv_rechagemoney.setAdapter(payModeAdapter);
                    // Set only after the adapter is attached, but confirming still needs onSelect
                    // to have filled selectedPayConfigsBean and amount.
                    isCanPay = true;
                }

                @Override
                public void onFailure(String errCode, String msg) {
                    // A failed request keeps confirming blocked and shows the server message.
                    isCanPay = false;
                    CommonUtil.showToast(msg);
                }
            });

        }
    }


    private void initView(View contentView) {
        tv_price = (TextView) contentView.findViewById(R.id.tv_price);
        tv_housername = (TextView) contentView.findViewById(R.id.tv_housername);
        tv_houseaddress = (TextView) contentView.findViewById(R.id.tv_houseaddress);
        tv_edit = (TextView) contentView.findViewById(R.id.tv_edit);
        iv_edit = (ImageView) contentView.findViewById(R.id.iv_edit);
        ll_editlayout = (LinearLayout) contentView.findViewById(R.id.ll_editlayout);
        iv_line = (ImageView) contentView.findViewById(R.id.iv_line);
        tv_houseno = (TextView) contentView.findViewById(R.id.tv_houseno);
        tv_tableno = (TextView) contentView.findViewById(R.id.tv_tableno);
        ll_rechargelayout = (LinearLayout) contentView.findViewById(R.id.ll_rechargelayout);
        tv_rechargeselect = (TextView) contentView.findViewById(R.id.tv_rechargeselect);
        gv_rechagemoney = (GridView) contentView.findViewById(R.id.gv_rechagemoney);
        tv_totalcoin = (TextView) contentView.findViewById(R.id.tv_totalcoin);
        tv_offsetmoney = (TextView) contentView.findViewById(R.id.tv_offsetmoney);
        rl_timecoinlayout = (RelativeLayout) contentView.findViewById(R.id.rl_timecoinlayout);
        tv_confirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        iv_offset = (ImageView) contentView.findViewById(R.id.iv_offset);
        tv_confirm.setOnClickListener(this);
        iv_offset.setOnClickListener(this);
        rl_offsetlayout = (RelativeLayout) contentView.findViewById(R.id.rl_offsetlayout);
        // The offset icon and its whole row share one click branch in onClick.
        rl_offsetlayout.setOnClickListener(this);
    }

    @Override
    public void setPageTitile(String title) {
        // Always passes the fixed title and ignores the argument.
        super.setPageTitile("热门");
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == tv_confirm.getId()) {// 确认充值
            if (isCanPay) {
                // The full option value is stored before the order is sent.
                actualAmount = String.valueOf(selectedPayConfigsBean.getValue());// 保存实际金额
                // The order gets the discounted amount formatted to two decimals, the full value,
                // the room ids, the floored point count (0 when not offsetting), the option id and
                // payment type 3.
                ServiceFactory.getPayService().payorderInit("" + decimalFormat.format(Double.valueOf(amount)), actualAmount, "", estateId, estateRoomId, offsetCoin, AppContext.INSTANCE.getUserLoginToken(), selectedPayConfigsBean.getPayConfigId(), 3, new HttpTask<PayOrderInitBean>() {
                    @Override
                    public void onSuccessd(PayOrderInitBean data) {
                        // The order number, expense id and pay flag are stored in PayContext
                        // before the cashier starts, so later payment steps can read them.
                        PayContext.INSTANCE.put("outTradeNo", data.getOrderNo());
                        PayContext.INSTANCE.put("propertyExesId ", data.getPropertyExesId());
                        PayContext.INSTANCE.put("payFlag", 3);
                        EmeiCashierActivity.startActivity(getActivity(), decimalFormat.format(Double.valueOf(amount)), data.getOrderNo(), data.getPropertyExesId(), 3);
                        // The host activity is closed once the cashier is launched.
                        getActivity().finish();
                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                        CommonUtil.showToast(msg);
                    }
                });
            } else {
                CommonUtil.showToast("数据获取错误,请重试");
            }
        } else if (id == iv_offset.getId() || id == rl_offsetlayout.getId()) {
            // Ignores taps that come before the data arrives or before an option is chosen,
            // because the offset values are set only in onSelect.
            if (electricityQueryBean == null || selectedPayConfigsBean == null) {
                return;
            }
            // The balance must be strictly greater than the raw point cost; an equal balance also
            // opens the no-points popup.
            if (electricityQueryBean.getIntegralInfo().getIntegral() > useCoin) {
                if (isOffSet) {
                    isOffSet = false;
                    iv_offset.setImageDrawable(getResources().getDrawable(R.mipmap.icon_offsetnoselect));
                    // Turning the offset off restores the full option value and sends no points.
                    amount = String.valueOf(selectedPayConfigsBean.getValue());
                    offsetCoin = 0;
                } else {
                    isOffSet = true;
                    iv_offset.setImageDrawable(getResources().getDrawable(R.mipmap.icon_offsetselected));
                    // Continuing the example above: 25 - 1.7 gives 23.3, and offsetCoin becomes
                    // 17.
                    amount = String.valueOf(selectedPayConfigsBean.getValue() - offserPrice);
                    DecimalFormat df = new DecimalFormat("#####0");
                    offsetCoin = Integer.valueOf(df.format(Math.floor(useCoin)));
                }
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                if (decimalFormat.format(Double.valueOf(amount)).equals("0.00")) {// 最小为一分
                    tv_price.setText("¥0.01");
                } else {
                    tv_price.setText("¥" + decimalFormat.format(Double.valueOf(amount)));
                }
            } else {
                // With too few points, each tap alternately shows and hides the popup anchored to
                // the offset icon.
                if(!noCoinPopupWindow.isShowing()) {
                    noCoinPopupWindow.showUp(iv_offset);
                }
                else{
                    noCoinPopupWindow.dismiss();
                }
            }
        }
    }

    /**
     * The "ondismiss" event closes the no-points popup.
     */
    @OnEvent(name = "ondismiss")
    public void onDismiss(){
        noCoinPopupWindow.dismiss();
    }
}
