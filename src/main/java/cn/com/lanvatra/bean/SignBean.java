/*
 * Holds a today-signed flag, a sign count and a list of Integer values through plain accessors.
 * Its fields and methods match SignConfigBean one for one, but the two types share nothing beyond
 * BaseBean, so one cannot be passed where the other is expected.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

import java.util.List;

public class SignBean extends BaseBean {

    private int isTodaySigned;
    private int signCount;
    private List<Integer> integralList;

    public int getIsTodaySigned() {
        return isTodaySigned;
    }

    public void setIsTodaySigned(int isTodaySigned) {
        this.isTodaySigned = isTodaySigned;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public List<Integer> getIntegralList() {
        return integralList;
    }

    public void setIntegralList(List<Integer> integralList) {
        this.integralList = integralList;
    }
}
