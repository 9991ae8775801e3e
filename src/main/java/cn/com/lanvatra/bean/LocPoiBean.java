/*
 * Mutable place entry for the location picker: a title, and an address kept in snippet.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

/**
 * One place in the location picker.
 */
public class LocPoiBean extends BaseBean {

    private String title;
    /** 地址 */
    private String snippet;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Holds the place's address, not a text excerpt.
     */
    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }
}
