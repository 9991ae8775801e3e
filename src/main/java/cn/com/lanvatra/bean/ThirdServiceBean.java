package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

/**
 * A row of the home page's service lists; it carries no data.
 */
public class ThirdServiceBean extends BaseBean {
}
