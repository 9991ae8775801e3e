/*
 * Holds a single int integral value, defaulting to 0.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

public class IntegralBean extends BaseBean {

    private int integral;

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }
}
