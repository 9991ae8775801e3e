/*
 * Tests the repair and housekeeping record screens. records() opens the screen for a type, page()
 * finds each tab's fragment view, and row() and count() read that tab's list through its adapter.
 * Clicking a row starts the detail screen, which detail() builds from the intent the list screen
 * started. Data comes from the stub server, either preloaded or created through ServiceFactory
 * calls whose Answer blocks until the reply comes.
 */
package cn.com.lanvatra.ui.mine;

import static cn.com.lanvatra.ui.estatemanagement.ServiceFormTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.lanvatra.AppTestBase;
import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.ui.estatemanagement.ServiceFormTest.Answer;
import cn.com.lanvatra.ui.mine.fragment.FinishedRecordFragment;
import cn.com.lanvatra.ui.mine.fragment.WaitDealFragment;
import cn.com.lanvatra.ui.perviewimage.PreviewImageActivity;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HomeRecordTest extends AppTestBase {

    /**
     * Throws AssertionError, failing the test, when no attached fragment is of the tab's class.
     */
    private static View page(HomeRecordActivity a, Class<?> tab) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView();
        }
        throw new AssertionError(tab + " not shown");
    }

    private static ListView list(View page) {
        return page.findViewById(R.id.clv_record);
    }

    private static int count(View page) {
        return list(page).getAdapter().getCount();
    }

    /**
     * getView builds a new row view on each call. Listeners the adapter sets on it still act, so
     * clicks on it reach the screen.
     */
    private static View row(View page, int pos) {
        return list(page).getAdapter().getView(pos, null, list(page));
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static HomeRecordActivity records(String type) {
        // The intent carries only the type; buildActivity points it at HomeRecordActivity. "fix"
        // gives the repair records and "house" the housekeeping ones.
        return Robolectric.buildActivity(HomeRecordActivity.class, new Intent().putExtra("type", type)).setup().get();
    }

    private static HouseRecordDetailActivity detail(Activity from) {
        HouseRecordDetailActivity d = Robolectric.buildActivity(HouseRecordDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // The submit time is filled only from the detail reply, so a non-empty value means the
        // screen has loaded.
        await(() -> text(d.getWindow().getDecorView(), R.id.tv_submittime).length() > 0);
        return d;
    }

    /** A finger dragging the list up past its end, as to load the next page. */
    private static void pullUp(View ptr) {
        ((PullToRefreshScrollView) ptr).getRefreshableView().fullScroll(View.FOCUS_DOWN);
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1500, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 1200, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 100, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void confirmingAnAssignedRepairMovesItToFinished() {
        loginAs("13800000001", "abc123");
        HomeRecordActivity a = records("fix");
        assertEquals("维修记录", text(a.getWindow().getDecorView(), R.id.tv_title_txt));
        View pending = page(a, WaitDealFragment.class);
        View finished = page(a, FinishedRecordFragment.class);
        // The first user starts with one pending repair and one finished.
        await(() -> count(pending) == 1 && count(finished) == 1);
        View row = row(pending, 0);
        assertEquals("服务人员:赵师傅", text(row, R.id.tv_recordservicer));
        assertEquals("确认完成", text(row, R.id.tv_recordcomfir));

        row.performClick();
        HouseRecordDetailActivity d = detail(a);
        View dv = d.getWindow().getDecorView();
        assertEquals("维修详情", text(dv, R.id.tv_title_txt));
        assertEquals("管道疏通", text(dv, R.id.tv_type));
        assertEquals("赵师傅 13900000021", text(dv, R.id.tv_fixperson));
        assertEquals("一期1栋1单元101", text(dv, R.id.tv_contactaddress));
        assertEquals(View.GONE, dv.findViewById(R.id.rl_finishlayout).getVisibility());
        // A pending repair hides the finish section and shows the no-image label.
        assertEquals(View.VISIBLE, dv.findViewById(R.id.tv_noimage).getVisibility());

        // Confirming on the row built earlier moves the order: pending becomes empty and finished
        // grows to 2.
        row.findViewById(R.id.tv_recordcomfir).performClick();
        await(() -> pending.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE && count(finished) == 2);
        assertEquals("确认成功", toast());
        assertEquals("当前没有待处理记录", text(pending, R.id.tv_nodata));
        // A finished row hides its bottom bar of actions.
        assertEquals(View.GONE, row(finished, 0).findViewById(R.id.ll_bottom).getVisibility());

        // confirming it again: the server refuses
        Answer<OnlyStringBean> again = new Answer<OnlyStringBean>() { };
        ServiceFactory.getPaymentService().paymentRepairConfirm(401, again);
        try {
            again.get();
            throw new IllegalStateException("confirmed twice");
        } catch (AssertionError e) {
            assertEquals("工单已完成", e.getMessage());
        }
    }

    @Test
    public void housekeepingRecordsRemindPreviewImagesAndPage() {
        loginAs("13800000001", "abc123");
        // Creates ten housekeeping orders for today through the service, waiting on each with
        // get() so all exist before the screen loads.
        for (int i = 0; i < 10; i++) {
            Answer<OnlyStringBean> sent = new Answer<OnlyStringBean>() { };
            ServiceFactory.getPaymentService().paymentHousekeepingSubmit("", "张三 ", "13800000001", "第" + i + "次", 1, 1,
                    LocalDate.now() + " 10:00:00", null, AppContext.INSTANCE.getUserLoginToken(), 1, sent);
            sent.get();
        }
        HomeRecordActivity a = records("house");
        View pending = page(a, WaitDealFragment.class);
        // The first page holds ten rows; the new orders are not yet assigned, so their rows say
        // they await a worker.
        await(() -> count(pending) == 10);
        assertEquals("待系统分配家政员", text(row(pending, 0), R.id.tv_recordservicer));
        row(pending, 0).findViewById(R.id.tv_recordcomfir).performClick();
        // Read without await, so the remind toast must appear within the click.
        assertEquals("提醒成功", toast());

        View ptr = pending.findViewById(R.id.ptr_sv);
        pullUp(ptr);
        // The second page adds two more rows; the last, at position 11, has an assigned worker.
        await(() -> count(pending) == 12);
        View assigned = row(pending, 11);
        assertEquals("服务人员:刘阿姨", text(assigned, R.id.tv_recordservicer));
        pullUp(ptr);
        // Waiting for the latest dialog to close lets the second pull's request finish. The third
        // pull's bottom toast is then read at once, and the count stays at 12.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        pullUp(ptr);
        assertEquals("已经到底了", toast());
        assertEquals(12, count(pending));

        assigned.performClick();
        HouseRecordDetailActivity d = detail(a);
        View dv = d.getWindow().getDecorView();
        assertEquals("家政详情", text(dv, R.id.tv_title_txt));
        // This detail has images; tapping the first starts PreviewImageActivity with the image
        // list, whose first entry ends with the file name.
        assertEquals(View.VISIBLE, dv.findViewById(R.id.ll_imagelayout).getVisibility());
        dv.findViewById(R.id.iv_one).performClick();
        Intent preview = shadowOf(d).getNextStartedActivity();
        assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getStringArrayListExtra("imageList").get(0).endsWith("20240301092812345.png"));

        // no records at all: both tabs say so
        loginAs("13800000002", "abc123");
        // The second user has no housekeeping records, so both tabs show their no-data layout and
        // text.
        HomeRecordActivity empty = records("house");
        await(() -> page(empty, FinishedRecordFragment.class).findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE
                && page(empty, WaitDealFragment.class).findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        assertEquals("当前没有完成记录", text(page(empty, FinishedRecordFragment.class), R.id.tv_nodata));
        assertEquals("当前没有待处理记录", text(page(empty, WaitDealFragment.class), R.id.tv_nodata));
    }
}
