package cn.com.lanvatra.im.sample;

import android.text.TextUtils;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.YWLoginState;

/**
 * 聊天登录帮助类: holds the IM kit of the logged-in user (null until initIMKit) and logs it in.
 */
public class LoginSampleHelper {
    public static String APP_KEY = "YOUR_IM_APP_KEY";

    private static final LoginSampleHelper sInstance = new LoginSampleHelper();

    private YWIMKit mIMKit;
    private YWLoginState mAutoLoginState = YWLoginState.idle;

    public static LoginSampleHelper getInstance() {
        return sInstance;
    }

    public YWIMKit getIMKit() {
        return mIMKit;
    }

    /** 初始化聊天: a kit per user; the same user keeps his kit and its conversations. */
    public void initIMKit(String userId, String appKey) {
        if (mIMKit == null || !TextUtils.equals(userId, mIMKit.getIMCore().getLoginUserId())) {
            mIMKit = new YWIMKit(userId, appKey);
        }
    }

    /** 登录聊天 */
    public void login_Sample(String userId, String password, String appKey, IWxCallback callback) {
        mIMKit.getIMCore().login(userId, password, callback);
    }

    public void setAutoLoginState(YWLoginState state) {
        mAutoLoginState = state;
    }
}
