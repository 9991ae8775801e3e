/*
 * Three rows share one click handler that branches on view id: about us opens directly, account
 * safety needs a login token, and logout calls the user service's quit. The logout row's
 * visibility follows the token each time the screen resumes, so it is up to date after a login
 * made elsewhere.
 */
package cn.com.lanvatra.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.login.LoginActivity;
import cn.com.lanvatra.util.CommonUtil;

/**
 * 设置: about us, account safety and logout.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept as a field because onResume toggles its visibility.
     */
    private View tv_logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting, true);
        setTitleText("设置");
        findViewById(R.id.rl_aboutus).setOnClickListener(this);
        findViewById(R.id.rl_accountsafe).setOnClickListener(this);
        tv_logout = findViewById(R.id.tv_logout);
        tv_logout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logout is offered only while someone is logged in.
        tv_logout.setVisibility(TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken()) ? View.GONE : View.VISIBLE);
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // An empty token on account safety sends the user to the login screen instead.
        if (id == R.id.rl_aboutus) {
            AboutUsActivity.startActivity(this);
        } else if (id == R.id.rl_accountsafe) {
            if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                AccountSafeActivity.startActivity(this);
            } else {
                CommonUtil.showToast("请登录");
                LoginActivity.startActivity(this);
            }
        } else if (id == R.id.tv_logout) {
            loadingDialog.show();
            // The local session ends only after the server answers; on success loginOut clears it,
            // a toast confirms, and this screen closes.
            ServiceFactory.getUserService().quit("", AppContext.INSTANCE.getUserLoginToken(), new HttpTask<OnlyStringBean>() {
                @Override
                public void onSuccessd(OnlyStringBean data) {
                    loadingDialog.dismiss();
                    AppContext.INSTANCE.loginOut();
                    CommonUtil.showToast("已退出登录");
                    finish();
                }

                @Override
                public void onFailure(String errCode, String msg) {
                    loadingDialog.dismiss();
                    // Any other failure keeps the user logged in and the screen open, with only
                    // the message shown.
                    CommonUtil.showToast(msg);
                    // An expired token means the server has already ended the session.
                    if ("登录令牌失效，请重新用账号密码登录或者第三方账号登录".equals(msg)) {
                        AppContext.INSTANCE.loginOut();
                        finish();
                    }
                }
            });
        }
    }
}
