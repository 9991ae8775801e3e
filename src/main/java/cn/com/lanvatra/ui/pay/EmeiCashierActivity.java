/*
 * Shows a cashier screen with the order amount and two payment methods, Alipay and WeChat, which
 * are handed to EmeiCashierAdapter with the order details. The two static startActivity overloads
 * pick the data source through the static isReturnPay flag, which they set before launching. The
 * one-argument form re-enters a payment whose amount and trade number come from PayContext. The
 * other passes these values as extras and writes them into PayContext for the later steps.
 * onCreate reads the data, onResume rebuilds the list, and both back routes toggle a cancel dialog
 * instead of leaving.
 */
package cn.com.lanvatra.ui.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.EmeiCashierPayWayBean;
import cn.com.lanvatra.config.PayContext;
import cn.com.lanvatra.ui.pay.adapter.EmeiCashierAdapter;
import cn.com.lanvatra.widget.CustomListView;
import cn.com.lanvatra.widget.customdialog.PayCancelDialog;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class EmeiCashierActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "EmeiCashierActivity";
    private RelativeLayout rl_titleback;//标题返回键
    private ImageView iv_title_back;//标题图标
    private TextView tv_title_txt;//标题文字
    private RelativeLayout title;
    private PullToRefreshScrollView ptr_sv;
    private TextView tv_order;
    private TextView tv_ordermoney;
    private RelativeLayout rl_moneylayout;
    private CustomListView clv_cashier;
    private EmeiCashierAdapter emeiCashierAdapter;
    private List<EmeiCashierPayWayBean> emeiCashierPayWayBeanList;
    private int propertyExesId;
    private int type;
    private int transactionType;
    /**
     * Both branches of onCreate replace this default before it is used.
     */
    private String amount = "10000";
    private String orderNo;
    private IWXAPI msgApi;
    private PayCancelDialog payCancelDialog;
    /**
     * Static, so every instance shares it, and it outlives the activity. It defaults to true, and
     * each startActivity overload sets it before launching, so onCreate reads the value of the
     * most recent launch.
     */
    private static boolean isReturnPay = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emeicashier, false);
        // Allocated once here; setData clears and refills it on every resume, so the entries never
        // pile up.
        emeiCashierPayWayBeanList = new ArrayList<>();//支付方式样式
        // On this path amount and orderNo are restored from PayContext; the adapter reads the
        // rest from PayContext itself.
        if (isReturnPay) {//true 是从回退页面进入的支付
            amount = PayContext.INSTANCE.getAmount();
            orderNo = PayContext.INSTANCE.getOutTradeNo();
        } else {//false 从其他页面支付
            //缴费类型
            transactionType = getIntent().getIntExtra("transactionType", 0);
            // The key is "properExecId", the same key the five-argument startActivity writes.
            propertyExesId = getIntent().getIntExtra("properExecId", 0);
            // Must be a numeric string. If the extra is missing this is null, and Double.valueOf
            // below throws.
            amount = getIntent().getStringExtra("amount");//金额
            orderNo = getIntent().getStringExtra("orderNo");//订单号
            // The payment that follows (its result query, the order list it may open) reads these.
            PayContext.INSTANCE.put("outTradeNo", orderNo);
            PayContext.INSTANCE.put("propertyExesId ", propertyExesId);
            PayContext.INSTANCE.put("payFlag", transactionType);
        }
        System.out.print("缴费类型:"+transactionType);
        // Compares the parsed value, so "0" and "0.00" both become "0.01". A value such as "0.001"
        // is not zero and stays as it is.
        if (Double.valueOf(amount)==0)
            amount = "0.01";//金额为0时按0.01处理

        msgApi = WXAPIFactory.createWXAPI(this, null);

        // Created once and reused, so the back key and the title back button toggle the same
        // dialog.
        payCancelDialog=new PayCancelDialog(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding in onResume refreshes the list and the amount each time the screen comes back
        // to the front, for example after a payment app returns.
        setData();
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

        title = (RelativeLayout) findViewById(R.id.title);
        title.setOnClickListener(this);

        tv_order = (TextView) findViewById(R.id.tv_order);//订单号
        tv_order.setOnClickListener(this);

        tv_ordermoney = (TextView) findViewById(R.id.tv_ordermoney);//订单金额
        rl_moneylayout = (RelativeLayout) findViewById(R.id.rl_moneylayout);
        clv_cashier = (CustomListView) findViewById(R.id.clv_cashier);
        ptr_sv = (PullToRefreshScrollView) findViewById(R.id.ptr_sv);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//设置物理键返回监听
        // Stays false for the back key, and super.onKeyDown is not called then, so back only
        // toggles the dialog and never finishes the activity by itself.
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(payCancelDialog.isShowing()){
                payCancelDialog.dismiss();
            }else{
                payCancelDialog.show();
            }

        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    private void setData() {
        emeiCashierPayWayBeanList.clear();
        EmeiCashierPayWayBean emeipaywaybean = new EmeiCashierPayWayBean();
        emeipaywaybean.setIcon("drawable://" + R.mipmap.icon_pay_alipay);
        emeipaywaybean.setPayname("支付宝支付");
        // Tag 1 marks the Alipay entry; tag 2 below marks the WeChat one.
        emeipaywaybean.setTag(1);
        emeiCashierPayWayBeanList.add(emeipaywaybean);

        EmeiCashierPayWayBean emeipaywaybean1 = new EmeiCashierPayWayBean();
        emeipaywaybean1.setIcon("drawable://" + R.mipmap.icon_pay_wechat);
        emeipaywaybean1.setPayname("微信支付");
        emeipaywaybean1.setTag(2);
        emeiCashierPayWayBeanList.add(emeipaywaybean1);


        // BigDecimal keeps the scale of the string, so "12.50" shows as "12.50元" and a zero order
        // shows as "0.01元".
        tv_ordermoney.setText(new BigDecimal(amount) + "元");
        // A new adapter is built on each call and gets the current amount, order number, ids and
        // isReturnPay.
        emeiCashierAdapter = new EmeiCashierAdapter(this, emeiCashierPayWayBeanList, amount, orderNo, propertyExesId, transactionType, isReturnPay);
        clv_cashier.setAdapter(emeiCashierAdapter);


    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, EmeiCashierActivity.class);
        // No extras go with this intent, so onCreate has to take the PayContext branch.
        isReturnPay = true;
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String amount, String orderNo, int properExecId, int transactionType) {
        // Set before startActivity so that the new instance's onCreate reads the intent extras.
        isReturnPay = false;
        Intent intent = new Intent(context, EmeiCashierActivity.class);
        intent.putExtra("amount", amount);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("properExecId", properExecId);
        intent.putExtra("transactionType", transactionType);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == rl_titleback.getId() || id == iv_title_back.getId()) {//界面返回
            if(payCancelDialog.isShowing()){
                payCancelDialog.dismiss();
            }else{
                payCancelDialog.show();
            }
        }
    }
}
