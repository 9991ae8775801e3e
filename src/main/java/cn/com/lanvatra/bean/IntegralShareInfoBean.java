/*
 * Holds a shared-integral total plus a list of room entries, each with room info text and int
 * estate and estate-room ids.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

import java.util.List;

public class IntegralShareInfoBean extends BaseBean{

    private int totalShareIntegral;
    /**
     * Null until set; its entries are the nested IdWithRoomInfoListBean, which extends BaseBean
     * and is therefore Serializable.
     */
    private List<IdWithRoomInfoListBean> idWithRoomInfoList;

    public int getTotalShareIntegral() {
        return totalShareIntegral;
    }

    public void setTotalShareIntegral(int totalShareIntegral) {
        this.totalShareIntegral = totalShareIntegral;
    }

    public List<IdWithRoomInfoListBean> getIdWithRoomInfoList() {
        return idWithRoomInfoList;
    }

    public void setIdWithRoomInfoList(List<IdWithRoomInfoListBean> idWithRoomInfoList) {
        this.idWithRoomInfoList = idWithRoomInfoList;
    }

    public static class IdWithRoomInfoListBean extends BaseBean{

        private String roomInfoContent;
        private int estateId;
        /**
         * Stored as int here, while EstateRoomIdBean keeps the estate room id as a String, so
         * moving a value between them needs conversion.
         */
        private int estateRoomId;

        public String getRoomInfoContent() {
            return roomInfoContent;
        }

        public void setRoomInfoContent(String roomInfoContent) {
            this.roomInfoContent = roomInfoContent;
        }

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
    }
}
