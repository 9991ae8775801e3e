/*
 * Holds a selected share integral amount plus a list of share integral entries, each with date
 * text, an int integral and validity text.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

import java.util.List;

public class IntegralShareItemListBean extends BaseBean {

    /**
     * Not computed from the entries, and nothing here keeps it equal to any sum of their integral
     * values.
     */
    private int selectedShareIntegral;
    private List<ShareIntegralItemListBean> shareIntegralItemList;

    public int getSelectedShareIntegral() {
        return selectedShareIntegral;
    }

    public void setSelectedShareIntegral(int selectedShareIntegral) {
        this.selectedShareIntegral = selectedShareIntegral;
    }

    public List<ShareIntegralItemListBean> getShareIntegralItemList() {
        return shareIntegralItemList;
    }

    public void setShareIntegralItemList(List<ShareIntegralItemListBean> shareIntegralItemList) {
        this.shareIntegralItemList = shareIntegralItemList;
    }

    public static class ShareIntegralItemListBean extends BaseBean {

        private String dateContent;
        /**
         * Numeric, unlike the date and validity fields, which are preformatted strings.
         */
        private int integral;
        private String validityContent;

        public String getDateContent() {
            return dateContent;
        }

        public void setDateContent(String dateContent) {
            this.dateContent = dateContent;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public String getValidityContent() {
            return validityContent;
        }

        public void setValidityContent(String validityContent) {
            this.validityContent = validityContent;
        }
    }
}
