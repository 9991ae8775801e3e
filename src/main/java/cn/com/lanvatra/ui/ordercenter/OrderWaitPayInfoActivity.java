/*
 * Shows a pending payment's detail and sends the user on to the cashier screen. onCreate reads the
 * record id from the intent and binds the views. Every onResume requests the wait-pay detail,
 * fills seven text views and keeps the returned bean. The pay button works only from that stored
 * bean: it turns the payment item name into a numeric type, strips the currency sign from the
 * actual amount, and hands amount, order number, id and type to EmeiCashierActivity.
 */
package cn.com.lanvatra.ui.ordercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.WaitPayDetailBean;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.pay.EmeiCashierActivity;
import cn.com.lanvatra.util.CommonUtil;

/**
 * 说明：订单详情页面
 */

public class OrderWaitPayInfoActivity extends BaseActivity implements View.OnClickListener {

    private int propertyExesId;
    private RelativeLayout rl_title;
    private RelativeLayout rl_titleback, rl_titlemore;
    private ImageView iv_title_back, iv_titlemore;
    private TextView tv_title_txt,tv_roominfo,tv_paytype,tv_paymoney,
            tv_paytime,tv_paydetailmoney,tv_offsetcoin,tv_actualmoney,tv_pay;
    /**
     * Last non-null detail received; null until the first successful load, which is what the pay
     * branch checks.
     */
    private WaitPayDetailBean waitPayDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderwaitpayinfo, false);
        propertyExesId = getIntent().getIntExtra("propertyExesId", -1);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the cashier runs this again, so the detail is requested anew rather
        // than reused from the stored bean.
        setData();
    }

    private void setData() {
        ServiceFactory.getPayService().paymentWaitPayDetail(propertyExesId, new HttpTask<WaitPayDetailBean>() {
            @Override
            public void onSuccessd(WaitPayDetailBean data) {
                if (data != null) {
                    tv_roominfo.setText(data.getRoomInfo());
                    tv_paytype.setText(data.getPaymentItem());
                    tv_paymoney.setText(data.getPaymentAmount());
                    tv_paytime.setText(data.getPaymentTime());
                    tv_paydetailmoney.setText(data.getPaymentAmountDetail());
                    tv_offsetcoin.setText(data.getIntegralDiscount());
                    tv_actualmoney.setText(data.getActualAmount());
                     // Set only for a non-null body, so a failed or empty reload keeps the
                     // previously stored bean payable.
                     waitPayDetailBean=data;
                }
            }

            @Override
            public void onFailure(String errCode, String msg) {
                CommonUtil.showToast(msg);
            }
        });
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
        tv_title_txt.setOnClickListener(this);
        iv_titlemore = (ImageView) findViewById(R.id.iv_titlemore);
        iv_titlemore.setOnClickListener(this);
        rl_titlemore = (RelativeLayout) findViewById(R.id.rl_titlemore);
        rl_titlemore.setOnClickListener(this);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        tv_roominfo=(TextView)findViewById(R.id.tv_roominfo);
        tv_paytype=(TextView)findViewById(R.id.tv_paytype);
        tv_paymoney=(TextView)findViewById(R.id.tv_paymoney);
        tv_paytime=(TextView)findViewById(R.id.tv_paytime);
        tv_paydetailmoney=(TextView)findViewById(R.id.tv_paydetailmoney);
        tv_offsetcoin=(TextView)findViewById(R.id.tv_offsetcoin);
        tv_actualmoney=(TextView)findViewById(R.id.tv_actualmoney);
        tv_pay=(TextView)findViewById(R.id.tv_pay);
        // The pay label is the only view outside the title bar that reacts to taps here.
        tv_pay.setOnClickListener(this);
    }

    public static void startActivity(Context context, int propertyExesId) {
        Intent intent = new Intent(context, OrderWaitPayInfoActivity.class);
        intent.putExtra("propertyExesId", propertyExesId);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == rl_titleback.getId() || v.getId() == iv_title_back.getId()) {
            finish();
        }else if (v.getId() == tv_pay.getId()) {//支付
            if (waitPayDetailBean!=null){
                 int paytype;
                 // Maps the item name to a type code: property fee 1, water 2, electricity 3, gas
                 // 4, anything else 0; for example an item of 水费 sends type 2.
                 if (waitPayDetailBean.getPaymentItem().equals("物业费")){
                     paytype=1;
                 }else if (waitPayDetailBean.getPaymentItem().equals("水费")){
                     paytype=2;
                 }else if (waitPayDetailBean.getPaymentItem().equals("电费")){
                     paytype=3;
                 }else if (waitPayDetailBean.getPaymentItem().equals("气费")){
                     paytype=4;
                 }else{
                     paytype=0;
                 }
                // Removes every U+FFE5 fullwidth yen sign, so a display value of ￥12.50 is passed
                // on as 12.50.
                String actulAmount=waitPayDetailBean.getActualAmount().replace("\uffe5","");
                System.out.println("转换的金额:"+actulAmount);
                // The cashier receives the amount as a string, plus the order number, the record
                // id and the type code.
                EmeiCashierActivity.startActivity(OrderWaitPayInfoActivity.this,actulAmount,waitPayDetailBean.getOrderNo(),propertyExesId,paytype);
              }else{
                // Reached when pay is tapped before any detail has loaded.
                CommonUtil.showToast("支付数据异常,请重试");
               }
        }
    }
}
