/*
 * Pairs a link URL with a typeContent string; both are stored as given and are null until set.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

public class HealthListBean extends BaseBean {

    private String linkUrl;
    private String typeContent;

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getTypeContent() {
        return typeContent;
    }

    public void setTypeContent(String typeContent) {
        this.typeContent = typeContent;
    }
}
