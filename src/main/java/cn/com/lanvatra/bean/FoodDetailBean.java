/*
 * Read-only detail of one restaurant: image lists, name, address, tags, per-person spend,
 * collected flag, map coordinates, phone and other restaurants to recommend. Nested
 * OtherRecommendBean rows carry a repastId that identifies each recommended restaurant.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

import java.util.List;

/**
 * A restaurant's detail from repast/detail.
 */
public class FoodDetailBean extends BaseBean {

    /** at least one; the first is the share and map image */
    private List<String> topImages;
    private List<String> detailImages;
    private String name;
    private String address;
    private String tags;
    /** 人均消费 */
    private int averageCount;
    /** 0 no, 1 yes */
    private int isCollected;
    /**
     * Coordinates arrive as strings and must be parsed before any map use; Double.parseDouble
     * throws on a blank or malformed value.
     */
    private String latitude;
    private String longitude;
    private String phone;
    private List<OtherRecommendBean> otherRecommend;

    public List<String> getTopImages() {
        return topImages;
    }

    public List<String> getDetailImages() {
        return detailImages;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getTags() {
        return tags;
    }

    /**
     * An int, so the per-person spend holds whole units only.
     */
    public int getAverageCount() {
        return averageCount;
    }

    /**
     * An int flag, so test it with == 1 rather than as a boolean.
     */
    public int getIsCollected() {
        return isCollected;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Nothing here gives this a default, so it stays null when the response has no such list.
     */
    public List<OtherRecommendBean> getOtherRecommend() {
        return otherRecommend;
    }

    /**
     * Another restaurant recommended below the detail.
     */
    public static class OtherRecommendBean extends BaseBean {

        /** 图片地址 */
        private String detailUrl;
        private String name;
        private String tags;
        private int repastId;

        public String getDetailUrl() {
            return detailUrl;
        }

        public String getName() {
            return name;
        }

        public String getTags() {
            return tags;
        }

        public int getRepastId() {
            return repastId;
        }
    }
}
