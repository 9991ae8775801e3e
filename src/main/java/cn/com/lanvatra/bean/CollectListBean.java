/*
 * Read-only row of the collected items list: a title, an image and a business type that, with
 * status for food rows, decides what the row opens.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

/**
 * One row of collect/list.
 */
public class CollectListBean extends BaseBean {

    /** 标题 */
    private String businessContent;
    private int businessId;
    private String businessImage;
    /** 1 hotel, 2 food, 3-6 web pages */
    private int businessType;
    private String businessUrl;
    /** for food: 0 no longer exists, 1 available */
    private int status;

    public String getBusinessContent() {
        return businessContent;
    }

    public int getBusinessId() {
        return businessId;
    }

    public String getBusinessImage() {
        return businessImage;
    }

    public int getBusinessType() {
        return businessType;
    }

    public String getBusinessUrl() {
        return businessUrl;
    }

    /**
     * Check this before opening a food row, since 0 means the item no longer exists.
     */
    public int getStatus() {
        return status;
    }
}
