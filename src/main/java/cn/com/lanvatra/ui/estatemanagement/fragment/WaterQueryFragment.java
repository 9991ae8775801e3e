/*
 * Shows a water-card recharge screen for one estate room. It fetches the owner, address, card
 * number, preset recharge amounts and point settings, lets the user pick an amount and optionally
 * offset part of it with points, then creates a payment order and opens the cashier screen.
 * setData starts the query. Its callback fills the views and builds the grid adapter, whose
 * selection callback sets the shared fields amount, offserPrice, useCoin and offsetCoin. onClick
 * reads those same fields, so both the point toggle and the order use values from the last picked
 * amount. isCanPay turns true only after a successful query.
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
import cn.com.lanvatra.bean.PayConfigsBean;
import cn.com.lanvatra.bean.PayOrderInitBean;
import cn.com.lanvatra.bean.WaterQueryBean;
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

public class WaterQueryFragment extends BaseTitleFragment implements View.OnClickListener {

    //  无积分弹窗
    private NoCoinPopupWindow noCoinPopupWindow;
    /**
     * These are only assigned in initView, which runs after setData has already sent the query;
     * the query's success callback writes to them.
     */
    private TextView tv_price;
    private TextView tv_housername;
    private TextView tv_houseaddress;
    private TextView tv_edit;
    private ImageView iv_edit;
    private LinearLayout ll_editlayout;
    private ImageView iv_line;
    private TextView tv_rechargeno;
    private LinearLayout ll_rechargelayout;
    private TextView tv_rechargeselect;
    private GridView gv_rechagemoney;
    private TextView tv_totalcoin;
    private TextView tv_offsetmoney;
    private RelativeLayout rl_timecoinlayout;
    private TextView tv_confirmpay;
    private ImageView iv_offset;
    private RelativeLayout rl_offsetlayout;
    //  小区id
    private int estateId;
    //  房屋id
    private int estateRoomId;
    //  水卡查询结果
    private WaterQueryBean waterQueryBean;

    /**
     * A new adapter is built on every successful query, and its selection callback is where the
     * price and point offset are worked out.
     */
    private PayModeAdapter payModeAdapter;
    //  当前选取的充值金额
    private PayConfigsBean selectedPayConfigsBean;

    //  金额换算保留两位小数
    private DecimalFormat decimalFormat;

    //  判断是否可以支付
    private boolean isCanPay = false;
    //  判断积分是否抵扣
    private boolean isOffSet = false;

    //  钱
    private String amount;
    //  实际支付金额
    private String actualAmount;
    //  用户可用时光积分
    private int integralOut;
    //  实际抵扣的积分
    private double useCoin;
    //  抵用的金额
    private double offserPrice;
    //  需要抵用的积分
    private int offsetCoin;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_waterquery);
        // Missing arguments fall back to 0, and that 0 is then sent as the id in both the query
        // and the order.
        estateId = getArguments().getInt("estateId", 0);
        estateRoomId = getArguments().getInt("estateRoomId", 0);
        decimalFormat = new DecimalFormat("0.00");
        noCoinPopupWindow = new NoCoinPopupWindow(getActivity());
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request goes out first and the views are bound right after, within this same call.
        setData();
        initView(contentView);
    }

    @Override
    public void setPageTitile(String title) {
        // The passed title is ignored, so the page always shows this fixed literal.
        super.setPageTitile("热门");
    }

    private void setData() {
        // With no login token no request is made, so isCanPay stays false and confirm only shows
        // an error toast.
        if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
            loadingDialog.show();
            ServiceFactory.getPaymentService().waterQuery("", estateId + "", estateRoomId + "", AppContext.INSTANCE.getUserLoginToken(), new HttpTask<WaterQueryBean>() {
                @Override
                public void onSuccessd(WaterQueryBean data) {
                    loadingDialog.dismiss();
                    waterQueryBean = data;
                    tv_housername.setText("姓名:" + data.getRoomOwnerInfo());
                    tv_houseaddress.setText("地址:" + data.getRoomInfo());
                    tv_rechargeno.setText(data.getWaterCardNo());
                    //  用积分抵扣功能是否显示
                    if (data.getIsEnabledIntegral() == 0) {
                        //  不显示
                        rl_timecoinlayout.setVisibility(View.GONE);
                    } else {
                        rl_timecoinlayout.setVisibility(View.VISIBLE);
                        //  用户积分
                        integralOut = data.getIntegralInfo().getIntegral();
                    }
                    // Marks the query as done so confirm may proceed; onFailure sets it back to
                    // false.
                    isCanPay = true;
                    // Each tap in the grid re-runs onSelect, which first resets amount to the full
                    // preset value before any offset is applied.
                    payModeAdapter = new PayModeAdapter(getActivity(), data.getPayConfigs(), new PayModeAdapter.onSelectListener() {
                        @Override
                        public void onSelect(PayConfigsBean payConfigsBean) {
                            selectedPayConfigsBean = payConfigsBean;
                            // Without points enabled, amount stays the full preset value and the
                            // offset fields keep whatever they last held.
                            amount = selectedPayConfigsBean.getValue() + "";
                            if (data.getIsEnabledIntegral() != 0) {
                                //  抵用的金额
                                offserPrice = (payConfigsBean.getValue() * data.getIntegralInfo().getIntegralOffsetRatio().doubleValue());
                                useCoin = offserPrice * data.getIntegralInfo().getIntegralExchangeRatio();
                                //  保留整数
                                DecimalFormat df = new DecimalFormat("#####0");
                                String str = df.format(Math.floor(useCoin));
                                offserPrice = Double.valueOf(str) / data.getIntegralInfo().getIntegralExchangeRatio();
                                tv_totalcoin.setText("用" + str + "时光积分可抵");
                                tv_offsetmoney.setText("¥" + offserPrice);
                                // If the offset was already on, it is checked again for the new
                                // amount. It stays on only while the user's points exceed the
                                // unfloored useCoin; otherwise it is switched off and the full
                                // price restored.
                                if (isOffSet) {
                                    if (waterQueryBean.getIntegralInfo().getIntegral() > useCoin) {
                                        isOffSet = true;
                                        iv_offset.setImageDrawable(getResources().getDrawable(R.mipmap.icon_offsetselected));
                                        // The money deducted is offserPrice, which matches the
                                        // floored offsetCoin, e.g. 1000.6 points are sent as
                                        // 1000.
                                        amount = (selectedPayConfigsBean.getValue() - offserPrice) + "";
                                        offsetCoin = Integer.valueOf(df.format(Math.floor(useCoin)));
                                    } else {
                                        isOffSet = false;
                                        iv_offset.setImageDrawable(getResources().getDrawable(R.mipmap.icon_offsetnoselect));
                                        amount = selectedPayConfigsBean.getValue() + "";
                                        offsetCoin = 0;
                                    }
                                }
                            }
                            // A price that rounds to 0.00 is shown as ¥0.01. Only the label
                            // changes, and amount keeps its real value.
                            if (decimalFormat.format(Double.valueOf(amount)).equals("0.00")) {
                                tv_price.setText("¥" + "0.01");
                            } else {
                                tv_price.setText("¥" + decimalFormat.format(Double.valueOf(amount)));
                            }

                        }
                    }, false);
                    gv_rechagemoney.setAdapter(payModeAdapter);
                }

                @Override
                public void onFailure(String errCode, String msg) {
                    // The dialog is closed on both paths so a failed query does not leave it on
                    // screen.
                    loadingDialog.dismiss();
                    CommonUtil.showToast(msg);
                    isCanPay = false;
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
        tv_rechargeno = (TextView) contentView.findViewById(R.id.tv_rechargeno);
        ll_rechargelayout = (LinearLayout) contentView.findViewById(R.id.ll_rechargelayout);
        tv_rechargeselect = (TextView) contentView.findViewById(R.id.tv_rechargeselect);
        gv_rechagemoney = (GridView) contentView.findViewById(R.id.gv_rechagemoney);
        tv_totalcoin = (TextView) contentView.findViewById(R.id.tv_totalcoin);
        tv_offsetmoney = (TextView) contentView.findViewById(R.id.tv_offsetmoney);
        rl_timecoinlayout = (RelativeLayout) contentView.findViewById(R.id.rl_timecoinlayout);
        tv_confirmpay = (TextView) contentView.findViewById(R.id.tv_confirmpay);
        iv_offset = (ImageView) contentView.findViewById(R.id.iv_offset);
        // iv_offset and rl_offsetlayout share one branch in onClick, so tapping either one toggles
        // the offset.
        tv_confirmpay.setOnClickListener(this);
        iv_offset.setOnClickListener(this);
        rl_offsetlayout = (RelativeLayout) contentView.findViewById(R.id.rl_offsetlayout);
        rl_offsetlayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == tv_confirmpay.getId()) {
            if (isCanPay) {
                //  支付金额,不含积分抵扣
                actualAmount = selectedPayConfigsBean.getValue() + "";
                ServiceFactory.getPayService().payorderInit(decimalFormat.format(Double.valueOf(amount)) + "", actualAmount, "", estateId, estateRoomId, offsetCoin, AppContext.INSTANCE.getUserLoginToken(), selectedPayConfigsBean.getPayConfigId(),2, new HttpTask<PayOrderInitBean>() {
                    @Override
                    public void onSuccessd(PayOrderInitBean data) {
                        System.out.println("支付订单号:" + data);
                        // The order number, expense id and flag 2 are kept in the shared pay
                        // context for the screens that follow.
                        PayContext.INSTANCE.put("outTradeNo", data.getOrderNo());
                        PayContext.INSTANCE.put("propertyExesId ", data.getPropertyExesId());
                        PayContext.INSTANCE.put("payFlag", 2);
                        // The cashier gets the same two-decimal amount used for the order.
                        // Finishing the host activity then takes this screen off the back stack.
                        EmeiCashierActivity.startActivity(getActivity(), decimalFormat.format(Double.valueOf(amount)), data.getOrderNo(), data.getPropertyExesId(), 2);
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
            // The check guards against taps made before the query has succeeded.
            if (waterQueryBean == null) {
                CommonUtil.showToast("数据获取错误,请重试");
                return;
            }
            // The toggle works only when the user's points strictly exceed useCoin, which still
            // holds the value from the last picked amount. Otherwise a repeat tap alternately
            // opens and closes the no-points popup.
            if (waterQueryBean.getIntegralInfo().getIntegral() > useCoin) {
                if (isOffSet) {
                    isOffSet = false;
                    iv_offset.setImageDrawable(getResources().getDrawable(R.mipmap.icon_offsetnoselect));
                    amount = selectedPayConfigsBean.getValue() + "";
                    offsetCoin = 0;
                } else {
                    isOffSet = true;
                    iv_offset.setImageDrawable(getResources().getDrawable(R.mipmap.icon_offsetselected));
                    // Switching the offset on subtracts the recomputed offserPrice, e.g. 15 - 0.7
                    // = 14.3, and records the floored point count to send with the order.
                    amount = (selectedPayConfigsBean.getValue() - offserPrice) + "";
                    DecimalFormat df = new DecimalFormat("#####0");
                    offsetCoin = Integer.valueOf(df.format(Math.floor(useCoin)));
                }
                // This local formatter, with the same pattern, shadows the field for the price
                // label below.
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                if (decimalFormat.format(Double.valueOf(amount)).equals("0.00")) {
                    tv_price.setText("¥" + "0.01");
                } else {
                    tv_price.setText("¥" + decimalFormat.format(Double.valueOf(amount)));
                }
            } else {
                if (!noCoinPopupWindow.isShowing())
                    noCoinPopupWindow.showUp(iv_offset);
                else
                    noCoinPopupWindow.dismiss();
            }
        }
    }

    /**
     * Runs when an event bus event named ondismiss is posted, closing the no-points popup.
     */
    @OnEvent(name = "ondismiss")
    public void onDismiss() {
        noCoinPopupWindow.dismiss();
    }
}
