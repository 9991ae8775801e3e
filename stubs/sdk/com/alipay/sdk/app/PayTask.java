package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask. payV2 answers unpaid: resultStatus "6001" (cancelled).
 * <p>
 * {@link #paidByTest} is set only by test code. When it is set payV2 pays: it first POSTs the
 * payment notice (form-encoded out_trade_no=...&amp;trade_status=TRADE_SUCCESS) to the notify_url
 * of the order string (form-encoded, with notify_url and out_trade_no), then answers "9000".
 * Call it off the main thread, as the real one.
 */
public class PayTask {
    /** Set only by test code: payments succeed. */
    public static volatile boolean paidByTest;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paidByTest) {
            postNotice(orderInfo);
            result.put("resultStatus", "9000");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户取消");
        }
        result.put("result", "");
        return result;
    }

    /** Posts the payment notice to the order's notify_url, as the payment service does (the WeChat stand-in uses it too). */
    public static void postNotice(String order) {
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
            System.out.println("payment stand-in: notice " + outTradeNo + " -> " + connection.getResponseCode());
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
