/*
 * Read-only content of the food page: a restaurant list, a set of promotions and two advertisement
 * slots. RepastActivityBean reuses FoodActivityBean's fields unchanged.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

import java.util.List;

/**
 * The food page's content from repast/init.
 */
public class FoodInitBean extends BaseBean {

    private List<MerchantCoverListBean> merchantCoverList;
    /** empty or at least three */
    private List<RepastActivityBean> repastActivity;
    private AdBean topAdvertisement;
    /** may be null */
    private AdBean belowToRepastActivityAdvertisement;

    public List<MerchantCoverListBean> getMerchantCoverList() {
        return merchantCoverList;
    }

    /**
     * Check isEmpty before laying out promotions; the field note promises at least three entries
     * otherwise, so the first three can then be indexed.
     */
    public List<RepastActivityBean> getRepastActivity() {
        return repastActivity;
    }

    public AdBean getTopAdvertisement() {
        return topAdvertisement;
    }

    /**
     * Callers must null-check this slot before reading it.
     */
    public AdBean getBelowToRepastActivityAdvertisement() {
        return belowToRepastActivityAdvertisement;
    }

    /**
     * One restaurant of the list.
     */
    public static class MerchantCoverListBean extends BaseBean {

        /** 图片地址 */
        private String detailUrl;
        private String name;
        private String tags;
        private int averageCount;
        private int repastId;

        public String getDetailUrl() {
            return detailUrl;
        }

        public String getName() {
            return name;
        }

        public String getTags() {
            return tags;
        }

        /**
         * A whole number of per-person spend.
         */
        public int getAverageCount() {
            return averageCount;
        }

        public int getRepastId() {
            return repastId;
        }
    }

    /**
     * Adds nothing to FoodActivityBean, so a food promotion has the same fields and business types
     * as a mall promotion.
     */
    public static class RepastActivityBean extends FoodActivityBean {
    }
}
