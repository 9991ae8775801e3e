/*
 * Holds a logged-in user's data as plain fields, each with one getter and one setter and no checks
 * or conversion. A nested type describes each community the user has joined. Values pass through
 * unchanged, so unset int fields read as 0 and unset String, Long and List fields read as null.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

import java.util.List;

public class LoginUserBean extends BaseBean {

    /**
     * An unset value reads as 0, the first code in this list, so a status that was never filled in
     * cannot be told apart from a real 0.
     */
    private int certificateStatus;//认证状态（0：未认证,1:待认证，2：已认证，3:审核未通过）
    private int isBanned;//是否禁言（0：否,1:是）
    private String loginToken;
    private String messageAndChatRegId;
    private String messageAndChatRegPwd;
    private List<JoinedSocialBean> joinedSocial;//已加入的社区

    public int getCertificateStatus() {
        return certificateStatus;
    }

    public void setCertificateStatus(int certificateStatus) {
        this.certificateStatus = certificateStatus;
    }

    public int getIsBanned() {
        return isBanned;
    }

    public void setIsBanned(int isBanned) {
        this.isBanned = isBanned;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getMessageAndChatRegId() {
        return messageAndChatRegId;
    }

    public void setMessageAndChatRegId(String messageAndChatRegId) {
        this.messageAndChatRegId = messageAndChatRegId;
    }

    public String getMessageAndChatRegPwd() {
        return messageAndChatRegPwd;
    }

    public void setMessageAndChatRegPwd(String messageAndChatRegPwd) {
        this.messageAndChatRegPwd = messageAndChatRegPwd;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that add or remove entries change
     * this object's state.
     */
    public List<JoinedSocialBean> getJoinedSocial() {
        return joinedSocial;
    }

    public void setJoinedSocial(List<JoinedSocialBean> joinedSocial) {
        this.joinedSocial = joinedSocial;
    }

    /**
     * Keeps socialId as a primitive int but socialNo as a boxed Long, so socialNo can be null
     * while socialId defaults to 0.
     */
    public static class JoinedSocialBean extends BaseBean{

        private int socialId;
        private Long socialNo;
        private int socialType;

        public int getSocialId() {
            return socialId;
        }

        public void setSocialId(int socialId) {
            this.socialId = socialId;
        }

        public Long getSocialNo() {
            return socialNo;
        }

        public void setSocialNo(Long socialNo) {
            this.socialNo = socialNo;
        }

        public int getSocialType() {
            return socialType;
        }

        public void setSocialType(int socialType) {
            this.socialType = socialType;
        }
    }
}
