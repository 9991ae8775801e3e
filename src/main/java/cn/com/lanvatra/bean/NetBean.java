/*
 * A plain holder for one broadband provider: an icon uri, a phone number and two URLs, each
 * written through its setter, while only the icon and phone have getters to read them back.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

/**
 * One broadband provider on NetActivity, filled locally.
 */
public class NetBean extends BaseBean {

    /** "drawable://" uri */
    private String icon;
    private String openurl;
    private String handleurl;
    private String phone;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setOpenurl(String openurl) {
        this.openurl = openurl;
    }

    public void setHandleurl(String handleurl) {
        this.handleurl = handleurl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
