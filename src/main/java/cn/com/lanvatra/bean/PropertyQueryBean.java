/*
 * Groups display values such as area, avatar, nickname and room info with an integral section, a
 * validity flag and its text, and two lists. One list holds fee items and the other holds
 * PayConfigsBean entries. Two nested types carry the integral settings and each fee item.
 * Everything is plain getters and setters with no logic, so any fee or integral arithmetic is done
 * by callers from these values.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

import java.math.BigDecimal;
import java.util.List;

public class PropertyQueryBean extends BaseBean {

    /**
     * The area is a String, so a per-area charge for an item whose isArea is 1 first requires the
     * caller to parse it into a number.
     */
    private String actualArea;//房间面积
    private String avatar;//头像
    private IntegralInfoBean integralInfo;
    /**
     * An unset value reads as 0, the disabled case in the code list.
     */
    private int isEnabledIntegral;//是否启用积分(0：否，1：是)
    private int isValid;//认证信息是否正确
    private String isValidContent;
    private String nickname;//昵称
    private String roomInfo;//房间信息
    private List<ExesConfigsBean> exesConfigs;
    private List<PayConfigsBean> payConfigs;

    public String getActualArea() {
        return actualArea;
    }

    public void setActualArea(String actualArea) {
        this.actualArea = actualArea;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public String getIsValidContent() {
        return isValidContent;
    }

    public void setIsValidContent(String isValidContent) {
        this.isValidContent = isValidContent;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(String roomInfo) {
        this.roomInfo = roomInfo;
    }

    /**
     * Both list getters return the stored references, so each is null until set, and changes made
     * through them reach this object.
     */
    public List<ExesConfigsBean> getExesConfigs() {
        return exesConfigs;
    }

    public void setExesConfigs(List<ExesConfigsBean> exesConfigs) {
        this.exesConfigs = exesConfigs;
    }

    public List<PayConfigsBean> getPayConfigs() {
        return payConfigs;
    }

    public void setPayConfigs(List<PayConfigsBean> payConfigs) {
        this.payConfigs = payConfigs;
    }

    public static class IntegralInfoBean extends BaseBean {

        private int integral;//可用积分
        /**
         * Kept as an int, while the offset ratio below is a BigDecimal. The two ratios therefore
         * use different numeric types, and combining them takes a conversion.
         */
        private int integralExchangeRatio;//积分兑换比（积分兑换金额的比率）
        /**
         * Stays null when unset, unlike the int fields beside it, which read 0.
         */
        private BigDecimal integralOffsetRatio;//积分抵扣比
        /**
         * An unset value reads as 0, the visitor code in the list.
         */
        private int isOwner;//业主标识（0:游客 ， 1：业主）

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

        public int getIntegralExchangeRatio() {
            return integralExchangeRatio;
        }

        public void setIntegralExchangeRatio(int integralExchangeRatio) {
            this.integralExchangeRatio = integralExchangeRatio;
        }

        public int getIsOwner() {
            return isOwner;
        }

        public void setIsOwner(int isOwner) {
            this.isOwner = isOwner;
        }
    }

    public static class ExesConfigsBean extends BaseBean {

        private int isArea;//是否按面积计算(0：固定金额 , 1：按面积计算)
        private String name;//项目名
        /**
         * As a BigDecimal this keeps exact decimal digits for money. It stays null when unset,
         * while isArea defaults to 0, the fixed-amount case.
         */
        private BigDecimal price;//固定金额

        public int getIsArea() {
            return isArea;
        }

        public void setIsArea(int isArea) {
            this.isArea = isArea;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public void setPrice(BigDecimal price) {
            this.price = price;
        }
    }
}
