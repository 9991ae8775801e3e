/*
 * Robolectric tests cover the Find tab of the home screen, its recommended-circles and
 * hot-activities pages, and the activity detail screen. The class also holds static helpers that
 * CirclesTest imports. row builds a list row through the adapter, text reads a TextView, toast
 * runs pending main-looper work before it reads the latest toast, and pull plays a drag gesture on
 * a pull-to-refresh view. fragment finds a child of FindFragment inside HomeActivity, and frame
 * moves the clock on by one display frame so a pager's scroll can finish inside an await loop.
 */
package cn.com.lanvatra.ui.find.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.lanvatra.AppTestBase;
import cn.com.lanvatra.R;
import cn.com.lanvatra.config.Constant;
import cn.com.lanvatra.im.sample.ChattingOperationCustomSample;
import cn.com.lanvatra.im.sample.LoginSampleHelper;
import cn.com.lanvatra.ui.find.ActivityInfoActivity;
import cn.com.lanvatra.ui.find.CircleDynamicActivity;
import cn.com.lanvatra.ui.find.MyCircleActivity;
import cn.com.lanvatra.ui.home.HomeActivity;
import cn.com.lanvatra.ui.web.WebActivity;

import com.alibaba.mobileim.YWIMKit;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class FindFragmentTest extends AppTestBase {

    /** The Find tab of the home screen, logged in as the certified user. */
    private HomeActivity findTab() {
        // The "index" extra of 2 opens the home screen on the Find tab.
        loginAs("13800000001", "abc123");
        return Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("index", 2)).setup().get();
    }

    /**
     * Searches only the children of a FindFragment and returns the first of the requested type; if
     * none is attached it throws AssertionError naming the type, so the test fails there.
     */
    static <T extends Fragment> T fragment(HomeActivity home, Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(child)) return type.cast(child);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A row as the list makes it, with its listeners. */
    public static View row(AdapterView<?> list, int position) {
        // A null convertView makes the adapter build a new view each call, so assertions see the
        // adapter's current data rather than a reused view.
        return list.getAdapter().getView(position, null, list);
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The latest toast, once what is posted to the main looper has run. */
    public static String toast() {
        // Toasts can be posted to the main looper, so idling it first makes sure the latest one
        // has been shown.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** A finger pull on a pull-to-refresh view: down from the top, or up at the end of its content. */
    public static void pull(PullToRefreshBase<?> ptr, boolean up) {
        View inner = ptr.getRefreshableView();
        // The list is moved to its last item for a pull up or its first for a pull down, so the
        // pull starts at the edge; any other view is scrolled instead.
        if (inner instanceof ListView) ((ListView) inner).setSelection(up ? ((ListView) inner).getCount() - 1 : 0);
        else inner.scrollTo(0, up ? Integer.MAX_VALUE / 2 : 0);
        // Idling lets the new scroll position settle before the touches arrive.
        shadowOf(Looper.getMainLooper()).idle();
        float x = ptr.getWidth() / 2f, y = ptr.getHeight() / 2f;
        // 150 dp times the density, negative for up. With density 1 and up, y moves by 0, -75,
        // -150 and -150 across DOWN, MOVE, MOVE and UP, since min(i, 2) holds the UP event at the
        // last move; the events are 20 ms apart.
        float dy = (up ? -150 : 150) * ptr.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], x, y + dy * Math.min(i, 2) / 2, 0);
            ptr.dispatchTouchEvent(e);
            // recycle returns each event to the pool once it has been dispatched.
            e.recycle();
        }
    }

    /** One display frame: time moves on and a scrolling view (a pager turning a page) moves with it; true. */
    static boolean frame(View v) {
        // idleFor moves the clock on 16 ms and runs what is due, and computeScroll lets the
        // scroller take a step; returning true lets the call be chained with && inside await.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        v.computeScroll();
        return true;
    }

    @Test
    public void findTabShowsCirclesAndActivitiesAndLeadsToMyCircles() {
        HomeActivity home = findTab();
        FindFragment find = null;
        // The home screen's FindFragment is taken from its attached fragments; the last match
        // wins.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragment) find = (FindFragment) f;
        }
        ViewPager pages = find.contentView.findViewById(R.id.vp_fragment_container);
        CircleRecommendMainNewFragment circles = fragment(home, CircleRecommendMainNewFragment.class);
        ListView list = ((PullToRefreshBase<ListView>) circles.contentView.findViewById(R.id.clv_circledynamic)).getRefreshableView();
        // The recommended page lists three circles once its reply has come in.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // The hot-activity tab turns the pager to page 1 at once.
        find.contentView.findViewById(R.id.tv_hotactivity).performClick();
        assertEquals(1, pages.getCurrentItem());
        find.contentView.findViewById(R.id.rl_groupchat).performClick();
        assertEquals(MyCircleActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The static starter builds a home intent carrying index 2.
        FindFragment.startActivity(home);
        Intent again = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(2, again.getIntExtra("index", -1));
    }

    @Test
    public void circleRowShowsItsLatestNewsAndEntersTheTribeChatWithStoragePermission() {
        loginAs("13800000001", "abc123");
        // a message in the circle's tribe chat (a share card), as the IM service holds it
        LoginSampleHelper.getInstance().initIMKit("lv1", LoginSampleHelper.APP_KEY);
        // A share card is sent to tribe 2100000001 before the home screen opens, so that circle's
        // row shows it as the latest message.
        ChattingOperationCustomSample.sendTribeShareCustomMessage(RuntimeEnvironment.getApplication(), LoginSampleHelper.getInstance().getIMKit()
                .getConversationService().createTribeConversation(2100000001L), "业主书画展", "", "", 6, "", 302, 4);
        HomeActivity home = findTab();
        ListView list = ((PullToRefreshBase<ListView>) fragment(home, CircleRecommendMainNewFragment.class)
                .contentView.findViewById(R.id.clv_circledynamic)).getRefreshableView();
        await(() -> list.getAdapter() != null);
        View owners = row(list, 0);
        assertEquals("云溪家园业主圈", text(owners, R.id.tv_circlename));
        assertEquals("春天来了，花园里的樱花开满了。", text(owners, R.id.tv_circledynamicinfo));
        assertEquals("2025-04-20 09:00", text(owners, R.id.tv_time));
        assertEquals(2, ((AdapterView<?>) owners.findViewById(R.id.cgv_dynamicpic)).getCount());
        assertEquals("[分享]业主书画展", text(owners, R.id.tv_circleinfo));
        assertEquals(View.GONE, owners.findViewById(R.id.tv_unreadno).getVisibility());

        // Drains the intents the home screen started on its own, so the null check below sees only
        // what the tap starts.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the home screen's own start-up requests
        }
        // Without storage permission, joining only shows a toast and starts nothing.
        owners.findViewById(R.id.tv_joinnow).performClick();
        assertEquals("没有存储权限,请去设置相应权限", toast());
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        owners.findViewById(R.id.tv_joinnow).performClick();
        // With permission, the tap opens the chat for the circle's tribe and sets the Constant
        // fields to that circle's name, type 2 and socialId 1.
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(YWIMKit.ACTION_CHATTING, chat.getAction());
        assertEquals(2100000001L, chat.getLongExtra("tribeId", 0));
        assertEquals("云溪家园业主圈", Constant.imShowName);
        assertEquals(2, Constant.socialType);
        assertEquals(1, Constant.socialInitBean.getSocialId());

        View runners = row(list, 1);
        // Entering circle 2's tribe from its info area leaves socialInitBean null, so the globals
        // follow the last entry path rather than keeping circle 1's.
        runners.findViewById(R.id.rl_circleinfo).performClick();
        assertEquals(2100000002L, shadowOf(home).getNextStartedActivity().getLongExtra("tribeId", 0));
        assertEquals(null, Constant.socialInitBean);

        // The news area opens that circle's news screen with socialId 2.
        runners.findViewById(R.id.ll_circledynamiclayout).performClick();
        Intent news = shadowOf(home).getNextStartedActivity();
        assertEquals(CircleDynamicActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(2, news.getIntExtra("socialId", 0));
        // a circle with no news yet
        assertEquals("", text(row(list, 2), R.id.tv_circledynamicinfo));
    }

    @Test
    public void hotActivitiesPageToTheEndAndOpenTheirPage() {
        HomeActivity home = findTab();
        PullToRefreshBase<ListView> ptr = fragment(home, HotActivityFragment.class).contentView.findViewById(R.id.clv_hotactivity);
        ListView list = ptr.getRefreshableView();
        await(() -> list.getAdapter() != null);
        // The first page holds ten activities.
        assertEquals(10, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("春季亲子运动会", text(first, R.id.tv_activitytitle));
        first.performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The first row opens its web page with id 301 and its types; row 1 carries collect type 6
        // instead, so the types come from each row.
        assertEquals(301, page.getIntExtra("businessId", 0));
        assertEquals(5, page.getIntExtra("collectbusinessType", 0));
        assertEquals(6, page.getIntExtra("sharebusinessType", 0));
        assertEquals(4, page.getIntExtra("plate", 0));
        row(list, 1).performClick();
        assertEquals(6, shadowOf(home).getNextStartedActivity().getIntExtra("collectbusinessType", 0));

        // Pulling up loads page 2, which adds two rows for twelve in all.
        pull(ptr, true);
        await(() -> list.getAdapter().getCount() == 12);
        // the next page is empty: the end, which a further pull tells
        pull(ptr, true);
        quiet();
        pull(ptr, true);
        assertEquals("已经到底了", toast());
        assertEquals(12, list.getAdapter().getCount());
        // Pulling down reloads from the first page, so the count goes back to ten.
        pull(ptr, false);
        await(() -> list.getAdapter().getCount() == 10);

        // the Home tab detaches the Find page; back on it, the rebuilt list shows the activities again
        HotActivityFragment hot = fragment(home, HotActivityFragment.class);
        ViewPager tabs = home.findViewById(R.id.vp_fragment_container);
        home.findViewById(R.id.rl_home).performClick();
        await(() -> frame(tabs) && hot.getView() == null);
        home.findViewById(R.id.rl_find).performClick();
        await(() -> frame(tabs) && hot.getView() != null);
        // The view is built again, so the list is looked up afresh and awaited until it has data.
        ListView rebuilt = ((PullToRefreshBase<ListView>) hot.contentView.findViewById(R.id.clv_hotactivity)).getRefreshableView();
        await(() -> rebuilt.getAdapter() != null && rebuilt.getAdapter().getCount() > 0);
    }

    @Test
    public void activityInfoShowsTheActivitysDetail() {
        loginAs("13800000001", "abc123");
        // Activity 303 of type 5 is opened; the title is filled in only after the detail reply
        // arrives, hence the await.
        ActivityInfoActivity info = Robolectric.buildActivity(ActivityInfoActivity.class,
                new Intent().putExtra("activityId", 303).putExtra("type", 5)).setup().get();
        TextView name = info.findViewById(R.id.tv_activitytitle);
        await(() -> name.getText().toString().equals("义诊进社区"));
        assertEquals("量血压、测血糖、健康咨询，免费参加。", ((TextView) info.findViewById(R.id.tv_activitydes)).getText().toString());
    }
}
