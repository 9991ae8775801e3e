/*
 * Holds the full service catalogue as three groups, each a display name paired with a list of
 * entries. All three lists share one entry shape through FirstBean.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

import java.util.List;

/**
 * All services from index/all/convenience, in three named groups.
 */
public class AllConvenienceBean extends BaseBean {

    /** 分组名称 */
    private String firstName;
    /** 分组名称 */
    private String secondName;
    /** 分组名称 */
    private String thirdName;
    /**
     * Pairs with firstName; second and third pair with secondName and thirdName the same way.
     */
    private List<FirstBean> first;
    private List<SecondBean> second;
    private List<ThirdBean> third;

    public String getFirstName() {
        return firstName;
    }

    public String getSecondName() {
        return secondName;
    }

    public String getThirdName() {
        return thirdName;
    }

    public List<FirstBean> getFirst() {
        return first;
    }

    public List<SecondBean> getSecond() {
        return second;
    }

    public List<ThirdBean> getThird() {
        return third;
    }

    /**
     * One service of a group: name, icon and the page it opens.
     */
    public static class FirstBean extends BaseBean {

        private String name;
        private String threeImg;
        private String url;

        public String getName() {
            return name;
        }

        public String getThreeImg() {
            return threeImg;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * The empty subclasses give each group its own type while keeping FirstBean's fields, so a
     * SecondBean or ThirdBean can be passed wherever a FirstBean is expected.
     */
    public static class SecondBean extends FirstBean {
    }

    public static class ThirdBean extends FirstBean {
    }
}
