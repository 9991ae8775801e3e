/*
 * Wraps an AMap location client that reports high-accuracy fixes every 2000 ms to one
 * caller-supplied listener, and turns a fix into readable text. The constructor creates and
 * configures the client, setLocationListener binds the listener, startLocation begins updates and
 * stopLocation destroys the client. Because the listener is also kept in a field, a start after a
 * stop rebuilds the client and binds it again.
 */
package cn.com.lanvatra.util;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LocUtil {
    public static final String URL_H5LOCATION = "file:///android_asset/location.html";

    public AMapLocationClientOption mLocationOption = null;//声明AMapLocationClientOption对象
    private AMapLocationClient locationClient = null;//定位客户端
    private Context context ;
    public static final int MSG_LOCATION_START = 0;
    public static final int MSG_LOCATION_FINISH = 1;
    public static final int MSG_LOCATION_STOP= 2;
    public static final String KEY_URL = "URL";

    /**
     * One formatter shared by every formatUTC call and guarded by that method's lock; it keeps
     * whichever pattern was applied last.
     */
    private static SimpleDateFormat sdf = null;
    private onLocationListener onlocationListener;

    public interface onLocationListener {
        void onLocation(AMapLocation location);
    }

    public LocUtil(Context context){
        this.context = context;
        initLocation();
    }

    /**
     * Creates a fresh client each time it runs. It runs from the constructor, and again from
     * startLocation after stopLocation has cleared the client; the option is set before any start.
     */
    private void initLocation(){
        //初始化client
        locationClient = new AMapLocationClient(context);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //设置定位参数
        locationClient.setLocationOption(mLocationOption);
    }

    public void startLocation(){
        // A null client means stopLocation ran, so the client is rebuilt and the stored listener
        // reattached, since a new client has none.
        if (locationClient == null) {
            initLocation();
            if (onlocationListener != null) {
                setLocationListener(onlocationListener);
            }
        }
        locationClient.startLocation();
    }

    public void stopLocation(){
        if (locationClient == null) {
            return;
        }
        locationClient.stopLocation();
        // The client is destroyed and the field cleared, so a second stop returns early and the
        // object is reused only through startLocation's rebuild.
        locationClient.onDestroy();
        locationClient = null;
    }

    public void setLocationListener(final onLocationListener onlocationListener){
        // Stored before the null check, so a listener set while no client exists is attached on
        // the next startLocation.
        this.onlocationListener = onlocationListener;
        if (locationClient == null) {
            return;
        }
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                onlocationListener.onLocation(aMapLocation);
                System.out.println("定位:"+"经度:"+aMapLocation.getLongitude()+","+"纬度:"+aMapLocation.getLatitude()+",完整信息:"+aMapLocation.toString());
            }
        });
    }

    /**
     * Returns null for a null fix. Otherwise it builds multi-line text: for error code 0 the type,
     * coordinates, accuracy, provider and provider-specific details, else the error code, info and
     * detail; a callback time line ends both cases.
     */
    public String getLocationStr(AMapLocation location){
        if (null == location) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        //errCode等于0代表定位成功，其他的为定位失败
        if(location.getErrorCode() == 0){
            sb.append("定位成功" + "\n");
            sb.append("定位类型: " + location.getLocationType() + "\n");
            sb.append("经    度    : " + location.getLongitude() + "\n");
            sb.append("纬    度    : " + location.getLatitude() + "\n");
            sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
            sb.append("提供者    : " + location.getProvider() + "\n");

            // GPS fixes add speed, bearing and satellite count; other providers add the address
            // fields and the fix time, so the fix time line appears only for non-GPS fixes.
            if (location.getProvider().equalsIgnoreCase(
                    android.location.LocationManager.GPS_PROVIDER)) {
                // 以下信息只有提供者是GPS时才会有
                sb.append("速    度    : " + location.getSpeed() + "米/秒" + "\n");
                sb.append("角    度    : " + location.getBearing() + "\n");
                // 获取当前提供定位服务的卫星个数
                sb.append("星    数    : " + location.getSatellites() + "\n");
            } else {
                // 提供者是GPS时是没有以下信息的
                sb.append("国    家    : " + location.getCountry() + "\n");
                sb.append("省            : " + location.getProvince() + "\n");
                sb.append("市            : " + location.getCity() + "\n");
                sb.append("城市编码 : " + location.getCityCode() + "\n");
                sb.append("区            : " + location.getDistrict() + "\n");
                sb.append("区域 码   : " + location.getAdCode() + "\n");
                sb.append("地    址    : " + location.getAddress() + "\n");
                sb.append("兴趣点    : " + location.getPoiName() + "\n");
                sb.append("定位时间: " + formatUTC(location.getTime(), "yyyy-MM-dd HH:mm:ss:SSS") + "\n");

            }
        }else{
            //定位失败
            sb.append("定位失败" + "\n");
            sb.append("错误码:" + location.getErrorCode() + "\n");
            sb.append("错误信息:" + location.getErrorInfo() + "\n");
            sb.append("错误描述:" + location.getLocationDetail() + "\n");
        }
        sb.append("回调时间: " + formatUTC(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss:SSS") + "\n");

        return  sb.toString();
    }
    /**
     * 格式化时间
     */
    public synchronized static String formatUTC(long l, String strPattern) {
        if (TextUtils.isEmpty(strPattern)) {
            strPattern = "yyyy-MM-dd HH:mm:ss";
        }
        if (sdf == null) {
            try {
                sdf = new SimpleDateFormat(strPattern, Locale.CHINA);
            } catch (Throwable e) {
            }
        } else {
            sdf.applyPattern(strPattern);
        }
        return sdf == null ? "NULL" : sdf.format(l <= 0 ? System.currentTimeMillis() : l);
    }
}
