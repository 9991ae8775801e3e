package cn.com.lanvatra.server;

import static cn.com.lanvatra.server.StubServer.map;

import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend server, which can't be had: housekeeping and repair
 * work orders (form data, submit, history by status, detail, confirm) and the users' housekeeping
 * contacts. Answers carry the field names of the beans the app parses them into.
 */
class ServiceApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The picker sends the month and day with or without a leading zero. */
    private static final DateTimeFormatter SENT = DateTimeFormatter.ofPattern("yyyy-M-d H:m:s");

    static class Type {
        int type;
        String typeName;
    }

    /** A housekeeping or repair work order; status 0 pending, 1 finished. */
    static class Order {
        int id;
        int appUserId;
        String orderNo;
        int type;
        String contactPerson;
        String contactPhone;
        String description;
        int estateRoomId;
        String createTime;
        String expectTime;
        int status;
        String staff;
        String staffPhone;
        String confirmTime;
        List<String> images = new ArrayList<>();
    }

    /** One kind of work order: its types, its orders, its id key and order number prefix. */
    private static class Kind {
        List<Type> types;
        List<Order> orders;
        String idKey;
        String prefix;
    }

    private static class Seed {
        List<Type> housekeepingTypes;
        List<Type> repairTypes;
        Map<Integer, List<Db.Contact>> contacts;
        List<Order> housekeeping;
        List<Order> repairs;
    }

    private final Db db;
    private final Kind housekeeping = new Kind();
    private final Kind repair = new Kind();

    private ServiceApi(Db db) {
        this.db = db;
    }

    static void register(StubServer s, Db db) {
        ServiceApi a = new ServiceApi(db);
        Seed seed = Db.load("service", new TypeToken<Seed>() { }.getType());
        a.housekeeping.types = seed.housekeepingTypes;
        a.housekeeping.orders = seed.housekeeping;
        a.housekeeping.idKey = "housekeepingId";
        a.housekeeping.prefix = "JZ";
        a.repair.types = seed.repairTypes;
        a.repair.orders = seed.repairs;
        a.repair.idKey = "repairId";
        a.repair.prefix = "WX";
        for (Db.User u : db.users) {
            u.contacts.addAll(seed.contacts.getOrDefault(u.appUserId, new ArrayList<>()));
        }
        s.route("payment/contact/init", a::contactInit);
        for (Kind k : new Kind[] {a.housekeeping, a.repair}) {
            String area = k == a.housekeeping ? "payment/housekeeping/" : "payment/repair/";
            s.route(area + "submit", r -> a.submit(r, k));
            s.route(area + "history", r -> a.history(r, k));
            s.route(area + "detail", r -> a.detail(r, k));
            s.route(area + "confirm", r -> a.confirm(r, k));
        }
        s.route("app-user/housekeeping/contact/list", a::contactList);
        s.route("app-user/housekeeping/contact/add", a::contactAdd);
        s.route("app-user/housekeeping/contact/default", a::contactDefault);
        s.route("app-user/housekeeping/contact/remove", a::contactRemove);
        s.route("app-user/housekeeping/contact/update", a::contactUpdate);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static <T> List<T> page(List<T> all, Req r) {
        int size = r.num("pageSize", 10);
        int from = Math.max(0, (r.num("pageNum", 1) - 1) * size);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    private static Db.Contact defaultContact(Db.User u) {
        for (Db.Contact c : u.contacts) {
            if (c.isDefault == 1) {
                return c;
            }
        }
        return null;
    }

    /** The service types of queryCondition (1 housekeeping, 2 repair), the default contact as "name phone" and the earliest service date. */
    private Object contactInit(Req r) {
        Db.User u = r.user();
        int q = r.num("queryCondition", 0);
        if (q != 1 && q != 2) {
            throw ApiError.of("查询条件有误");
        }
        Db.Contact c = defaultContact(u);
        return map("typeInfo", (q == 1 ? housekeeping : repair).types,
                "contactInfo", c == null ? "" : c.contactName + " " + c.contactPhone,
                "date", LocalDate.now().toString());
    }

    private Object submit(Req r, Kind k) {
        Db.User u = r.user();
        Order o = new Order();
        o.contactPerson = r.str("contactPerson");
        o.contactPhone = r.str("contactPhone");
        if (empty(o.contactPerson) || o.contactPhone == null || !o.contactPhone.matches("1\\d{10}")) {
            throw ApiError.of("联系人信息有误");
        }
        LocalDateTime expect;
        try {
            expect = LocalDateTime.parse(String.valueOf(r.str("expectTime")), SENT);
        } catch (DateTimeParseException e) {
            throw ApiError.of("请选择服务时间");
        }
        LocalDate today = LocalDate.now();
        if (expect.toLocalDate().isBefore(today) || expect.toLocalDate().isAfter(today.plusDays(7))) {
            throw ApiError.of("服务时间须在" + today + "起7天之内");
        }
        o.type = r.num("type", 0);
        if (typeName(k, o.type) == null) {
            throw ApiError.of("服务类型有误");
        }
        List<Map<String, Object>> images = r.get("images", new TypeToken<List<Map<String, Object>>>() { }.getType());
        if (images != null) {
            images.sort(Comparator.comparingDouble(m -> ((Number) m.get("sort")).doubleValue()));
            for (Map<String, Object> m : images) {
                o.images.add(String.valueOf(m.get("image")));
            }
        }
        LocalDateTime now = LocalDateTime.now();
        o.id = db.nextId();
        o.appUserId = u.appUserId;
        o.orderNo = k.prefix + now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + o.id;
        o.contactPerson = o.contactPerson.trim();
        o.description = r.str("description") == null ? "" : r.str("description");
        o.estateRoomId = r.num("estateRoomId", 0);
        o.createTime = now.format(TIME);
        o.expectTime = expect.format(TIME);
        k.orders.add(o);
        return map();
    }

    private static String typeName(Kind k, int type) {
        for (Type t : k.types) {
            if (t.type == type) {
                return t.typeName;
            }
        }
        return null;
    }

    /** The user's orders of a status, newest first, paged. */
    private Object history(Req r, Kind k) {
        Db.User u = r.user();
        int status = r.num("status", 0);
        List<Order> mine = new ArrayList<>();
        for (Order o : k.orders) {
            if (o.appUserId == u.appUserId && o.status == status) {
                mine.add(o);
            }
        }
        mine.sort(Comparator.comparing((Order o) -> o.createTime).thenComparingInt(o -> o.id).reversed());
        List<Object> list = new ArrayList<>();
        for (Order o : page(mine, r)) {
            list.add(map("name", o.staff == null ? "" : o.staff, "orderNo", o.orderNo, "createTime", o.createTime,
                    "expectTime", o.expectTime, "typeName", typeName(k, o.type), "type", o.type, k.idKey, o.id));
        }
        return list;
    }

    private Order order(Req r, Kind k) {
        int id = r.num(k.idKey, 0);
        for (Order o : k.orders) {
            if (o.id == id) {
                return o;
            }
        }
        throw ApiError.of("工单不存在");
    }

    private Object detail(Req r, Kind k) {
        Order o = order(r, k);
        Db.Room room = db.room(o.estateRoomId);
        return map("contactInfo", o.contactPerson + " " + o.contactPhone,
                "location", room == null ? "" : room.period + room.building + room.unit + room.roomNo,
                "description", o.description, "expectTime", o.expectTime, "submitTime", o.createTime,
                "typeContent", typeName(k, o.type),
                "staffInfo", o.staff == null ? "" : o.staff + " " + o.staffPhone,
                "confirmTime", o.confirmTime == null ? "" : o.confirmTime, "images", o.images);
    }

    /** The user confirms that the assigned staff finished the work: the order moves to finished. */
    private Object confirm(Req r, Kind k) {
        Order o = order(r, k);
        if (o.staff == null) {
            throw ApiError.of("工单尚未分配服务人员");
        }
        if (o.status != 0) {
            throw ApiError.of("工单已完成");
        }
        o.status = 1;
        o.confirmTime = LocalDateTime.now().format(TIME);
        return map();
    }

    private Object contactList(Req r) {
        List<Db.Contact> all = new ArrayList<>(r.user().contacts);
        all.sort(Comparator.comparingInt((Db.Contact c) -> c.housekeepingContactId).reversed());
        return page(all, r);
    }

    private static void check(String name, String phone) {
        if (empty(name)) {
            throw ApiError.of("请输入联系人");
        }
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw ApiError.of("电话格式不对");
        }
    }

    /** Adds a contact; the user's first one, or one sent with isDefault "1", becomes the default. */
    private Object contactAdd(Req r) {
        Db.User u = r.user();
        Db.Contact c = new Db.Contact();
        c.contactName = r.str("contactName");
        c.contactPhone = r.str("contactPhone");
        check(c.contactName, c.contactPhone);
        c.housekeepingContactId = db.nextId();
        if ("1".equals(r.str("isDefault")) || defaultContact(u) == null) {
            u.contacts.forEach(x -> x.isDefault = 0);
            c.isDefault = 1;
        }
        u.contacts.add(c);
        return map("housekeepingContactId", c.housekeepingContactId);
    }

    /** The contact of an id and its user, as {user, contact}. */
    private Object[] contact(String id) {
        for (Db.User u : db.users) {
            for (Db.Contact c : u.contacts) {
                if (String.valueOf(c.housekeepingContactId).equals(id)) {
                    return new Object[] {u, c};
                }
            }
        }
        throw ApiError.of("联系方式不存在");
    }

    /** Makes newDefaultId its user's default; oldDefaultId ("0" when the app saw none) loses it. */
    private Object contactDefault(Req r) {
        Object[] found = contact(r.str("newDefaultId"));
        for (Db.Contact c : ((Db.User) found[0]).contacts) {
            c.isDefault = c == found[1] ? 1 : 0;
        }
        return map();
    }

    private Object contactRemove(Req r) {
        Object[] found = contact(r.str("housekeepingContactId"));
        ((Db.User) found[0]).contacts.remove(found[1]);
        return map();
    }

    private Object contactUpdate(Req r) {
        Db.Contact c = (Db.Contact) contact(r.str("housekeepingContactId"))[1];
        check(r.str("contactName"), r.str("contactPhone"));
        c.contactName = r.str("contactName");
        c.contactPhone = r.str("contactPhone");
        return map();
    }
}
