/*
 * Tests the mall's restaurant list: the first page, paging by pull-up, filtering by kind, sorting
 * by popularity, opening a restaurant, and the activity slots and banner. Helpers read row names
 * from the LinearLayout the rows are added to, drive a pull-up with raw touch events, and bind
 * kind rows in order. The kind popup's ListView is kept from its first opening and used again
 * later in the test.
 */
package cn.com.lanvatra.ui.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.lanvatra.AppTestBase;
import cn.com.lanvatra.R;
import cn.com.lanvatra.ui.web.WebActivity;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MallFoodActivityTest extends AppTestBase {

    /** The names of the merchant rows shown. */
    public static List<String> rows(LinearLayout list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each child row is read through its tv_foodtitle, in the order the rows appear.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_foodtitle)).getText().toString());
        }
        return names;
    }

    /** Scrolls to the end and pulls up past the release distance, as a finger would; waits for the answer. */
    public static void pullUp(PullToRefreshScrollView ptr) {
        // Scrolling far past the end leaves the scroll view at its bottom, so the pull-to-refresh
        // treats an upward drag as a pull-up.
        ptr.getRefreshableView().scrollTo(0, 100000);
        long t = SystemClock.uptimeMillis();
        // A down at y 400 and a move to y 0 drag 400 pixels upward in one step, and the up
        // releases the drag to start the load.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 0, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 0, 0));
        // Child 2 of the wrapper is taken as the footer, and its turning GONE marks the end of the
        // load.
        await(() -> ptr.getChildAt(2).getVisibility() == View.GONE); // the footer, till the page came
    }

    /** The row of a kind, after binding the rows above it, as scrolling down to it would. */
    static View kind(ListView kinds, int position) {
        View row = null;
        // Binding rows 0 up to position in turn, with no recycled view, sets up the target row the
        // same way a scroll down to it would.
        for (int i = 0; i <= position; i++) {
            row = kinds.getAdapter().getView(i, null, kinds);
        }
        return row;
    }

    @Test
    public void listsByPopularityFiltersByTypeAndPages() {
        ActivityController<MallFoodActivity> c = Robolectric.buildActivity(MallFoodActivity.class).setup();
        MallFoodActivity a = c.get();
        LinearLayout list = a.findViewById(R.id.clv_food);
        // The first page has ten rows, and one pull-up adds a single row, so the second page holds
        // one restaurant.
        await(() -> list.getChildCount() == 10);
        assertEquals("滨江跷脚牛肉", rows(list).get(0));
        assertEquals("火锅季", ((TextView) a.findViewById(R.id.tv_foodactivity1)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_malladtop).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_mallad).getVisibility());

        pullUp((PullToRefreshScrollView) a.findViewById(R.id.ptr_sv));
        await(() -> list.getChildCount() == 11);
        assertEquals("江畔牛排馆", rows(list).get(10));

        // the kind popup: 火锅 keeps only hot pot, most popular first, and survives a pause
        a.findViewById(R.id.rl_foodtypelayout).performClick();
        PopupWindow popup = shadowOf(a.getApplication()).getLatestPopupWindow();
        ListView kinds = popup.getContentView().findViewById(R.id.lv_kind);
        await(() -> kinds.getAdapter() != null);
        // Kind row 2 is 火锅, which narrows the list to three hot pot restaurants.
        kind(kinds, 2).performClick();
        await(() -> rows(list).equals(List.of("滨江跷脚牛肉", "翠湖火锅", "九宫格老火锅")));
        assertEquals("火锅", ((TextView) a.findViewById(R.id.tv_foodtypename)).getText().toString());
        // A full pause, stop, restart and resume cycle must keep the filtered rows, and the list
        // is checked again after a pass of await.
        c.pause().stop().restart().resume();
        await(() -> true);
        assertEquals(List.of("滨江跷脚牛肉", "翠湖火锅", "九宫格老火锅"), rows(list));

        // The popularity control reverses the order of the same three rows.
        a.findViewById(R.id.rl_foodpopopularitylayout).performClick();
        await(() -> rows(list).equals(List.of("九宫格老火锅", "翠湖火锅", "滨江跷脚牛肉")));

        list.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MallFoodInfoActivity.class.getName(), next.getComponent().getClassName());
        // The first row after the reverse is the restaurant with repastId 11, and it is opened
        // with plate 1 and businessType 2.
        assertEquals(11, next.getIntExtra("repastId", 0));
        assertEquals(1, next.getIntExtra("plate", 0));
        assertEquals(2, next.getIntExtra("businessType", 0));

        pullUp((PullToRefreshScrollView) a.findViewById(R.id.ptr_sv));
        // Two pull-ups past the last filtered page show the end toast and leave the three rows
        // unchanged.
        pullUp((PullToRefreshScrollView) a.findViewById(R.id.ptr_sv));
        await(() -> "已经到底了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, list.getChildCount());

        // a type with no open restaurant shows the no-data view
        kind(kinds, 3).performClick();
        // Kind row 3 has no open restaurant, so the no-data view replaces the list.
        await(() -> a.findViewById(R.id.ll_nodatalayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());

        // activity slots open by business type; the banner opens its page
        shadowOf(a).clearNextStartedActivities();
        // Slot 3 opens restaurant 12, while slot 2 and the top banner open web pages.
        a.findViewById(R.id.rl_foodactivity3).performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(MallFoodInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12, next.getIntExtra("repastId", 0));
        a.findViewById(R.id.rl_foodactivity2).performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.iv_malladtop).performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
