package cn.com.lanvatra.server;

import static cn.com.lanvatra.server.StubServer.map;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the stand-in for the app's backend server, which can't be had: the circles area (circles
 * and the ones a user joined, circle news with pictures, praise, posting and deleting, hot
 * activities), from seed/social.json and what the app stores. Answers carry the beans' field names.
 */
class SocialApi {
    /** A post in a circle; praisedBy holds the appUserIds that praised it. */
    static class News {
        int socialNewsId;
        int socialId;
        int authorId;
        String content = "";
        List<String> images = new ArrayList<>();
        String addr = "";
        double latitude;
        double longitude;
        String createTime;
        List<Integer> praisedBy = new ArrayList<>();
    }

    static class Activity {
        int activityId;
        String name;
        String synopsis;
        String image;
        String url;
        int type;
        String introduction;
    }

    private static class Seed {
        List<Db.Social> circles;
        List<News> news;
        List<Activity> activities;
    }

    private final Db db;
    /** Newest first. */
    private final List<News> news;
    private final List<Activity> activities;

    private SocialApi(Db db) {
        this.db = db;
        Seed seed = Db.load("social", Seed.class);
        db.socials.addAll(seed.circles);
        news = seed.news;
        news.sort(Comparator.comparing((News n) -> n.createTime).reversed());
        activities = seed.activities;
    }

    static void register(StubServer s, Db db) {
        SocialApi a = new SocialApi(db);
        s.route("social/init", a::init);
        s.route("social/joined/list", a::joined);
        s.route("social/news/list", a::newsList);
        s.route("social/news/praise/switch", a::praise);
        s.route("social/news/submit", a::submit);
        s.route("social/news/update", a::delete);
        s.route("activity/list", a::activityList);
        s.route("activity/detail", a::activityDetail);
    }

    /** Page pageNum (from 1) of pageSize items of all, as the request asks. */
    private static <T> List<T> page(List<T> all, Req r) {
        int num = r.num("pageNum", 0);
        int size = r.num("pageSize", 0);
        if (num < 1 || size < 1) {
            throw ApiError.of("分页参数有误");
        }
        int from = (int) Math.min(all.size(), (long) (num - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private Db.Social social(int socialId) {
        for (Db.Social c : db.socials) {
            if (c.socialId == socialId) {
                return c;
            }
        }
        throw ApiError.of("该圈子不存在");
    }

    private News news(int socialNewsId) {
        for (News n : news) {
            if (n.socialNewsId == socialNewsId) {
                return n;
            }
        }
        throw ApiError.of("该动态不存在");
    }

    private List<News> newsOf(int socialId) {
        List<News> list = new ArrayList<>();
        for (News n : news) {
            if (n.socialId == socialId) {
                list.add(n);
            }
        }
        return list;
    }

    /** Every circle with its latest news. */
    private Object init(Req r) {
        r.user();
        List<Object> list = new ArrayList<>();
        for (Db.Social c : db.socials) {
            List<News> of = newsOf(c.socialId);
            News latest = of.isEmpty() ? new News() : of.get(0);
            list.add(map("iconUrl", c.iconUrl, "name", c.name, "content", latest.content,
                    "date", latest.createTime == null ? "" : latest.createTime, "images", latest.images,
                    "socialId", c.socialId, "socialNo", c.socialNo, "socialType", c.socialType));
        }
        return list;
    }

    private Object joined(Req r) {
        Db.User u = r.user();
        List<Object> list = new ArrayList<>();
        for (Db.Social c : db.socials) {
            if (c.members.contains(u.appUserId)) {
                list.add(map("iconUrl", c.iconUrl, "memberCount", String.valueOf(c.members.size()), "name", c.name,
                        "socialId", c.socialId, "socialNo", c.socialNo));
            }
        }
        return list;
    }

    private Object newsList(Req r) {
        Db.User u = r.user();
        List<Object> list = new ArrayList<>();
        for (News n : page(newsOf(social(r.num("socialId", 0)).socialId), r)) {
            Db.User author = null;
            for (Db.User x : db.users) {
                if (x.appUserId == n.authorId) {
                    author = x;
                }
            }
            list.add(map("avatar", author == null ? "" : author.avatar, "nickname", author == null ? "" : author.nickname,
                    "content", n.content, "createTime", n.createTime, "praise", n.praisedBy.size(), "addr", n.addr,
                    "isPraised", n.praisedBy.contains(u.appUserId) ? 1 : 0, "socialNewsId", n.socialNewsId,
                    "canDelete", n.authorId == u.appUserId ? 1 : 0, "images", n.images));
        }
        return list;
    }

    private Object praise(Req r) {
        Integer id = r.user().appUserId;
        News n = news(r.num("socialNewsId", 0));
        if (!n.praisedBy.remove(id)) {
            n.praisedBy.add(id);
        }
        return map("isPraised", n.praisedBy.contains(id) ? 1 : 0);
    }

    private Object submit(Req r) {
        Db.User u = r.user();
        News n = new News();
        n.socialId = social(r.num("socialId", 0)).socialId;
        List<String> images = r.get("images", new TypeToken<List<String>>() { }.getType());
        if (images == null || images.isEmpty()) {
            throw ApiError.of("请上传图片");
        }
        n.content = r.str("content") == null ? "" : r.str("content");
        if (n.content.length() > 100) {
            throw ApiError.of("内容不能超过100字");
        }
        n.socialNewsId = db.nextId();
        n.authorId = u.appUserId;
        n.images = images;
        n.addr = r.str("addr") == null ? "" : r.str("addr");
        n.latitude = number(r.body.get("latitude"));
        n.longitude = number(r.body.get("longitude"));
        n.createTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        news.add(0, n);
        return map();
    }

    private static double number(JsonElement e) {
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    /** social/news/update: the app uses it to delete a post, which only its author may do. */
    private Object delete(Req r) {
        Db.User u = r.user();
        News n = news(r.num("socialNewsId", 0));
        if (n.authorId != u.appUserId) {
            throw ApiError.of("只能删除自己发布的动态");
        }
        news.remove(n);
        return map();
    }

    private Object activityList(Req r) {
        List<Object> list = new ArrayList<>();
        for (Activity a : page(activities, r)) {
            list.add(map("activityId", a.activityId, "name", a.name, "synopsis", a.synopsis, "image", a.image,
                    "url", a.url, "type", a.type));
        }
        return list;
    }

    private Object activityDetail(Req r) {
        r.user();
        int id = r.num("activityId", 0);
        int type = r.num("type", 0);
        for (Activity a : activities) {
            if (a.activityId == id && a.type == type) {
                return map("name", a.name, "introduction", a.introduction);
            }
        }
        throw ApiError.of("该活动不存在");
    }
}
