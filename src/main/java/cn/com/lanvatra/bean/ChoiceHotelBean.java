/*
 * Mutable hotel row, filled through setters and read back through getters; every field, the counts
 * included, is a String.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

/**
 * One hotel row of ChoiceHotelActivity, filled locally.
 */
public class ChoiceHotelBean extends BaseBean {

    /** 图片地址 */
    private String url;
    private String hotelName;
    /**
     * Counts are kept as text, so they show exactly as set and need parsing before any arithmetic.
     */
    private String collectCount;
    private String shareCount;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(String collectCount) {
        this.collectCount = collectCount;
    }

    public String getShareCount() {
        return shareCount;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }
}
