package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

/**
 * What the code-sending calls return: the key of the code sent.
 */
public class RegisterCheckCodeBean extends BaseBean {

    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
