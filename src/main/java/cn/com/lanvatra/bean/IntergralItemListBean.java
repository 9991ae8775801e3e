/*
 * Top-level integral item with an int type, date text, integral text, app type and detail names,
 * and account info. Its fields match IntegralGetBean.IntegralItemListBean one for one, but the two
 * are separate classes, so a list of one cannot be passed where the other is expected.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

public class IntergralItemListBean extends BaseBean{

    /**
     * Int code that defaults to 0; its meanings are not defined in this class.
     */
    private int type;
    private String dateContent;
    private String integralContent;
    private String appTypeName;
    private String appDetailName;
    private String accountInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDateContent() {
        return dateContent;
    }

    public void setDateContent(String dateContent) {
        this.dateContent = dateContent;
    }

    public String getIntegralContent() {
        return integralContent;
    }

    public void setIntegralContent(String integralContent) {
        this.integralContent = integralContent;
    }

    public String getAppTypeName() {
        return appTypeName;
    }

    public void setAppTypeName(String appTypeName) {
        this.appTypeName = appTypeName;
    }

    public String getAppDetailName() {
        return appDetailName;
    }

    public void setAppDetailName(String appDetailName) {
        this.appDetailName = appDetailName;
    }

    public String getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(String accountInfo) {
        this.accountInfo = accountInfo;
    }
}
