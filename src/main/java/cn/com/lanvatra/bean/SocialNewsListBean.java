/*
 * One circle post as parsed from the server, with author, text, time, place and pictures. Only the
 * praise count and the user's praise flag have setters, so a screen can change them locally after
 * a like or unlike without fetching the list again.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

import java.util.List;

/**
 * One post of a circle (social/news/list).
 */
public class SocialNewsListBean extends BaseBean {

    private String avatar;
    private String nickname;
    private String content;
    private String createTime;
    /** empty hides the place */
    private String addr;
    private List<String> images;
    /** 点赞数 */
    private int praise;
    /** 0 no, 1 yes */
    private int isPraised;
    /** 1 the user's own post */
    private int canDelete;
    private int socialNewsId;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAddr() {
        return addr;
    }

    public List<String> getImages() {
        return images;
    }

    public int getPraise() {
        return praise;
    }

    /**
     * Set together with setIsPraised so count and flag agree; nothing here keeps the count from
     * going below zero.
     */
    public void setPraise(int praise) {
        this.praise = praise;
    }

    public int getIsPraised() {
        return isPraised;
    }

    public void setIsPraised(int isPraised) {
        this.isPraised = isPraised;
    }

    public int getCanDelete() {
        return canDelete;
    }

    public int getSocialNewsId() {
        return socialNewsId;
    }
}
