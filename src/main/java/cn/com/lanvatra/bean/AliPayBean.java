/*
 * Two string fields, content and outTradeNo, stored as given with no validation or parsing; both
 * stay null until set.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

public class AliPayBean extends BaseBean {

    private String content;
    private String outTradeNo;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }
}
