package cn.com.lanvatra.server;

import static cn.com.lanvatra.server.StubServer.map;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend server, which can't be had: the user centre's paths
 * (feedback, coins and shared coins, daily sign-in, invites, favourites, the user's rooms), with
 * seed/mine.json. Answers carry the field names of the beans the app parses them into.
 */
class MineApi {

    private static class Seed {
        List<Map<String, Object>> suggestionTypes;
        List<Integer> signAwards;
        int inviteAward;
        List<Sign> signs;
        List<Db.IntegralItem> integralItems;
        List<ShareItem> shareItems;
        List<Db.Collect> collects;
    }

    /** A user's run of daily sign-ins: signCount days, the last one daysAgo days before the start. */
    private static class Sign {
        int appUserId;
        int signCount;
        int daysAgo;
        transient LocalDate last;
    }

    /** A change of a room's shared coins. */
    private static class ShareItem {
        int estateRoomId;
        int integral;
        String validityContent;
        String dateContent;
    }

    private static class Suggestion {
        int appUserId;
        String contactPhone;
        String content;
        List<String> imageUrlList;
        int type;
    }

    private final Db db;
    private final Seed seed = Db.load("mine", Seed.class);
    private final Map<Integer, Sign> signs = new HashMap<>();
    private final List<Suggestion> suggestions = new ArrayList<>();

    private MineApi(Db db) {
        this.db = db;
        for (Sign s : seed.signs) {
            s.last = LocalDate.now().minusDays(s.daysAgo);
            signs.put(s.appUserId, s);
        }
        for (Db.IntegralItem i : seed.integralItems) {
            for (Db.User u : db.users) {
                if (u.appUserId == i.appUserId) {
                    db.addIntegral(u, i.integral, i.appTypeName, i.appDetailName).dateContent = i.dateContent;
                }
            }
        }
        db.collects.addAll(seed.collects);
    }

    static void register(StubServer s, Db db) {
        MineApi a = new MineApi(db);
        s.route("app-user/suggestion/type", r -> map("suggestionType", a.seed.suggestionTypes, "contactPhone", r.user().phone));
        s.route("app-user/suggestion/submit", a::suggest);
        s.route("integral/get", r -> map("personalIntegral", r.user().integral, "shareIntegral", a.shareTotal(r.user())));
        s.route("integral/item/list", a::integralItems);
        s.route("integral/share/info", a::shareInfo);
        s.route("integral/share/item/list", a::shareItems);
        s.route("app-user/sign/config", r -> a.signConfig(r.user()));
        s.route("app-user/sign", a::sign);
        s.route("app-user/invite/integral", r -> map("integral", a.seed.inviteAward));
        s.route("app-user/invite", r -> {
            db.addIntegral(r.user(), a.seed.inviteAward, "邀请好友", "分享邀请好友注册");
            return map();
        });
        s.route("collect/list", a::collects);
        s.route("payment/room/list", a::rooms);
    }

    /** The page pageNum (from 1) of pageSize entries of all, as the app asks for it. */
    private static <T> List<T> page(List<T> all, Req r) {
        int size = Math.max(1, r.num("pageSize", 10));
        int from = (Math.max(1, r.num("pageNum", 1)) - 1) * size;
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private Object suggest(Req r) {
        Suggestion s = new Suggestion();
        s.appUserId = r.user().appUserId;
        s.content = r.str("content");
        s.contactPhone = r.str("contactPhone");
        s.imageUrlList = r.get("imageUrlList", new com.google.gson.reflect.TypeToken<List<String>>() { }.getType());
        s.type = r.num("type", 0);
        if (s.content == null || s.content.trim().isEmpty()) {
            throw ApiError.of("请输入投诉内容");
        }
        boolean known = false;
        for (Map<String, Object> t : seed.suggestionTypes) {
            known |= ((Number) t.get("typeCode")).intValue() == s.type;
        }
        if (!known) {
            throw ApiError.of("投诉类型有误");
        }
        suggestions.add(s);
        return map();
    }

    private Object integralItems(Req r) {
        int id = r.user().appUserId;
        List<Object> list = new ArrayList<>();
        for (Db.IntegralItem i : db.integralItems) {
            if (i.appUserId == id) {
                list.add(0, map("type", i.integral < 0 ? 2 : 1, "dateContent", i.dateContent,
                        "integralContent", String.valueOf(Math.abs(i.integral)), "appTypeName", i.appTypeName,
                        "appDetailName", i.appDetailName, "accountInfo", "(个人账户)"));
            }
        }
        return page(list, r);
    }

    private List<Db.Room> rooms(Db.User u) {
        List<Db.Room> list = new ArrayList<>();
        for (int id : u.rooms) {
            list.add(db.room(id));
        }
        return list;
    }

    private int shareOf(int estateRoomId) {
        int sum = 0;
        for (ShareItem i : seed.shareItems) {
            sum += i.estateRoomId == estateRoomId ? i.integral : 0;
        }
        return sum;
    }

    private int shareTotal(Db.User u) {
        int sum = 0;
        for (Db.Room room : rooms(u)) {
            sum += shareOf(room.estateRoomId);
        }
        return sum;
    }

    private Object shareInfo(Req r) {
        List<Object> list = new ArrayList<>();
        for (Db.Room room : rooms(r.user())) {
            list.add(map("roomInfoContent", room.period + room.building + room.unit + room.roomNo,
                    "estateId", room.estateId, "estateRoomId", room.estateRoomId));
        }
        return map("totalShareIntegral", shareTotal(r.user()), "idWithRoomInfoList", list);
    }

    private Object shareItems(Req r) {
        Db.Room room = db.room(r.num("estateRoomId", 0));
        if (room == null || room.estateId != r.num("estateId", 0)) {
            throw ApiError.of("房间不存在");
        }
        List<Object> list = new ArrayList<>();
        for (ShareItem i : seed.shareItems) {
            if (i.estateRoomId == room.estateRoomId) {
                list.add(0, map("dateContent", i.dateContent, "integral", i.integral, "validityContent", i.validityContent));
            }
        }
        return map("selectedShareIntegral", shareOf(room.estateRoomId), "shareIntegralItemList", page(list, r));
    }

    /** Days of the run today's sign-in continues: none after a missed day or a full week. */
    private int run(Sign s) {
        return s.last.equals(LocalDate.now().minusDays(1)) && s.signCount < 7 ? s.signCount : 0;
    }

    private Sign signOf(Db.User u) {
        Sign s = signs.get(u.appUserId);
        if (s == null) {
            s = new Sign();
            s.appUserId = u.appUserId;
            s.last = LocalDate.MIN;
            signs.put(u.appUserId, s);
        }
        return s;
    }

    private Object signConfig(Db.User u) {
        Sign s = signOf(u);
        boolean today = s.last.equals(LocalDate.now());
        return map("isTodaySigned", today ? 1 : 2, "signCount", today ? s.signCount : run(s), "integralList", seed.signAwards);
    }

    /** Signs today in; the award is the server's for the day of the run, whatever the app sends. */
    private Object sign(Req r) {
        Db.User u = r.user();
        Sign s = signOf(u);
        if (s.last.equals(LocalDate.now())) {
            throw ApiError.of("今天已经签到过了");
        }
        int day = run(s);
        s.signCount = day + 1;
        s.last = LocalDate.now();
        db.addIntegral(u, seed.signAwards.get(day), "签到", "连续签到第" + (day + 1) + "天");
        return signConfig(u);
    }

    private Object collects(Req r) {
        int id = r.user().appUserId;
        List<Object> list = new ArrayList<>();
        for (Db.Collect c : db.collects) {
            if (c.appUserId == id) {
                list.add(0, map("businessContent", c.businessContent, "businessId", c.businessId,
                        "businessImage", c.businessImage, "businessType", c.businessType,
                        "businessUrl", c.businessUrl, "status", c.status));
            }
        }
        return page(list, r);
    }

    private Object rooms(Req r) {
        List<Object> list = new ArrayList<>();
        for (Db.Room room : rooms(r.user())) {
            List<String> owners = new ArrayList<>();
            for (Db.Owner o : room.owners) {
                owners.add(o.name);
            }
            // the circles area gives the room's circle (headImg, socialId, socialName, socialNo)
            list.add(map("estateId", room.estateId, "estateRoomId", room.estateRoomId, "headImg", null,
                    "ownerInfo", String.join("、", owners),
                    "roomInfo", db.communityName + room.period + room.building + room.unit + room.roomNo,
                    "socialId", 0, "socialName", null, "socialNo", null, "isFree", room.isFree));
        }
        return list;
    }
}
