/*
 * Holds an order number as a String and propertyExesId as an int, each behind a plain getter and
 * setter. An unset order number reads as null and an unset id reads as 0.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

public class PayOrderInitBean extends BaseBean {

    private String orderNo;//订单号
    private int propertyExesId;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getPropertyExesId() {
        return propertyExesId;
    }

    public void setPropertyExesId(int propertyExesId) {
        this.propertyExesId = propertyExesId;
    }
}
