/*
 * Shows the property fee bill for one room and starts its payment. On each resume, setData queries
 * the payment service with the estate and room ids from the intent. A successful query fills the
 * header, the fee item list, the pay-mode grid and the validity banner. Picking a pay mode
 * computes the total (actualAmount), the time-coin deduction (offserPrice, useCoin) and the
 * payable amount. The offset toggle switches the payable amount between the total and the total
 * minus the deduction. The pay button only works after a pay mode has been picked. It sends
 * amount, actualAmount and offsetCoin to payorderInit, stores the order in PayContext, opens the
 * cashier and finishes.
 */
package cn.com.lanvatra.ui.estatemanagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.base.BaseBean;
import cn.com.lanvatra.bean.PayConfigsBean;
import cn.com.lanvatra.bean.PayOrderInitBean;
import cn.com.lanvatra.bean.PropertyQueryBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.config.PayContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.estatemanagement.adapter.PayModeAdapter;
import cn.com.lanvatra.ui.estatemanagement.adapter.PropertyfeeItemAdapter;
import cn.com.lanvatra.ui.ordercenter.OrderStateActivity;
import cn.com.lanvatra.ui.pay.EmeiCashierActivity;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.ImageLoaderUtil;
import cn.com.lanvatra.widget.customdialog.NoCoinPopupWindow;
import cn.com.lanvatra.widget.roundedimageview.RoundedImageView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PropertyfeeActivity extends BaseActivity implements View.OnClickListener, OnTabSelectListener {

    private ImageView iv_title_back;
    private RelativeLayout rl_titleback;
    private TextView tv_title_txt;


    private TextView tv_paymentrecord;

    private RelativeLayout title;
    private ListView clv_propertyfee;
    private GridView cgv_paymode;

    private RoundedImageView riv_head;
    private TextView tv_name;
    private TextView tv_houserinfo;
    private TextView tv_housearea;

    private PayModeAdapter payModeAdapter;
    private List<BaseBean> payModeList;

    private TextView tv_pay;
    private ImageView iv_expired;
    private TextView tv_expiredtime;
    private TextView tv_expired;
    private RelativeLayout rl_expiredlayout;
    private PropertyfeeItemAdapter propertyfeeItemAdapter;
    /**
     * Both ids come from intent extras and default to 0 when missing; they are sent as strings to
     * propertyQuery and as ints to payorderInit.
     */
    private int estateId;
    private int estateRoomId;

    private TextView tv_coindes;
    private ImageView iv_offset;
    /**
     * Whether the coin deduction is applied; onSelect reads it so a pay-mode change recomputes the
     * deduction against the new total.
     */
    private boolean isOffSet = false;
    private TextView tv_price;
    /**
     * Null until the user picks a pay mode; the pay button returns early while it is null.
     */
    private PayConfigsBean selectedPayConfigsBean;
    /**
     * Total before any deduction, already formatted to two decimals.
     */
    private String actualAmount;
    private RelativeLayout rl_coinlayout;
    /**
     * Money covered by coins, recomputed from the floored coin count so it matches a whole number
     * of coins.
     */
    private double offserPrice;


    private TextView tv_offsetmoney;
    /**
     * Payable amount: equals actualAmount, or actualAmount minus offserPrice while the deduction
     * is on.
     */
    private String amount;
    private PropertyQueryBean propertyQueryBean;
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Coins needed for offserPrice before flooring; compared against the user's coin balance.
     */
    private double useCoin;
    /**
     * Whole coins sent with the order; 0 whenever the deduction is off.
     */
    private int offsetCoin;
    private int integralOut;
    private double integralOffsetRatio;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_propertyfee, false);
        payModeList = new ArrayList<>();

        estateId = getIntent().getIntExtra("estateId", 0);
        estateRoomId = getIntent().getIntExtra("estateRoomId", 0);
        initView();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen re-queries and replaces both adapters.
        setData();

    }

    private void setData() {
        // With no login token no request is made and the views stay empty.
        if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
            ServiceFactory.getPaymentService().propertyQuery("", estateId + "", estateRoomId + "", AppContext.INSTANCE.getUserLoginToken(), new HttpTask<PropertyQueryBean>() {
                @Override
                public void onSuccessd(final PropertyQueryBean data) {
                    propertyQueryBean = data;
                    tv_name.setText(data.getNickname());
                    tv_houserinfo.setText(data.getRoomInfo());
                    ImageLoaderUtil.display(data.getAvatar(), riv_head);
                    tv_housearea.setText("实测面积:" + data.getActualArea() + "㎡");

                    propertyfeeItemAdapter = new PropertyfeeItemAdapter(PropertyfeeActivity.this, data.getExesConfigs(), data.getActualArea(), 1);

                    payModeAdapter = new PayModeAdapter(PropertyfeeActivity.this, data.getPayConfigs(), new PayModeAdapter.onSelectListener() {
                        @Override
                        public void onSelect(PayConfigsBean payConfigsBean) {


                            double sumamount = 0;
                            selectedPayConfigsBean = payConfigsBean;
                            // Lets the fee list adapter update its own item prices for the chosen
                            // pay mode; the loop below computes the grand total separately.
                            propertyfeeItemAdapter.totalPrice(payConfigsBean);

                            // Each item costs price × pay-mode value, times the measured area when
                            // getIsArea is nonzero, rounded half-up to 2 decimals before adding.
                            // Example: area item 2.50 × 12 × 80.5 = 2415.00 plus fixed item 30 ×
                            // 12 = 360.00 gives 2775.00.
                            for (int i = 0; i < data.getExesConfigs().size(); i++) {
                                if (data.getExesConfigs().get(i).getIsArea() == 0) {
                                    sumamount = sumamount + data.getExesConfigs().get(i).getPrice().multiply(new BigDecimal(selectedPayConfigsBean.getValue())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                } else {
                                    sumamount = sumamount + data.getExesConfigs().get(i).getPrice().multiply(new BigDecimal(selectedPayConfigsBean.getValue())).multiply(new BigDecimal(data.getActualArea())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                }
                            }
                            actualAmount = String.valueOf(decimalFormat.format(sumamount));
                            amount = actualAmount;
                            // Deduction = offset ratio × total, converted to coins by the exchange
                            // ratio. Example: total 123.45, ratio 0.1 → 12.345; exchange 100 →
                            // 1234.5 coins.
                            offserPrice = data.getIntegralInfo().getIntegralOffsetRatio().doubleValue() * sumamount;
                            useCoin = offserPrice * data.getIntegralInfo().getIntegralExchangeRatio();
                            DecimalFormat df = new DecimalFormat("#####0");
                            // Floors to whole coins ("1234"), then divides back by the exchange
                            // ratio, so offserPrice becomes 12.34 rather than 12.345.
                            String str = df.format(Math.floor(useCoin));
                            offserPrice = Double.valueOf(str) / data.getIntegralInfo().getIntegralExchangeRatio();
                            tv_offsetmoney.setText("¥" + offserPrice);
                            tv_coindes.setText("用" + str + "时光币可抵");

                            // If the deduction was already on, the new total may need more coins
                            // than the balance, so it is rechecked and switched off when the
                            // balance no longer strictly exceeds useCoin.
                            if (isOffSet) {

                                if (propertyQueryBean.getIntegralInfo().getIntegral() > useCoin) {
                                    isOffSet = true;
                                    iv_offset.setImageDrawable(getResources().getDrawable(R.mipmap.icon_offsetselected));
                                    // Unrounded difference; it is formatted only for display and
                                    // for the request.
                                    amount = String.valueOf(Double.valueOf(actualAmount) - offserPrice);
                                    offsetCoin = Integer.valueOf(df.format(Math.floor(useCoin)));

                                } else {
                                    isOffSet = false;
                                    iv_offset.setImageDrawable(getResources().getDrawable(R.mipmap.icon_offsetnoselect));
                                    amount = actualAmount;
                                    offsetCoin = 0;
                                }

                            }
                            // A payable amount that rounds to 0.00 is labelled 0.01; only the
                            // label changes, amount itself is untouched.
                            if (decimalFormat.format(Double.valueOf(amount)).equals("0.00")) {
                                tv_price.setText("¥" + "0.01");
                            } else {
                                tv_price.setText("¥" + decimalFormat.format(Double.valueOf(amount)));
                            }

                        }
                    }, true);

                    cgv_paymode.setAdapter(payModeAdapter);
                    clv_propertyfee.setAdapter(propertyfeeItemAdapter);


                    //判断是否已过期
                    switch (data.getIsValid()) {
                        case 0:
                            rl_expiredlayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_expired));
                            tv_expiredtime.setText(data.getIsValidContent());
                            tv_expiredtime.setTextColor(getResources().getColor(R.color.color_860909));
                            tv_expired.setText("已过期");
                            tv_expired.setTextColor(getResources().getColor(R.color.color_860909));
                            iv_expired.setBackground(getResources().getDrawable(R.mipmap.icon_expired));
                            break;
                        case 1:
                            rl_expiredlayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_notexpired));
                            tv_expiredtime.setText(data.getIsValidContent());
                            tv_expired.setText("有效期");
                            tv_expiredtime.setTextColor(getResources().getColor(R.color.color_1B7A58));
                            tv_expired.setTextColor(getResources().getColor(R.color.color_1B7A58));
                            iv_expired.setBackground(getResources().getDrawable(R.mipmap.icon_notexpired));
                            break;
                    }


                }

                @Override
                public void onFailure(String errCode, String msg) {
                    // Shows the server message and leaves the screen as it was.
                    CommonUtil.showToast(msg);
                }
            });
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        iv_title_back.setOnClickListener(this);
        rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
        rl_titleback.setOnClickListener(this);

        tv_title_txt = (TextView) findViewById(R.id.tv_title_txt);
        tv_title_txt.setText("物业费");
        tv_offsetmoney = (TextView) findViewById(R.id.tv_offsetmoney);

        tv_paymentrecord = (TextView) findViewById(R.id.tv_paymentrecord);
        tv_paymentrecord.setOnClickListener(this);

        title = (RelativeLayout) findViewById(R.id.title);
        riv_head = (RoundedImageView) findViewById(R.id.riv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_houserinfo = (TextView) findViewById(R.id.tv_houserinfo);
        tv_housearea = (TextView) findViewById(R.id.tv_housearea);
        cgv_paymode = (GridView) findViewById(R.id.cgv_paymode);
        tv_coindes = (TextView) findViewById(R.id.tv_coindes);
        iv_offset = (ImageView) findViewById(R.id.iv_offset);
        rl_coinlayout = (RelativeLayout) findViewById(R.id.rl_coinlayout);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        tv_pay.setOnClickListener(this);
        iv_expired = (ImageView) findViewById(R.id.iv_expired);
        tv_expired = (TextView) findViewById(R.id.tv_expired);
        tv_expiredtime = (TextView) findViewById(R.id.tv_expiredtime);
        rl_expiredlayout = (RelativeLayout) findViewById(R.id.rl_expiredlayout);
        clv_propertyfee = (ListView) findViewById(R.id.clv_propertyfee);
        tv_price = (TextView) findViewById(R.id.tv_price);
        iv_offset.setOnClickListener(this);

    }

    /**
     * Static launcher; the extras it sets are the ones read in onCreate.
     */
    public static void startActivity(Context context, int estateId, int estateRoomId) {
        Intent intent = new Intent(context, PropertyfeeActivity.class);
        intent.putExtra("estateId", estateId);
        intent.putExtra("estateRoomId", estateRoomId);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == rl_titleback.getId() || id == iv_title_back.getId()) {
            finish();
        }
        else if (id==tv_pay.getId()){

            // Nothing to pay until a pay mode has been chosen, since both values are set only in
            // onSelect.
            if (selectedPayConfigsBean == null || actualAmount == null) {
                return;
            }
            // Fallback so the request never formats a null amount.
            if (amount == null) {
                amount = actualAmount;
            }
            // Sends the payable amount at two decimals, the full total, the coin count and the
            // chosen pay config id.
            ServiceFactory.getPayService().payorderInit("" + decimalFormat.format(Double.valueOf(amount)), actualAmount, "", estateId, estateRoomId, offsetCoin, AppContext.INSTANCE.getUserLoginToken(), selectedPayConfigsBean.getPayConfigId(), 1, new HttpTask<PayOrderInitBean>() {
                @Override
                public void onSuccessd(PayOrderInitBean data) {

                    // Stores the order number and fee id in PayContext for the later payment
                    // steps; the keys must match what those steps read.
                    PayContext.INSTANCE.put("outTradeNo", data.getOrderNo());
                    PayContext.INSTANCE.put("propertyExesId ", data.getPropertyExesId());
                    PayContext.INSTANCE.put("payFlag", 1);
                    EmeiCashierActivity.startActivity(PropertyfeeActivity.this, "" + decimalFormat.format(Double.valueOf(amount)), data.getOrderNo(), data.getPropertyExesId(), 1);
                    // Finishes so this screen is removed from the back stack once the cashier
                    // opens.
                    PropertyfeeActivity.this.finish();
                }

                @Override
                public void onFailure(String errCode, String msg) {
                    CommonUtil.showToast(msg);
                }
            });

        }
        else if (id == tv_paymentrecord.getId()){
            OrderStateActivity.startActivity(this, "物业费");
        }
        else if (id == iv_offset.getId()){


            // Ignored until the property query has returned.
            if (propertyQueryBean == null) {
                return;
            }
            // The balance must strictly exceed useCoin from the last pay-mode pick; if it doesn't,
            // the toggle state is left unchanged and the popup is shown instead.
            if (propertyQueryBean.getIntegralInfo().getIntegral() > useCoin) {

                if (isOffSet) {
                    isOffSet = false;
                    iv_offset.setImageDrawable(getResources().getDrawable(R.mipmap.icon_offsetnoselect));
                    amount = actualAmount;
                    offsetCoin = 0;

                } else {
                    isOffSet = true;
                    iv_offset.setImageDrawable(getResources().getDrawable(R.mipmap.icon_offsetselected));
                    // Applies the deduction computed in onSelect; offsetCoin takes the same
                    // floored coin count that was used for offserPrice.
                    amount = String.valueOf(Double.valueOf(actualAmount) - offserPrice);
                    DecimalFormat df = new DecimalFormat("#####0");
                    offsetCoin = Integer.valueOf(df.format(Math.floor(useCoin)));
                }
                // Local formatter with the same pattern as the field; it shadows the field for the
                // rest of this block.
                DecimalFormat decimalFormat =new DecimalFormat("0.00");
                // Same 0.01 display floor as in onSelect, so both paths label the price alike.
                if (decimalFormat.format(Double.valueOf(amount)).equals("0.00")) {
                    tv_price.setText("¥" + "0.01");
                } else {
                    tv_price.setText("¥" + decimalFormat.format(Double.valueOf(amount)));
                }

            } else {
                //你没有足够的时光币
                NoCoinPopupWindow noCoinPopupWindow =new NoCoinPopupWindow(this);
                // A new popup is created on each click and anchored to the toggle icon.
                if (!noCoinPopupWindow.isShowing()){
                    noCoinPopupWindow.showUp(iv_offset);
                }else {
                    noCoinPopupWindow.dismiss();
                }
            }

        }
    }

    /**
     * Required by OnTabSelectListener; nothing on this screen registers it with a tab layout, so
     * both callbacks stay empty.
     */
    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }
}
