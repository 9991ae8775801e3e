/*
 * A room's water account as the query returns it: owner and room text, the card number, whether
 * the coin offset is enabled, the user's coins and rates, and the pay configurations. The nested
 * IntegralInfoBean carries the coin balance with its offset and exchange ratios. Every field is
 * read-only.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * A room's water account and pay options (payment/water/query).
 */
public class WaterQueryBean extends BaseBean {

    private String roomOwnerInfo;
    private String roomInfo;
    private String waterCardNo;
    /** 0 hides the coin offset */
    private int isEnabledIntegral;
    /** never null */
    private IntegralInfoBean integralInfo;
    private List<PayConfigsBean> payConfigs;

    public String getRoomOwnerInfo() {
        return roomOwnerInfo;
    }

    public String getRoomInfo() {
        return roomInfo;
    }

    public String getWaterCardNo() {
        return waterCardNo;
    }

    /**
     * Test against 0 rather than for a particular non-zero value; any other value leaves the
     * offset shown.
     */
    public int getIsEnabledIntegral() {
        return isEnabledIntegral;
    }

    public IntegralInfoBean getIntegralInfo() {
        return integralInfo;
    }

    public List<PayConfigsBean> getPayConfigs() {
        return payConfigs;
    }

    /**
     * The user's coins and how they offset the fee.
     */
    public static class IntegralInfoBean extends BaseBean {

        private int integral;
        /**
         * BigDecimal, so a fractional offset ratio stays exact when the fee is worked out from it.
         */
        private BigDecimal integralOffsetRatio;
        private int integralExchangeRatio;

        public int getIntegral() {
            return integral;
        }

        public BigDecimal getIntegralOffsetRatio() {
            return integralOffsetRatio;
        }

        public int getIntegralExchangeRatio() {
            return integralExchangeRatio;
        }
    }
}
