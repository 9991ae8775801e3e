package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

import java.util.List;

/**
 * The buildings of a period (app-user/room/building).
 */
public class RoomBuildingBean extends BaseBean {

    /** 小区id, used by the later room calls */
    private String estateId;
    private List<String> buildings;

    public String getEstateId() {
        return estateId;
    }

    public List<String> getBuildings() {
        return buildings;
    }
}
