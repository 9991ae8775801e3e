/*
 * A read-only news item parsed from the server, with its title, subtitle, image and link, plus a
 * business type and id that together say where the item leads; no setters exist.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

/**
 * One news item of the home page.
 */
public class NewsBean extends BaseBean {

    /** 1, 2 web page; 3 hotel; 4 food detail */
    private int businessType;
    private int businessId;
    private String linkUrl;
    private String title;
    private String viceTitle;
    private String imgUrl;

    public int getBusinessType() {
        return businessType;
    }

    public int getBusinessId() {
        return businessId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getViceTitle() {
        return viceTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
