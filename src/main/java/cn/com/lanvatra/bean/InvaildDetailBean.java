/*
 * Detail of an invalidated payment: reason, time, amount, item and room info. All of these are
 * Strings that stay null until set.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

public class InvaildDetailBean extends BaseBean {

    private String invalidReason;
    /**
     * Kept as text rather than a date type, and nothing here parses it.
     */
    private String invalidTime;
    /**
     * The amount is stored as text, so any arithmetic has to parse it first.
     */
    private String paymentAmount;
    private String paymentItem;
    private String roomInfo;

    public String getInvalidReason() {
        return invalidReason;
    }

    public void setInvalidReason(String invalidReason) {
        this.invalidReason = invalidReason;
    }

    public String getInvalidTime() {
        return invalidTime;
    }

    public void setInvalidTime(String invalidTime) {
        this.invalidTime = invalidTime;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getPaymentItem() {
        return paymentItem;
    }

    public void setPaymentItem(String paymentItem) {
        this.paymentItem = paymentItem;
    }

    public String getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(String roomInfo) {
        this.roomInfo = roomInfo;
    }
}
