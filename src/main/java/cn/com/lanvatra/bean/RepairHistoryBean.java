/*
 * A read-only repair order row from the server: the assigned worker, the order number, creation
 * and expected times, the service type as both code and name, and the repair id. Every field is
 * set only by parsing, since the class has no setters.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

/**
 * One repair order of payment/repair/history.
 */
public class RepairHistoryBean extends BaseBean {

    /** 维修人员, empty while none is assigned */
    private String name;
    private String orderNo;
    private String createTime;
    private String expectTime;
    private String typeName;
    private int type;
    private int repairId;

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

    public int getType() {
        return type;
    }

    public int getRepairId() {
        return repairId;
    }
}
