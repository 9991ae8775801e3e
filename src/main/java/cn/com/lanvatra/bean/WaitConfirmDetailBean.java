/*
 * Holds eight String values through plain getters and setters: amounts, integral discount and
 * reward, detail text, item, month and room info.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

public class WaitConfirmDetailBean extends BaseBean {
    /**
     * Amounts are Strings and the class does no arithmetic on them. A caller that relates them,
     * such as a total of 100.00 less a discount of 5.00 giving 95.00, has to parse them first.
     */
    private String actualAmount;//实付金额
    private String integralDiscount;//积分抵扣
    private String integralReward;//积分奖励
    private String paymentAmount;//缴费总金额
    private String paymentAmountDetail;//缴费明细
    private String paymentItem;//缴纳类型
    private String paymentTime;//缴纳月份
    /**
     * Every field here is an object, so any unset one reads as null rather than as empty text.
     */
    private String roomInfo;//房间信息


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
