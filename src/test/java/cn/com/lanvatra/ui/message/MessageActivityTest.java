/*
 * Tests the message-category screen for a logged-in user. Each category row shows its unread
 * count. The payment and time-coin counts are also written to preferences, and opening a category
 * clears its count, both on the row and in the stored value. The home badge follows what is left,
 * and the counts are bound to the user, so after logout another user sees no badge.
 */
package cn.com.lanvatra.ui.message;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.lanvatra.AppTestBase;
import cn.com.lanvatra.R;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.ui.home.HomeActivity;
import cn.com.lanvatra.ui.home.HomeActivityTest;
import cn.com.lanvatra.util.PreferenceUtil;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MessageActivityTest extends AppTestBase {

    /** The titles of the rows shown. */
    private static List<String> rows(ListView list) {
        // Starts after the header rows and stops before the footer rows the pull-to-refresh list
        // adds. Each title is read from android.R.id.text1 of a freshly built row view.
        List<String> titles = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(android.R.id.text1)).getText().toString());
        }
        return titles;
    }

    @Test
    public void readingACategoryClearsItsUnreadCountAndTheHomeBadgeFollows() {
        loginAs("13800000001", "abc123");
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.plv_message)).getRefreshableView();
        await(() -> rows(list).size() == 4);
        // A count shows in parentheses only when it is above zero; the service category has none.
        assertEquals(Arrays.asList("系统消息 (1)", "缴费消息 (2)", "时光币消息 (1)", "服务消息"), rows(list));
        Context c = RuntimeEnvironment.getApplication();
        // The -1 default makes a missing key fail instead of reading as zero.
        assertEquals(2, PreferenceUtil.getPrefInt(c, "paymentUnread", -1));
        assertEquals(1, PreferenceUtil.getPrefInt(c, "intgralUnread", -1));

        // Position 1 past the headers is the second category, payment. Its click replaces the list
        // with that category's messages.
        list.performItemClick(null, 1 + list.getHeaderViewsCount(), 0);
        await(() -> rows(list).equals(Arrays.asList("您已成功缴纳物业费 ￥268.50", "您的水费账单已生成，应缴 ￥36.50")));
        assertEquals(0, PreferenceUtil.getPrefInt(c, "paymentUnread", -1));

        // Back returns to the category list, where the payment title no longer carries a count.
        a.onBackPressed();
        await(() -> rows(list).size() == 4 && "缴费消息".equals(rows(list).get(1)));
        HomeActivity home = HomeActivityTest.home();
        // The badge reads 2, which matches the counts left, one system and one time-coin message.
        await(() -> "2".equals(((TextView) home.findViewById(R.id.tv_messageno)).getText().toString()));

        // the counts go with the user who logs out: the next one's badge does not show them
        AppContext.INSTANCE.loginOut();
        loginAs("13800000002", "abc123");
        // The second user's home hides the badge instead of showing the first user's counts.
        assertEquals(View.GONE, HomeActivityTest.home().findViewById(R.id.tv_messageno).getVisibility());
    }
}
