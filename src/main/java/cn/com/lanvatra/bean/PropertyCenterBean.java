/*
 * Holds one property fee order as parsed from the server: its amount, modify time, deadline,
 * address, order number, pay way and fee record id, each exposed through a getter and never
 * changed after parsing.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

import java.math.BigDecimal;

/**
 * One property fee order of payment/center/property.
 */
public class PropertyCenterBean extends BaseBean {

    /** 缴费金额 */
    private BigDecimal amount;
    private String modifyTime;
    /** 有效期 */
    private String deadline;
    /** 房屋地址 */
    private String content;
    private String orderNo;
    /** 1 online, 2 offline */
    private int payWay;
    private int propertyExesId;

    /**
     * BigDecimal keeps the fee exact, where a double would round cents.
     */
    public BigDecimal getAmount() {
        return amount;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getContent() {
        return content;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getPayWay() {
        return payWay;
    }

    public int getPropertyExesId() {
        return propertyExesId;
    }
}
