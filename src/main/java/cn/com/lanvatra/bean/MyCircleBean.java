package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

/**
 * 数据原型
 */
public class MyCircleBean extends BaseBean {
}
