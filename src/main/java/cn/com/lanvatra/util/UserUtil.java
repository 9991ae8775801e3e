/*
 * Decides whether a user counts as logged in, from the in-memory token or a saved user record.
 */
package cn.com.lanvatra.util;

import android.text.TextUtils;

import cn.com.lanvatra.application.LanvaTraApplication;
import cn.com.lanvatra.bean.LoginUserBean;
import cn.com.lanvatra.config.AppContext;

public class UserUtil {
    /**
     * A saved loginUser in preferences also counts as logged in and is cached into AppContext as a
     * side effect, but the token itself is not restored.
     */
    public boolean isAppUserLogin(){
        if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
            return true;
        } else {
            LoginUserBean loginUser = PreferenceUtil.get(LanvaTraApplication.getContext(), "loginUser", LoginUserBean.class);
            if (loginUser!= null){
                AppContext.INSTANCE.put("loginUser",loginUser);
                return true;
            } else {
                return false;
            }
        }
    }
}
