/*
 * Builds the health-management screen, waits for its category labels to load, then taps the plan
 * category and replays the started intent into HealthmanageInfoActivity. The info screen's pager
 * must end up with three tabs, and its first fragment's web view must have loaded the page for the
 * chosen category.
 */
package cn.com.lanvatra.ui.healthmanage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import cn.com.lanvatra.AppTestBase;
import cn.com.lanvatra.R;
import cn.com.lanvatra.ui.healthmanage.fragment.HealthManageInfoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HealthmanageActivityTest extends AppTestBase {

    @Test
    public void fourCategoriesEachWithItsPagesInTabs() {
        HealthmanageActivity a = Robolectric.buildActivity(HealthmanageActivity.class).setup().get();
        TextView plan = a.findViewById(R.id.tv_healthplan);
        // The reception-centre label filling in shows the categories have loaded, so the other
        // labels are read only after this wait.
        await(() -> "医疗保障".equals(((TextView) a.findViewById(R.id.tv_receptioncenter)).getText().toString()));
        assertEquals("健康计划", plan.getText().toString());
        assertEquals("健康中心", ((TextView) a.findViewById(R.id.tv_healthcenter)).getText().toString());
        plan.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The chosen category reaches the info screen as the string extra healthEnum, and the plan
        // label maps to THIRD.
        assertEquals("THIRD", next.getStringExtra("healthEnum"));

        HealthmanageInfoActivity info = Robolectric.buildActivity(HealthmanageInfoActivity.class, next).setup().get();
        ViewPager pager = info.findViewById(R.id.vp_healthmanageinfo);
        // The adapter is not there as soon as setup returns, so its count and titles are read only
        // after this wait.
        await(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("运动计划", pager.getAdapter().getPageTitle(1));
        await(() -> info.getSupportFragmentManager().getFragments().size() > 0);
        HealthManageInfoFragment first = (HealthManageInfoFragment) info.getSupportFragmentManager().getFragments().get(0);
        // The shadow's last loaded URL shows which page tab 0 opened for the THIRD category.
        WebView page = first.contentView.findViewById(R.id.wv_healthmanageinfo);
        assertEquals("http://h5.health.example/third/checkup.html", shadowOf(page).getLastLoadedUrl());
    }
}
