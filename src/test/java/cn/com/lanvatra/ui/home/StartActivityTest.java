/*
 * Drives the splash screen by idling the main looper for set spans of time. splash() and next()
 * are shared with other tests: splash() builds the activity and idles 2 s so the ad request has
 * started, and next() reads the class of the next started activity, or null. The tests cover these
 * cases: an ad tap opening its web page, which leads home on back; skip; no ad, going straight
 * home; a tap before any ad; and a pause and resume during the wait.
 */
package cn.com.lanvatra.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.com.lanvatra.AppTestBase;
import cn.com.lanvatra.R;
import cn.com.lanvatra.server.HomeApi;
import cn.com.lanvatra.ui.guide.GuideActivity;
import cn.com.lanvatra.ui.web.WebActivity;
import cn.com.lanvatra.util.CommonUtil;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class StartActivityTest extends AppTestBase {

    /** A splash past its 2 s wait: the ad window has started and asked for the ad. */
    public static StartActivity splash() {
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Idling 2 s runs the main-looper tasks due in that span, and callers that need the splash
        // to move on idle further themselves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return a;
    }

    public static String next(android.app.Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // getNextStartedActivity takes the intent out of the shadow's queue, so each call sees a
        // later start, and null means nothing more was started.
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void splashShowsTheAdWhoseTapOpensItsPageThatLeadsHome() {
        StartActivity a = splash();
        View ad = a.findViewById(R.id.iv_startbg);
        // The ad image turns visible only once the ad has loaded, so the skip button is checked
        // after this wait.
        await(() -> ad.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_pass).getVisibility());

        ad.performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.lanvatra.example/ad/spring.html", web.getStringExtra("url"));
        // The ad tap also finishes the splash, so the web page has to lead home on its own, as the
        // back tap below checks.
        assertTrue(a.isFinishing());

        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        page.findViewById(R.id.rl_titleback).performClick();
        assertEquals(HomeActivity.class.getName(), next(page));
        assertTrue(page.isFinishing());
    }

    @Test
    public void skipGoesHomeNoAdGoesStraightHomeAndAnEarlyTapIsSafe() {
        StartActivity early = Robolectric.buildActivity(StartActivity.class).setup().get();
        // A tap on the ad area before any ad has loaded should only toast a placeholder message
        // and keep the splash open.
        early.findViewById(R.id.iv_startbg).performClick();
        await(() -> "虚位以待".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(early.isFinishing());

        StartActivity skipped = splash();
        await(() -> skipped.findViewById(R.id.tv_pass).getVisibility() == View.VISIBLE);
        skipped.findViewById(R.id.tv_pass).performClick();
        assertEquals(HomeActivity.class.getName(), next(skipped));
        assertTrue(skipped.isFinishing());

        // With every ad disabled there is nothing to show, so the splash should go straight home.
        for (HomeApi.Ad ad : server.home.ads) {
            ad.isDisable = 1;
        }
        CommonUtil.isAppFirstRun(RuntimeEnvironment.getApplication()); // not the first run: the guide was seen
        StartActivity none = splash();
        // isFinishing is the condition because the splash finishes itself once it finds no ad.
        await(none::isFinishing);
        assertEquals(HomeActivity.class.getName(), next(none));
        assertEquals(View.GONE, none.findViewById(R.id.iv_startbg).getVisibility());
    }

    @Test
    public void splashPausedAndResumedStillMovesOn() {
        ActivityController<StartActivity> c =
                Robolectric.buildActivity(StartActivity.class).setup();
        c.pause().resume();
        // Even after the pause and resume, 6 s of looper time should still carry the splash on to
        // its next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(GuideActivity.class.getName(), next(c.get())); // a fresh install: first run
        assertTrue(c.get().isFinishing());
    }
}
