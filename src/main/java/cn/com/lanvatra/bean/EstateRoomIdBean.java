/*
 * Holds one estate room id as a String, whereas IntegralShareInfoBean stores estate room ids as
 * int.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

public class EstateRoomIdBean extends BaseBean {

    private String estateRoomId;

    public String getEstateRoomId() {
        return estateRoomId;
    }

    public void setEstateRoomId(String estateRoomId) {
        this.estateRoomId = estateRoomId;
    }
}
