/*
 * Opens the IM chat screen for one fixed contact id, building the intent from LoginSampleHelper's
 * app key and IM kit and starting it from the caller's context.
 */
package cn.com.lanvatra.util;

import android.content.Context;
import android.content.Intent;

import cn.com.lanvatra.im.sample.LoginSampleHelper;

public class ImUtil {
    public static void contactPrivateChatting (Context context){

        String appKey = LoginSampleHelper.APP_KEY;
        String userId = "71af141e63b34391b92f34e576a5e18c";
        String targetId = userId;
        Intent intent = LoginSampleHelper.getInstance()
                .getIMKit().getChattingActivityIntent(targetId, appKey);
        context.startActivity(intent);
    }
}
