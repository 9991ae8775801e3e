/*
 * Builds HomeActivity through home(), which other tests reuse, and checks the version-update rules
 * against the stub server's version list. The first test expects one offer, one device report and
 * a stored lastUpdateTime. It also expects a second home on the same day to neither check nor
 * report again, and logged-out find and mine taps to open login. The second test changes the
 * server version and the stored time to cover an equal version, a stale record and a forced
 * update.
 */
package cn.com.lanvatra.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.lanvatra.AppTestBase;
import cn.com.lanvatra.R;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.server.HomeApi;
import cn.com.lanvatra.ui.login.LoginActivity;
import cn.com.lanvatra.util.PreferenceUtil;
import cn.com.lanvatra.widget.customdialog.VersionUpdateDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class HomeActivityTest extends AppTestBase {

    /**
     * Runs the activity through create, start and resume with an index extra of 0, so every caller
     * gets the same starting intent.
     */
    public static HomeActivity home() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("index", 0);
        return Robolectric.buildActivity(HomeActivity.class, i).setup().get();
    }

    /** The version dialogs shown so far. */
    private static List<Dialog> versionDialogs() {
        // ShadowDialog keeps every dialog shown during the test, of any kind, so filtering to
        // VersionUpdateDialog makes the counts compare update offers only.
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof VersionUpdateDialog) shown.add(d);
        }
        return shown;
    }

    @Test
    public void newerVersionOffersTheUpdateOnceADayAndTheDeviceIsReported() {
        AppContext.INSTANCE.loginOut();
        HomeActivity a = home();
        await(() -> versionDialogs().size() == 1);
        Dialog d = versionDialogs().get(0);
        assertEquals("发现新版本\n是否更新", ((TextView) d.findViewById(R.id.tv_updateinfo)).getText().toString());
        // The device report travels apart from the dialog, so it gets its own wait, and its text
        // is expected to contain the phone-model label.
        await(() -> server.home.reports.size() == 1);
        assertTrue(server.home.reports.get(0).contains("手机型号"));
        // A positive lastUpdateTime shows the check was recorded, and that record is what makes
        // the later same-day home skip the check.
        assertTrue(PreferenceUtil.getPrefLong(a, "lastUpdateTime", 0) > 0);
        d.findViewById(R.id.tv_cancel).performClick();
        // Cancelling an offer that is not forced closes only the dialog and leaves home running,
        // unlike the forced case in versionRules.
        assertTrue(!d.isShowing() && !a.isFinishing());

        ((ViewPager) a.findViewById(R.id.vp_fragment_container)).setCurrentItem(0);
        // Logged out, both find and mine start LoginActivity, whereas market only switches the
        // pager to page 1.
        a.findViewById(R.id.rl_find).performClick();
        assertEquals(LoginActivity.class.getName(), StartActivityTest.next(a));
        a.findViewById(R.id.rl_mine).performClick();
        assertEquals(LoginActivity.class.getName(), StartActivityTest.next(a));
        a.findViewById(R.id.rl_market).performClick();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_fragment_container)).getCurrentItem());

        // the same day: no second check, no second report
        HomeActivity again = home();
        // Waiting on the announcement flipper gives the second home time to make any check or
        // report it would make before the counts are read.
        View flipper = again.findViewById(R.id.vf_timetop);
        await(() -> ((android.view.ViewGroup) flipper).getChildCount() > 0);
        assertEquals(1, versionDialogs().size());
        assertEquals(1, server.home.reports.size());
    }

    @Test
    public void versionRules() {
        HomeApi.Version v = server.home.versions.get(0);
        v.versionNumber = "1";  // the app's own versionCode: nothing to offer, the check is recorded
        HomeActivity same = home();
        await(() -> PreferenceUtil.getPrefLong(same, "lastUpdateTime", 0) > 0);
        assertTrue(versionDialogs().isEmpty());

        // a record older than a day checks again; a forced update can't be cancelled
        PreferenceUtil.setSettingLong(same, "lastUpdateTime", System.currentTimeMillis() - 25 * 3600 * 1000L);
        // The stored time was just set 25 hours back, past the one-day window, so the next home
        // checks again. Version 3 is above the app's own 1, and isForceDownload 1 makes the update
        // forced.
        v.versionNumber = "3";
        v.isForceDownload = 1;
        HomeActivity forced = home();
        await(() -> versionDialogs().size() == 1);
        Dialog d = versionDialogs().get(0);
        assertEquals("发现新版本\n请更新才能继续使用", ((TextView) d.findViewById(R.id.tv_updateinfo)).getText().toString());
        assertEquals(View.GONE, d.findViewById(R.id.tv_cancel).getVisibility());
        // On a forced offer, back is expected to finish the activity, because the update can't be
        // skipped.
        d.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(forced.isFinishing());
    }
}
