/*
 * Holds one joined-community entry through plain accessors: an icon, a member count kept as a
 * String, a name, two ids and a selection flag.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

public class SocialJoinedListBean extends BaseBean {

    private String iconUrl;
    private String memberCount;
    private String name;
    private int socialId;
    private long socialNo;
    private boolean isChoosed;//是否选中标识

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSocialId() {
        return socialId;
    }

    public void setSocialId(int socialId) {
        this.socialId = socialId;
    }

    public long getSocialNo() {
        return socialNo;
    }

    public void setSocialNo(long socialNo) {
        this.socialNo = socialNo;
    }

    /**
     * The field is named isChoosed, and its accessors are isChoosed() and setChoosed(). It starts
     * false and is the only boolean here, so each entry carries its own selection state.
     */
    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }
}
