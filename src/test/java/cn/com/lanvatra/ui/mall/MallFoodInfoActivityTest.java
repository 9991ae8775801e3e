/*
 * Robolectric tests for the restaurant detail screen, run against the `server` stub inherited from
 * AppTestBase. Each test opens the activity with an intent from detail(). It waits in open() until
 * the reply has been drawn, then clicks views and checks the intents, dialogs and toasts that
 * result. Login state sits in the AppContext.INSTANCE singleton, so each test sets it with
 * loginOut or loginAs before opening a screen. The favourite state a click stores on the server is
 * what later opens of the same id show.
 */
package cn.com.lanvatra.ui.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.lanvatra.AppTestBase;
import cn.com.lanvatra.R;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.server.ApiError;
import cn.com.lanvatra.server.StubServer;
import cn.com.lanvatra.ui.auth.PageNotFoundActivity;
import cn.com.lanvatra.ui.login.LoginActivity;
import cn.com.lanvatra.ui.navigation.MapActivity;
import cn.com.lanvatra.widget.customdialog.CallPhoneDialog;
import cn.com.lanvatra.widget.customdialog.SharedDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MallFoodInfoActivityTest extends AppTestBase {

    /**
     * Casts whatever view has this id to TextView, so an id on another kind of view fails with a
     * ClassCastException instead of returning text.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The resource id an image view shows. */
    static int shown(ImageView v) {
        // Compares drawables by the resource id Robolectric recorded when it inflated them, so the
        // assertions below check ids, not pixels.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /**
     * Only repastId varies. plate 1 and businessType 2 are the same pair MallFragmentTest expects
     * when a food row opens this screen (11, 1, 2).
     */
    static Intent detail(int repastId) {
        return new Intent(RuntimeEnvironment.getApplication(), MallFoodInfoActivity.class)
                .putExtra("repastId", repastId).putExtra("plate", 1).putExtra("businessType", 2);
    }

    static MallFoodInfoActivity open(int repastId) {
        // setup() runs create, start and resume. The wait in the next step also ends when the
        // activity finishes, as it does for id 12 in the second test; without that, open would
        // wait for dots that never appear.
        MallFoodInfoActivity a = Robolectric.buildActivity(MallFoodInfoActivity.class, detail(repastId)).setup().get();
        // the detail has come once its pictures have their dots (the name's layout text shows before)
        await(() -> ((LinearLayout) a.findViewById(R.id.ll_foddinfodots_layout)).getChildCount() > 0 || a.isFinishing());
        // Returns the activity whether it loaded or finished, so callers must check isFinishing
        // themselves.
        return a;
    }

    @Test
    public void showsRestaurantAndCallsSharesAndGoesThere() {
        // Pins the shared singleton to a guest session before any screen reads it.
        AppContext.INSTANCE.loginOut();
        // a tap on 预约 while the detail has not come (its request failed) does nothing
        StubServer.Handler real = server.route("repast/detail", r -> { throw new ApiError(StubServer.FAIL, "网络繁忙"); });
        MallFoodInfoActivity none = Robolectric.buildActivity(MallFoodInfoActivity.class, detail(6)).setup().get();
        // The click waits for the failure toast, so it lands only after the request has failed.
        await(() -> "网络繁忙".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing is asserted after this click; the test requires only that it throws nothing.
        none.findViewById(R.id.tv_appointment).performClick();
        // Restored before open(6), which would otherwise hit the failing handler and never get its
        // dots.
        server.route("repast/detail", real);

        MallFoodInfoActivity a = open(6);
        assertEquals("翠湖火锅", text(a, R.id.tv_foodstorename));
        assertEquals("牛油火锅 · 夜宵", text(a, R.id.tv_foodstoredes));
        assertEquals("人均 ¥88", text(a, R.id.tv_percapita));
        assertEquals("翠湖路260号", text(a, R.id.tv_foodstoreaddress));
        // The recommend-reason layout gets one child per reason in the reply, two for id 6.
        assertEquals(2, ((LinearLayout) a.findViewById(R.id.lv_recommendrason)).getChildCount());

        // two pictures, two dots; the dot follows the page
        LinearLayout dots = a.findViewById(R.id.ll_foddinfodots_layout);
        assertEquals(2, dots.getChildCount());
        // On page 0 the first dot shows 2130903133. After setCurrentItem(1) the first shows
        // 2130903134 and the second 2130903133, so that id moves with the current page.
        assertEquals(2130903133, shown((ImageView) dots.getChildAt(0)));
        ((ViewPager) a.findViewById(R.id.vp_foodinfo)).setCurrentItem(1);
        assertEquals(2130903134, shown((ImageView) dots.getChildAt(0)));
        assertEquals(2130903133, shown((ImageView) dots.getChildAt(1)));

        // other hot-pot places, most popular first; a row opens its detail
        ListView others = a.findViewById(R.id.clv_otherreason);
        // getView builds a fresh row for position 1. Its click still starts the detail of that
        // row's restaurant, id 11, which is read from the activity's shadow.
        assertEquals(2, others.getAdapter().getCount());
        others.getAdapter().getView(1, null, others).performClick();
        assertEquals(11, shadowOf(a).getNextStartedActivity().getIntExtra("repastId", 0));

        a.findViewById(R.id.tv_appointment).performClick();
        CallPhoneDialog call = (CallPhoneDialog) ShadowDialog.getLatestDialog();
        // The dialog's number comes from the loaded detail, which is why the guarded tap earlier
        // had nothing to show.
        assertEquals("0833-2100822", ((TextView) call.findViewById(R.id.phoneno)).getText().toString());
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted on the application shadow before the call row is tapped. The
        // tel: intent is then looked up on the application's shadow, not the activity's.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        call.findViewById(R.id.rl_call).performClick();
        assertEquals("tel:0833-2100822", shadowOf(app).getNextStartedActivity().getDataString());

        a.findViewById(R.id.rl_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SharedDialog);

        a.findViewById(R.id.ll_gotherelayout).performClick();
        // The first tap has no location permission and only toasts.
        await(() -> "没有定位权限,请去设置相应权限".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // After the grant, the same tap starts MapActivity with the target coordinates as strings
        // of six decimals.
        a.findViewById(R.id.ll_gotherelayout).performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("29.549020", map.getStringExtra("targetLat"));
        assertEquals("103.765330", map.getStringExtra("targetLon"));
    }

    @Test
    public void collectNeedsLoginTogglesPerUserAndAGoneRestaurantIsNotFound() {
        // As a guest, tapping collect toasts a login prompt and starts LoginActivity instead of
        // toggling.
        AppContext.INSTANCE.loginOut();
        MallFoodInfoActivity a = open(6);
        a.findViewById(R.id.rl_collectlayout).performClick();
        await(() -> "未登录,请登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        loginAs("13800000001", "abc123");
        // After login, b is the activity whose icon and later clicks the test follows.
        MallFoodInfoActivity b = open(6);
        ImageView icon = b.findViewById(R.id.iv_collect);
        assertEquals(R.mipmap.icon_collect, shown(icon));
        b.findViewById(R.id.rl_collectlayout).performClick();
        // The icon changes only after the server replies, hence the await.
        await(() -> shown(icon) == R.mipmap.icon_collected);
        // A fresh open of the same id shows it collected, so the state is stored on the server. A
        // fresh open of id 2 does not, so it is kept per restaurant.
        assertEquals(R.mipmap.icon_collected, shown((ImageView) open(6).findViewById(R.id.iv_collect)));
        assertEquals(R.mipmap.icon_collect, shown((ImageView) open(2).findViewById(R.id.iv_collect)));

        loginAs("13800000002", "abc123");
        // A second user sees id 6 uncollected, so favourites are also kept per user.
        assertEquals(R.mipmap.icon_collect, shown((ImageView) open(6).findViewById(R.id.iv_collect)));

        loginAs("13800000001", "abc123");
        // Logged in again as the first user, a second click on the older activity b toggles the
        // favourite back off. A fresh open confirms the server state.
        b.findViewById(R.id.rl_collectlayout).performClick();
        await(() -> shown(icon) == R.mipmap.icon_collect);
        assertEquals(R.mipmap.icon_collect, shown((ImageView) open(6).findViewById(R.id.iv_collect)));

        // The server has no detail for id 12. open returns through the isFinishing branch, and the
        // screen has started PageNotFoundActivity with its title extra.
        MallFoodInfoActivity gone = open(12);
        assertTrue(gone.isFinishing());
        Intent next = shadowOf(gone).getNextStartedActivity();
        assertEquals(PageNotFoundActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("美食", next.getStringExtra("title"));
    }
}
