/*
 * Drives the cashier, the payment-provider callbacks and the pay result page for a logged-in user,
 * checking which screen each outcome starts, what the pages show and what the server records. Each
 * step launches through a static starter from a bare host activity. The inherited started() then
 * takes the launched intent and open() builds the activity from it, so a starter must run before
 * its matching started(). Setting paidByTest on PayTask or IWXAPI makes that provider answer paid.
 */
package cn.com.lanvatra.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.lanvatra.FeeTestBase;
import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.UserInfoBean;
import cn.com.lanvatra.bean.WaitConfirmDetailBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.config.PayContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.estatemanagement.EstateManagementActivity;
import cn.com.lanvatra.ui.ordercenter.OrderStateActivity;
import cn.com.lanvatra.wxapi.WXPayEntryActivity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class PayTest extends FeeTestBase {
    /** The seeded unpaid water order of 100.00. */
    private static final String WATER = "LV20250506190200511";

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Starts the cashier with amount, order number, id and type in that order, and returns the
     * activity built from the intent it launched.
     */
    private static EmeiCashierActivity cashier(String amount, String orderNo, int id, int type) throws Exception {
        EmeiCashierActivity.startActivity(host(), amount, orderNo, id, type);
        return open(started());
    }

    private static AdapterView<?> ways(EmeiCashierActivity c) {
        return c.findViewById(R.id.clv_cashier);
    }

    private static int coins() {
        // Starts at -1 so the wait below ends only once a real integral of zero or more has
        // arrived; a failure answer throws instead.
        AtomicInteger coins = new AtomicInteger(-1);
        ServiceFactory.getUserService().userCenterInit("", AppContext.INSTANCE.getUserLoginToken(), new HttpTask<UserInfoBean>() {
            @Override
            public void onSuccessd(UserInfoBean data) {
                coins.set(data.getIntegral());
            }

            @Override
            public void onFailure(String errCode, String msg) {
                throw new AssertionError(msg);
            }
        });
        await(() -> coins.get() >= 0);
        return coins.get();
    }

    /**
     * An unpaid Alipay answer opens the order list for the water type, shows the cancel toast and
     * finishes the cashier. WeChat goes through WXPayEntryActivity, which finishes itself and
     * opens the same list. The back key asks before leaving.
     */
    @Test
    public void unpaidAnswersQueryTheOrderAndLandOnItsListAndBackAsksToCancel() throws Exception {
        loginAs("13800000001", "abc123");
        EmeiCashierActivity alipay = cashier("100.00", WATER, 511, 2);
        assertEquals("100.00元", text(alipay.getWindow().getDecorView(), R.id.tv_ordermoney));
        assertEquals("支付宝支付", text(tapRow(ways(alipay), 0), R.id.tv_payway));
        Intent list = started();
        assertEquals(OrderStateActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("水费", list.getStringExtra("orderType"));
        assertEquals("支付取消", toast());
        assertTrue(alipay.isFinishing());

        EmeiCashierActivity wechat = cashier("100.00", WATER, 511, 2);
        assertEquals("微信支付", text(tapRow(ways(wechat), 1), R.id.tv_payway));
        Intent callback = started();
        assertEquals(WXPayEntryActivity.class.getName(), callback.getComponent().getClassName());
        assertTrue(wechat.isFinishing());
        // Building the entry activity runs its handling at once: it finishes and starts the order
        // list checked next.
        Activity entry = open(callback);
        assertTrue(entry.isFinishing());
        assertEquals("水费", started().getStringExtra("orderType"));

        EmeiCashierActivity back = cashier("100.00", WATER, 511, 2);
        // The back key shows a dialog whose rl_call choice keeps the cashier open, while title
        // back followed by rl_cancel finishes it.
        back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_call).performClick();
        assertTrue(!back.isFinishing());
        back.findViewById(R.id.rl_titleback).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_cancel).performClick();
        assertTrue(back.isFinishing());
    }

    /**
     * With the Alipay flag set, the result carries a success tag and a reward of 100, the whole
     * part of 100.00 (716.25 gives 716 in the WeChat test), and the integral goes from 5000 to
     * 5100.
     */
    @Test
    public void paidByAlipayTheResultShowsTheRewardAndRecommendationsAndEndsThePayment() throws Exception {
        loginAs("13800000001", "abc123");
        PayTask.paidByTest = true;
        tapRow(ways(cashier("100.00", WATER, 511, 2)), 0);
        Intent result = started();
        assertEquals("success", result.getStringExtra("payTag"));
        assertEquals(100, result.getIntExtra("integralReward", 0));
        assertEquals(5000 + 100, coins());

        PayResultActivity page = open(result);
        View v = page.getWindow().getDecorView();
        assertEquals("支付成功!", text(v, R.id.tv_paystate));
        assertEquals("100", text(v, R.id.tv_payaward));
        // The result page lists three recommendations and has already cleared the out trade number
        // held in PayContext.
        assertEquals(3, ((AdapterView<?>) page.findViewById(R.id.clv_otherreason)).getCount());
        assertNull(PayContext.INSTANCE.getOutTradeNo());
        // Check order starts the estate screen with towhere set to order and finishes the result
        // page.
        page.findViewById(R.id.tv_checkorder).performClick();
        Intent order = started();
        assertEquals(EstateManagementActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("order", order.getStringExtra("towhere"));
        assertTrue(page.isFinishing());

        // the payment notice made the order wait for confirmation
        AtomicReference<String> paid = new AtomicReference<>();
        // A failure stores its message in the same reference, so the wait still ends and the
        // equality below fails with that message instead of hanging.
        ServiceFactory.getPayService().paymentWaitConfirmDetail(511, new HttpTask<WaitConfirmDetailBean>() {
            @Override
            public void onSuccessd(WaitConfirmDetailBean data) {
                paid.set(data.getActualAmount());
            }

            @Override
            public void onFailure(String errCode, String msg) {
                paid.set(msg);
            }
        });
        await(() -> paid.get() != null);
        assertEquals("\uffe5100.00", paid.get());
    }

    /**
     * Order 501 of 716.25 with type 1, paid by WeChat: the entry activity finishes and starts the
     * result directly, with a reward of 716.
     */
    @Test
    public void paidByWeChatTheCallbackQueriesTheOrderAndOpensTheResult() throws Exception {
        loginAs("13800000001", "abc123");
        IWXAPI.paidByTest = true;
        tapRow(ways(cashier("716.25", "LV20250402091500501", 501, 1)), 1);
        Activity entry = open(started());
        assertTrue(entry.isFinishing());
        Intent result = started();
        assertEquals("success", result.getStringExtra("payTag"));
        assertEquals(716, result.getIntExtra("integralReward", 0));
    }

    @Test
    public void afterAFailedPaymentPayAgainKeepsTheAmountAndTheOrder() throws Exception {
        loginAs("13800000001", "abc123");
        // what the cashier and its first submit kept of the payment
        cashier("100.00", WATER, 511, 2);
        PayContext.INSTANCE.put("amount ", "100.00");
        PayContext.INSTANCE.put("transactionType", 2);
        // The failed tag, with no recommendations and no reward, makes the page show the failure
        // title and the ll_payfaild panel.
        PayResultActivity.startActivity(host(), "failed", new ArrayList<>(), 0, "");
        PayResultActivity page = open(started());
        assertEquals("支付失败!", text(page.getWindow().getDecorView(), R.id.tv_paystate));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_payfaild).getVisibility());
        // Pay again reopens the cashier, which shows the 100.00 kept in PayContext; its unpaid
        // answer again lands on the water order list with the cancel toast.
        page.findViewById(R.id.tv_payagin).performClick();
        EmeiCashierActivity again = open(started());
        assertEquals("100.00元", text(again.getWindow().getDecorView(), R.id.tv_ordermoney));
        tapRow(ways(again), 0);
        assertEquals("水费", started().getStringExtra("orderType"));
        assertEquals("支付取消", toast());
        // Order manage on the same result page starts the order screen with towhere set to order.
        page.findViewById(R.id.tv_ordermanage).performClick();
        assertEquals("order", started().getStringExtra("towhere"));
    }
}
