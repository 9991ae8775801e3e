/*
 * Drives the certification-management screens under Robolectric after logging in a seeded user. It
 * covers the paged list of certifications, the refusal-reason screen, and resubmitting papers from
 * step three. Taps are made on row views built straight from each adapter. The screen each tap
 * opens is read back through started(), which turns the next queued intent into a short "Class
 * key=value" string. The click, text, toast and pickPhoto helpers come from RealNameAuthTest, so
 * the way they wait and pick shapes every step here.
 */
package cn.com.lanvatra.ui.auth;

import static cn.com.lanvatra.ui.auth.RealNameAuthTest.click;
import static cn.com.lanvatra.ui.auth.RealNameAuthTest.text;
import static cn.com.lanvatra.ui.auth.RealNameAuthTest.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.lanvatra.AppTestBase;
import cn.com.lanvatra.R;
import cn.com.lanvatra.ui.mine.fragment.IdCardBackFragment;
import cn.com.lanvatra.ui.mine.fragment.IdCardHandFragment;
import cn.com.lanvatra.ui.mine.fragment.IdCardPositiveFragment;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Managing the certifications: the list and its rows, the refusal reason and resubmitting papers. */
public class AuthManageTest extends AppTestBase {

    /** The class of the activity a started next, and its int extras key (if given). */
    private static String started(Activity a, String... keys) {
        // getNextStartedActivity removes the intent it returns, so each call reports the next
        // screen not yet checked, and "none" means nothing further was started. Keys may only be
        // given when a screen was started, because next is read for each key.
        Intent next = shadowOf(a).getNextStartedActivity();
        StringBuilder s = new StringBuilder(next == null ? "none" : next.getComponent().getClassName());
        for (String key : keys) {
            // A missing int extra prints as -1, so "certificationId=-1" would show an absent id
            // rather than failing at this point.
            s.append(' ').append(key).append('=').append(next.getIntExtra(key, -1));
        }
        // Only classes of this package lose their prefix; any other class keeps its full name.
        return s.toString().replace("cn.com.lanvatra.ui.auth.", "");
    }

    private static void tapRow(ListView list, int pos) {
        // A fresh row view is built for the position and clicked, so the row's click handling must
        // be set up inside getView; the list's own item-click listener plays no part.
        list.getAdapter().getView(pos, null, list).performClick();
        await(() -> true);
    }

    /** A pull up over the list, far enough to load more. */
    private static void pullUp(PullToRefreshListView ptr) {
        ListView list = ptr.getRefreshableView();
        // Selecting the last row first puts the list at its end, where an upward pull asks for the
        // next page.
        list.setSelection(list.getCount() - 1);
        await(() -> true);
        long t = SystemClock.uptimeMillis();
        // All events share one timestamp t. The finger goes from y 400 up to y 100 in 15 moves of
        // 20 pixels (380, 360 … 100), a 300-pixel pull.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 380; y >= 100; y -= 20) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void manageListsTheCertificationsByPageAndEachRowActsByItsState() {
        loginAs("13800000001", "abc123");
        Activity a = Robolectric.buildActivity(AuthManageActivity.class).setup().get();
        PullToRefreshListView ptr = a.findViewById(R.id.clv_myhouse);
        ListView list = ptr.getRefreshableView();
        // The first page holds ten certifications, with ids counting down from 211 in the first
        // rows.
        await(() -> list.getCount() == 10);
        TextView row0 = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_authstatus);
        assertEquals("被拒绝", row0.getText().toString());

        // The two refused rows open the reason screen with their id and type, and the row of id
        // 209 goes straight to step three. Rows three to five only toast their state.
        tapRow(list, 0);
        assertEquals("AuthFailResonActivity certificationId=211 certitype=1", started(a, "certificationId", "certitype"));
        tapRow(list, 1);
        assertEquals("AuthFailResonActivity certificationId=210 certitype=5", started(a, "certificationId", "certitype"));
        tapRow(list, 2);
        assertEquals("RealNameAuthStepThreeActivity certificationId=209", started(a, "certificationId"));
        tapRow(list, 3);
        assertEquals("你的房屋认证（证件）信息正在审核中", toast());
        tapRow(list, 4);
        assertEquals("你的房屋认证信息正在审核中", toast());
        tapRow(list, 5);
        assertEquals("你的房屋认证已完成", toast());
        // Rows three to five queued no screen, so the queue is empty after the three launches read
        // above.
        assertEquals("none", started(a));

        // The second page adds one row (10 to 11). The third page comes back empty, and only the
        // pull after it gets the end-of-list toast, while the count stays at 11.
        pullUp(ptr);
        await(() -> list.getCount() == 11);
        pullUp(ptr);
        quiet(); // the empty third page
        pullUp(ptr);
        await(() -> "已经到底了".equals(toast()));
        assertEquals(11, list.getCount());

        click(a, R.id.tv_add);
        assertEquals("RealNameAuthStepOneActivity", started(a));
    }

    /**
     * Starts the reason screen as the list's row taps do, with the certification id and its type
     * as int extras.
     */
    private static Activity failReason(int certificationId, int type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AuthFailResonActivity.class);
        i.putExtra("certificationId", certificationId).putExtra("certitype", type);
        return Robolectric.buildActivity(AuthFailResonActivity.class, i).setup().get();
    }

    @Test
    public void failureReasonShowsTheServersReasonAndNextGoesToTheStepOfItsType() {
        loginAs("13800000001", "abc123");
        // Type 1 sends the user back to step one, while type 5 goes to step three with the same
        // id; the title line also differs by type.
        Activity house = failReason(211, 1);
        await(() -> text(house, R.id.tv_reson).equals("你不是该房屋登记的业主，请选择正确的关系"));
        assertEquals("认证失败原因", text(house, R.id.tv_resontitle));
        click(house, R.id.tv_next);
        assertEquals("RealNameAuthStepOneActivity", started(house));

        Activity papers = failReason(210, 5);
        await(() -> text(papers, R.id.tv_reson).equals("身份证照片与本人不符，请重新上传"));
        assertEquals("补交资料失败原因", text(papers, R.id.tv_resontitle));
        click(papers, R.id.tv_next);
        assertEquals("RealNameAuthStepThreeActivity certificationId=210", started(papers, "certificationId"));

        // Certification 206 was not refused, so the screen only toasts that.
        failReason(206, 2);
        await(() -> "该认证未被拒绝".equals(toast()));
    }

    @Test
    public void resubmittedPapersGoWithTheCertificationIdAndAwaitReview() throws Exception {
        loginAs("13800000001", "abc123");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RealNameAuthStepThreeActivity.class);
        // Step three started with a certificationId acts as a resubmission. After all three
        // photos, its success toast differs from a first submission's, and the user lands on the
        // list.
        RealNameAuthStepThreeActivity a = Robolectric.buildActivity(RealNameAuthStepThreeActivity.class,
                i.putExtra("certificationId", 210)).setup().get();
        RealNameAuthTest.pickPhoto(a, IdCardPositiveFragment.class);
        RealNameAuthTest.pickPhoto(a, IdCardBackFragment.class);
        RealNameAuthTest.pickPhoto(a, IdCardHandFragment.class);
        click(a, R.id.tv_next);
        await(() -> "补交认证资料成功".equals(toast()));
        assertEquals("AuthManageActivity", started(a));

        Activity manage = Robolectric.buildActivity(AuthManageActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) manage.findViewById(R.id.clv_myhouse)).getRefreshableView();
        await(() -> list.getCount() == 10);
        // Row 1 is certification 210 again. After the resubmission its tap toasts the
        // papers-under-review message instead of opening the reason screen.
        tapRow(list, 1);
        assertEquals("你的房屋认证（证件）信息正在审核中", toast());
    }
}
