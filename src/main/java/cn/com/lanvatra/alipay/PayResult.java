/*
 * Wraps the raw payment result map, copying its resultStatus and result entries once at
 * construction so callers read them through getters.
 */
package cn.com.lanvatra.alipay;

import java.util.Map;

/**
 * 支付宝支付结果: the map PayTask.payV2 returns, read by key ("resultStatus", "result").
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null, so both getters then return null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
