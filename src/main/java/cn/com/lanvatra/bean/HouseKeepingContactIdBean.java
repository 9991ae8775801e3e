/*
 * Wraps one int housekeeping contact id, which defaults to 0 if it is never set.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

public class HouseKeepingContactIdBean extends BaseBean {

    private int housekeepingContactId;

    public int getHousekeepingContactId() {
        return housekeepingContactId;
    }

    public void setHousekeepingContactId(int housekeepingContactId) {
        this.housekeepingContactId = housekeepingContactId;
    }
}
