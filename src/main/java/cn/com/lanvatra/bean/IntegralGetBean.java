/*
 * Integral summary holding personal and share integral totals plus a list of IntegralItemListBean
 * entries. Each entry has an int type, date and integral text, app type and detail names, and
 * account info. The nested entry class extends BaseBean, so each entry is Serializable and prints
 * through bean2string. The top-level IntergralItemListBean has the same six fields but is a
 * distinct class, so lists of the two types are not interchangeable.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

import java.util.List;

public class IntegralGetBean extends BaseBean{

    private int personalIntegral;
    private int shareIntegral;
    /**
     * Null until set; the setter keeps the caller's list, so the list is shared rather than
     * copied.
     */
    private List<IntegralItemListBean> integralItemList;

    public int getPersonalIntegral() {
        return personalIntegral;
    }

    public void setPersonalIntegral(int personalIntegral) {
        this.personalIntegral = personalIntegral;
    }

    public int getShareIntegral() {
        return shareIntegral;
    }

    public void setShareIntegral(int shareIntegral) {
        this.shareIntegral = shareIntegral;
    }

    public List<IntegralItemListBean> getIntegralItemList() {
        return integralItemList;
    }

    public void setIntegralItemList(List<IntegralItemListBean> integralItemList) {
        this.integralItemList = integralItemList;
    }

    public static class IntegralItemListBean extends BaseBean {

        /**
         * Int code that defaults to 0, with no meaning assigned in this class.
         */
        private int type;
        private String dateContent;
        /**
         * Preformatted text rather than a number, so it cannot be added to the int totals above
         * without parsing.
         */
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
}
