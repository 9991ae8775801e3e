package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

/**
 * One announcement of the home page's scrolling notice bar.
 */
public class AnnouncementBean extends BaseBean {

    /** 1..10, picks the title's colour */
    private int type;
    /** 公告类型文字 */
    private String typeContent;
    private String content;

    public int getType() {
        return type;
    }

    public String getTypeContent() {
        return typeContent;
    }

    public String getContent() {
        return content;
    }
}
