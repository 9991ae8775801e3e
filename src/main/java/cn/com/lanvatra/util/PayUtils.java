/*
 * Starts payments through the Alipay, WeChat and UnionPay SDKs. alipay runs the blocking Alipay
 * call on a worker thread and passes its status string to a Handler on the calling thread. The
 * handler then asks the server for the order's status and opens a result or order-state screen
 * from the answer. weixinPay fills a WeChat pay request from a bean and finishes the activity once
 * it is sent; unionPay only forwards a transaction number. The login token, pay flag and
 * property-expense id come from the AppContext and PayContext singletons.
 */
package cn.com.lanvatra.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.com.lanvatra.alipay.PayResult;
import cn.com.lanvatra.bean.AliPayBean;
import cn.com.lanvatra.bean.PayOrderQueryBean;
import cn.com.lanvatra.bean.UnionPayBean;
import cn.com.lanvatra.bean.WeiXinPayBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.config.PayContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.ordercenter.OrderStateActivity;
import cn.com.lanvatra.ui.pay.PayResultActivity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.unionpay.UPPayAssistEx;

import java.util.Map;

public class PayUtils {
    /**
     * Passed as the server-mode argument to UPPayAssistEx.startPay.
     */
    public static final  String UPPAY_SERVERMODE = "01";

    /**
     * The what value that marks the Alipay result message for the handler.
     */
    private static final int SDK_AILIPAYFLAG = 1;

    public static void alipay(final Activity context,final AliPayBean aliPayBean){
        // Built with the no-argument constructor, so the handler binds to the calling thread's
        // Looper. alipay must be called from a thread that has one, normally the main thread, and
        // every branch below runs on that thread.
        Handler mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SDK_AILIPAYFLAG:
                        // On "9000" the screen shown is chosen by the server's order query, not by
                        // the SDK status alone.
                        if (TextUtils.equals(msg.obj.toString(), "9000")) {
                            System.out.println("支付进入到这里:"+aliPayBean.getOutTradeNo());
                            // An empty out trade number or an empty login token stops here with a
                            // toast, and no query is sent.
                            if (!TextUtils.isEmpty(aliPayBean.getOutTradeNo())) {
                                if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                                    // The arguments are an empty first value, the login token, the
                                    // out trade number, 1 and the property-expense id.
                                    // Integer.valueOf throws NumberFormatException if that id is
                                    // null or not numeric.
                                    ServiceFactory.getPayService().payorderQuery("", AppContext.INSTANCE.getUserLoginToken(), aliPayBean.getOutTradeNo(), 1, Integer.valueOf(PayContext.INSTANCE.getPropertyExesId()), new HttpTask<PayOrderQueryBean>() {
                                        @Override
                                        public void onSuccessd(PayOrderQueryBean data) {
                                            System.out.println("支付进入到这里");
                                            // Status 0 opens the result screen as failed and 1 as
                                            // success; any other status shows nothing in this
                                            // branch.
                                            switch (data.getStatus()){
                                                case 0:
                                                    PayResultActivity.startActivity(context,"failed",data.getRepastRecommend(),data.getIntegralReward(),"");
                                                    break;
                                                case 1:
                                                    CommonUtil.showToast("支付成功");
                                                    PayResultActivity.startActivity(context,"success",data.getRepastRecommend(),data.getIntegralReward(),"");
                                                    break;
                                            }
                                        }

                                        @Override
                                        public void onFailure(String errCode, String msg) {
                                            CommonUtil.showToast(msg);
                                            System.out.println("支付结果查询:" + errCode + "," + msg);
                                        }
                                    });
                                } else {
                                    CommonUtil.showToast("账号异常");
                                }
                            } else {
                                CommonUtil.showToast("支付异常,请重试");
                                System.out.println("outtradeno异常");
                            }
                        } else if (TextUtils.equals(msg.obj.toString(), "6001")) {
                            CommonUtil.showToast("支付取消");
                            if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                                ServiceFactory.getPayService().payorderQuery("", AppContext.INSTANCE.getUserLoginToken(), aliPayBean.getOutTradeNo(), 1, Integer.valueOf(PayContext.INSTANCE.getPropertyExesId()), new HttpTask<PayOrderQueryBean>() {
                                    @Override
                                    public void onSuccessd(PayOrderQueryBean data) {
                                        switch (data.getStatus()) {
                                            case 0:
                                                PayResultActivity.startActivity(context, "failed", data.getRepastRecommend(), data.getIntegralReward(), "");
                                                break;
                                            case 1:
                                                CommonUtil.showToast("支付成功");
                                                PayResultActivity.startActivity(context, "success", data.getRepastRecommend(), data.getIntegralReward(), "");
                                                break;
                                            // Status 2 opens the order-state screen with a label
                                            // picked by pay flag: 1 property fee, 2 water, 3
                                            // electricity, 4 gas; any other flag opens nothing.
                                            case 2:
                                                int payFlag = PayContext.INSTANCE.getPayFlag();
                                                if (2 == payFlag) {
                                                    OrderStateActivity.startActivity(context, "水费");
                                                } else if (4 == payFlag) {
                                                    OrderStateActivity.startActivity(context, "气费");
                                                } else if (3 == payFlag) {
                                                    OrderStateActivity.startActivity(context, "电费");
                                                } else if (1 == payFlag) {
                                                    OrderStateActivity.startActivity(context, "物业费");
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }

                                    @Override
                                    public void onFailure(String errCode, String msg) {
                                        CommonUtil.showToast(msg);
                                    }
                                });
                            } else {
                                CommonUtil.showToast("账号异常");
                            }
                            // This runs as soon as the query is sent, not when it answers, so the
                            // screens above are started from an activity that is already
                            // finishing.
                            context.finish();
                        } else {
                            // Any other status ends with a toast that shows the raw status string.
                            if (!TextUtils.isEmpty(aliPayBean.getOutTradeNo())) {
                                CommonUtil.showToast("订单支付失败");
                            } else {
                                System.out.println("outtradeno异常");
                            }
                            CommonUtil.showToast("订单支付失败:" + msg.obj.toString());
                        }
                        break;
                }
            }
        };
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow returns, which is why it runs on this worker
                // thread and not on the handler's thread.
                PayTask alipay = new PayTask(context);
                Map<String, String> result = alipay.payV2(aliPayBean.getContent(), true);
                // PayResult parses the SDK's result map, and only its resultStatus is sent on to
                // the handler.
                PayResult payResult = new PayResult(result);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为"9000"则代表支付成功，具体状态码代表含义可参考接口文档
                Message msg = new Message();
                msg.what = SDK_AILIPAYFLAG;
                msg.obj = resultStatus;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Works only when WeChat is installed. It copies the signed fields from the bean into a
     * PayReq, sends it and finishes the caller, so context must be an Activity or the cast throws
     * ClassCastException.
     */
    public static void weixinPay(Context context,WeiXinPayBean weiXinPayBean, IWXAPI msgApi){
        System.out.print("微信支付content:"+weiXinPayBean.toString());

        boolean isPaySupported = msgApi.isWXAppInstalled();
        if (isPaySupported) {
            PayReq request = new PayReq();
            request.appId = weiXinPayBean.getAppid();
            request.partnerId = weiXinPayBean.getPartnerid();
            request.prepayId = weiXinPayBean.getPrepayid();
            request.nonceStr = weiXinPayBean.getNoncestr();
            request.timeStamp = weiXinPayBean.getTimestamp();
            request.packageValue = weiXinPayBean.getPackageX();
            request.sign = weiXinPayBean.getSign();
            request.extData = "时光服务项目"; // optional
            msgApi.sendReq(request);
            ((Activity)context).finish();
        } else {
            CommonUtil.showToast("系统未安装微信");
        }
    }

    /**
     * Starts the UnionPay flow with the bean's transaction number and UPPAY_SERVERMODE; no result
     * is handled in this method.
     */
    public static void unionPay(Context context,UnionPayBean unionPayBean){
        UPPayAssistEx.startPay(context, null, null, unionPayBean.getTn(), UPPAY_SERVERMODE);
    }
}
