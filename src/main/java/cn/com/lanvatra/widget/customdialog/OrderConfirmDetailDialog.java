/*
 * Dialog of actions for one order: close, delete the order, or chat with a housekeeper. The delete
 * action is hidden when orderType is 1. Deleting sends propertyExesId to the pay service; on
 * success it shows a toast, dismisses the dialog and finishes the host Activity, and on failure it
 * only shows the server message. Contacting the housekeeper needs a non-empty login token; without
 * one, the login screen opens instead.
 */
package cn.com.lanvatra.widget.customdialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseDialog;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.im.sample.LoginSampleHelper;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.login.LoginActivity;
import cn.com.lanvatra.util.CommonUtil;

/**
 * Module 确认订单详情对话框
 *
 */

public class OrderConfirmDetailDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Sent to paymentDelete to name the order to delete.
     */
    private int propertyExesId;
    private TextView tv_deleteorder;
    private TextView tv_housekeeper;
    private TextView tv_close;
    /**
     * The value 1 hides the delete action; any other value shows it.
     */
    private int orderType;

    public OrderConfirmDetailDialog(Context context, int propertyExesId, int orderType) {
        super(context);
        // context is not declared in this class, so this assigns the field inherited from
        // BaseDialog.
        this.context = context;
        this.propertyExesId = propertyExesId;
        this.orderType = orderType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_orderconfirmdetail);
        initView();
    }

    private void initView() {
        tv_deleteorder = (TextView) findViewById(R.id.tv_deleteorder);
        tv_housekeeper = (TextView) findViewById(R.id.tv_housekeeper);
        tv_close = (TextView) findViewById(R.id.tv_close);

        tv_close.setOnClickListener(this);
        tv_deleteorder.setOnClickListener(this);
        tv_housekeeper.setOnClickListener(this);

        if (orderType == 1) {
            tv_deleteorder.setVisibility(View.GONE);
        }else{
            tv_deleteorder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == tv_close.getId()) {
            dismiss();
        } else if (id == tv_deleteorder.getId()) {//删除订单
            // On success the dialog closes and the hosting Activity is finished, so context must
            // be an Activity.
            ServiceFactory.getPayService().paymentDelete(propertyExesId, new HttpTask<OnlyStringBean>() {
                @Override
                public void onSuccessd(OnlyStringBean data) {
                    CommonUtil.showToast("删除订单成功");
                    dismiss();
                    ((Activity)context).finish();
                }

                @Override
                public void onFailure(String errCode, String msg) {
                    CommonUtil.showToast(msg);
                }
            });
        } else if (id == tv_housekeeper.getId()) {//联系管家
            // TextUtils.isEmpty treats both null and "" as logged out.
            if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                String appkey = LoginSampleHelper.APP_KEY;
                // Builds a chat intent for a fixed IM account under the app key, and starts it
                // from the dialog's context.
                Intent intent = LoginSampleHelper.getInstance().getIMKit().getChattingActivityIntent("YOUR_HOUSEKEEPER_IM_ID", appkey);
                context.startActivity(intent);

            }else{
                // The dialog is not dismissed here, so it is still showing when the user comes
                // back from login.
                LoginActivity.startActivity(context);
                CommonUtil.showToast("未登录,请登录");
            }
        }

    }
}
