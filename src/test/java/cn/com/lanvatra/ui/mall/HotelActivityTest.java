/*
 * Tests the hotel detail screen: fields loaded from the server, booking through a web page, the
 * route to the map, and sharing and collecting, which need a login. open() builds the screen for
 * one hotel and returns once the name has loaded. Each call gives a new screen that reads its
 * collect state from the server again.
 */
package cn.com.lanvatra.ui.mall;

import static cn.com.lanvatra.ui.mall.MallFoodInfoActivityTest.shown;
import static cn.com.lanvatra.ui.mall.MallFoodInfoActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.lanvatra.AppTestBase;
import cn.com.lanvatra.R;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.ui.login.LoginActivity;
import cn.com.lanvatra.ui.navigation.MapActivity;
import cn.com.lanvatra.ui.web.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HotelActivityTest extends AppTestBase {

    static HotelActivity open() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HotelActivity.class)
                .putExtra("plate", 4).putExtra("businessId", 1).putExtra("businessType", 1);
        HotelActivity a = Robolectric.buildActivity(HotelActivity.class, i).setup().get();
        await(() -> text(a, R.id.tv_hotelname).equals("峨眉乐达度假酒店"));
        return a;
    }

    @Test
    public void showsTheHotelBooksCollectsAndGoesThere() {
        AppContext.INSTANCE.loginOut();
        HotelActivity a = open();
        assertEquals("峨眉乐达度假酒店", text(a, R.id.tv_hotelname));
        assertEquals("峨眉山市名山南路88号", text(a, R.id.tv_hoteladdress));
        assertEquals("温泉 · 含早 · 免费停车", text(a, R.id.tv_hoteldes));
        // The dot row holds three children and the recommendation list two, as built from the
        // loaded hotel.
        assertEquals(3, ((LinearLayout) a.findViewById(R.id.ll_hotelinfodots_layout)).getChildCount());
        assertEquals(2, ((LinearLayout) a.findViewById(R.id.lv_recommendrason)).getChildCount());

        a.findViewById(R.id.tv_appointment).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://h5.mall.example/hotel/booking.html", web.getStringExtra("url"));

        // Location permission is granted before tapping go-there. The map screen then receives the
        // hotel's latitude as a six-decimal string.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        a.findViewById(R.id.tv_gothere).performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("29.599000", map.getStringExtra("targetLat"));

        // sharing and collecting ask for a login first
        a.findViewById(R.id.rl_share).performClick();
        await(() -> "未登录,请登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        loginAs("13800000002", "abc123");
        HotelActivity b = open();
        ImageView icon = b.findViewById(R.id.iv_collect);
        b.findViewById(R.id.rl_collectlayout).performClick();
        await(() -> shown(icon) == R.mipmap.icon_collected);
        // A freshly opened screen for the same hotel also shows the collected icon, so the state
        // lives on the server and not only in the view.
        assertEquals(R.mipmap.icon_collected, shown((ImageView) open().findViewById(R.id.iv_collect)));
        b.findViewById(R.id.rl_collectlayout).performClick();
        await(() -> shown(icon) == R.mipmap.icon_collect);
        // A second tap uncollects, and a new screen confirms it from the server.
        assertEquals(R.mipmap.icon_collect, shown((ImageView) open().findViewById(R.id.iv_collect)));
    }
}
