/*
 * Two quick shell checks: the guide's skip button opens HomeActivity, and the home tab bar either
 * switches the pager page or sends the user to login, depending on the session. The tab test
 * starts logged out, then logs in with loginAs and taps again on the same activity, so the tab
 * handlers must read the session at click time.
 */
package cn.com.lanvatra.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import cn.com.lanvatra.AppTestBase;
import cn.com.lanvatra.R;
import cn.com.lanvatra.ui.guide.GuideActivity;
import cn.com.lanvatra.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeShellTest extends AppTestBase {

    @Test
    public void firstRunGuideLeadsHome() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.tv_pass).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tabsSwitchAndFindAndMineAskForLoginWhenLoggedOut() {
        // Built without an index extra, unlike HomeActivityTest.home().
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pages = home.findViewById(R.id.vp_fragment_container);
        home.findViewById(R.id.rl_market).performClick();
        assertEquals(1, pages.getCurrentItem());
        home.findViewById(R.id.rl_find).performClick();
        // Tapping find while logged out leaves the pager on page 1, where market put it, and
        // starts LoginActivity instead.
        assertEquals(1, pages.getCurrentItem());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.rl_mine).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        loginAs("13800000001", "abc123");
        home.findViewById(R.id.rl_mine).performClick();
        // Once logged in, mine switches to page 3 instead of asking for login, and home goes back
        // to page 0.
        assertEquals(3, pages.getCurrentItem());
        home.findViewById(R.id.rl_home).performClick();
        assertEquals(0, pages.getCurrentItem());
    }
}
