package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

/**
 * The user's bound phone (app-user/get/phone).
 */
public class PhoneBean extends BaseBean {

    private String phone;

    public String getPhone() {
        return phone;
    }
}
