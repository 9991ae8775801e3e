/*
 * Holds one message entry as five plain fields, each with a getter and setter, and nothing is
 * validated or derived. The time is kept as a String, so any date parsing or ordering falls to the
 * caller, and an unset businessId or forwardType reads as 0.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

public class MessageDetailListBean extends BaseBean {

    private int businessId;
    private String colorContent;
    private int forwardType;
    private String messageBody;
    private String time;

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public String getColorContent() {
        return colorContent;
    }

    public void setColorContent(String colorContent) {
        this.colorContent = colorContent;
    }

    public int getForwardType() {
        return forwardType;
    }

    public void setForwardType(int forwardType) {
        this.forwardType = forwardType;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
