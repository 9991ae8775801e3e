/*
 * Holds a repast name and an int type id behind plain getters and setters. An unset name reads as
 * null and an unset type id reads as 0, with no check on either.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

public class RepastBean extends BaseBean {

    private String repastName;
    private int repastTypeId;


    public String getRepastName() {
        return repastName;
    }

    public void setRepastName(String repastName) {
        this.repastName = repastName;
    }

    public int getRepastTypeId() {
        return repastTypeId;
    }

    public void setRepastTypeId(int repastTypeId) {
        this.repastTypeId = repastTypeId;
    }
}
