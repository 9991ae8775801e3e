package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

/**
 * Why a house certification was refused (app-user/query/cert/refuse).
 */
public class AuthFailReasonBean extends BaseBean {

    private String reason;

    public String getReason() {
        return reason;
    }
}
