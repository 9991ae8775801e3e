/*
 * A read-only card for one recommended circle: its icon and name, a preview of the latest post
 * with its date and pictures, and the ids and type that identify it.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

import java.util.List;

/**
 * One recommended circle of social/init.
 */
public class SocialInitBean extends BaseBean {

    private String iconUrl;
    private String name;
    /** latest post */
    private String content;
    private String date;
    /** latest post's pictures */
    private List<String> images;
    private int socialId;
    /** the chat tribe id */
    private long socialNo;
    /** 1 or 2 */
    private int socialType;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public List<String> getImages() {
        return images;
    }

    public int getSocialId() {
        return socialId;
    }

    /**
     * Kept as a long, unlike the int socialId, so narrowing it to int could lose digits.
     */
    public long getSocialNo() {
        return socialNo;
    }

    public int getSocialType() {
        return socialType;
    }
}
