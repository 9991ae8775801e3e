/*
 * Pairs a configuration id with an int value through plain accessors. PropertyQueryBean holds a
 * list of these. An unset id reads as 0, outside the listed codes 1 to 4.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

public class PayConfigsBean extends BaseBean {

    private int payConfigId;//缴费配置id（1：物业，2：水费，3：电费，4：燃气）
    private int value;

    public int getPayConfigId() {
        return payConfigId;
    }

    public void setPayConfigId(int payConfigId) {
        this.payConfigId = payConfigId;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
