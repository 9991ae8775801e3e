package com.unionpay;

import android.content.Context;

/**
 * Stand-in for the UnionPay SDK's UPPayAssistEx. There is no UnionPay app: startPay does nothing
 * (unpaid).
 */
public class UPPayAssistEx {
    public static void startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
    }
}
