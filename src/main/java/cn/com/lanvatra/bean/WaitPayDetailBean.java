/*
 * Holds a payment summary with the same String fields as WaitConfirmDetailBean except
 * integralReward, plus an order number and an int type code. All are read and written through
 * plain getters and setters.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

public class WaitPayDetailBean extends BaseBean {
    /**
     * Money values are Strings, so the class does no sums, and a caller has to parse them before
     * comparing or adding.
     */
    private String actualAmount;//实付金额
    private String integralDiscount;//积分抵扣
    /**
     * Kept as a String, the same type PayOrderInitBean uses for its orderNo.
     */
    private String orderNo;
    private String paymentAmount;//缴费总金额
    private String paymentAmountDetail;//缴费明细
    private String paymentItem;//缴费项目
    private String paymentTime;//缴纳月份
    private String roomInfo;
    /**
     * 订单类型（1：物业，2：水费，3：电费，4：燃气）
     */
    private int type;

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

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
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

    /**
     * The codes listed for type match those listed for PayConfigsBean.payConfigId. An unset type
     * reads as 0, outside that range of 1 to 4.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
