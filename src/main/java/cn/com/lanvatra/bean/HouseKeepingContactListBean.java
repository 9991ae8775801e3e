/*
 * Row of the housekeeping contact list. Name and phone can be changed in place, while the id and
 * default flag have no setters and stay as delivered.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

/**
 * One housekeeping contact of app-user/housekeeping/contact/list.
 */
public class HouseKeepingContactListBean extends BaseBean {

    private String contactName;
    private String contactPhone;
    /** 1 the default contact */
    private int isDefault;
    private int housekeepingContactId;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    /**
     * Only 1 marks the default contact.
     */
    public int getIsDefault() {
        return isDefault;
    }

    public int getHousekeepingContactId() {
        return housekeepingContactId;
    }
}
