package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

/**
 * A row of the recommended circles list; it carries no data.
 */
public class CircleRecommendBean extends BaseBean {
}
