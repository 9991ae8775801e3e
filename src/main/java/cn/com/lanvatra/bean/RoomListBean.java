/*
 * Holds one room entry through plain getters and setters with no checks. It carries estate and
 * room ids, a head image, owner and room text, the community's id, name and number, and an isFree
 * flag.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

public class RoomListBean extends BaseBean {

    private int estateId;
    private int estateRoomId;
    private String headImg;
    private String ownerInfo;
    private String roomInfo;
    private int socialId;
    private String socialName;
    private String socialNo;
    private int isFree;

    public int getEstateId() {
        return estateId;
    }

    public void setEstateId(int estateId) {
        this.estateId = estateId;
    }

    public int getEstateRoomId() {
        return estateRoomId;
    }

    public void setEstateRoomId(int estateRoomId) {
        this.estateRoomId = estateRoomId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getOwnerInfo() {
        return ownerInfo;
    }

    public void setOwnerInfo(String ownerInfo) {
        this.ownerInfo = ownerInfo;
    }

    public String getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(String roomInfo) {
        this.roomInfo = roomInfo;
    }

    public int getSocialId() {
        return socialId;
    }

    public void setSocialId(int socialId) {
        this.socialId = socialId;
    }

    public String getSocialName() {
        return socialName;
    }

    public void setSocialName(String socialName) {
        this.socialName = socialName;
    }

    /**
     * socialNo is a String here, while LoginUserBean.JoinedSocialBean keeps it as a Long and
     * SocialJoinedListBean keeps it as a long. Matching the same community across these types
     * therefore takes a conversion.
     */
    public String getSocialNo() {
        return socialNo;
    }

    public void setSocialNo(String socialNo) {
        this.socialNo = socialNo;
    }

    /**
     * A plain int with no code list given. An unset value reads as 0.
     */
    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }
}
