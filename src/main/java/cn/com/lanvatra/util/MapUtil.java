package cn.com.lanvatra.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 调起地图应用导航: opens the route to a place (GCJ-02 latitude and longitude, as AMap gives them)
 * in the Baidu, Gaode or Tencent map app by its URI scheme.
 */
public class MapUtil {

    public static void goToBaiDuActivity(Context context, String lat, String lon) {
        start(context, "com.baidu.BaiduMap", "baidumap://map/direction?destination=latlng:" + lat + "," + lon
                + "|name:目的地&coord_type=gcj02&mode=driving&src=" + context.getPackageName());
    }

    public static void goToGaoDeActivity(Context context, String lat, String lon) {
        start(context, "com.autonavi.minimap", "androidamap://route?sourceApplication=" + context.getPackageName()
                + "&dlat=" + lat + "&dlon=" + lon + "&dname=目的地&dev=0&t=0");
    }

    public static void goToTencentActivity(Context context, String lat, String lon) {
        start(context, "com.tencent.map", "qqmap://map/routeplan?type=drive&to=目的地&tocoord=" + lat + "," + lon
                + "&referer=" + context.getPackageName());
    }

    private static void start(Context context, String packageName, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        context.startActivity(intent);
    }
}
