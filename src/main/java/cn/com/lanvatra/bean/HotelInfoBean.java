/*
 * Read-only detail of one hotel: images, name, address, tags, coordinates, a booking page link and
 * whether it is collected.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

import java.util.List;

/**
 * The hotel's detail from hotel/detail.
 */
public class HotelInfoBean extends BaseBean {

    /** at least one; the first is the share and map image */
    private List<String> topImages;
    private List<String> detailImages;
    private String name;
    private String address;
    private String tags;
    private String latitude;
    private String longitude;
    /** 预订页 */
    private String linkUrl;
    /** 0 no, 1 yes */
    private int isCollected;

    /**
     * The field note promises at least one image, so index 0 can be read for sharing and the map
     * without a size check.
     */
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
     * Latitude and longitude come as text and must be parsed before use; a blank value fails
     * parsing.
     */
    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * An int flag, where 1 means collected and 0 means not.
     */
    public int getIsCollected() {
        return isCollected;
    }
}
