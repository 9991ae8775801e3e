/*
 * Holds one int account binding id, which is 0 until set, and gets serialization and toString from
 * BaseBean.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

public class AccountBindingIdBean extends BaseBean {

    private int accountBindingId;

    public int getAccountBindingId() {
        return accountBindingId;
    }

    public void setAccountBindingId(int accountBindingId) {
        this.accountBindingId = accountBindingId;
    }
}
