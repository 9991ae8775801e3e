/*
 * Exercises the property-management screens reached from the estate menu: its rows and
 * order-centre badges, the property-fee calculator with its points offset and cashier hand-off,
 * the recharge tabs, and the broadband list. Screens are built with Robolectric from the extras
 * the menu passes, and rows are tapped through the base class's tapRow. Each result is read from
 * the next started intent, from toasts, from PayContext, or by asking the pay service for the
 * created order. Failures are provoked by rerouting a server endpoint to throw an ApiError.
 */
package cn.com.lanvatra.ui.estatemanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import cn.com.lanvatra.FeeTestBase;
import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.WaitPayDetailBean;
import cn.com.lanvatra.config.PayContext;
import cn.com.lanvatra.im.sample.LoginSampleHelper;
import cn.com.lanvatra.server.ApiError;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.estatemanagement.fragment.GasQueryFragment;
import cn.com.lanvatra.ui.estatemanagement.fragment.WaterQueryFragment;
import cn.com.lanvatra.ui.pay.EmeiCashierActivity;
import cn.com.lanvatra.ui.web.WebActivity;
import cn.com.lanvatra.widget.customdialog.NoCoinPopupWindow;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class EstateManagementTest extends FeeTestBase {

    /**
     * towhere picks the menu, "wuye" for the estate rows and "order" for the order centre; isFree
     * 1 marks a room whose property fee is waived.
     */
    private static EstateManagementActivity estate(String towhere, int room, int isFree) {
        return Robolectric.buildActivity(EstateManagementActivity.class, intent(EstateManagementActivity.class)
                .putExtra("towhere", towhere).putExtra("estateId", 1).putExtra("estateRoomId", room)
                .putExtra("houserAddress", "云溪家园一期1栋1单元101").putExtra("isFree", isFree)).setup().get();
    }

    private static AdapterView<?> rows(EstateManagementActivity a) {
        AdapterView<?> rows = a.findViewById(R.id.clv_estatemanagement);
        // The rows come from the server, so the adapter is only set once the answer has arrived.
        await(() -> rows.getAdapter() != null);
        return rows;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> View page(WffActivity w, Class<T> type) {
        for (Fragment f : w.getSupportFragmentManager().getFragments()) {
            // Returns the root view of the first fragment of that type; a missing fragment fails
            // with the type's simple name.
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type.getSimpleName());
    }

    @Test
    public void estateRowsOpenTheirScreensAndTheOrderCentreShowsUnpaidCounts() {
        loginAs("13800000001", "abc123");
        // The IM kit is set up before the butler tap, which starts a screen with the
        // customer-service userId extra.
        LoginSampleHelper.getInstance().initIMKit("lv1", LoginSampleHelper.APP_KEY);
        EstateManagementActivity wuye = estate("wuye", 1, 0);
        AdapterView<?> rows = rows(wuye);
        assertEquals(8, rows.getCount());
        // Row 1 shows no unread badge and opens WffActivity.
        assertEquals(View.GONE, tapRow(rows, 1).findViewById(R.id.tv_unreadno).getVisibility());
        assertEquals(WffActivity.class.getName(), started().getComponent().getClassName());
        tapRow(rows, 0);
        Intent fee = started();
        assertEquals(PropertyfeeActivity.class.getName(), fee.getComponent().getClassName());
        assertEquals(1, fee.getIntExtra("estateRoomId", 0));
        tapRow(rows, 6);
        assertEquals(NetActivity.class.getName(), started().getComponent().getClassName());
        wuye.findViewById(R.id.tv_butler).performClick();
        assertEquals("YOUR_CUSTOMER_SERVICE_ID", started().getStringExtra("userId"));

        // On a waived room (isFree 1), the fee row only toasts and starts nothing.
        tapRow(rows(estate("wuye", 1, 1)), 0);
        assertEquals("此房屋物业费永久免费,无需缴纳物业费", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // the order centre: badges of the unpaid orders (seed: one each but gas), rows open the order lists
        AdapterView<?> orders = rows(estate("order", 0, -1));
        assertEquals(5, orders.getCount());
        assertEquals("1", text(tapRow(orders, 2), R.id.tv_unreadno));
        assertEquals("电费", started().getStringExtra("orderType"));
        assertEquals(View.GONE, tapRow(orders, 3).findViewById(R.id.tv_unreadno).getVisibility());
        assertEquals("气费", started().getStringExtra("orderType"));
    }

    @Test
    public void propertyFeeTotalsByAreaAndMonthsOffsetsCoinsAndOpensTheCashier() {
        loginAs("13800000001", "abc123");
        PropertyfeeActivity a = Robolectric.buildActivity(PropertyfeeActivity.class,
                intent(PropertyfeeActivity.class).putExtra("estateId", 1).putExtra("estateRoomId", 1)).setup().get();
        View v = a.getWindow().getDecorView();
        // The owner name filling in shows that the fee query has answered.
        await(() -> text(v, R.id.tv_name).equals("张三"));
        assertEquals("实测面积:89.50㎡", text(v, R.id.tv_housearea));
        assertEquals("已过期", text(v, R.id.tv_expired));
        // 3 months: 2.50 × 3 × 89.50 ㎡ + 10 × 3 + 5 × 3
        assertEquals("¥716.25", text(v, R.id.tv_price));
        // Month option 1 doubles the total to 1432.50, the same formula over 6 months: 1342.50 +
        // 60 + 30.
        AdapterView<?> months = a.findViewById(R.id.cgv_paymode);
        tapRow(months, 1);
        assertEquals("¥1432.50", text(v, R.id.tv_price));
        assertEquals("用7162时光币可抵", text(v, R.id.tv_coindes));
        // At this total the offset opens the no-coin popup and leaves the price as it was.
        a.findViewById(R.id.iv_offset).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof NoCoinPopupWindow);
        assertEquals("¥1432.50", text(v, R.id.tv_price));

        // Back at three months, the offset applies: 716.25 − 35.81 = 680.44. The order detail
        // later shows that 35.81 as 3581 points, 100 per yuan.
        tapRow(months, 0);
        a.findViewById(R.id.iv_offset).performClick();
        assertEquals("¥680.44", text(v, R.id.tv_price));
        a.findViewById(R.id.tv_paymentrecord).performClick();
        assertEquals("物业费", started().getStringExtra("orderType"));
        // Paying hands the discounted amount, as a string, and transaction type 1 to the cashier,
        // then finishes the fee screen.
        a.findViewById(R.id.tv_pay).performClick();
        Intent cashier = started();
        assertEquals(EmeiCashierActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("680.44", cashier.getStringExtra("amount"));
        assertEquals(1, cashier.getIntExtra("transactionType", 0));
        assertTrue(a.isFinishing());

        AtomicReference<WaitPayDetailBean> order = new AtomicReference<>();
        // The order is fetched by the id PayContext kept from the pay tap, and its number must
        // match the one handed to the cashier.
        ServiceFactory.getPayService().paymentWaitPayDetail(Integer.valueOf(PayContext.INSTANCE.getPropertyExesId()), new HttpTask<WaitPayDetailBean>() {
            @Override
            public void onSuccessd(WaitPayDetailBean data) {
                order.set(data);
            }

            @Override
            public void onFailure(String errCode, String msg) {
                throw new AssertionError(msg);
            }
        });
        await(() -> order.get() != null);
        assertEquals(cashier.getStringExtra("orderNo"), order.get().getOrderNo());
        assertEquals("-\uffe535.81(3581时光币)", order.get().getIntegralDiscount());
        assertEquals("\uffe5680.44", order.get().getActualAmount());

        // a query that failed leaves paying and the offset harmless
        server.route("payment/property/query", r -> {
            throw ApiError.of("服务器繁忙");
        });
        PropertyfeeActivity failed = Robolectric.buildActivity(PropertyfeeActivity.class,
                intent(PropertyfeeActivity.class).putExtra("estateId", 1).putExtra("estateRoomId", 1)).setup().get();
        await(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        // With no query answer, neither pay nor the offset starts a screen.
        failed.findViewById(R.id.tv_pay).performClick();
        failed.findViewById(R.id.iv_offset).performClick();
        quiet();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void wffSelectsTheCallersTabShowsThePriceAndRechargesWithPoints() throws Exception {
        loginAs("13800000001", "abc123");
        tapRow(rows(estate("wuye", 1, 0)), 3);
        // Row 3 of the menu opens WffActivity with tab index 2, the gas page, selected.
        WffActivity w = open(started());
        SlidingTabLayout tabs = w.findViewById(R.id.slidingtab_layout);
        assertEquals(2, tabs.getCurrentTab());
        View gas = page(w, GasQueryFragment.class);
        // The gas page is ready once its card number shows.
        await(() -> text(gas, R.id.tv_rechargeno).equals("RQ730001"));
        // gas takes no points: the price shows all the same
        assertEquals(View.GONE, gas.findViewById(R.id.rl_timecoinlayout).getVisibility());
        assertEquals("¥100.00", text(gas, R.id.tv_price));
        w.findViewById(R.id.tv_paymentrecord).performClick();
        assertEquals("气费", started().getStringExtra("orderType"));

        // Switching to tab 0 loads the water page. Amount option 1 with the points offset comes to
        // 90.00, using 1000 points.
        tabs.setCurrentTab(0);
        View water = page(w, WaterQueryFragment.class);
        await(() -> text(water, R.id.tv_rechargeno).equals("SK310001"));
        tapRow((AdapterView<?>) water.findViewById(R.id.gv_rechagemoney), 1);
        water.findViewById(R.id.iv_offset).performClick();
        assertEquals("用1000时光积分可抵", text(water, R.id.tv_totalcoin));
        assertEquals("¥90.00", text(water, R.id.tv_price));
        water.findViewById(R.id.tv_confirmpay).performClick();
        // The water payment goes out as transaction type 2, PayContext records pay flag 2, and
        // WffActivity finishes.
        Intent cashier = started();
        assertEquals("90.00", cashier.getStringExtra("amount"));
        assertEquals(2, cashier.getIntExtra("transactionType", 0));
        assertEquals(2, PayContext.INSTANCE.getPayFlag());
        assertTrue(w.isFinishing());

        // without a tab name (as after the process was restarted) the first tab shows
        WffActivity.startActivity(w, null, 1, 1);
        WffActivity fresh = open(started());
        assertEquals(0, ((SlidingTabLayout) fresh.findViewById(R.id.slidingtab_layout)).getCurrentTab());
    }

    @Test
    public void aRoomWithoutAGasCardCannotRecharge() throws Exception {
        loginAs("13800000002", "abc123");
        // User 2's room 2 has no gas card, so the gas query only toasts and the page keeps no
        // data.
        tapRow(rows(estate("wuye", 2, 0)), 3);
        WffActivity w = open(started());
        await(() -> "该房屋尚未开通气费缴费".equals(ShadowToast.getTextOfLatestToast()));
        View gas = page(w, GasQueryFragment.class);
        // Confirming without query data gives the retry toast.
        gas.findViewById(R.id.tv_confirm).performClick();
        assertEquals("数据获取错误,请重试", toast());
        // nor does the points offset do anything without a query
        gas.findViewById(R.id.iv_offset).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void broadbandOpensTheTelecomPagesAndCallsTheOthers() {
        // The call permission is granted so the phone rows can start a dial intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        NetActivity n = Robolectric.buildActivity(NetActivity.class).setup().get();
        AdapterView<?> list = n.findViewById(R.id.clv_net);
        assertEquals(3, list.getCount());
        // Rows are built fresh from the adapter, and each button inside carries its own click. Row
        // 0's button opens WebActivity with a url, and row 1's button dials its number and toasts
        // it.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_newlayout).performClick();
        Intent web = started();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith("http://wapsc.189.cn/"));
        list.getAdapter().getView(1, null, list).findViewById(R.id.ll_gopaylayout).performClick();
        assertEquals("tel:10086", started().getData().toString());
        assertEquals("拨打的电话:10086", toast());
    }
}
