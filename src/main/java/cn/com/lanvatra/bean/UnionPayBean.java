/*
 * Holds two Strings, tn and txnTime, behind plain getters and setters with no parsing, so both
 * stay null until they are set.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

public class UnionPayBean extends BaseBean {

    private String tn;
    private String txnTime;

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public String getTxnTime() {
        return txnTime;
    }

    public void setTxnTime(String txnTime) {
        this.txnTime = txnTime;
    }
}
