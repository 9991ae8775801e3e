package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

/**
 * One row of activity/list.
 */
public class ActivityListBean extends BaseBean {

    private int activityId;
    private String name;
    /** 简介 */
    private String synopsis;
    /** 封面图地址 */
    private String image;
    /** 活动页地址 */
    private String url;
    /** 5 or 6 open the page; any other type does nothing on tap */
    private int type;

    public int getActivityId() {
        return activityId;
    }

    public String getName() {
        return name;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }
}
