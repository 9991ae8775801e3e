package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

/**
 * One comment row on the activity detail screen; ActivityInfoActivity fills these itself.
 */
public class ActivityCommentBean extends BaseBean {

    /** 评论内容 */
    private String comment;
    /** 头像地址 */
    private String head;
    /** 评论时间 */
    private String time;
    /** 评论人 */
    private String userId;

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
