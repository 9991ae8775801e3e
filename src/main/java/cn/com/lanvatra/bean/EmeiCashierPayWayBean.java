/*
 * Payment-way option made up of icon and payname strings and an int tag.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

public class EmeiCashierPayWayBean extends BaseBean{
    private String icon;
    private String payname;
    private int tag;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPayname() {
        return payname;
    }

    public void setPayname(String payname) {
        this.payname = payname;
    }

    /**
     * Returns the primitive field autoboxed to Integer, so the result is never null even when the
     * tag was never set (it is then 0).
     */
    public Integer getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }


}
