package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

/**
 * One of the home page's fixed direct services.
 */
public class DirectServiceBean extends BaseBean {

    private String name;
    /** "drawable://" uri */
    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
