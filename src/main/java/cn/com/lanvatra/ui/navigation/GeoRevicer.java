/*
 * Broadcast receiver that answers every broadcast by showing one fixed notice toast, without
 * reading the intent.
 */
package cn.com.lanvatra.ui.navigation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.lanvatra.util.CommonUtil;

public class GeoRevicer extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        CommonUtil.showToast("收到通知");
    }
}
