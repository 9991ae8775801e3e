package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

/**
 * One certification photo sent with app-user/certificate and app-user/submit/cert/data.
 */
public class CertificationImageBean extends BaseBean {

    /** 0 for a new certification */
    private int certificationId;
    /** 图片地址 */
    private String image;
    private int sort;

    public void setCertificationId(int certificationId) {
        this.certificationId = certificationId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
