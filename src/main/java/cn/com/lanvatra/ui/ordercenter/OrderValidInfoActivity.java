/*
 * Shows the detail of an invalidated payment record whose integer id comes from the launching
 * intent. onCreate reads the id and binds the title bar and five text views. Each onResume then
 * asks the pay service for that record's invalid-payment detail, and the callback writes into
 * those views, so they must already be bound. The back controls close the screen, and the more
 * controls open a detail dialog for the same id.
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
import cn.com.lanvatra.bean.InvaildDetailBean;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.widget.customdialog.OrderConfirmDetailDialog;

/**
 * 说明：订单详情页面
 */

public class OrderValidInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Record id shared by the detail request and the dialog; -1 when the launching intent carried
     * no extra, and that -1 is still sent on.
     */
    private int propertyExesId;
    private RelativeLayout rl_title;
    private RelativeLayout rl_titleback, rl_titlemore;
    private ImageView iv_title_back, iv_titlemore;
    private TextView tv_title_txt,tv_roominfo,tv_paytype,tv_paymoney,tv_vaildtime,tv_vaildreason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordervalidinfo, false);
        propertyExesId = getIntent().getIntExtra("propertyExesId", -1);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in onCreate reloads the detail every time the screen comes
        // back to the foreground, not only on first launch.
        setData();
    }

    private void setData() {
        ServiceFactory.getPayService().paymentInvalidDetail(propertyExesId, new HttpTask<InvaildDetailBean>() {
            @Override
            public void onSuccessd(InvaildDetailBean data) {
                // A null body leaves every view with its layout default; no message is shown in
                // that case.
                if (data != null) {
                  tv_roominfo.setText(data.getRoomInfo());
                  tv_paytype.setText(data.getPaymentItem());
                  tv_paymoney.setText(data.getPaymentAmount());
                  tv_vaildtime.setText(data.getInvalidTime());
                  tv_vaildreason.setText(data.getInvalidReason());
                }
            }

            @Override
            public void onFailure(String errCode, String msg) {
                // Only the server message is toasted; the error code is dropped and the views keep
                // what they last showed.
                CommonUtil.showToast(msg);
            }
        });
    }



    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The back and more controls each register both the icon and its surrounding layout, so a tap
     * on either area reaches onClick.
     */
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
        tv_vaildtime=(TextView)findViewById(R.id.tv_vaildtime);
        tv_vaildreason=(TextView)findViewById(R.id.tv_vaildreason);
    }

    /**
     * The extra key must match the one onCreate reads, or the screen falls back to -1.
     */
    public static void startActivity(Context context, int propertyExesId) {
        Intent intent = new Intent(context, OrderValidInfoActivity.class);
        intent.putExtra("propertyExesId", propertyExesId);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == rl_titleback.getId() || v.getId() == iv_title_back.getId()) {
            finish();
        }else if (v.getId() == iv_titlemore.getId() || v.getId() == rl_titlemore.getId()) {
            // A fresh dialog is built on each tap, passing this record's id and the value 3.
            OrderConfirmDetailDialog orderConfirmDetailDialog = new OrderConfirmDetailDialog(OrderValidInfoActivity.this,propertyExesId,3);
            if (!orderConfirmDetailDialog.isShowing()) {
                orderConfirmDetailDialog.show();
            }

          }
    }
}
