/*
 * Holds a single classify-name string.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

public class CircleClassifyBean extends BaseBean {
    /**
     * The field name starts with a capital letter, and the setter assigns it without this because
     * the parameter name differs in case.
     */
    private String CircleClassifyName;

    public String getCircleClassifyName() {
        return CircleClassifyName;
    }

    public void setCircleClassifyName(String circleClassifyName) {
        CircleClassifyName = circleClassifyName;
    }
}
