package cn.com.lanvatra.application;

import android.app.Application;
import android.content.Context;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.evnetra.base.EventBusProvider;

import org.xutils.x;

/**
 * The application. Sets up what screens and fragments use before any of them is built: xUtils
 * (views and the image loader), the event bus and the push service, whose CloudPushService the
 * sign-in screens use.
 */
public class LanvaTraApplication extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        x.Ext.init(this);
        EventBusProvider.INSTANCE.init(this);
        PushServiceFactory.init(this);
    }
}
