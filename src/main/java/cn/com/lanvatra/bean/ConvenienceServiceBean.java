/*
 * Convenience service entry with name, threeImg and url strings; each one is null until set and is
 * stored without checks.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

public class ConvenienceServiceBean extends BaseBean{

    private String name;
    private String threeImg;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThreeImg() {
        return threeImg;
    }

    public void setThreeImg(String threeImg) {
        this.threeImg = threeImg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
