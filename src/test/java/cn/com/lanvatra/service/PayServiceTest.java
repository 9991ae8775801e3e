/*
 * Drives PayService against the StubServer to check how orders are priced, paid and queried. The
 * helpers init, submit and query each wrap one call in a fresh Answer and pass the login token
 * held by AppContext. Each returns the bean or an "errCode:msg" string. The first test checks that
 * an order is made only when total and coin offset match the fees, then pays a year and reads the
 * fee status back. The second follows one seeded unpaid order through submit, payment and query,
 * and then a void one.
 */
package cn.com.lanvatra.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.lanvatra.FeeTestBase;
import cn.com.lanvatra.bean.AliPayBean;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.bean.PayOrderInitBean;
import cn.com.lanvatra.bean.PayOrderQueryBean;
import cn.com.lanvatra.bean.PropertyQueryBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;

import com.alipay.sdk.app.PayTask;

import java.math.BigDecimal;
import java.time.YearMonth;

import org.junit.Test;

/** The fee and order rules the server stand-in keeps, through the app's PayService. */
public class PayServiceTest extends FeeTestBase {
    private final PayService pay = ServiceFactory.getPayService();

    private Object init(String actual, String total, int room, int coins, int payConfigId, int type) {
        UserServiceTest.Answer<PayOrderInitBean> a = new UserServiceTest.Answer<PayOrderInitBean>() { };
        pay.payorderInit(actual, total, "", 1, room, coins, AppContext.INSTANCE.getUserLoginToken(), payConfigId, type, a);
        return a.get();
    }

    private Object submit(String orderNo, String amount, int id, int type) {
        UserServiceTest.Answer<AliPayBean> a = new UserServiceTest.Answer<AliPayBean>() { };
        pay.payorderAlipaySubmit(new BigDecimal(amount), "", AppContext.INSTANCE.getUserLoginToken(), orderNo, 1, id, type, a);
        return a.get();
    }

    private Object query(String orderNo, int id) {
        UserServiceTest.Answer<PayOrderQueryBean> a = new UserServiceTest.Answer<PayOrderQueryBean>() { };
        pay.payorderQuery("", AppContext.INSTANCE.getUserLoginToken(), orderNo, 1, id, a);
        return a.get();
    }

    @Test
    public void anOrderIsMadeOnlyForTheTotalAndCoinsTheFeesGive() {
        // Worked out, the year total is 2685.00 + 120.00 + 60.00 = 2865.00, so 2800.00 is refused.
        // A 5 % offset is 143.25, which at 100 coins per yuan is 14325 coins.
        loginAs("13800000001", "abc123");
        // 12 months of room 1 (89.50 ㎡): 2.50 × 12 × 89.50 + 10 × 12 + 5 × 12
        assertEquals("0:金额有误,请重新查询", init("2800.00", "2800.00", 1, 0, 103, 1));
        // a 5 % offset of 2865.00 takes 14325 coins; the user has 5000
        assertEquals("0:时光币不足", init("2721.75", "2865.00", 1, 14325, 103, 1));
        // 3 months (716.25) allow 3581 coins at most; gas takes none
        assertEquals("0:时光币抵扣有误", init("680.43", "716.25", 1, 3582, 101, 1));
        // The three-month cap is 716.25 × 5 % = 35.8125 yuan, or 3581.25 coins rounded down to
        // 3581. Here config 131 with type 4 refuses even 10 coins.
        assertEquals("0:时光币抵扣有误", init("99.90", "100.00", 1, 10, 131, 4));
        // Room 2 answers the residency message, not an amount message.
        assertEquals("0:您不是该房屋的住户", init("1000.00", "1000.00", 2, 0, 103, 1));
        // paid, a year of property fees makes the room's fees valid again
        PayOrderInitBean year = (PayOrderInitBean) init("2865.00", "2865.00", 1, 0, 103, 1);
        // The flag is set before payV2 so the call reports the order paid, which is what moves the
        // fee status below.
        PayTask.paidByTest = true;
        new PayTask(null).payV2(((AliPayBean) submit(year.getOrderNo(), "2865.00", year.getPropertyExesId(), 1)).getContent(), true);
        UserServiceTest.Answer<PropertyQueryBean> fees = new UserServiceTest.Answer<PropertyQueryBean>() { };
        ServiceFactory.getPaymentService().propertyQuery("", "1", "1", AppContext.INSTANCE.getUserLoginToken(), fees);
        // A year paid from the current month counts twelve months including this one, so it stays
        // valid to the end of the month eleven months ahead.
        assertEquals(YearMonth.now().plusMonths(11).atEndOfMonth().toString(), ((PropertyQueryBean) fees.get()).getIsValidContent());
        assertEquals(1, ((PropertyQueryBean) fees.get()).getIsValid());
        // 1000 coins take 10.00 off 100.00 at 100 coins per yuan, which gives the actual amount of
        // 90.00.
        PayOrderInitBean water = (PayOrderInitBean) init("90.00", "100.00", 1, 1000, 112, 2);
        // The new order number carries the fee record id at its end.
        assertTrue(water.getOrderNo().endsWith(String.valueOf(water.getPropertyExesId())));
    }

    @Test
    public void theOrderStateDecidesSubmitAndWhatTheQueryAfterPayingAnswers() {
        loginAs("13800000001", "abc123");
        // The seeded order's number ends in its id 511; query and submit take both, and a
        // mismatched pair fails.
        String unpaid = "LV20250506190200511";
        // not paid yet: the app then shows the order list
        assertEquals(2, ((PayOrderQueryBean) query(unpaid, 511)).getStatus());
        // submit checks both type and amount against the order: type 3 or 90.00 is refused, type 2
        // with 100.00 is accepted.
        assertEquals("0:订单信息有误", submit(unpaid, "100.00", 511, 3));
        assertEquals("0:支付金额有误", submit(unpaid, "90.00", 511, 2));
        String order = ((AliPayBean) submit(unpaid, "100.00", 511, 2)).getContent();
        // The content is a parameter string with the order number as out_trade_no and an http
        // notify_url; the string itself is the failure message.
        assertTrue(order, order.contains("&out_trade_no=" + unpaid + "&") && order.contains("notify_url=http"));

        PayTask.paidByTest = true;
        assertEquals("9000", new PayTask(null).payV2(order, true).get("resultStatus"));
        PayOrderQueryBean paid = (PayOrderQueryBean) query(unpaid, 511);
        assertEquals(1, paid.getStatus());
        // Paying 100.00 adds a 100-coin reward and three repast recommendations to the query
        // answer.
        assertEquals(100, paid.getIntegralReward());
        assertEquals(3, paid.getRepastRecommend().size());
        assertEquals("0:订单已支付", submit(unpaid, "100.00", 511, 2));
        UserServiceTest.Answer<OnlyStringBean> del = new UserServiceTest.Answer<OnlyStringBean>() { };
        pay.paymentDelete(511, del);
        // Deletion is refused for this paid order; the message allows it only for completed or
        // void orders.
        assertEquals("0:只能删除已完成或已失效的订单", del.get());

        // a void order has failed
        assertEquals(0, ((PayOrderQueryBean) query("LV20241220164500505", 505)).getStatus());
        // The void order 505 cannot be submitted, and the unpaid order's number paired with id 505
        // fails as a mismatch.
        assertEquals("0:订单已失效", submit("LV20241220164500505", "2865.00", 505, 1));
        assertEquals("0:订单信息有误", query(unpaid, 505));
    }
}
