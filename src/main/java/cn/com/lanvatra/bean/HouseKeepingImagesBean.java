/*
 * Mutable photo record for a housekeeping upload: image address, position, order id and creator
 * id, all set by the caller.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

/**
 * One photo sent with payment/housekeeping/submit.
 */
public class HouseKeepingImagesBean extends BaseBean {

    private String image;
    private int sort;
    /** 0 for a new order */
    private int housekeepingId;
    private int createUserId;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * An int left at 0 until set, so unnumbered photos all share position 0.
     */
    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * housekeepingId and createUserId have setters only; nothing here reads them back.
     */
    public void setHousekeepingId(int housekeepingId) {
        this.housekeepingId = housekeepingId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }
}
