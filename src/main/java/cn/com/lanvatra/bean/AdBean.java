/*
 * Advertisement entry with an int id, image and link URL strings, and an int isDisable flag.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

public class AdBean extends BaseBean {

    private int advertisementId;
    private String imgUrl;
    /**
     * Kept as an int rather than a boolean, and its values are not interpreted here, so callers
     * decide which number means disabled.
     */
    private int isDisable;
    private String linkUrl;

    public int getAdvertisementId() {
        return advertisementId;
    }

    public void setAdvertisementId(int advertisementId) {
        this.advertisementId = advertisementId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getIsDisable() {
        return isDisable;
    }

    public void setIsDisable(int isDisable) {
        this.isDisable = isDisable;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
