/*
 * Exercises WebActivity as its static starters open it: the loaded URL, collecting and
 * uncollecting against the server database, shares reported to the home API, and what a logged-out
 * user gets. news() takes the intent the starter launched and builds the activity. icon() reads
 * which resource the collect icon was made from, so waits can poll the asynchronous collect state.
 */
package cn.com.lanvatra.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.com.lanvatra.AppTestBase;
import cn.com.lanvatra.R;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.server.Db;
import cn.com.lanvatra.server.HomeApi;
import cn.com.lanvatra.ui.find.CircleListActivity;
import cn.com.lanvatra.ui.home.StartActivityTest;
import cn.com.lanvatra.ui.login.LoginActivity;
import cn.com.lanvatra.widget.customdialog.SharedDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WebActivityTest extends AppTestBase {
    private static final String URL = "http://www.lanvatra.example/news/102.html";

    /** The page as the home news of type 2 opens it. */
    private static WebActivity news() {
        // Of the numbers passed, 102 and 4 come back as the business id and type, and 3 as the
        // plate.
        WebActivity.startActivity(RuntimeEnvironment.getApplication(), "夏日温泉节", URL, 102, 4, 4, "http://img/x.jpg", 3, true);
        // Taking the next started intent consumes it, so each call builds the page it just
        // launched.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WebActivity.class, i).setup().get();
    }

    private static int icon(WebActivity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId();
    }

    private static SharedDialog share(WebActivity a) {
        a.findViewById(R.id.rl_share).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Checked first so a wrong dialog fails as an assertion rather than a ClassCastException.
        assertTrue(d instanceof SharedDialog);
        return (SharedDialog) d;
    }

    @Test
    public void pageLoadsCollectTogglesAndShareIsReported() {
        loginAs("13800000001", "abc123");
        Db.User u = server.db().userByPhone("13800000001");
        WebActivity a = news();
        assertEquals(URL, shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());

        a.findViewById(R.id.rl_collect).performClick();
        // Collect answers asynchronously, so the test waits for the icon to switch; the row then
        // holds the page title and URL under the user, type 4 and id 102.
        await(() -> icon(a) == R.mipmap.icon_collected);
        Db.Collect c = server.db().collect(u, 4, 102);
        assertEquals("夏日温泉节", c.businessContent);
        assertEquals(URL, c.businessUrl);
        WebActivity again = news();
        // A new page for the same news reads the collected state back, and tapping its icon
        // deletes the row.
        await(() -> icon(again) == R.mipmap.icon_collected);
        again.findViewById(R.id.iv_collect).performClick();
        await(() -> icon(again) == R.mipmap.icon_collect);
        assertNull(server.db().collect(u, 4, 102));

        share(a).findViewById(R.id.ll_wxf).performClick();
        await(() -> server.home.shares.size() == 1);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        HomeApi.Share s = server.home.shares.get(0);
        // Compared as Integer because a logged-out share leaves appUserId null.
        assertEquals(Integer.valueOf(u.appUserId), s.appUserId);
        assertEquals(102, s.businessId);
        assertEquals(4, s.businessType);
        assertEquals(3, s.plate);

        share(a).findViewById(R.id.ll_timecircle).performClick();
        assertEquals(CircleListActivity.class.getName(), StartActivityTest.next(a));
    }

    @Test
    public void loggedOutCollectAsksForLoginAndTheHomeAdFormCarriesItsType() {
        AppContext.INSTANCE.loginOut();
        WebActivity a = news();
        a.findViewById(R.id.rl_collect).performClick();
        // Logged out, collect starts the login screen and toasts that the user is not logged in.
        assertEquals(LoginActivity.class.getName(), StartActivityTest.next(a));
        await(() -> "未登录,请登录".equals(ShadowToast.getTextOfLatestToast()));

        WebActivity.startActivity(a, "广告", "http://www.lanvatra.example/ad/hotspring.html", 2, 5, 4, false);
        // The ad starter ran from a, so its intent is read from a's shadow rather than the
        // application's.
        WebActivity ad = Robolectric.buildActivity(WebActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        share(ad).findViewById(R.id.ll_qq).performClick();
        await(() -> server.home.shares.size() == 1);
        // The ad's share carries business type 5 and no user id.
        assertEquals(5, server.home.shares.get(0).businessType);
        assertNull(server.home.shares.get(0).appUserId);
        assertNotNull(ad);
    }
}
