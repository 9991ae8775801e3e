package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

/**
 * The ad that ad/get returns for one position (6 is the start screen).
 */
public class AdGetBean extends BaseBean {

    /** empty when there is no ad to show */
    private String imgUrl;
    private String linkUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
