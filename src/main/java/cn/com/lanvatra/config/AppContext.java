package cn.com.lanvatra.config;

import cn.com.lanvatra.application.LanvaTraApplication;
import cn.com.lanvatra.bean.LoginUserBean;
import cn.com.lanvatra.util.PreferenceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The session in memory. The login user ("loginUser") is also kept in preferences by its
 * writers; it is restored from there when memory has none, and loginOut clears both, with the
 * user's unread message counts.
 */
public enum AppContext {
    INSTANCE;

    private static final String LOGIN_USER = "loginUser";
    /** The preferences holding the user's unread message counts, which HomeFragment's badge sums. */
    public static final String[] UNREAD_KEYS = {"systemUnread", "paymentUnread", "intgralUnread", "serviceUnread"};
    private final Map<String, Object> values = new HashMap<String, Object>();

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    public synchronized LoginUserBean getLoginUser() {
        LoginUserBean loginUser = (LoginUserBean) values.get(LOGIN_USER);
        if (loginUser == null) {
            loginUser = PreferenceUtil.get(LanvaTraApplication.getContext(), LOGIN_USER, LoginUserBean.class);
            if (loginUser != null) values.put(LOGIN_USER, loginUser);
        }
        return loginUser;
    }

    /** The login token, or null when nobody is logged in. */
    public String getUserLoginToken() {
        LoginUserBean loginUser = getLoginUser();
        return loginUser == null ? null : loginUser.getLoginToken();
    }

    public synchronized void loginOut() {
        values.remove(LOGIN_USER);
        PreferenceUtil.remove(LanvaTraApplication.getContext(), LOGIN_USER);
        for (String unread : UNREAD_KEYS) {
            PreferenceUtil.remove(LanvaTraApplication.getContext(), unread);
        }
    }
}
