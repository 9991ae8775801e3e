/*
 * Pages through four guide fragments, indices 0 to 3, in a ViewPager fed by ViewPagerAdapter with
 * this activity's support fragment manager.
 */
package cn.com.lanvatra.ui.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.base.adapter.ViewPagerAdapter;
import cn.com.lanvatra.ui.guide.fragment.GuideFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页: four GuideFragment pages, shown on the first run (CommonUtil.isAppFirstRun records it).
 * The fragments' buttons open home and finish this screen.
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide, false);
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // The index tells each GuideFragment which of the four pages it shows.
            fragments.add(GuideFragment.newInstance(i));
        }
        ViewPager vp_guide = (ViewPager) findViewById(R.id.vp_guide);
        // With four pages, a limit of 3 on each side keeps every page alive from any position
        // (from page 0, pages 1 to 3 stay), so swiping back and forth never recreates a fragment.
        vp_guide.setOffscreenPageLimit(3);
        vp_guide.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments));
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, GuideActivity.class));
    }
}
