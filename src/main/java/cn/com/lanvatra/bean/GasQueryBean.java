/*
 * Holds a gas card number, room and owner info, an int flag for whether integral is enabled, a
 * nested IntegralInfoBean and a list of PayConfigsBean. Its layout matches ElectricityQueryBean
 * without the meter number. Its nested IntegralInfoBean has the same four fields as that class's
 * nested type, but it is a separate type, so the two cannot be assigned to each other. The nested
 * class implements Serializable directly so the outer bean stays serializable when integralInfo is
 * set.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class GasQueryBean extends BaseBean {

    private String gasCardNo;
    private IntegralInfoBean integralInfo;
    /**
     * Int flag rather than boolean; no code here keeps it consistent with whether integralInfo is
     * present.
     */
    private int isEnabledIntegral;
    private String roomInfo;
    private String roomOwnerInfo;
    /**
     * Null until set; the setter keeps the caller's list reference rather than copying it.
     */
    private List<PayConfigsBean> payConfigs;

    public String getGasCardNo() {
        return gasCardNo;
    }

    public void setGasCardNo(String gasCardNo) {
        this.gasCardNo = gasCardNo;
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
        private int integralExchangeRatio;
        /**
         * BigDecimal keeps the ratio exact, while the exchange ratio above is a whole int.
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
