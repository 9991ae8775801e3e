/*
 * Mutable estate management entry: a name and an icon uri, both set by the caller.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

/**
 * One entry of the estate management list.
 */
public class EstateManagementBean extends BaseBean {

    /** "drawable://" uri */
    private String icon;
    private String name;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
