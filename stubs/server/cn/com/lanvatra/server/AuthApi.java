package cn.com.lanvatra.server;

import static cn.com.lanvatra.server.StubServer.map;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Part of the stand-in for the app's backend server, which can't be had: the house certification
 * area (the community's rooms picked level by level, owner phones, certifications and their
 * photos, refusal reasons), with the certifications at start from seed/auth.json.
 */
class AuthApi {
    private static final String[] RELATIONS = {"", "业主", "家属", "朋友", "租客"};

    /** A certification; iconType 0 审核中, 1 房屋信息被拒, 2 已完成, 3 待补资料, 4 证件审核中, 5 证件被拒. */
    static class Cert {
        int certificationId;
        int appUserId;
        int estateRoomId;
        int relation;
        int iconType;
        String reason;
        List<Image> images;
    }

    static class Image {
        int certificationId;
        String image;
        int sort;
    }

    private final Db db;
    private final List<Cert> certs;

    private AuthApi(Db db) {
        this.db = db;
        certs = Db.load("auth", new TypeToken<List<Cert>>() { }.getType());
        for (Db.User u : db.users) {
            status(u);
        }
    }

    static void register(StubServer s, Db db) {
        AuthApi a = new AuthApi(db);
        s.route("app-user/room/period", r -> a.distinct(room -> true, room -> room.period));
        s.route("app-user/room/building", a::building);
        s.route("app-user/room/unit", r -> a.distinct(a.in(r, false, false), room -> room.unit));
        s.route("app-user/room/no", r -> a.distinct(a.in(r, true, false), room -> room.roomNo));
        s.route("app-user/room/id", a::roomId);
        s.route("app-user/room/owner", a::owner);
        s.route("app-user/certificate", a::certificate);
        s.route("app-user/certification/list", a::list);
        s.route("app-user/submit/cert/data", a::submitData);
        s.route("app-user/query/cert/refuse", a::refuse);
    }

    private List<String> distinct(Predicate<Db.Room> filter, Function<Db.Room, String> value) {
        Set<String> set = new LinkedHashSet<>();
        for (Db.Room room : db.rooms) {
            if (filter.test(room)) {
                set.add(value.apply(room));
            }
        }
        return new ArrayList<>(set);
    }

    /** The rooms of the request's estateId, period and building, and of its unit and roomNo when asked. */
    private Predicate<Db.Room> in(Req r, boolean unit, boolean roomNo) {
        int estateId = r.num("estateId", 0);
        return room -> room.estateId == estateId && room.period.equals(r.str("period"))
                && room.building.equals(r.str("building"))
                && (!unit || room.unit.equals(r.str("unit"))) && (!roomNo || room.roomNo.equals(r.str("roomNo")));
    }

    private Object building(Req r) {
        String period = r.str("period");
        for (Db.Room room : db.rooms) {
            if (room.period.equals(period)) {
                return map("estateId", String.valueOf(room.estateId),
                        "buildings", distinct(x -> x.period.equals(period), x -> x.building));
            }
        }
        throw ApiError.of("没有该期的房屋");
    }

    /** The room the request's address names, or an error. */
    private Db.Room room(Req r) {
        Predicate<Db.Room> named = in(r, true, true);
        for (Db.Room room : db.rooms) {
            if (named.test(room)) {
                return room;
            }
        }
        throw ApiError.of("该房屋不存在");
    }

    /** Fails when u has a certification of the room that is not refused. */
    private void checkNew(Db.User u, Db.Room room) {
        for (Cert c : certs) {
            if (c.appUserId == u.appUserId && c.estateRoomId == room.estateRoomId && c.iconType != 1 && c.iconType != 5) {
                throw ApiError.of("你已提交过该房屋的认证");
            }
        }
    }

    private Object roomId(Req r) {
        Db.User u = r.user();
        Db.Room room = room(r);
        checkNew(u, room);
        return map("estateRoomId", String.valueOf(room.estateRoomId));
    }

    private Object owner(Req r) {
        Db.Room room = db.room(r.num("estateRoomId", 0));
        if (room == null) {
            throw ApiError.of("该房屋不存在");
        }
        List<String> phones = new ArrayList<>();
        for (Db.Owner o : room.owners) {
            phones.add(o.phone);
        }
        return phones;
    }

    /** The three ID photos (sorts 1, 2, 3) of a request, or null when it sends none. */
    private List<Image> images(Req r, String key, int certificationId) {
        List<Image> images = r.get(key, new TypeToken<List<Image>>() { }.getType());
        if (images == null || images.isEmpty()) {
            return null;
        }
        Set<Integer> sorts = new LinkedHashSet<>();
        for (Image i : images) {
            if (i.image == null || i.image.isEmpty()) {
                throw ApiError.of("图片地址为空");
            }
            sorts.add(i.sort);
            i.certificationId = certificationId;
        }
        if (images.size() != 3 || !sorts.equals(Set.of(1, 2, 3))) {
            throw ApiError.of("身份证信息不完善");
        }
        return images;
    }

    /** A new certification; the room's owner phone must have passed its CAPTCHA_CERTIFICATE check. */
    private Object certificate(Req r) {
        Db.User u = r.user();
        Db.Room room = room(r);
        if (r.num("estateRoomId", 0) != room.estateRoomId) {
            throw ApiError.of("房屋信息不一致");
        }
        int relation = r.num("relation", 0);
        if (relation < 1 || relation > 4) {
            throw ApiError.of("请选择与房屋的关系");
        }
        checkNew(u, room);
        Cert c = new Cert();
        c.certificationId = db.nextId();
        c.images = images(r, "images", c.certificationId);
        boolean verified = false;
        for (Db.Owner o : room.owners) {
            try {
                db.sms.require(o.phone, "CAPTCHA_CERTIFICATE");
                verified = true;
                break;
            } catch (ApiError e) {
                // not this owner's phone
            }
        }
        if (!verified) {
            throw ApiError.of("请先完成业主手机验证");
        }
        c.appUserId = u.appUserId;
        c.estateRoomId = room.estateRoomId;
        c.relation = relation;
        c.iconType = c.images == null ? 3 : 0;
        certs.add(c);
        status(u);
        return map();
    }

    private Cert cert(Req r) {
        int id = r.num("certificationId", 0);
        for (Cert c : certs) {
            if (c.certificationId == id) {
                return c;
            }
        }
        throw ApiError.of("该认证不存在");
    }

    /** The user's certifications, newest first, paged by pageNum (from 1) and pageSize. */
    private Object list(Req r) {
        Db.User u = r.user();
        int size = r.num("pageSize", 10);
        int from = (r.num("pageNum", 1) - 1) * size;
        List<Object> page = new ArrayList<>();
        int n = 0;
        for (int i = certs.size() - 1; i >= 0; i--) {
            Cert c = certs.get(i);
            if (c.appUserId == u.appUserId && n++ >= from && page.size() < size) {
                Db.Room room = db.room(c.estateRoomId);
                page.add(map("certificationId", c.certificationId, "context", room.period + room.building + room.unit
                        + room.roomNo + " " + RELATIONS[c.relation], "iconType", c.iconType));
            }
        }
        return page;
    }

    /** New ID photos for a certification that waits for them (3) or whose photos were refused (5). */
    private Object submitData(Req r) {
        Db.User u = r.user();
        Cert c = cert(r);
        if (c.appUserId != u.appUserId) {
            throw ApiError.of("该认证不存在");
        }
        if (c.iconType != 3 && c.iconType != 5) {
            throw ApiError.of("该认证无需补交资料");
        }
        List<Image> images = images(r, "certificationImage", c.certificationId);
        if (images == null) {
            throw ApiError.of("身份证信息不完善");
        }
        c.images = images;
        c.iconType = 4;
        c.reason = null;
        status(u);
        return map();
    }

    private Object refuse(Req r) {
        Cert c = cert(r);
        if (c.iconType != 1 && c.iconType != 5) {
            throw ApiError.of("该认证未被拒绝");
        }
        return map("reason", c.reason);
    }

    /**
     * Sets the user's certificate fields from the certifications: a done one makes the user
     * certified (2, history 1), else the newest gives 0 审核中, 1 认证失败 or 3 证件审核中 (history 2).
     */
    private void status(Db.User u) {
        Cert newest = null;
        for (Cert c : certs) {
            if (c.appUserId == u.appUserId && (newest == null || newest.iconType != 2)) {
                newest = c;
            }
        }
        if (newest != null) {
            int[] status = {0, 1, 2, 0, 3, 1};
            u.certificateStatus = status[newest.iconType];
            u.certificationHistoryStatus = newest.iconType == 2 ? 1 : 2;
        }
    }
}
