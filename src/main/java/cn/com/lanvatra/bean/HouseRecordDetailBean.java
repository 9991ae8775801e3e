/*
 * Read-only detail of one housekeeping order: contact, location, description, times, service type,
 * assigned staff, completion time and photos.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

import java.util.List;

/**
 * A housekeeping order's detail from payment/housekeeping/detail.
 */
public class HouseRecordDetailBean extends BaseBean {

    private String contactInfo;
    private String location;
    private String description;
    private String expectTime;
    private String submitTime;
    private String typeContent;
    /** empty while no one is assigned */
    private String staffInfo;
    /** empty until done */
    private String confirmTime;
    /** never null */
    private List<String> images;

    public String getContactInfo() {
        return contactInfo;
    }

    public String getLocation() {
        return location;
    }

    public String getDescription() {
        return description;
    }

    public String getExpectTime() {
        return expectTime;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getTypeContent() {
        return typeContent;
    }

    /**
     * An empty string means no one is assigned yet, so check isEmpty before showing it.
     */
    public String getStaffInfo() {
        return staffInfo;
    }

    /**
     * An empty value marks an order that is not yet done, so it can choose between a done and a
     * pending state.
     */
    public String getConfirmTime() {
        return confirmTime;
    }

    /**
     * The field note says this is never null, so it can be iterated directly, though it may still
     * be empty.
     */
    public List<String> getImages() {
        return images;
    }
}
