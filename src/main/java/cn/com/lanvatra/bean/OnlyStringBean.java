package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

/**
 * Result of calls whose data is a bare string or nothing; callers only test success.
 */
public class OnlyStringBean extends BaseBean {
}
