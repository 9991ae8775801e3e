/*
 * Read-only row of the housekeeping order history: order number, times, service type as code and
 * label, assigned staff and the order id.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

/**
 * One housekeeping order of payment/housekeeping/history.
 */
public class HouseKeepingHistoryBean extends BaseBean {

    /** 服务人员, empty while none is assigned */
    private String name;
    private String orderNo;
    private String createTime;
    private String expectTime;
    private String typeName;
    private int type;
    private int housekeepingId;

    /**
     * Empty while no staff is assigned, so test with isEmpty before showing a name.
     */
    public String getName() {
        return name;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExpectTime() {
        return expectTime;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * The numeric code; typeName holds its display label.
     */
    public int getType() {
        return type;
    }

    public int getHousekeepingId() {
        return housekeepingId;
    }
}
