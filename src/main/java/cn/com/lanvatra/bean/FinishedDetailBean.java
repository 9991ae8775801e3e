/*
 * Detail record of a completed payment: actual amount, integral discount and reward, payment
 * amount and its detail text, payment item, payment time and room info. Every field, including the
 * amounts and the time, is a String, so values arrive already formatted and nothing here parses,
 * sums or checks them. Each one is null until set.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

public class FinishedDetailBean extends BaseBean {

    /**
     * Stored independently of paymentAmount and integralDiscount; this bean never derives one from
     * the others.
     */
    private String actualAmount;
    private String integralDiscount;
    private String integralReward;
    private String paymentAmount;
    private String paymentAmountDetail;
    private String paymentItem;
    /**
     * Kept as text rather than a date type, so any ordering or comparison must parse it first.
     */
    private String paymentTime;
    private String roomInfo;

    public String getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getIntegralDiscount() {
        return integralDiscount;
    }

    public void setIntegralDiscount(String integralDiscount) {
        this.integralDiscount = integralDiscount;
    }

    public String getIntegralReward() {
        return integralReward;
    }

    public void setIntegralReward(String integralReward) {
        this.integralReward = integralReward;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getPaymentAmountDetail() {
        return paymentAmountDetail;
    }

    public void setPaymentAmountDetail(String paymentAmountDetail) {
        this.paymentAmountDetail = paymentAmountDetail;
    }

    public String getPaymentItem() {
        return paymentItem;
    }

    public void setPaymentItem(String paymentItem) {
        this.paymentItem = paymentItem;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public String getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(String roomInfo) {
        this.roomInfo = roomInfo;
    }
}
