/*
 * Mutable record of one installed map app: its icon, package name, display name and a flag naming
 * its map provider.
 */
package cn.com.lanvatra.bean;

import android.graphics.drawable.Drawable;
import cn.com.lanvatra.base.BaseBean;

/**
 * One installed map app offered for navigation.
 */
public class LocAppBean extends BaseBean {

    private Drawable applogo;
    private String appPackageName;
    /** baidu, gaode or tencent */
    private String flag;
    private String appName;

    public Drawable getApplogo() {
        return applogo;
    }

    public void setApplogo(Drawable applogo) {
        this.applogo = applogo;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    /**
     * Compare with equals against baidu, gaode or tencent; any other string matches no provider.
     */
    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * appName has only a setter, so nothing here reads it back.
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }
}
