package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

/**
 * Detail of one activity from activity/detail.
 */
public class ActivityDetailBean extends BaseBean {

    /** 活动名称 */
    private String name;
    /** 活动介绍 */
    private String introduction;

    public String getName() {
        return name;
    }

    public String getIntroduction() {
        return introduction;
    }
}
