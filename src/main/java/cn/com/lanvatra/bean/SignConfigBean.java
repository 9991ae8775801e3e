/*
 * Mirrors SignBean field for field, with plain accessors and no logic. The list getter returns the
 * stored list, so it is null until set and its Integer elements may themselves be null, while the
 * int fields read 0.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

import java.util.List;

public class SignConfigBean extends BaseBean{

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
