package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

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
                    postNotice(prepayId);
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

    private static void postNotice(String order) {
        try {
            String notifyUrl = null, outTradeNo = null;
            for (String pair : order.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && kv[0].equals("notify_url")) notifyUrl = URLDecoder.decode(kv[1], "UTF-8");
                if (kv.length == 2 && kv[0].equals("out_trade_no")) outTradeNo = URLDecoder.decode(kv[1], "UTF-8");
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(("out_trade_no=" + URLEncoder.encode(outTradeNo, "UTF-8") + "&trade_status=TRADE_SUCCESS").getBytes("UTF-8"));
            out.close();
            System.out.println("WeChat stand-in: payment notice " + outTradeNo + " -> " + connection.getResponseCode());
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
