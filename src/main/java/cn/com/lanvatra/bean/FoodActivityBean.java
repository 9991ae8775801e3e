/*
 * Read-only promotion card shared by the food and mall pages through subclasses: titles, image,
 * link and a business type that chooses what a tap opens.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

/**
 * One activity of repast/activity/query or mall/activity/query.
 */
public class FoodActivityBean extends BaseBean {

    private String title;
    private String viceTitle;
    private String imgUrl;
    private String linkUrl;
    /** 1, 2 web page; 3 hotel; 4 food detail */
    private int businessType;
    private int businessId;

    public String getTitle() {
        return title;
    }

    public String getViceTitle() {
        return viceTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * Read the type before linkUrl or businessId, since the field note ties each type to a
     * different kind of target.
     */
    public int getBusinessType() {
        return businessType;
    }

    public int getBusinessId() {
        return businessId;
    }
}
