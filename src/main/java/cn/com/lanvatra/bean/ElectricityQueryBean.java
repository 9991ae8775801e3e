/*
 * Holds electricity card and meter numbers, room and owner info strings, an int flag for whether
 * integral is enabled, a nested IntegralInfoBean and a list of PayConfigsBean. The nested
 * IntegralInfoBean carries the integral balance, an int exchange ratio, a BigDecimal offset ratio
 * and an int isOwner flag. It implements Serializable directly, so the outer bean can still be
 * serialized when integralInfo is set. GasQueryBean declares a nested class with the same name and
 * fields, but the two are distinct types and cannot be assigned to each other.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ElectricityQueryBean extends BaseBean {

    private String electricityCardNo;
    private String electricityMeterNo;
    private IntegralInfoBean integralInfo;
    /**
     * Int flag rather than boolean; nothing in this class ties its value to whether integralInfo
     * is null.
     */
    private int isEnabledIntegral;
    private String roomInfo;
    private String roomOwnerInfo;

    /**
     * Null until set; the setter stores the given list itself, so later changes to that list show
     * through the getter.
     */
    private List<PayConfigsBean> payConfigs;

    public String getElectricityCardNo() {
        return electricityCardNo;
    }

    public void setElectricityCardNo(String electricityCardNo) {
        this.electricityCardNo = electricityCardNo;
    }

    public String getElectricityMeterNo() {
        return electricityMeterNo;
    }

    public void setElectricityMeterNo(String electricityMeterNo) {
        this.electricityMeterNo = electricityMeterNo;
    }

    public IntegralInfoBean getIntegralInfo() {
        return integralInfo;
    }

    public void setIntegralInfo(IntegralInfoBean integralInfo) {
        this.integralInfo = integralInfo;
    }

    public int getIsEnabledIntegral() {
        return isEnabledIntegral;
    }

    public void setIsEnabledIntegral(int isEnabledIntegral) {
        this.isEnabledIntegral = isEnabledIntegral;
    }

    public String getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(String roomInfo) {
        this.roomInfo = roomInfo;
    }

    public String getRoomOwnerInfo() {
        return roomOwnerInfo;
    }

    public void setRoomOwnerInfo(String roomOwnerInfo) {
        this.roomOwnerInfo = roomOwnerInfo;
    }

    public List<PayConfigsBean> getPayConfigs() {
        return payConfigs;
    }

    public void setPayConfigs(List<PayConfigsBean> payConfigs) {
        this.payConfigs = payConfigs;
    }

    public static class IntegralInfoBean implements Serializable {

        private int integral;
        /**
         * A whole number, unlike the offset ratio below, which is a BigDecimal.
         */
        private int integralExchangeRatio;
        /**
         * BigDecimal keeps the ratio exact in decimal arithmetic, where a double would introduce
         * binary rounding.
         */
        private BigDecimal integralOffsetRatio;
        private int isOwner;

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public BigDecimal getIntegralOffsetRatio() {
            return integralOffsetRatio;
        }

        public void setIntegralOffsetRatio(BigDecimal integralOffsetRatio) {
            this.integralOffsetRatio = integralOffsetRatio;
        }

        public int getIsOwner() {
            return isOwner;
        }

        public void setIsOwner(int isOwner) {
            this.isOwner = isOwner;
        }

        public int getIntegralExchangeRatio() {
            return integralExchangeRatio;
        }

        public void setIntegralExchangeRatio(int integralExchangeRatio) {
            this.integralExchangeRatio = integralExchangeRatio;
        }
    }

}
