/*
 * Serializable pair of an account binding id and a third-party account type, both plain ints that
 * stay 0 until set.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

public class AccountBindBean extends BaseBean {

    private int accountBindingId;
    private int thirdAccountType;

    public int getAccountBindingId() {
        return accountBindingId;
    }

    public void setAccountBindingId(int accountBindingId) {
        this.accountBindingId = accountBindingId;
    }

    public int getThirdAccountType() {
        return thirdAccountType;
    }

    public void setThirdAccountType(int thirdAccountType) {
        this.thirdAccountType = thirdAccountType;
    }
}
