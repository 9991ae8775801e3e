/*
 * Read-only fields of a WeChat pay request, parsed as the server sends them; every value is a
 * string, timestamp included.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;
import com.google.gson.annotations.SerializedName;

/**
 * WeChat pay request fields from payment/payorder/submit with payType 2.
 */
public class WeiXinPayBean extends BaseBean {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /** the JSON key is "package", a Java keyword */
    @SerializedName("package")
    private String packageX;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }
}
