/*
 * Holds one repair image record: the image as a String, the repair id, the creating user's id and
 * an int sort position, all through plain accessors. Nothing here orders a set of these records,
 * so callers that need a sequence sort by the sort value themselves.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

public class RepairImageBean extends BaseBean {

    private int createUserId;
    private String image;
    private int repairId;
    private int sort;

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getRepairId() {
        return repairId;
    }

    public void setRepairId(int repairId) {
        this.repairId = repairId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
