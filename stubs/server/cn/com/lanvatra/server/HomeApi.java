package cn.com.lanvatra.server;

import static cn.com.lanvatra.server.StubServer.map;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend server, which can't be had: the home area (splash and
 * banner ads and their clicks, announcements, news, convenience services, the app version and the
 * device reports, messages, favourites and the share log), loaded from seed/home.json. Answers
 * carry the field names of the beans the app parses them into. The setting lanvatra.noAds=true
 * starts with every ad switched off.
 */
public class HomeApi {
    public static class Ad {
        public int advertisementId;
        public int position;
        public String imgUrl;
        public String linkUrl;
        public int isDisable;
    }

    public static class Announcement {
        public int type;
        public String typeContent;
        public String content;
    }

    public static class News {
        public int businessType;
        public int businessId;
        public String title;
        public String viceTitle;
        public String imgUrl;
        public String linkUrl;
    }

    /** A convenience service; home ones are also on the home grid. */
    public static class Service {
        public String name;
        public String threeImg;
        public String url;
        public boolean home;
    }

    public static class Group {
        public String name;
        public List<Service> services = new ArrayList<>();
    }

    public static class Version {
        public int platform;
        public String versionNumber;
        public int isForceDownload;
        public String downloadUrl;
    }

    public static class MessageType {
        public String typeEnum;
        public String typeName;
    }

    public static class Message {
        public int appUserId;
        public String typeEnum;
        public int businessId;
        public String colorContent;
        public int forwardType;
        public String messageBody;
        public String time;
        public boolean read;
    }

    /** One reported share; appUserId is null when nobody was logged in. */
    public static class Share {
        public Integer appUserId;
        public int businessId;
        public int businessType;
        public int plate;
    }

    public List<Ad> ads;
    public List<Announcement> announcements;
    public List<News> news;
    public List<Group> groups;
    public List<Version> versions;
    public List<MessageType> messageTypes;
    public List<Message> messages;
    /** Clicks per advertisementId. */
    public final Map<Integer, Integer> clicks = new HashMap<>();
    /** The device reports (adaptation/insert), in order. */
    public final List<String> reports = new ArrayList<>();
    public final List<Share> shares = new ArrayList<>();
    private transient Db db;

    private HomeApi() {
    }

    static HomeApi register(StubServer s, Db db) {
        HomeApi a = Db.load("home", HomeApi.class);
        a.db = db;
        if (Boolean.getBoolean("lanvatra.noAds")) {
            a.ads.forEach(ad -> ad.isDisable = 1);
        }
        s.route("ad/get", r -> a.ad(r.num("position", 0), false));
        s.route("ad/click", a::adClick);
        s.route("version/get", a::version);
        s.route("adaptation/insert", a::adaptation);
        s.route("index/init", r -> map("ad", a.ad(1, true), "announcementList", a.announcements,
                "convenienceServiceList", a.homeServices(), "newsList", a.news));
        s.route("index/refresh/announcement", r -> a.announcements);
        s.route("index/refresh/convenience", r -> a.homeServices());
        s.route("index/refresh/news", r -> a.news);
        s.route("index/all/convenience", r -> a.allServices());
        s.route("message/init", a::messageInit);
        s.route("message/detail/list", a::messageList);
        s.route("collect/activity/state", r -> map("isCollected",
                db.collect(r.user(), r.num("businessType", 0), r.num("businessId", 0)) != null ? 1 : 0));
        s.route("collect/state/switch", a::collectSwitch);
        s.route("share/success", a::share);
        return a;
    }

    /** The position's ad in force (AdGetBean, or AdBean with id), or an empty one when there is none. */
    private Object ad(int position, boolean withId) {
        for (Ad ad : ads) {
            if (ad.position == position && ad.isDisable == 0) {
                return withId ? map("advertisementId", ad.advertisementId, "imgUrl", ad.imgUrl, "linkUrl", ad.linkUrl,
                        "isDisable", 0) : map("imgUrl", ad.imgUrl, "linkUrl", ad.linkUrl);
            }
        }
        return map();
    }

    private Object adClick(Req r) {
        int id = r.num("advertisementId", 0);
        if (id <= 0) {
            throw ApiError.of("广告不存在");
        }
        clicks.merge(id, 1, Integer::sum);
        return map();
    }

    private Object version(Req r) {
        int platform = r.num("platform", 0);
        for (Version v : versions) {
            if (v.platform == platform) {
                return map("versionNumber", v.versionNumber, "isForceDownload", v.isForceDownload, "downloadUrl", v.downloadUrl);
            }
        }
        throw ApiError.of("暂无版本信息");
    }

    private Object adaptation(Req r) {
        String content = r.str("content");
        if (content == null || content.isEmpty()) {
            throw ApiError.of("上报内容为空");
        }
        reports.add(content);
        return map();
    }

    private static List<Object> services(List<Service> list, boolean homeOnly) {
        List<Object> out = new ArrayList<>();
        for (Service sv : list) {
            if (!homeOnly || sv.home) {
                out.add(map("name", sv.name, "threeImg", sv.threeImg, "url", sv.url));
            }
        }
        return out;
    }

    private List<Object> homeServices() {
        List<Object> out = new ArrayList<>();
        for (Group g : groups) {
            out.addAll(services(g.services, true));
        }
        return out;
    }

    /** The first three groups as AllConvenienceBean; null when no service is configured. */
    private Object allServices() {
        if (groups.isEmpty()) {
            return null;
        }
        Map<String, Object> all = new HashMap<>();
        String[] keys = {"first", "second", "third"};
        for (int i = 0; i < keys.length; i++) {
            Group g = i < groups.size() ? groups.get(i) : new Group();
            all.put(keys[i] + "Name", g.name);
            all.put(keys[i], services(g.services, false));
        }
        return all;
    }

    /** The user's messages of a category, newest first. */
    private List<Message> messagesOf(Db.User u, String typeEnum) {
        List<Message> out = new ArrayList<>();
        for (Message m : messages) {
            if (m.appUserId == u.appUserId && m.typeEnum.equals(typeEnum)) {
                out.add(m);
            }
        }
        out.sort(Comparator.comparing((Message m) -> m.time).reversed());
        return out;
    }

    private Object messageInit(Req r) {
        Db.User u = r.user();
        List<Object> typeList = new ArrayList<>();
        for (MessageType t : messageTypes) {
            List<Message> list = messagesOf(u, t.typeEnum);
            int unread = 0;
            for (Message m : list) {
                unread += m.read ? 0 : 1;
            }
            Message latest = list.isEmpty() ? new Message() : list.get(0);
            typeList.add(map("typeEnum", t.typeEnum, "typeName", t.typeName, "unreadCount", unread,
                    "messageBody", latest.messageBody, "time", latest.time));
        }
        return map("typeList", typeList);
    }

    /** One page of a category's messages; reading the category marks all of it read. */
    private Object messageList(Req r) {
        Db.User u = r.user();
        String typeEnum = r.str("typeEnum");
        if (messageTypes.stream().noneMatch(t -> t.typeEnum.equals(typeEnum))) {
            throw ApiError.of("消息类型错误");
        }
        List<Message> list = messagesOf(u, typeEnum);
        list.forEach(m -> m.read = true);
        int size = Math.max(1, r.num("pageSize", 10));
        int from = Math.max(0, (r.num("pageNum", 1) - 1) * size);
        List<Object> page = new ArrayList<>();
        for (Message m : list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()))) {
            page.add(map("businessId", m.businessId, "colorContent", m.colorContent, "forwardType", m.forwardType,
                    "messageBody", m.messageBody, "time", m.time));
        }
        return page;
    }

    /** Adds or removes the user's favourite of businessType/businessId; answers the new state. */
    private Object collectSwitch(Req r) {
        Db.User u = r.user();
        int type = r.num("businessType", 0);
        int id = r.num("businessId", 0);
        Db.Collect c = db.collect(u, type, id);
        if (c != null) {
            db.collects.remove(c);
            return map("isCollected", 0);
        }
        c = new Db.Collect();
        c.appUserId = u.appUserId;
        c.businessType = type;
        c.businessId = id;
        c.businessContent = r.str("businessContent");
        c.businessImage = r.str("businessImage");
        c.businessUrl = r.str("businessUrl");
        c.plate = r.num("plate", 0);
        db.collects.add(c);
        return map("isCollected", 1);
    }

    private Object share(Req r) {
        Db.User u = r.userOrNull();
        Share sh = new Share();
        sh.appUserId = u == null ? null : u.appUserId;
        sh.businessId = r.num("businessId", 0);
        sh.businessType = r.num("businessType", 0);
        sh.plate = r.num("plate", 0);
        shares.add(sh);
        return map();
    }
}
