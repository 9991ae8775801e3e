/*
 * Read-only content of the mall page: promotions, a merchant list and two advertisement slots. Its
 * MerchantCoverListBean differs from the food page's: it carries a type and businessId instead of
 * a repastId, so a merchant here can be a hotel or a mall shop.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

import java.util.List;

/**
 * The mall page's content from mall/init.
 */
public class MallIndexInitBean extends BaseBean {

    /** empty or at least three */
    private List<MallActivityBean> mallActivity;
    private List<MerchantCoverListBean> merchantCoverList;
    private AdBean topAdvertisement;
    private AdBean belowToMallActivityAdvertisement;

    /**
     * When not empty, the field note promises at least three promotions, so the first three can be
     * indexed.
     */
    public List<MallActivityBean> getMallActivity() {
        return mallActivity;
    }

    public List<MerchantCoverListBean> getMerchantCoverList() {
        return merchantCoverList;
    }

    public AdBean getTopAdvertisement() {
        return topAdvertisement;
    }

    public AdBean getBelowToMallActivityAdvertisement() {
        return belowToMallActivityAdvertisement;
    }

    /**
     * Reuses FoodActivityBean unchanged, so a mall promotion has the same fields and business
     * types as a food one.
     */
    public static class MallActivityBean extends FoodActivityBean {
    }

    /**
     * One merchant of the list.
     */
    public static class MerchantCoverListBean extends BaseBean {

        /** 图片地址 */
        private String detailUrl;
        private String name;
        private String tags;
        /** 0 hides 人均 */
        private int averageCount;
        /** 1 hotel, 2 mall */
        private int type;
        private int businessId;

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
         * A value of 0 means the per-person spend label is hidden.
         */
        public int getAverageCount() {
            return averageCount;
        }

        public int getType() {
            return type;
        }

        /**
         * Read together with type: it names a hotel when type is 1 and a mall merchant when type
         * is 2.
         */
        public int getBusinessId() {
            return businessId;
        }
    }
}
