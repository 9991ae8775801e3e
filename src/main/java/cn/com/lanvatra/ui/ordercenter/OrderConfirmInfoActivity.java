/*
 * Shows one payment order that is waiting for confirmation. The id comes from the intent, every
 * resume fetches the detail from the pay service and fills eight text views, and the title bar's
 * more button opens the order dialog for the same id. The finished-order page uses the same layout
 * and field set.
 */
package cn.com.lanvatra.ui.ordercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.WaitConfirmDetailBean;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.widget.customdialog.OrderConfirmDetailDialog;

/**
 * 说明：待确认订单详情页面
 */
public class OrderConfirmInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Taken from the intent; -1 when the extra is missing, and passed on to the service and the
     * dialog as it is.
     */
    private int propertyExesId;
    private TextView tv_roominfo, tv_paytype, tv_paymoney, tv_paytime, tv_paydetailmoney,
            tv_offsetcoin, tv_rewardcoin, tv_actualmoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderconfirminfo, true);
        setTitleText("待确认订单");
        propertyExesId = getIntent().getIntExtra("propertyExesId", -1);
        findViewById(R.id.rl_titlemore).setOnClickListener(this);
        tv_roominfo = (TextView) findViewById(R.id.tv_roominfo);
        tv_paytype = (TextView) findViewById(R.id.tv_paytype);
        tv_paymoney = (TextView) findViewById(R.id.tv_paymoney);
        tv_paytime = (TextView) findViewById(R.id.tv_paytime);
        tv_paydetailmoney = (TextView) findViewById(R.id.tv_paydetailmoney);
        tv_offsetcoin = (TextView) findViewById(R.id.tv_offsetcoin);
        tv_rewardcoin = (TextView) findViewById(R.id.tv_rewardcoin);
        tv_actualmoney = (TextView) findViewById(R.id.tv_actualmoney);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on every resume, so the page shows the current data after returning from the
        // dialog or a chat; no loading dialog is shown for this call.
        ServiceFactory.getPayService().paymentWaitConfirmDetail(propertyExesId, new HttpTask<WaitConfirmDetailBean>() {
            @Override
            public void onSuccessd(WaitConfirmDetailBean data) {
                // A null body leaves the text views as the layout or the last load set them.
                if (data != null) {
                    tv_roominfo.setText(data.getRoomInfo());
                    tv_paytype.setText(data.getPaymentItem());
                    tv_paymoney.setText(data.getPaymentAmount());
                    tv_paytime.setText(data.getPaymentTime());
                    tv_paydetailmoney.setText(data.getPaymentAmountDetail());
                    tv_offsetcoin.setText(data.getIntegralDiscount());
                    tv_rewardcoin.setText(data.getIntegralReward());
                    tv_actualmoney.setText(data.getActualAmount());
                }
            }

            @Override
            public void onFailure(String errCode, String msg) {
                // Only a toast; values from an earlier load stay on screen.
                CommonUtil.showToast(msg);
            }
        });
    }

    public static void startActivity(Context context, int propertyExesId) {
        // The id is the only extra this screen reads, under the key onCreate looks up.
        Intent intent = new Intent(context, OrderConfirmInfoActivity.class);
        intent.putExtra("propertyExesId", propertyExesId);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // 更多: type 1 offers contacting the housekeeper only; a waiting order cannot be deleted.
        new OrderConfirmDetailDialog(this, propertyExesId, 1).show();
    }
}
