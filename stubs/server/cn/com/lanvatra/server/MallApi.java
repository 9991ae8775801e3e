package cn.com.lanvatra.server;

import static cn.com.lanvatra.server.StubServer.map;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend server, which can't be had: the mall area (mall home,
 * food list, types and detail, the hotel), and the health pages, from
 * seed/mall.json. Answers carry the field names of the beans the app parses them into.
 */
class MallApi {

    static class Ad {
        int advertisementId;
        String position;
        String imgUrl;
        String linkUrl;
        int isDisable;
    }

    static class Repast {
        int repastId;
        int repastTypeId;
        String name, tags, address, phone, latitude, longitude;
        int averageCount;
        int popularity;
        /** 1 open, 0 gone. */
        int status;
        List<String> topImages;
        List<String> detailImages;
    }

    static class Hotel {
        int hotelId;
        String name, address, tags, linkUrl, latitude, longitude;
        List<String> topImages;
        List<String> detailImages;
    }

    private static class Seed {
        List<Ad> ads;
        List<Map<String, Object>> mallActivity;
        List<Map<String, Object>> repastActivity;
        List<Map<String, Object>> repastTypes;
        List<Repast> repasts;
        Hotel hotel;
        List<String> healthCategories;
        Map<String, List<Map<String, Object>>> healthPages;
    }

    private final Seed seed = Db.load("mall", Seed.class);
    private final Db db;

    private MallApi(Db db) {
        this.db = db;
    }

    static void register(StubServer s, Db db) {
        MallApi a = new MallApi(db);
        s.route("mall/init", a::mallInit);
        s.route("mall/activity/query", r -> a.seed.mallActivity);
        s.route("repast/init", a::repastInit);
        s.route("repast/type/query", r -> a.seed.repastTypes);
        s.route("repast/activity/query", r -> a.seed.repastActivity);
        s.route("repast/detail", a::repastDetail);
        s.route("hotel/detail", a::hotelDetail);
        s.route("index/health/init", r -> a.seed.healthCategories);
        s.route("index/health/list", a::healthList);
    }

    /** The banner at a position; an empty one (no image) when none is on. */
    private Object ad(String position) {
        for (Ad ad : seed.ads) {
            if (ad.position.equals(position) && ad.isDisable == 0) {
                return map("advertisementId", ad.advertisementId, "imgUrl", ad.imgUrl, "linkUrl", ad.linkUrl);
            }
        }
        return map("advertisementId", 0, "imgUrl", "", "linkUrl", "");
    }

    /** The rows of page pageNum (from 1) of pageSize rows. */
    private static <T> List<T> page(List<T> all, Req r) {
        int size = r.num("pageSize", 10);
        int from = (r.num("pageNum", 1) - 1) * size;
        return from < 0 || size <= 0 || from >= all.size() ? new ArrayList<>()
                : all.subList(from, Math.min(all.size(), from + size));
    }

    private List<Repast> open() {
        List<Repast> list = new ArrayList<>();
        for (Repast p : seed.repasts) {
            if (p.status == 1) list.add(p);
        }
        return list;
    }

    private Repast repast(int id) {
        for (Repast p : open()) {
            if (p.repastId == id) return p;
        }
        throw new ApiError("2", "该美食已下架");
    }

    private boolean collected(Req r, int businessType, int businessId) {
        Db.User u = r.userOrNull();
        return u != null && db.collect(u, businessType, businessId) != null;
    }

    /** Mall home: activities on the first page, merchants (the hotel, then the restaurants) paged. */
    private Object mallInit(Req r) {
        List<Map<String, Object>> merchants = new ArrayList<>();
        Hotel h = seed.hotel;
        merchants.add(map("detailUrl", h.topImages.get(0), "name", h.name, "tags", h.tags, "averageCount", 0,
                "type", 1, "businessId", h.hotelId));
        for (Repast p : open()) {
            merchants.add(map("detailUrl", p.topImages.get(0), "name", p.name, "tags", p.tags,
                    "averageCount", p.averageCount, "type", 2, "businessId", p.repastId));
        }
        boolean first = r.num("pageNum", 1) == 1;
        return map("mallActivity", first ? seed.mallActivity : new ArrayList<>(), "merchantCoverList", page(merchants, r),
                "topAdvertisement", ad("mallTop"), "belowToMallActivityAdvertisement", ad("mallBelow"));
    }

    /** Food list: restaurants of a type (0 all), most popular first for orderType 1, least for 0, paged. */
    private Object repastInit(Req r) {
        int type = r.num("repastTypeId", 0);
        List<Repast> list = new ArrayList<>();
        for (Repast p : open()) {
            if (type == 0 || p.repastTypeId == type) list.add(p);
        }
        Comparator<Repast> byPopularity = Comparator.comparingInt(p -> p.popularity);
        list.sort(r.num("orderType", 1) == 1 ? byPopularity.reversed() : byPopularity);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Repast p : page(list, r)) {
            rows.add(map("detailUrl", p.topImages.get(0), "name", p.name, "tags", p.tags,
                    "averageCount", p.averageCount, "repastId", p.repastId));
        }
        boolean first = r.num("pageNum", 1) == 1;
        return map("merchantCoverList", rows, "repastActivity", first ? seed.repastActivity : new ArrayList<>(),
                "topAdvertisement", ad("repastTop"), "belowToRepastActivityAdvertisement", ad("repastBelow"));
    }

    /** A restaurant; code "2" when it is gone. Recommends the others of its type, most popular first. */
    private Object repastDetail(Req r) {
        Repast p = repast(r.num("repastId", 0));
        List<Repast> others = new ArrayList<>();
        for (Repast o : open()) {
            if (o.repastTypeId == p.repastTypeId && o != p) others.add(o);
        }
        others.sort(Comparator.comparingInt((Repast o) -> o.popularity).reversed());
        List<Map<String, Object>> recommend = new ArrayList<>();
        for (Repast o : others) {
            recommend.add(map("detailUrl", o.topImages.get(0), "name", o.name, "tags", o.tags, "repastId", o.repastId));
        }
        return map("topImages", p.topImages, "detailImages", p.detailImages, "name", p.name, "address", p.address,
                "tags", p.tags, "averageCount", p.averageCount, "isCollected", collected(r, 2, p.repastId) ? 1 : 0,
                "latitude", p.latitude, "longitude", p.longitude, "phone", p.phone, "otherRecommend", recommend);
    }

    private Object hotelDetail(Req r) {
        Hotel h = seed.hotel;
        return map("topImages", h.topImages, "detailImages", h.detailImages, "name", h.name, "address", h.address,
                "tags", h.tags, "latitude", h.latitude, "longitude", h.longitude, "linkUrl", h.linkUrl,
                "isCollected", collected(r, 1, h.hotelId) ? 1 : 0);
    }

    private Object healthList(Req r) {
        List<Map<String, Object>> pages = seed.healthPages.get(String.valueOf(r.str("healthEnum")));
        if (pages == null) {
            throw ApiError.of("健康分类不存在");
        }
        return pages;
    }
}
