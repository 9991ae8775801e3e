/*
 * Groups an integral reward, a status code and a list of recommended repast entries, all through
 * plain getters and setters with no logic. The nested type describes one recommendation. It keeps
 * the average as a BigDecimal and all tags in one String, and it parses nothing.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

import java.math.BigDecimal;
import java.util.List;

public class PayOrderQueryBean extends BaseBean {

    private int integralReward;
    /**
     * An unset status reads as 0, which is neither of the two listed codes.
     */
    private int status;//状态1：跳转外部支付成功页；2：查询支付状态
    private List<RepastRecommendBean> repastRecommend;

    public int getIntegralReward() {
        return integralReward;
    }

    public void setIntegralReward(int integralReward) {
        this.integralReward = integralReward;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Hands back the stored list itself, not a copy, and it is null until it has been set.
     */
    public List<RepastRecommendBean> getRepastRecommend() {
        return repastRecommend;
    }

    public void setRepastRecommend(List<RepastRecommendBean> repastRecommend) {
        this.repastRecommend = repastRecommend;
    }

    public static class RepastRecommendBean extends BaseBean {

        /**
         * As a BigDecimal this keeps exact decimal digits. It stays null when unset, while the int
         * repastId reads 0.
         */
        private BigDecimal averageCount;
        private String classification;
        private String detailUrl;
        private String name;
        private int repastId;
        private String tags;

        public BigDecimal getAverageCount() {
            return averageCount;
        }

        public void setAverageCount(BigDecimal averageCount) {
            this.averageCount = averageCount;
        }

        public String getClassification() {
            return classification;
        }

        public void setClassification(String classification) {
            this.classification = classification;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRepastId() {
            return repastId;
        }

        public void setRepastId(int repastId) {
            this.repastId = repastId;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }
    }
}
