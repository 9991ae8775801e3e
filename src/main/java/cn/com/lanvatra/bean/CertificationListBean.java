/*
 * One certification list entry made up of an int id, a context text and an int iconType, all
 * stored exactly as given.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

public class CertificationListBean extends BaseBean {

    private int certificationId;
    private String context;
    /**
     * A plain int code; any mapping from it to an icon happens wherever the entry is displayed.
     */
    private int iconType;

    public int getCertificationId() {
        return certificationId;
    }

    public void setCertificationId(int certificationId) {
        this.certificationId = certificationId;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public int getIconType() {
        return iconType;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }
}
