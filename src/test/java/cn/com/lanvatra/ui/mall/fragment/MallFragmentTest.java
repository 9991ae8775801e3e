/*
 * Tests the mall tab of the home screen. HomeActivity is opened, the market tab is tapped, and the
 * MallFragment's contentView is kept in the mall field, which tap() and every lookup share with
 * home. The test checks the first ten merchant rows, activity slots and ad, and paging with
 * MallFoodActivityTest's pullUp gesture. It also checks which screen each row or slot starts and
 * with what extras, decided by business type.
 */
package cn.com.lanvatra.ui.mall.fragment;

import static cn.com.lanvatra.ui.mall.MallFoodActivityTest.pullUp;
import static cn.com.lanvatra.ui.mall.MallFoodActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.lanvatra.AppTestBase;
import cn.com.lanvatra.R;
import cn.com.lanvatra.ui.home.HomeActivity;
import cn.com.lanvatra.ui.mall.HotelActivity;
import cn.com.lanvatra.ui.mall.MallFoodActivity;
import cn.com.lanvatra.ui.mall.MallFoodInfoActivity;
import cn.com.lanvatra.ui.web.WebActivity;
import cn.com.lanvatra.widget.customdialog.DevelopingDialog;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MallFragmentTest extends AppTestBase {

    private HomeActivity home;
    private View mall;

    /**
     * Clears the queued started intents first, so the result belongs to this click alone. It is
     * null when the click starts nothing, as for the ad close and supermarket taps.
     */
    private Intent tap(int id) {
        shadowOf(home).clearNextStartedActivities();
        mall.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Checks the started class, then compares the given ints to the intent's extras in key order,
     * with -1 when an extra is missing. For (HotelActivity, 4, 1, 1) that means plate 4,
     * businessId 1, businessType 1. For (MallFoodInfoActivity, 1, 2) it means repastId 1, plate 2,
     * with businessType unchecked. Passing no ints checks only the class.
     */
    private static void assertOpens(Class<?> screen, Intent intent, int... extras) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Hotel intents carry plate first and businessId instead of repastId, so the key order
        // depends on the screen.
        String[] keys = screen == HotelActivity.class ? new String[]{"plate", "businessId", "businessType"}
                : new String[]{"repastId", "plate", "businessType"};
        for (int i = 0; i < extras.length; i++) {
            // The key name doubles as the failure message, so a mismatch names the extra that
            // differed.
            assertEquals(keys[i], extras[i], intent.getIntExtra(keys[i], -1));
        }
    }

    @Test
    public void showsBannersActivitiesAndPagedMerchantsAndOpensEachByType() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rl_market).performClick();
        // Holds the last MallFragment found; mall stays null, and the lookups below throw, if the
        // tap attached none.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MallFragment) mall = ((MallFragment) f).contentView;
        }
        LinearLayout list = mall.findViewById(R.id.clv_guess);
        // The first page fills the list with ten rows.
        await(() -> list.getChildCount() == 10);
        assertEquals("峨眉乐达度假酒店", rows(list).get(0));
        // The first row is a hotel and hides the per-capita price; the second row shows one.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_percapita).getVisibility());
        assertEquals("人均 ¥65", ((TextView) list.getChildAt(1).findViewById(R.id.tv_percapita)).getText().toString());
        assertEquals("温泉度假", ((TextView) mall.findViewById(R.id.tv_mallactivity2)).getText().toString());
        assertEquals(View.VISIBLE, mall.findViewById(R.id.rl_homead).getVisibility());

        // page 2 appends the last two rows, page 3 is the end and keeps them
        pullUp((PullToRefreshScrollView) mall.findViewById(R.id.ptr_sv));
        // The second page adds two rows to the ten already there.
        await(() -> list.getChildCount() == 12);
        assertEquals("九宫格老火锅", rows(list).get(11));
        // a page without activities asks for them on its own
        await(() -> "跷脚牛肉节".equals(((TextView) mall.findViewById(R.id.tv_mallactivity1)).getText().toString()));
        // The third page has nothing, so the pulls end with the bottom toast and the row count
        // stays at 12.
        pullUp((PullToRefreshScrollView) mall.findViewById(R.id.ptr_sv));
        pullUp((PullToRefreshScrollView) mall.findViewById(R.id.ptr_sv));
        await(() -> "已经到底了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, list.getChildCount());

        // rows and slots open by business type
        shadowOf(home).clearNextStartedActivities();
        list.getChildAt(0).performClick();
        assertOpens(HotelActivity.class, shadowOf(home).getNextStartedActivity(), 4, 1, 1);
        list.getChildAt(11).performClick();
        assertOpens(MallFoodInfoActivity.class, shadowOf(home).getNextStartedActivity(), 11, 1, 2);
        assertOpens(MallFoodInfoActivity.class, tap(R.id.rl_mallactivity1), 1, 2);
        assertOpens(HotelActivity.class, tap(R.id.rl_mallactivity2), 2, 1, 1);
        assertOpens(WebActivity.class, tap(R.id.rl_mallactivity3));
        assertOpens(HotelActivity.class, tap(R.id.rl_hotel), 4, 1, 1);
        assertOpens(MallFoodActivity.class, tap(R.id.rl_food));
        assertOpens(WebActivity.class, tap(R.id.iv_homead));
        // Closing the ad starts nothing; what is checked is that the ad layout becomes GONE.
        tap(R.id.iv_homeadclose);
        assertEquals(View.GONE, mall.findViewById(R.id.rl_homead).getVisibility());
        // The supermarket entry opens a DevelopingDialog instead of starting a screen.
        tap(R.id.rl_supermarket);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DevelopingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
