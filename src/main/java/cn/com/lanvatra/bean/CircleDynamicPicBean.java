package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

/**
 * One picture of a circle's latest post, filled locally by CircleDesActivity.
 */
public class CircleDynamicPicBean extends BaseBean {

    private String pic;

    public void setPic(String pic) {
        this.pic = pic;
    }
}
