/*
 * Runs the app's wrappers for Alipay, OSS image upload and AMap location, and checks what reaches
 * the caller and the server. Each case waits on a callback or an activity state because the
 * wrappers answer asynchronously.
 */
package cn.com.lanvatra.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;

import cn.com.lanvatra.AppTestBase;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.AliPayBean;
import cn.com.lanvatra.bean.UpLoadImageBean;
import cn.com.lanvatra.config.PayContext;
import cn.com.lanvatra.ui.mine.FeedBackActivity;

import com.alibaba.sdk.android.oss.OSS;
import com.amap.api.location.AMapLocation;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app's own wrappers around outside code, against the stand-ins. */
public class OutsideCodeTest extends AppTestBase {

    @Test
    public void unpaidAlipayAnswerTakesTheCancelPath() {
        loginAs("13800000001", "abc123");
        PayContext.INSTANCE.put("propertyExesId ", 1);
        Activity cashier = Robolectric.buildActivity(Activity.class).setup().get();
        AliPayBean order = new AliPayBean();
        // An empty AliPayBean gets an unpaid answer, which finishes the passed activity and shows
        // the cancel toast.
        PayUtils.alipay(cashier, order);
        await(cashier::isFinishing);
        assertTrue(ShadowToast.showedToast("支付取消"));
    }

    @Test
    public void uploadStoresTheImageOnTheServerAndReportsItsKey() throws Exception {
        BaseActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // The private oss field is read by reflection, so the upload uses the client the screen
        // built during setup.
        Field f = BaseActivity.class.getDeclaredField("oss");
        f.setAccessible(true);
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        UpLoadImageBean image = new UpLoadImageBean();
        image.setUploadImageBitMap(bitmap);
        AtomicReference<String> key = new AtomicReference<>();
        ImageUpLoadUtil util = new ImageUpLoadUtil();
        String name = util.getImgName();
        // Success reports the key, which must equal the generated name. Failure stores a marker so
        // the wait still ends and the equality fails.
        util.upLoadImage((OSS) f.get(screen), name, image, new ImageUpLoadUtil.ImageUpLoadListener() {
            @Override
            public void onSuccess(String imgName) {
                key.set(imgName);
            }

            @Override
            public void onFailed() {
                key.set("failed");
            }
        });
        await(() -> key.get() != null);
        assertEquals(name, key.get());
        // The stored object must equal the bitmap's bytes as CommonUtil.bitmapToByte produces
        // them.
        assertArrayEquals(CommonUtil.bitmapToByte(bitmap), server.ossObject("emsh", name));
    }

    @Test
    public void locUtilReportsTheDevicesLocation() {
        Context context = RuntimeEnvironment.getApplication();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(29.5521);
        here.setLongitude(103.7658);
        here.setTime(System.currentTimeMillis());
        // The last known GPS fix is seeded through the LocationManager shadow. LocUtil is expected
        // to report it with error code 0 and the same coordinates within 1e-6.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        AtomicReference<AMapLocation> got = new AtomicReference<>();
        LocUtil loc = new LocUtil(context);
        loc.setLocationListener(got::set);
        loc.startLocation();
        await(() -> got.get() != null);
        // Stopped after the first report arrives.
        loc.stopLocation();
        assertEquals(0, got.get().getErrorCode());
        assertEquals(29.5521, got.get().getLatitude(), 1e-6);
        assertEquals(103.7658, got.get().getLongitude(), 1e-6);
    }
}
