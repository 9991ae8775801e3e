/*
 * Checks the first-run flow from start to finish. Two splash screens are driven through their
 * delays: the first goes to the guide and the second goes straight home, because the first pass
 * records the first run. A guide activity is then built and its GuideFragment page views are
 * collected from the fragment manager. The test checks the dot count and which of the skip and
 * open buttons each page shows, and that the last page's button opens home and finishes the guide.
 */
package cn.com.lanvatra.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.lanvatra.AppTestBase;
import cn.com.lanvatra.R;
import cn.com.lanvatra.ui.guide.fragment.GuideFragment;
import cn.com.lanvatra.ui.home.HomeActivity;
import cn.com.lanvatra.ui.home.StartActivity;
import cn.com.lanvatra.ui.home.StartActivityTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GuideActivityTest extends AppTestBase {

    @Test
    public void firstRunShowsFourGuidePagesWhoseButtonsOpenHomeAndLaterStartsSkipIt() {
        StartActivity first = StartActivityTest.splash();
        // With the 2 s already idled inside splash(), this gives the splash 5 s of main-looper
        // time, enough for it to start its next screen, which next() reads right after.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(GuideActivity.class.getName(), StartActivityTest.next(first));
        // A second splash in the same test finds the first run already recorded, so it is expected
        // to skip the guide.
        StartActivity later = StartActivityTest.splash();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(HomeActivity.class.getName(), StartActivityTest.next(later));

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        List<View> pages = new ArrayList<>();
        // Only GuideFragment instances are kept, so no other fragment the manager holds can shift
        // the page indices used below.
        for (Fragment f : guide.getSupportFragmentManager().getFragments()) {
            if (f instanceof GuideFragment) pages.add(f.getView());
        }
        assertEquals(4, pages.size());
        // The dots row on page 1 is expected to hold one dot per page, four in all.
        assertEquals(4, ((LinearLayout) pages.get(1).findViewById(R.id.ll_dots)).getChildCount());
        assertEquals(View.VISIBLE, pages.get(0).findViewById(R.id.tv_pass).getVisibility());
        assertEquals(View.GONE, pages.get(0).findViewById(R.id.tv_openlife).getVisibility());
        assertEquals(View.GONE, pages.get(2).findViewById(R.id.tv_openlife).getVisibility());
        assertEquals(View.VISIBLE, pages.get(3).findViewById(R.id.tv_openlife).getVisibility());

        pages.get(3).findViewById(R.id.tv_openlife).performClick();
        assertEquals(HomeActivity.class.getName(), StartActivityTest.next(guide));
        assertTrue(guide.isFinishing());
    }
}
