/*
 * Runs the login screen, signing a user in either with account and password or through a
 * third-party OAuth flow driven by UMShareAPI. Both paths end with the same success steps. The
 * returned LoginUserBean is stored under "loginUser" in AppContext.INSTANCE and in preferences,
 * the push account is bound to its message-and-chat id, and, when AppContext reports a login
 * token, the chat kit is initialised and signed in. The OAuth result reaches authListener, which
 * maps the platform to a code, calls loginThird, and on error code "2" hands the account to
 * AccountBindPhoneActivity. The inherited loadingDialog is shown before a password login and
 * dismissed on its result, on activity results and on destroy.
 */
package cn.com.lanvatra.ui.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.lanvatra.R;
import cn.com.lanvatra.application.LanvaTraApplication;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.LoginUserBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.im.sample.LoginSampleHelper;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.home.HomeActivity;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.PermissionUtil;
import cn.com.lanvatra.util.PreferenceUtil;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * A single onClick serves every view wired in initView. The UMShareAPI calls in
 * onSaveInstanceState, onActivityResult and onDestroy tie the OAuth flow to this activity's
 * lifecycle, so authListener depends on them.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "LoginActivity";

    private ImageView iv_bg;
    private ImageView iv_title_back;
    private RelativeLayout rl_titleback;
    private RelativeLayout title;
    private TextView tv_title;
    private EditText et_username;
    private ImageView iv_username;
    private EditText et_password;
    private ImageView iv_password;
    private TextView tv_forgetpassword;
    private TextView tv_login;
    private ImageView iv_weixinlogin;
    private ImageView iv_qqlogin;
    private ImageView iv_weibologin;
    private TextView tv_register;
    public ArrayList<SnsPlatform> platforms = new ArrayList<SnsPlatform>();
    /**
     * Index order matters: onClick opens list[0] for the QQ button, list[1] for the Weibo button
     * and list[2] for the WeChat button. Reordering the array changes which platform each button
     * starts.
     */
    private SHARE_MEDIA[] list = new SHARE_MEDIA[]{
            SHARE_MEDIA.QQ, SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login, false);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        setData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void setData() {

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity Context, such as the application
     * context, which Android otherwise rejects when starting an activity.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context,
                LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Every view gets this activity as its click listener, including the background, title and
     * text fields, so onClick must tell them apart by id. Views that no onClick branch matches do
     * nothing.
     */
    private void initView() {
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        iv_bg.setOnClickListener(this);
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        iv_title_back.setOnClickListener(this);
        rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
        rl_titleback.setOnClickListener(this);
        title = (RelativeLayout) findViewById(R.id.title);
        title.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setOnClickListener(this);
        et_username = (EditText) findViewById(R.id.et_username);
        et_username.setOnClickListener(this);
        iv_username = (ImageView) findViewById(R.id.iv_username);
        iv_username.setOnClickListener(this);
        et_password = (EditText) findViewById(R.id.et_password);
        et_password.setOnClickListener(this);
        iv_password = (ImageView) findViewById(R.id.iv_password);
        iv_password.setOnClickListener(this);
        tv_forgetpassword = (TextView) findViewById(R.id.tv_forgetpassword);
        tv_forgetpassword.setOnClickListener(this);
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_login.setOnClickListener(this);
        iv_weixinlogin = (ImageView) findViewById(R.id.iv_weixinlogin);
        iv_weixinlogin.setOnClickListener(this);
        iv_qqlogin = (ImageView) findViewById(R.id.iv_qqlogin);
        iv_qqlogin.setOnClickListener(this);
        iv_weibologin = (ImageView) findViewById(R.id.iv_weibologin);
        iv_weibologin.setOnClickListener(this);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_register.setOnClickListener(this);
    }


    /**
     * Only touches that no child view consumed reach this method; on the press it hides the soft
     * keyboard. The focus and window-token checks skip the call when no focused view is attached
     * to a window.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog can still be showing when the activity is torn down, for example after an
        // OAuth error. Dismissing it here avoids leaking its window.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        //销毁umShareAPI资源
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // SSO
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }


    /**
     * Both fields are read and trimmed on every click, though only the tv_login branch uses them.
     * Branches compare the clicked view's id with each field's id, so two views sharing an id
     * would take the first matching branch.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        String account = et_username.getText().toString().trim();
        String pwd = et_password.getText().toString().trim();
        if (id == iv_qqlogin.getId()) {
            // Only the QQ button checks the WRITE_EXTERNAL_STORAGE permission and whether its
            // client app is installed. Weibo starts OAuth with no check at all, and WeChat checks
            // only that its app is installed.
            if (PermissionUtil.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // result 1=微信登陆，2=QQ登陆，3=微博登陆
                if (CommonUtil.isAvilible(this, "com.tencent.mobileqq")) {
                    // The OAuth result arrives later and asynchronously in authListener, not here.
                    UMShareAPI.get(this).doOauthVerify(this, list[0], authListener);
                } else {
                    CommonUtil.showToast("此应用未安装");
                }
            } else {
                CommonUtil.showToast("没有存储权限,请设置相应权限");
            }
        } else if (id == iv_weibologin.getId()) {
            // result 1=微信登陆，2=QQ登陆，3=微博登陆
            UMShareAPI.get(this).doOauthVerify(this, list[1], authListener);
        } else if (id == iv_weixinlogin.getId()) {
            if (CommonUtil.isAvilible(this, "com.tencent.mm")) {
                UMShareAPI.get(this).doOauthVerify(this, list[2], authListener);
            } else {
                CommonUtil.showToast("此应用未安装");
            }
        } else if (id == tv_register.getId()) {
            // finish() only schedules teardown, so this context can still start RegisterActivity
            // on the next line.
            finish();
            RegisterActivity.startActivity(this);
        } else if (id == tv_login.getId()) {
            // Checks run in order: account first, then password, each after trimming. For example,
            // an account of "  " counts as empty and shows the user-name toast before the password
            // is looked at.
            if (!TextUtils.isEmpty(account)) {
                if (!TextUtils.isEmpty(pwd)) {
                    //登录
                    loadingDialog.show();
                    // The request result comes back through HttpTask callbacks. onSuccessd with
                    // null data is treated as a failure.
                    ServiceFactory.getUserService().login(account, pwd, new HttpTask<LoginUserBean>() {
                        @Override
                        public void onSuccessd(LoginUserBean data) {
                            if (data != null) {
                                // The same bean goes into the in-memory AppContext and into
                                // preferences, both under "loginUser", which is the key
                                // MergeAccountActivity also writes.
                                AppContext.INSTANCE.put("loginUser", data);
                                PreferenceUtil.put(LanvaTraApplication.getContext(), "loginUser", data);
                                //初始化云推送通道
                                PushServiceFactory.init(LanvaTraApplication.getContext());
                                //得到CloudPushService对象
                                CloudPushService pushService = PushServiceFactory.getCloudPushService();
                                //绑定账号
                                pushService.bindAccount(data.getMessageAndChatRegId(), new CommonCallback() {
                                    @Override
                                    public void onSuccess(String result) {
                                        System.out.println("推送绑定成功:" + result.toString());
                                    }

                                    @Override
                                    public void onFailed(String errorCode, String errorMessage) {
                                        System.out.println("推送绑定失败");
                                    }
                                });
                            } else {
                                CommonUtil.showToast("登录失败");
                                loadingDialog.dismiss();
                                // The early return skips the chat sign-in, the success toast and
                                // finish(), so the user stays on this screen to try again.
                                return;
                            }
                            // Chat sign-in runs only when AppContext reports a non-empty login
                            // token. Both its id and its password are read back from the login
                            // user just stored.
                            if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                                // 初始化所需资源
                                LoginSampleHelper.getInstance().initIMKit(AppContext.INSTANCE.getLoginUser().getMessageAndChatRegId(), LoginSampleHelper.APP_KEY);
                                // 开始登录
                                LoginSampleHelper.getInstance().login_Sample(AppContext.INSTANCE.getLoginUser().getMessageAndChatRegId(), AppContext.INSTANCE.getLoginUser().getMessageAndChatRegPwd(), LoginSampleHelper.APP_KEY, new IWxCallback() {
                                    @Override
                                    public void onSuccess(Object... arg0) {
                                        System.out.println("聊天:" + "登录成功" + arg0.toString());
                                    }

                                    @Override
                                    public void onProgress(int arg0) {
                                        System.out.println("聊天:" + "登录中" + arg0);
                                    }

                                    @Override
                                    public void onError(int arg0, String arg1) {
                                        System.out.println("聊天:" + "登录失败" + arg1.toString() + "," + arg0);
                                    }
                                });
                            }
                            CommonUtil.showToast("登录成功");
                            // A password login only finishes this screen. The third-party path
                            // below also starts HomeActivity explicitly.
                            finish();
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onFailure(String errCode, String msg) {
                            // The server's message is shown as is, and the dialog is closed so the
                            // user can retry.
                            CommonUtil.showToast(msg);
                            loadingDialog.dismiss();
                        }
                    });
                } else {
                    CommonUtil.showToast("密码不能为空");
                }
            } else {
                CommonUtil.showToast("用户名不能为空");
            }
        } else if (id == iv_title_back.getId() || id == rl_titleback.getId()) {
            finish();
        } else if (id == tv_forgetpassword.getId()) {
            //重置密码
            ResetPassWordOneActivity.startActivity(this);
            finish();
        }
    }


    //友盟登录结果回调
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            CommonUtil.showSystemOut(TAG, "第三方返回开始:" + platform.toString());
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(final SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Maps the platform name to the code sent to the server: SINA gives "3", QQ "2" and
            // WEIXIN "1". It also picks the account key: "uid" for SINA and QQ, "unionid" for
            // WEIXIN.
            CommonUtil.showSystemOut(TAG, "第三方返回开始:" + "第三方返回成功：" + data.keySet().toString());
            // For any other platform ourPlatForm stays null and thirdAccount stays "", and
            // loginThird is still called with those values.
            String ourPlatForm = null;
            String thirdAccount = "";
            if (platform.toString().equals("SINA")) {
                ourPlatForm = "3";
                thirdAccount = data.get("uid");
            } else if (platform.toString().equals("QQ")) {
                ourPlatForm = "2";
                thirdAccount = data.get("uid");
            } else if (platform.toString().equals("WEIXIN")) {
                ourPlatForm = "1";
                thirdAccount = data.get("unionid");
                // A non-empty unionid is cached under "WeixinUId". When the response lacks one,
                // the last cached value is used instead, or "" if nothing was ever cached.
                if (!TextUtils.isEmpty(thirdAccount)) {
                    PreferenceUtil.setPrefString(LanvaTraApplication.getContext(),"WeixinUId",thirdAccount);
                } else {
                    thirdAccount = PreferenceUtil.getPrefString(LanvaTraApplication.getContext(),"WeixinUId","");
                }
            }
            // ourPlatForm and thirdAccount are assigned in several branches, so they are not
            // effectively final. These final copies are what the anonymous failure callback is
            // allowed to capture.
            final String finalOurPlatForm = ourPlatForm;
            final String finalThirdAccount = thirdAccount;
            ServiceFactory.getUserService().loginThird(thirdAccount, ourPlatForm, new HttpTask<LoginUserBean>() {
                @Override
                public void onSuccessd(LoginUserBean data) {
                    // With null data this callback does nothing: no toast, no navigation and no
                    // change to the dialog.
                    if (data != null) {
                        AppContext.INSTANCE.put("loginUser", data);
                        PreferenceUtil.put(LanvaTraApplication.getContext(), "loginUser", data);
                        //得到CloudPushService对象
                        CloudPushService pushService = PushServiceFactory.getCloudPushService();
                        //绑定账号
                        pushService.bindAccount(data.getMessageAndChatRegId(), new CommonCallback() {
                            @Override
                            public void onSuccess(String result) {
                                System.out.println("推送绑定成功:" + result.toString());
                            }

                            @Override
                            public void onFailed(String errorCode, String errorMessage) {
                                System.out.println("推送绑定失败");
                            }
                        });
                        if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                            // 初始化所需资源
                            LoginSampleHelper.getInstance().initIMKit(AppContext.INSTANCE.getLoginUser().getMessageAndChatRegId(), LoginSampleHelper.APP_KEY);
                            // 开始登录
                            LoginSampleHelper.getInstance().login_Sample(AppContext.INSTANCE.getLoginUser().getMessageAndChatRegId(), AppContext.INSTANCE.getLoginUser().getMessageAndChatRegPwd(), LoginSampleHelper.APP_KEY, new IWxCallback() {
                                @Override
                                public void onSuccess(Object... arg0) {
                                    System.out.println("聊天:" + "登录成功" + arg0.toString());
                                }

                                @Override
                                public void onProgress(int arg0) {
                                    System.out.println("聊天:" + "登录中" + arg0);
                                }

                                @Override
                                public void onError(int arg0, String arg1) {
                                    System.out.println("聊天:" + "登录失败" + arg1.toString() + "," + arg0);
                                }
                            });
                        }
                        CommonUtil.showToast("登录成功");
                        HomeActivity.startActivity(LoginActivity.this, 0);
                        finish();
                    }
                }

                @Override
                public void onFailure(String errCode, String msg) {
                    System.out.println("错误：" + errCode + "," + msg);
                    // A message equal to the "third-party account not bound to a phone" text is
                    // not toasted; every other message is.
                    if (!msg.equals("第三方账号未绑定手机号")) {
                        CommonUtil.showToast(msg);
                    }
                    // Error code "2" closes this screen and passes the resolved account and
                    // platform code to AccountBindPhoneActivity. Any other code only gets the
                    // toast above.
                    if (errCode.equals("2")) {
                        //第三方账户注册成功但没绑定手机
                        //跳转到手机绑定页面
                        finish();
                        AccountBindPhoneActivity.startActivity(LoginActivity.this, finalThirdAccount, finalOurPlatForm);
                    } else if (errCode.equals("3")) {
                    }
                }
            });
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            CommonUtil.showToast("第三方登录失败");
            System.out.println("第三方登录失败:" + t.getMessage());
            // safeCloseDialog closes loadingDialog only if it is showing, so a failure before the
            // dialog opened does no harm.
            SocializeUtils.safeCloseDialog(loadingDialog);
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            System.out.println("第三方返回取消:" + platform.toString());
            // mContext comes from BaseActivity and is used here because "this" inside the
            // anonymous listener is the listener itself.
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
            SocializeUtils.safeCloseDialog(loadingDialog);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result to UMShareAPI is what lets the platform's OAuth reply reach
        // authListener. The dialog is dismissed after every result, whatever its request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        loadingDialog.dismiss();
    }

}
