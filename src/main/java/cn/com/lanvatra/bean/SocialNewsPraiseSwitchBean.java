/*
 * Holds a single int, isPraised, through a plain getter and setter. An unset value reads as 0.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

public class SocialNewsPraiseSwitchBean extends BaseBean {

    private int isPraised;

    public int getIsPraised() {
        return isPraised;
    }

    public void setIsPraised(int isPraised) {
        this.isPraised = isPraised;
    }
}
