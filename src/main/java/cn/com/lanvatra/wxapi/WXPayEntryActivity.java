/*
 * Receives the WeChat payment result and follows it with an order query that decides which screen
 * to open. onCreate and onNewIntent both pass their intent to the IWXAPI, so onResp runs for each
 * delivered result. onResp rereads the trade number from PayContext. For errCode -1 it closes at
 * once; for any other code it calls wxPayResult, which queries the pay service and then closes.
 * Every path through onResp therefore ends in finish.
 */
package cn.com.lanvatra.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.lanvatra.bean.PayOrderQueryBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.config.PayContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.ordercenter.OrderStateActivity;
import cn.com.lanvatra.ui.pay.PayResultActivity;
import cn.com.lanvatra.util.CommonUtil;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 *Description:微信支付
 */

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private String outTradeNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // handleIntent dispatches the request or response carried by the intent to this activity's
        // onReq or onResp.
        api.handleIntent(getIntent(), this);

        outTradeNo = PayContext.INSTANCE.getOutTradeNo();
        System.out.println("微信支付：到这里");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before the api parses it.
        setIntent(intent);
        api.handleIntent(intent, this);
        System.out.println("微信支付:到这里onNewIntent");
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Read again at response time, so the query uses PayContext's current trade number rather
        // than the one seen in onCreate.
        outTradeNo = PayContext.INSTANCE.getOutTradeNo();
        System.out.println("我们服务器返回的订单号:" + outTradeNo);

        // Cancel (-2), success (0) and every code other than -1 all go to the order query, so the
        // server's status picks the screen, not errCode.
        if (baseResp.errCode == -2) {
            System.out.println("用户取消支付");
            wxPayResult();
        } else if (baseResp.errCode == -1) {
            System.out.println("支付出错,签名或包名问题");
            finish();
        } else if (baseResp.errCode == 0) {
            System.out.println("支付成功");
            wxPayResult();
        } else {
            wxPayResult();
        }
    }

    /**
     * Needs both a non-empty trade number and a non-empty login token. If either is empty, it
     * shows a toast and closes without querying.
     */
    public void wxPayResult() {
        if (!TextUtils.isEmpty(outTradeNo)) { //支付完成后主动查询订单
            if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                // The property id is parsed with Integer.valueOf, which throws
                // NumberFormatException for a non-numeric id before any request is made.
                ServiceFactory.getPayService().payorderQuery("", AppContext
                        .INSTANCE.getUserLoginToken(), outTradeNo, 2,
                        Integer.valueOf(PayContext.INSTANCE.getPropertyExesId()), new HttpTask<PayOrderQueryBean>() {
                            @Override
                            public void onSuccessd(PayOrderQueryBean data) {
                                System.out.print("订单中心查询:" + PayContext.INSTANCE.getPayFlag());
                                // A status other than 0, 1 or 2 opens no screen.
                                switch (data.getStatus()) { //订单状态:0未支付，1已支付，2已取消
                                    case 0:
                                        PayResultActivity.startActivity(WXPayEntryActivity.this, "failed", data.getRepastRecommend(), data.getIntegralReward(), "");
                                        break;
                                    case 1:
                                        CommonUtil.showToast("支付成功");
                                        PayResultActivity.startActivity(WXPayEntryActivity.this, "success", data.getRepastRecommend(), data.getIntegralReward(), "");
                                        break;
                                    case 2:
                                        // For a cancelled order the screen title comes from
                                        // payFlag: 1 is property fee, 2 water, 3 electricity and 4
                                        // gas. Any other flag opens nothing.
                                        int payFlag = PayContext.INSTANCE.getPayFlag();
                                        if (2 == payFlag) {
                                            OrderStateActivity.startActivity(WXPayEntryActivity.this, "水费");
                                        } else if (4 == payFlag) {
                                            OrderStateActivity.startActivity(WXPayEntryActivity.this, "气费");
                                        } else if (3 == payFlag) {
                                            OrderStateActivity.startActivity(WXPayEntryActivity.this, "电费");
                                        } else if (1 == payFlag) {
                                            OrderStateActivity.startActivity(WXPayEntryActivity.this, "物业费");
                                        }
                                        break;
                                }
                            }

                            @Override
                            public void onFailure(String errCode, String msg) {
                                // On failure only the message is shown and no screen opens.
                                CommonUtil.showToast(msg);
                                System.out.println("支付失败:" + errCode + "," + msg);
                            }
                        });
            } else {
                CommonUtil.showToast("账号异常");
            }
        } else {
            CommonUtil.showToast("支付异常,请重试");
        }
        // finish is called as soon as the query is sent. The callbacks therefore run after this
        // activity has begun closing, and they start the next screen from it.
        finish();
    }

}
