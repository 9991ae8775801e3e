/*
 * Loads the gas account for the estate and room given in the fragment arguments and shows a grid
 * of recharge amounts. It can take part of the price off with points, then creates a payment order
 * and opens the cashier screen. The query callback fills the views and builds the grid adapter,
 * and that adapter's selection callback computes amount, useCoin and offsetCoin. onClick reads the
 * same fields to toggle the offset or to submit the order. Wherever amount would format as 0.00 it
 * is replaced by 0.01 before it is shown.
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
import cn.com.lanvatra.bean.GasQueryBean;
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

/**
 * 燃气信息查询
 *
 */
public class GasQueryFragment extends BaseTitleFragment implements View.OnClickListener {

    private ImageView iv_edit;
    private LinearLayout ll_editlayout;
    private LinearLayout ll_rechargelayout;
    private ImageView iv_line;
    private TextView tv_price;
    private TextView tv_housername;
    private TextView tv_houseaddress;
    private TextView tv_edit;
    private TextView tv_rechargeno;
    private TextView tv_rechargeselect;
    private GridView gv_rechagemoney;
    private NoCoinPopupWindow noCoinPopupWindow;
    private PayModeAdapter payModeAdapter;
    private TextView tv_confirm;
    private ImageView iv_offset;
    private TextView tv_totalcoin;
    private TextView tv_offsetmoney;
    private RelativeLayout rl_timecoinlayout;
    private RelativeLayout rl_offsetlayout;
    /**
     * Point balance from the query, read only when points are enabled.
     */
    private int integralOut;
    /**
     * Money value of the selected amount that points may cover: selected value times the offset
     * ratio.
     */
    private double offserPrice;
    private PayConfigsBean selectedPayConfigsBean;
    /**
     * Points needed to cover offserPrice, not yet floored; stays 0 until an amount is selected.
     */
    private double useCoin;
    /**
     * Set true only after the query succeeds and false on its failure; the confirm button refuses
     * to pay while false.
     */
    private boolean isCanPay = false;
    private GasQueryBean gasQueryBean;
    /**
     * Whether the point offset is applied; it persists across selections, so picking a new amount
     * re-checks the balance.
     */
    private boolean isOffSet = false;
    /**
     * Whole points sent with the order, the floor of useCoin while the offset is on, otherwise 0.
     */
    private int offsetCoin;
    private int estateId;
    private int estateRoomId;
    /**
     * Two-decimal format used both for the price label and for the amount sent in the order.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Price to pay after any offset, kept as a string and parsed back to double before each
     * format.
     */
    private String amount;
    /**
     * Full selected value without the offset, sent next to the discounted amount.
     */
    private String actualAmount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_gasquery);
        // A missing argument falls back to id 0.
        estateId = getArguments().getInt("estateId", 0);
        estateRoomId = getArguments().getInt("estateRoomId", 0);
        noCoinPopupWindow = new NoCoinPopupWindow(getActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request is asynchronous, so initView binds the views before the response callback
        // writes to them.
        setData();
        initView(contentView);
    }

    private void setData() {
        // Without a login token no request is made, so the views stay empty and isCanPay stays
        // false.
        if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
            ServiceFactory.getPaymentService().gasQuery("", estateId + "", estateRoomId + "", AppContext.INSTANCE.getUserLoginToken(), new HttpTask<GasQueryBean>() {

                @Override
                public void onSuccessd(final GasQueryBean data) {
                    gasQueryBean = data;
                    tv_housername.setText("姓名:" + data.getRoomOwnerInfo());
                    tv_houseaddress.setText("地址:" + data.getRoomInfo());
                    tv_rechargeno.setText(data.getGasCardNo());
                    // 0 means points are disabled: the points row is hidden and integralOut is
                    // left unset.
                    if (data.getIsEnabledIntegral() == 0) {
                        rl_timecoinlayout.setVisibility(View.GONE);
                    } else {
                        rl_timecoinlayout.setVisibility(View.VISIBLE);
                        integralOut = data.getIntegralInfo().getIntegral();
                    }
                    isCanPay = true;
                    payModeAdapter = new PayModeAdapter(getActivity(), data.getPayConfigs(), new PayModeAdapter.onSelectListener() {
                        @Override
                        public void onSelect(PayConfigsBean payConfigsBean) {
                            selectedPayConfigsBean = payConfigsBean;
                            amount = String.valueOf(selectedPayConfigsBean.getValue());
                            if (data.getIsEnabledIntegral() != 0) {
                                // Example: value 100, offset ratio 0.1, exchange ratio 100 gives
                                // offserPrice 10.0, useCoin 1000, label "用1000时光积分可抵" and "¥10.0".
                                offserPrice = payConfigsBean.getValue() * data.getIntegralInfo().getIntegralOffsetRatio().doubleValue();
                                useCoin = offserPrice * data.getIntegralInfo().getIntegralExchangeRatio();
                                DecimalFormat df = new DecimalFormat("#####0");
                                String str = df.format(Math.floor(useCoin));
                                tv_totalcoin.setText("用" + str + "时光积分可抵");
                                tv_offsetmoney.setText("¥" + Double.valueOf(str) / data.getIntegralInfo().getIntegralExchangeRatio());
                                // Only when the offset is already on does a new selection re-check
                                // the balance; otherwise amount keeps the full value.
                                if (isOffSet) {
                                    // Strictly greater: a balance equal to the needed points
                                    // switches the offset off.
                                    if (gasQueryBean.getIntegralInfo().getIntegral() > useCoin) {
                                        isOffSet = true;
                                        iv_offset.setImageDrawable(getResources().getDrawable(R.mipmap.icon_offsetselected));
                                        // Uses floored points, so with the example above amount
                                        // becomes 100 - 1000/100 = 90.0.
                                        amount = String.valueOf(selectedPayConfigsBean.getValue() - Math.floor(useCoin) / data.getIntegralInfo().getIntegralExchangeRatio());
                                        offsetCoin = Integer.valueOf(df.format(Math.floor(useCoin)));
                                    } else {
                                        isOffSet = false;
                                        iv_offset.setImageDrawable(getResources().getDrawable(R.mipmap.icon_offsetnoselect));
                                        amount = String.valueOf(selectedPayConfigsBean.getValue());
                                        offsetCoin = 0;
                                    }
                                }
                            }
                            // A price that rounds to 0.00, such as a full offset, is raised to
                            // 0.01 both in amount and in the label.
                            if (decimalFormat.format(Double.valueOf(amount)).equals("0.00")) {
                                amount = "0.01";
                                tv_price.setText("¥0.01");
                            } else {
                                tv_price.setText("¥" + decimalFormat.format(Double.valueOf(amount)));
                            }
                        }
                    }, false);
                    gv_rechagemoney.setAdapter(payModeAdapter);
                }

                @Override
                public void onFailure(String errCode, String msg) {
                    CommonUtil.showToast(msg);
                    // Blocks the confirm button until a later query succeeds.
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
        tv_confirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        iv_offset = (ImageView) contentView.findViewById(R.id.iv_offset);
        tv_confirm.setOnClickListener(this);
        iv_offset.setOnClickListener(this);
        rl_offsetlayout = (RelativeLayout) contentView.findViewById(R.id.rl_offsetlayout);
        rl_offsetlayout.setOnClickListener(this);
    }

    @Override
    public void setPageTitile(String title) {
        // Ignores the argument and always sets the fixed title.
        super.setPageTitile("热门");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == tv_confirm.getId()) {//充值按钮
            if (isCanPay) {
                // The order carries the two-decimal amount after the offset, this full value, and
                // offsetCoin as the points used.
                actualAmount = String.valueOf(selectedPayConfigsBean.getValue());
                ServiceFactory.getPayService().payorderInit(decimalFormat.format(Double.valueOf(amount)) + "", actualAmount, "", estateId, estateRoomId, offsetCoin, AppContext.INSTANCE.getUserLoginToken(), selectedPayConfigsBean.getPayConfigId(), 4, new HttpTask<PayOrderInitBean>() {
                    @Override
                    public void onSuccessd(PayOrderInitBean data) {
                        System.out.println("支付订单号:" + data);
                        // Stores the order number, the expense id and the pay flag in PayContext,
                        // then starts the cashier with the same order number, id and flag.
                        PayContext.INSTANCE.put("outTradeNo", data.getOrderNo());
                        PayContext.INSTANCE.put("propertyExesId ", data.getPropertyExesId());
                        PayContext.INSTANCE.put("payFlag", 4);
                        EmeiCashierActivity.startActivity(GasQueryFragment.this.getActivity(), decimalFormat.format(Double.valueOf(amount)), data.getOrderNo(), data.getPropertyExesId(),4);
                        // Finishing the host activity means Back from the cashier does not return
                        // to this form.
                        GasQueryFragment.this.getActivity().finish();
                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                        CommonUtil.showToast(msg);
                    }
                });
            } else {
                CommonUtil.showToast("数据获取错误,请重试");
            }
        } else if (id == iv_offset.getId() || id == rl_offsetlayout.getId()) {//抵用按钮
            // Ignored until the query has returned data.
            if (gasQueryBean == null) {
                return;
            }
            // Strict comparison as in the selection callback; if the balance is not enough, a tap
            // toggles the no-points popup instead.
            if (gasQueryBean.getIntegralInfo().getIntegral() > useCoin) {
                if (isOffSet) {
                    isOffSet = false;
                    iv_offset.setImageDrawable(getResources().getDrawable(R.mipmap.icon_offsetnoselect));
                    // Turning the offset off restores the full selected value and sends no points.
                    amount = String.valueOf(selectedPayConfigsBean.getValue());
                    offsetCoin = 0;

                } else {
                    isOffSet = true;
                    iv_offset.setImageDrawable(getResources().getDrawable(R.mipmap.icon_offsetselected));
                    // Same formula as the selection callback: the value minus the floored points
                    // divided by the exchange ratio, with points rounded down to whole numbers.
                    amount = String.valueOf(selectedPayConfigsBean.getValue() - Math.floor(useCoin) / gasQueryBean.getIntegralInfo().getIntegralExchangeRatio());
                    DecimalFormat df = new DecimalFormat("#####0");
                    offsetCoin = Integer.valueOf(df.format(Math.floor(useCoin)));
                    // Clamped here because this amount is what the confirm button submits.
                    if (decimalFormat.format(Double.valueOf(amount)).equals("0.00")) {
                        amount = "0.01";
                    }
                }
                // Local format with the same pattern as the field, used only for the label below.
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                if (decimalFormat.format(Double.valueOf(amount)).equals("0.00")) {
                    tv_price.setText("¥0.01");
                } else {
                    tv_price.setText("¥" + decimalFormat.format(Double.valueOf(amount)));
                }
            } else {
                // Repeated taps alternate between showing and hiding the popup anchored on the
                // offset icon.
                if(!noCoinPopupWindow.isShowing()){
                    noCoinPopupWindow.showUp(iv_offset);
                }else{
                    noCoinPopupWindow.dismiss();
                }
            }
        }
    }

    /**
     * Closes the no-points popup when an event named "ondismiss" is delivered.
     */
    @OnEvent(name = "ondismiss")
    public void onDismiss(){
        noCoinPopupWindow.dismiss();
    }

}
