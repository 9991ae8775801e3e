/*
 * Holds a user's profile values through plain getters and setters with no checks: nickname,
 * avatar, certification status, an order count, integral and a certification history flag.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

public class UserInfoBean extends BaseBean {

    private String nickname;
    private String avatar;

    /**
     * 0未认证
     * <p>
     * 1待认证
     * <p>
     * 2已认证
     * <p>
     * 3未通过
     */
    private int certificateStatus;
    /**
     * An unset count or integral reads as 0, so a fresh object shows zero rather than an unknown
     * value.
     */
    private int orderCenterCount;
    private int integral;

    /**
     * 0未曾认证，1曾经认证过
     */
    private int certificationHistoryStatus;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * certificateStatus and certificationHistoryStatus are separate fields, and setting one leaves
     * the other alone. A status of 0 can therefore sit beside a history of 1.
     */
    public int getCertificateStatus() {
        return certificateStatus;
    }

    public void setCertificateStatus(int certificateStatus) {
        this.certificateStatus = certificateStatus;
    }

    public int getOrderCenterCount() {
        return orderCenterCount;
    }

    public void setOrderCenterCount(int orderCenterCount) {
        this.orderCenterCount = orderCenterCount;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getCertificationHistoryStatus() {
        return certificationHistoryStatus;
    }

    public void setCertificationHistoryStatus(int certificationHistoryStatus) {
        this.certificationHistoryStatus = certificationHistoryStatus;
    }
}
