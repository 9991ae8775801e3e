/*
 * Holds one int isCollected state, which is 0 until set and is stored as an int rather than a
 * boolean.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

public class CollectStateSwitchBean extends BaseBean {

    private int isCollected;

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

}
