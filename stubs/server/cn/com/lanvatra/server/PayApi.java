package cn.com.lanvatra.server;

import static cn.com.lanvatra.server.StubServer.map;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Part of the stand-in for the app's backend server, which can't be had: the fees area. Property,
 * water, electricity and gas fee queries of a room, fee orders (propertyExes) and their states,
 * the cashier's submit with the order string for Alipay or WeChat, the notice those services post
 * to the notify address once paid, the order centre and order details. Fee configurations, card
 * numbers and the orders at start are in seed/pay.json; a user's coins are Db.User.integral.
 */
class PayApi {
    /** Fee type 1..4: the item name the app maps back to the type, the card number key of 2..4. */
    private static final String[] ITEMS = {"", "物业费", "水费", "电费", "气费"};
    private static final String[] CARDS = {"", "", "waterCardNo", "electricityCardNo", "gasCardNo"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final BigDecimal CENT = new BigDecimal("0.01");

    /** The fees of one type in one estate: items (property only), pay options, coin offset. */
    static class Config {
        int estateId;
        int type;
        int isEnabledIntegral;
        BigDecimal integralOffsetRatio;
        int integralExchangeRatio;
        List<Item> items = new ArrayList<>();
        List<Option> payConfigs;
    }

    /** A property fee item: price a month, per ㎡ if isArea is 1. */
    static class Item {
        String name;
        int isArea;
        BigDecimal price;
    }

    /** A pay option: value is months (property) or yuan. */
    static class Option {
        int payConfigId;
        int value;
    }

    /** A room's card and meter numbers (null: not opened) and the day its property fee is paid to. */
    static class Account {
        int estateRoomId;
        String waterCardNo;
        String electricityCardNo;
        String electricityMeterNo;
        String gasCardNo;
        String paidUntil;
    }

    /** A fee order. state 0 待付款, 1 待确认 (paid), 2 已完成, 3 已失效; payWay 1 online, 2 offline. */
    static class Order {
        int propertyExesId;
        String orderNo;
        int appUserId;
        int estateRoomId;
        int type;
        /** months (property) or yuan */
        int value;
        int integralOut;
        int integralReward;
        int state;
        int payWay;
        String modifyTime;
        /** property: the months paid for */
        String period;
        String invalidTime;
        String invalidReason;
        transient BigDecimal amount;
        transient BigDecimal actualAmount;
        transient String cardNo;
    }

    private static class Seed {
        List<Config> configs;
        List<Account> accounts;
        List<Order> orders;
        List<JsonObject> recommend;
    }

    private final Db db;
    private final StubServer server;
    private final Seed seed = Db.load("pay", Seed.class);

    private PayApi(StubServer server, Db db) {
        this.server = server;
        this.db = db;
        for (Order o : seed.orders) {
            Db.Room room = db.room(o.estateRoomId);
            Config c = config(room.estateId, o.type);
            o.amount = total(c, o.value, room);
            o.actualAmount = o.amount.subtract(offset(c, o.integralOut));
            o.cardNo = card(account(room.estateRoomId), o.type);
            // a coin a yuan paid, as for new orders
            o.integralReward = o.state == 0 ? o.actualAmount.intValue() : o.integralReward;
        }
    }

    static void register(StubServer s, Db db) {
        PayApi a = new PayApi(s, db);
        db.openOrders = u -> a.orders(u, 1, 0).size() + a.orders(u, 2, 0).size() + a.orders(u, 3, 0).size() + a.orders(u, 4, 0).size();
        s.route("app-user/payment/center/count", a::count);
        for (int t = 1; t <= 4; t++) {
            int type = t;
            String kind = new String[]{"", "property", "water", "electricity", "gas"}[t];
            s.route("payment/" + kind + "/query", r -> a.query(r, type));
            s.route("payment/center/" + kind, r -> a.center(r, type));
        }
        s.route("payment/payorder/init", a::init);
        s.route("payment/payorder/submit", a::submit);
        s.route("payment/notify", a::notice);
        s.route("payment/payorder/query", a::orderQuery);
        s.route("payment/property/notpay/detail", r -> a.detail(r, 0));
        s.route("payment/property/wait/detail", r -> a.detail(r, 1));
        s.route("payment/property/finished/detail", r -> a.detail(r, 2));
        s.route("payment/property/invalid/detail", r -> a.detail(r, 3));
        s.route("payment/property/del", a::delete);
    }

    private static String yuan(BigDecimal v) {
        return "\uffe5" + v.setScale(2, RoundingMode.HALF_UP);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private String roomInfo(Db.Room room) {
        return db.communityName + room.period + room.building + room.unit + room.roomNo;
    }

    private static Db.Owner owner(Db.Room room, Db.User u) {
        for (Db.Owner o : room.owners) {
            if (o.phone.equals(u.phone)) {
                return o;
            }
        }
        return null;
    }

    /** The room sent (estateId, estateRoomId) if the user owns it. */
    private Db.Room room(Req r, Db.User u) {
        Db.Room room = db.room(r.num("estateRoomId", 0));
        if (room == null || room.estateId != r.num("estateId", 0) || owner(room, u) == null && !u.rooms.contains(room.estateRoomId)) {
            throw ApiError.of("您不是该房屋的住户");
        }
        return room;
    }

    private Config config(int estateId, int type) {
        for (Config c : seed.configs) {
            if (c.estateId == estateId && c.type == type) {
                return c;
            }
        }
        throw ApiError.of("该小区暂未开通" + ITEMS[type] + "缴费");
    }

    private Account account(int estateRoomId) {
        for (Account a : seed.accounts) {
            if (a.estateRoomId == estateRoomId) {
                return a;
            }
        }
        throw ApiError.of("房屋账户不存在");
    }

    private static String card(Account a, int type) {
        return type == 2 ? a.waterCardNo : type == 3 ? a.electricityCardNo : type == 4 ? a.gasCardNo : "";
    }

    /** An item's price × months (× area), rounded to cents. */
    private static BigDecimal fee(Item item, int months, Db.Room room) {
        BigDecimal fee = item.price.multiply(new BigDecimal(months));
        return (item.isArea == 1 ? fee.multiply(new BigDecimal(room.actualArea)) : fee).setScale(2, RoundingMode.HALF_UP);
    }

    /** Property: the sum of the item fees; others: the value in yuan. */
    private static BigDecimal total(Config c, int value, Db.Room room) {
        BigDecimal sum = c.type == 1 ? BigDecimal.ZERO : new BigDecimal(value);
        for (Item item : c.items) {
            sum = sum.add(fee(item, value, room));
        }
        return sum.setScale(2);
    }

    /** The money coins offset. */
    private static BigDecimal offset(Config c, int coins) {
        return new BigDecimal(coins).divide(new BigDecimal(c.integralExchangeRatio), 2, RoundingMode.DOWN);
    }

    /** The most coins a total may use: offset ratio × total × exchange ratio, floored. */
    private static int maxCoins(Config c, BigDecimal total) {
        return c.integralOffsetRatio.multiply(total).multiply(new BigDecimal(c.integralExchangeRatio)).intValue();
    }

    /** The month after the fee is paid to (this month if it has lapsed), for that many months. */
    private static String period(Account a, int months) {
        YearMonth from = YearMonth.from(LocalDate.parse(a.paidUntil)).plusMonths(1);
        if (from.isBefore(YearMonth.now())) {
            from = YearMonth.now();
        }
        return from + "至" + from.plusMonths(months - 1);
    }

    private List<Order> orders(Db.User u, int type, int state) {
        return seed.orders.stream().filter(o -> o.appUserId == u.appUserId && o.type == type && o.state == state)
                .sorted(Comparator.comparing((Order o) -> o.modifyTime).thenComparing(o -> o.propertyExesId).reversed())
                .collect(Collectors.toList());
    }

    private Order order(String orderNo) {
        for (Order o : seed.orders) {
            if (o.orderNo.equals(orderNo)) {
                return o;
            }
        }
        throw ApiError.of("订单不存在");
    }

    private Order order(int propertyExesId) {
        for (Order o : seed.orders) {
            if (o.propertyExesId == propertyExesId) {
                return o;
            }
        }
        throw ApiError.of("订单不存在");
    }

    /** The rooms the user owns, for 我的房屋 (the rooms area's path, kept minimal here). */
    /** The user's unpaid orders per fee type. */
    private Object count(Req r) {
        Db.User u = r.user();
        return map("propertyCount", orders(u, 1, 0).size(), "waterCount", orders(u, 2, 0).size(),
                "electricityCount", orders(u, 3, 0).size(), "gasCount", orders(u, 4, 0).size());
    }

    private Object query(Req r, int type) {
        Db.User u = r.user();
        Db.Room room = room(r, u);
        if (type == 1 && room.isFree == 1) {
            throw ApiError.of("此房屋物业费永久免费,无需缴纳物业费");
        }
        Config c = config(room.estateId, type);
        Account a = account(room.estateRoomId);
        if (card(a, type) == null) {
            throw ApiError.of("该房屋尚未开通" + ITEMS[type] + "缴费");
        }
        Map<String, Object> m = map("roomInfo", roomInfo(room), "isEnabledIntegral", c.isEnabledIntegral,
                "integralInfo", map("integral", u.integral, "integralExchangeRatio", c.integralExchangeRatio,
                        "integralOffsetRatio", c.integralOffsetRatio, "isOwner", 1),
                "payConfigs", c.payConfigs);
        if (type == 1) {
            boolean valid = !LocalDate.parse(a.paidUntil).isBefore(LocalDate.now());
            m.putAll(map("nickname", u.nickname, "avatar", u.avatar, "actualArea", room.actualArea,
                    "exesConfigs", c.items, "isValid", valid ? 1 : 0, "isValidContent", a.paidUntil));
        } else {
            m.putAll(map("roomOwnerInfo", (owner(room, u) != null ? owner(room, u) : room.owners.get(0)).name, CARDS[type], card(a, type),
                    "electricityMeterNo", a.electricityMeterNo));
        }
        return m;
    }

    /** A new unpaid order, after checking the totals and the coin offset the app worked out. */
    private Object init(Req r) {
        Db.User u = r.user();
        int type = r.num("type", 0);
        if (type < 1 || type > 4) {
            throw ApiError.of("缴费类型有误");
        }
        Db.Room room = room(r, u);
        Config c = config(room.estateId, type);
        Account a = account(room.estateRoomId);
        Option option = null;
        for (Option p : c.payConfigs) {
            if (p.payConfigId == r.num("payConfigId", 0)) {
                option = p;
            }
        }
        if (option == null || card(a, type) == null || type == 1 && room.isFree == 1) {
            throw ApiError.of("缴费选项有误");
        }
        Order o = new Order();
        o.value = option.value;
        o.amount = total(c, o.value, room);
        o.integralOut = r.num("integralOut", 0);
        if (o.integralOut > 0 && (c.isEnabledIntegral == 0 || o.integralOut > maxCoins(c, o.amount))) {
            throw ApiError.of("时光币抵扣有误");
        }
        if (o.integralOut > u.integral) {
            throw ApiError.of("时光币不足");
        }
        // allow a cent of rounding and what one coin is worth
        double tolerance = 0.01 + 1.0 / c.integralExchangeRatio;
        BigDecimal actual = new BigDecimal(r.str("actualAmount"));
        if (new BigDecimal(r.str("amount")).subtract(o.amount).abs().doubleValue() > 0.005
                || actual.subtract(o.amount.subtract(offset(c, o.integralOut))).abs().doubleValue() > tolerance) {
            throw ApiError.of("金额有误,请重新查询");
        }
        o.actualAmount = actual.setScale(2, RoundingMode.HALF_UP);
        o.integralReward = o.actualAmount.intValue();
        o.propertyExesId = db.nextId();
        o.orderNo = "LV" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + o.propertyExesId;
        o.appUserId = u.appUserId;
        o.estateRoomId = room.estateRoomId;
        o.type = type;
        o.modifyTime = now();
        o.period = type == 1 ? period(a, o.value) : null;
        o.cardNo = card(a, type);
        seed.orders.add(o);
        return map("orderNo", o.orderNo, "propertyExesId", o.propertyExesId);
    }

    /** The order string of an unpaid order for the payment service, carrying the notify address. */
    private Object submit(Req r) {
        Order o = order(r.str("orderNo"));
        if (o.appUserId != r.user().appUserId || o.propertyExesId != r.num("propertyExesId", 0)
                || o.type != r.num("transactionType", 0)) {
            throw ApiError.of("订单信息有误");
        }
        if (o.state != 0) {
            throw ApiError.of(o.state == 3 ? "订单已失效" : "订单已支付");
        }
        if (new BigDecimal(r.str("amount")).compareTo(o.actualAmount.max(CENT)) != 0) {
            throw ApiError.of("支付金额有误");
        }
        String order = "notify_url=" + URLEncoder.encode(server.baseUrl() + "payment/notify", StandardCharsets.UTF_8)
                + "&out_trade_no=" + o.orderNo + "&total_amount=" + o.actualAmount.max(CENT)
                + "&subject=" + URLEncoder.encode(ITEMS[o.type], StandardCharsets.UTF_8);
        int payType = r.num("payType", 0);
        if (payType == 1) {
            return map("content", "app_id=lanvatra&method=alipay.trade.app.pay&charset=utf-8&" + order,
                    "outTradeNo", o.orderNo);
        } else if (payType == 2) {
            String nonce = UUID.randomUUID().toString().replace("-", "");
            return map("appid", "YOUR_WECHAT_APP_ID", "partnerid", "lanvatra", "prepayid", order, "noncestr", nonce,
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay",
                    "sign", Integer.toHexString((order + nonce).hashCode()));
        }
        throw ApiError.of("支付方式有误");
    }

    /** The payment service's notice (form-encoded): a paid order awaits confirmation; coins are spent and rewarded. */
    private Object notice(Req r) {
        Order o = order(r.str("out_trade_no"));
        if ("TRADE_SUCCESS".equals(r.str("trade_status")) && o.state == 0) {
            o.state = 1;
            o.payWay = 1;
            o.modifyTime = now();
            for (Db.User u : db.users) {
                if (u.appUserId == o.appUserId) {
                    if (o.integralOut > 0) db.addIntegral(u, -o.integralOut, "缴费抵扣", "时光币抵扣");
                    db.addIntegral(u, o.integralReward, "缴费奖励", "缴费获得时光币");
                }
            }
            if (o.type == 1) {
                account(o.estateRoomId).paidUntil = YearMonth.parse(o.period.split("至")[1]).atEndOfMonth().toString();
            }
        }
        return "success";
    }

    /** status 1 paid, 2 not paid yet (the app shows the order list), 0 failed: the order is void. */
    private Object orderQuery(Req r) {
        Order o = order(r.str("orderNo"));
        if (o.appUserId != r.user().appUserId || o.propertyExesId != r.num("propertyExesId", 0)) {
            throw ApiError.of("订单信息有误");
        }
        int status = o.state == 0 ? 2 : o.state == 3 ? 0 : 1;
        return map("status", status, "integralReward", status == 1 ? o.integralReward : 0,
                "repastRecommend", seed.recommend);
    }

    /** One page of the user's orders of a type in a state, newest first. */
    private Object center(Req r, int type) {
        int size = Math.max(1, r.num("PageSize", 10));
        int from = (Math.max(1, r.num("pageNum", 1)) - 1) * size;
        List<Object> rows = new ArrayList<>();
        for (Order o : orders(r.user(), type, r.num("state", 0)).stream().skip(from).limit(size).collect(Collectors.toList())) {
            Map<String, Object> row = map("amount", o.actualAmount, "orderNo", o.orderNo, "propertyExesId", o.propertyExesId,
                    "modifyTime", o.modifyTime, "deadline", LocalDate.parse(o.modifyTime.substring(0, 10)).plusDays(7).toString(),
                    "content", roomInfo(db.room(o.estateRoomId)), "payWay", o.payWay);
            if (type > 1) {
                row.put(CARDS[type], o.cardNo);
            }
            rows.add(row);
        }
        return rows;
    }

    /** The order of that id in that state, with the fields of the four detail beans. */
    private Object detail(Req r, int state) {
        Order o = order(r.num("propertyExesId", 0));
        if (o.state != state) {
            throw ApiError.of("订单状态已变更");
        }
        Db.Room room = db.room(o.estateRoomId);
        Config c = config(room.estateId, o.type);
        String detail = "充值" + o.value + "元";
        if (o.type == 1) {
            List<String> parts = new ArrayList<>();
            for (Item item : c.items) {
                parts.add(item.name + yuan(fee(item, o.value, room)));
            }
            detail = String.join(" + ", parts);
        }
        return map("roomInfo", roomInfo(room), "paymentItem", ITEMS[o.type], "type", o.type, "orderNo", o.orderNo,
                "paymentAmount", yuan(o.amount), "paymentAmountDetail", detail,
                "paymentTime", o.type == 1 ? o.period : o.modifyTime,
                "integralDiscount", o.integralOut == 0 ? "未使用" : "-" + yuan(offset(c, o.integralOut)) + "(" + o.integralOut + "时光币)",
                "integralReward", "+" + o.integralReward + "时光币", "actualAmount", yuan(o.actualAmount),
                "invalidTime", o.invalidTime, "invalidReason", o.invalidReason);
    }

    /** Removes a finished or void order. */
    private Object delete(Req r) {
        Order o = order(r.num("propertyExesId", 0));
        if (o.state < 2) {
            throw ApiError.of("只能删除已完成或已失效的订单");
        }
        seed.orders.remove(o);
        return map();
    }
}
