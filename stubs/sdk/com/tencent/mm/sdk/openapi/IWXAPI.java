package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat SDK's (libammsdk) IWXAPI. WeChat counts as installed. A PayReq answers
 * unpaid: WeChat's answer (errCode -2, cancelled) goes, as WeChat does, to the app's
 * &lt;package&gt;.wxapi.WXPayEntryActivity, whose handleIntent call hands it to the activity.
 * <p>
 * {@link #paidByTest} is set only by test code. When it is set a PayReq pays: the stand-in first
 * POSTs the payment notice (form-encoded out_trade_no=...&amp;trade_status=TRADE_SUCCESS) to the
 * notify address, then answers errCode 0. The order is the PayReq's prepayId, which the app's
 * server makes a form-encoded string holding notify_url and out_trade_no.
 */
public class IWXAPI {
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

    /** Set only by test code: payments succeed. */
    public static volatile boolean paidByTest;

    private final Context mContext;

    IWXAPI(Context context) {
        mContext = context.getApplicationContext();
    }

    public boolean registerApp(String appId) {
        return true;
    }

    public boolean isWXAppInstalled() {
        return true;
    }

    public boolean sendReq(BaseReq req) {
        if (!(req instanceof PayReq)) {
            return false;
        }
        final String prepayId = ((PayReq) req).prepayId;
        final boolean paid = paidByTest;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    com.alipay.sdk.app.PayTask.postNotice(prepayId);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent().setClassName(mContext, mContext.getPackageName() + ".wxapi.WXPayEntryActivity")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra(EXTRA_ERR_CODE, paid ? 0 : -2);
                        mContext.startActivity(intent);
                    }
                });
            }
        }).start();
        return true;
    }

    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
            return false;
        }
        BaseResp resp = new BaseResp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
        handler.onResp(resp);
        return true;
    }

}
