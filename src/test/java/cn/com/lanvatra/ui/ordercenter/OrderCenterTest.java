/*
 * Tests the order centre for several fee types: lists split by state that page on pull-up,
 * empty-state messages, paying an unpaid order from its row, and the detail screens for unpaid,
 * paid and void orders, the void one deletable. orders opens the state screen for one fee type,
 * state shows the pager page for a state index and returns its fragment's view, and list unwraps
 * the pull-to-refresh list. The payment path runs from the row's pay button to a cashier intent,
 * and opening that cashier fills PayContext with the order's payment fields.
 */
package cn.com.lanvatra.ui.ordercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import cn.com.lanvatra.FeeTestBase;
import cn.com.lanvatra.R;
import cn.com.lanvatra.config.PayContext;
import cn.com.lanvatra.im.sample.LoginSampleHelper;
import cn.com.lanvatra.ui.pay.EmeiCashierActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class OrderCenterTest extends FeeTestBase {

    private static OrderStateActivity orders(String type) {
        // The fee type is passed as the orderType extra.
        return Robolectric.buildActivity(OrderStateActivity.class, intent(OrderStateActivity.class).putExtra("orderType", type)).setup().get();
    }

    /** The page of the orders in that state, shown as when its tab is tapped. */
    private static View state(OrderStateActivity a, int state) {
        ((ViewPager) a.findViewById(R.id.vp_orderstate)).setCurrentItem(state, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Each page's fragment carries its state index in the "tag" argument; when none
            // matches, the AssertionError names the missing state.
            if (f.getArguments().getInt("tag") == state) return f.getView();
        }
        throw new AssertionError(state);
    }

    private static ListView list(View page) {
        return ((PullToRefreshListView) page.findViewById(R.id.clv_orderstate)).getRefreshableView();
    }

    private static <T extends android.app.Activity> T detail(Class<T> screen, int propertyExesId) {
        // Each detail screen loads its order from the propertyExesId extra.
        return Robolectric.buildActivity(screen, intent(screen).putExtra("propertyExesId", propertyExesId)).setup().get();
    }

    @Test
    public void ordersListByStatePageByPageAndAnUnpaidOneIsPaidFromTheList() throws Exception {
        loginAs("13800000001", "abc123");
        OrderStateActivity water = orders("水费");
        // State 2 holds the finished water-fee orders.
        View finished = state(water, 2);
        ListView rows = list(finished);
        await(() -> rows.getCount() == 10);
        // The first row is marked as paid offline.
        assertEquals("(线下)", text(rows.getAdapter().getView(0, null, rows), R.id.tv_online));
        PullToRefreshListView pull = finished.findViewById(R.id.clv_orderstate);
        // Child 2 of the pull widget is taken as the loading footer, hidden once a page has
        // loaded.
        View footer = pull.getChildAt(2);
        pullUp(pull);
        // The first pull adds a page of two rows, 10 to 12.
        await(() -> rows.getCount() == 12 && footer.getVisibility() == View.GONE);
        pullUp(pull);
        // The second pull gets an empty page.
        await(() -> footer.getVisibility() == View.GONE);
        // the empty third page keeps the rows; the next pull says there is no more
        assertEquals(12, rows.getCount());
        assertEquals(View.VISIBLE, pull.getVisibility());
        pullUp(pull);
        // A third pull only toasts that the end has been reached.
        assertEquals("已经到底了", toast());

        View gas = state(orders("气费"), 0);
        // State 0 for gas fees is empty and shows the nothing-to-pay message.
        await(() -> gas.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        assertEquals("目前没有订单需要付款", text(gas, R.id.tv_nodata));

        OrderStateActivity electricity = orders("电费");
        ListView unpaid = list(state(electricity, 0));
        // One unpaid electricity order, 190.00.
        await(() -> unpaid.getCount() == 1);
        View row = unpaid.getAdapter().getView(0, null, unpaid);
        assertEquals("缴费金额:190.00元", text(row, R.id.tv_paymoney));
        row.performClick();
        // Tapping the row opens the unpaid-order detail.
        assertEquals(OrderWaitPayInfoActivity.class.getName(), started().getComponent().getClassName());
        row.findViewById(R.id.tv_pay).performClick();
        Intent cashier = started();
        // The row's pay button starts the cashier with transactionType 3 and finishes the list
        // screen.
        assertEquals(3, cashier.getIntExtra("transactionType", 0));
        assertTrue(electricity.isFinishing());
        // Opening the cashier fills PayContext: the trade number, the order id 531 as a string,
        // and pay flag 3, the same as the transaction type.
        open(cashier);
        assertEquals("LV20250510120000531", PayContext.INSTANCE.getOutTradeNo());
        assertEquals("531", PayContext.INSTANCE.getPropertyExesId());
        assertEquals(3, PayContext.INSTANCE.getPayFlag());
    }

    @Test
    public void detailsShowTheOrderAndFinishedOrVoidOrdersCanBeDeleted() {
        loginAs("13800000001", "abc123");
        // The chat kit is set up so the housekeeper entry on a detail screen can start a chat.
        LoginSampleHelper.getInstance().initIMKit("lv1", LoginSampleHelper.APP_KEY);
        OrderWaitPayInfoActivity unpaid = detail(OrderWaitPayInfoActivity.class, 531);
        View u = unpaid.getWindow().getDecorView();
        // The actual amount is 190.00 after an offset of 10.00 for 1000 coins, so this data prices
        // 100 coins at one yuan.
        await(() -> text(u, R.id.tv_actualmoney).equals("\uffe5190.00"));
        assertEquals("-\uffe510.00(1000时光币)", text(u, R.id.tv_offsetcoin));
        unpaid.findViewById(R.id.tv_pay).performClick();
        Intent cashier = started();
        assertEquals(EmeiCashierActivity.class.getName(), cashier.getComponent().getClassName());
        // The cashier gets the amount as the string 190.00 and transactionType 3.
        assertEquals("190.00", cashier.getStringExtra("amount"));
        assertEquals(3, cashier.getIntExtra("transactionType", 0));

        OrderConfirmInfoActivity paid = detail(OrderConfirmInfoActivity.class, 502);
        View p = paid.getWindow().getDecorView();
        // The paid order shows a reward of 680 coins and the months it covers.
        await(() -> text(p, R.id.tv_rewardcoin).equals("+680时光币"));
        assertEquals("2025-01至2025-03", text(p, R.id.tv_paytime));
        paid.findViewById(R.id.rl_titlemore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_housekeeper).performClick();
        // The menu's housekeeper entry starts a chat with the configured id.
        assertEquals("YOUR_HOUSEKEEPER_IM_ID", started().getStringExtra("userId"));
        // A paid order's menu hides delete.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_deleteorder).getVisibility());

        OrderValidInfoActivity invalid = detail(OrderValidInfoActivity.class, 505);
        View v = invalid.getWindow().getDecorView();
        // The void order shows why it lapsed.
        await(() -> text(v, R.id.tv_vaildreason).equals("超过7天未支付,订单已失效"));
        invalid.findViewById(R.id.rl_titlemore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_deleteorder).performClick();
        // Deleting from the menu finishes the detail screen and toasts success.
        await(invalid::isFinishing);
        assertEquals("删除订单成功", toast());
        // State 3 holds void orders; with order 505 deleted, the property-fee list for that state
        // is empty.
        View none = state(orders("物业费"), 3);
        await(() -> none.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        assertEquals("目前没有已失效的订单", text(none, R.id.tv_nodata));
    }
}
