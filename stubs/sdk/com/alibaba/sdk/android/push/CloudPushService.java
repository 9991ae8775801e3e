package com.alibaba.sdk.android.push;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Aliyun push SDK's CloudPushService. There is no push server: binding an
 * account answers onSuccess on the main looper.
 */
public class CloudPushService {
    public void bindAccount(String account, final CommonCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess("success");
            }
        });
    }
}
