package cn.com.lanvatra.config;

import cn.com.lanvatra.bean.SocialInitBean;

/**
 * Values of the last circle chat opened, overwritten on every chat entry.
 */
public class Constant {
    public static String imShowName;
    public static int socialType;
    public static SocialInitBean socialInitBean;
}
