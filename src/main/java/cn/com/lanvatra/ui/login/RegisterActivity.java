/*
 * Android screen that registers a new account from a phone number, an SMS code and a password.
 * Tapping the code button checks the phone, asks the server for a registration code, starts a
 * 60-second countdown and keeps the key the server returns. Tapping register checks the inputs in
 * order, has the server verify the code, then checks the password and calls register. On success
 * the user is saved in AppContext and preferences, the push account is bound, chat is logged in
 * when a token exists, and the home screen opens. The saved key gates registration, and the timer
 * built in onCreate drives the code button's label.
 */
package cn.com.lanvatra.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.application.LanvaTraApplication;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.LoginUserBean;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.bean.RegisterCheckCodeBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.im.sample.LoginSampleHelper;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.home.HomeActivity;
import cn.com.lanvatra.ui.web.WebActivity;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.PreferenceUtil;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

/**
 * Every bound view reports clicks to this activity, and onClick tells them apart by view id.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout rl_titleback;
    private ImageView iv_title_back;
    private RelativeLayout title;
    private EditText et_phone;
    private EditText et_vaildno;
    private TextView tv_vaildno;
    private EditText et_password;
    private TextView tv_servicerules;
    private TextView tv_register;
    private TextView tv_tologin;
    /**
     * Countdown shown on the code button after a code is sent; built once in onCreate and
     * cancelled in onDestroy.
     */
    private CountDownTimer time;
    /**
     * Holds the key from the last successful code request; an empty key means no code has been
     * sent yet, and register refuses to go on.
     */
    private RegisterCheckCodeBean registerCheckCodeBean;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register, false);
        registerCheckCodeBean = new RegisterCheckCodeBean();
        initView();
        if (time == null) {
            // Runs for 60000 ms and ticks every 1000 ms, so the label counts down in whole
            // seconds.
            time = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Keeps the button unclickable on every tick, so no new code can be requested
                    // during the countdown.
                    tv_vaildno.setClickable(false);
                    // Whole seconds left, padded to two digits: 42500 ms gives 42500 / 1000 = 42
                    // and "42s"; 5300 ms gives "05s".
                    String m = String.format("%02d", millisUntilFinished / 1000);
                    tv_vaildno.setText(m + "s");
                }

                @Override
                public void onFinish() {
                    // Makes the button usable again and puts back its original label once the
                    // minute is over.
                    tv_vaildno.setEnabled(true);
                    tv_vaildno.setClickable(true);
                    tv_vaildno.setText("获取验证码");
                }
            };
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen; setData does nothing at present.
        setData();
    }

    @Override
    public void onDestroy() {
        if (time != null) {
            // Stops the ticks so they no longer update the label after the activity is destroyed.
            time.cancel();
        }
        super.onDestroy();
    }

    public void setData() {

    }


    /**
     * Static launcher that opens this screen with no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * Must run after setContentView so findViewById can find these views; it also registers this
     * activity as every view's click listener.
     */
    private void initView() {
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        iv_title_back.setOnClickListener(this);
        rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
        rl_titleback.setOnClickListener(this);
        title = (RelativeLayout) findViewById(R.id.title);
        title.setOnClickListener(this);
        tv_vaildno = (TextView) findViewById(R.id.tv_vaildno);
        tv_vaildno.setOnClickListener(this);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_phone.setOnClickListener(this);
        et_vaildno = (EditText) findViewById(R.id.et_vaildno);
        et_vaildno.setOnClickListener(this);
        et_password = (EditText) findViewById(R.id.et_password);
        et_password.setOnClickListener(this);
        tv_servicerules = (TextView) findViewById(R.id.tv_servicerules);
        tv_servicerules.setOnClickListener(this);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_register.setOnClickListener(this);
        tv_tologin = (TextView) findViewById(R.id.tv_tologin);
        tv_tologin.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The inputs are trimmed and read once at click time; they are final so the nested
        // callbacks use these values, and later edits do not change a request already sent.
        final String phone = et_phone.getText().toString().trim();
        final String pwd = et_password.getText().toString().trim();
        final String code = et_vaildno.getText().toString().trim();
        if (id == tv_vaildno.getId()) {
            if (!TextUtils.isEmpty(phone)) {
                if (CommonUtil.isMobilePhone(phone)) {
                    // Only a non-empty phone that passes the format check reaches the server.
                    ServiceFactory.getUserService().registerSendCode(phone, new HttpTask<RegisterCheckCodeBean>() {
                        @Override
                        public void onSuccessd(RegisterCheckCodeBean data) {
                            // The countdown starts only after the server accepts the request, and
                            // the key stored here is what the register branch checks.
                            time.start();
                            registerCheckCodeBean.setKey(data.getKey());
                        }

                        @Override
                        public void onFailure(String errCode, String msg) {
                            CommonUtil.showToast(msg);
                        }
                    });
                } else {
                    CommonUtil.showToast("手机号格式不对");
                }
            } else {
                CommonUtil.showToast("请输入手机号");
            }

        } else if (id == tv_tologin.getId()) {//去登录
            // Opens login and closes this screen so it is not left on the back stack.
            LoginActivity.startActivity(this);
            finish();
        } else if (id == iv_title_back.getId() || id == rl_titleback.getId()) {
            finish();
        } else if (id == tv_register.getId()) {

            // The dialog is shown before any check, so every failing branch below must dismiss it.
            loadingDialog.show();
            if (!TextUtils.isEmpty(phone)) {
                if (CommonUtil.isMobilePhone(phone)) {
                    if (!TextUtils.isEmpty(code)) {
                        // A code must have been sent successfully in this activity instance;
                        // otherwise a toast is shown and no request is made.
                        if (!TextUtils.isEmpty(registerCheckCodeBean.getKey())) {

                            // The code is verified first with the registration type, so password
                            // errors are only shown after that server round-trip.
                            ServiceFactory.getUserService().checkRegisterSendCode("CAPTCHA_REG", code, phone, new HttpTask<OnlyStringBean>() {
                                @Override
                                public void onSuccessd(OnlyStringBean _code) {
                                    loadingDialog.dismiss();
                                    if (!TextUtils.isEmpty(pwd)) {
                                        if (CommonUtil.passWordVaild(pwd)) {
                                            // Disables the register button while the request is in
                                            // flight, which blocks duplicate registrations; both
                                            // register callbacks enable it again.
                                            tv_register.setClickable(false);
                                            tv_register.setFocusable(false);
                                            ServiceFactory.getUserService().register(phone, "", "", pwd, "", "", new HttpTask<LoginUserBean>() {
                                                @Override
                                                public void onSuccessd(LoginUserBean loginUserBean) {
                                                    loadingDialog.dismiss();
                                                    // The user is stored and the push account bound only
                                                    // when the server returned a user object.
                                                    if (loginUserBean != null) {
                                                        // The user is kept both in memory and in preferences
                                                        // under the same "loginUser" key.
                                                        AppContext.INSTANCE.put("loginUser", loginUserBean);
                                                        PreferenceUtil.put(LanvaTraApplication.getContext(), "loginUser", loginUserBean);
                                                        //绑定阿里云推送账号
                                                        PushServiceFactory.getCloudPushService().bindAccount(loginUserBean.getMessageAndChatRegId(), new CommonCallback() {
                                                            @Override
                                                            public void onSuccess(String s) {
                                                                System.out.println("推送绑定成功:" + s.toString());
                                                            }

                                                            @Override
                                                            public void onFailed(String s, String s1) {
                                                                System.out.println("推送绑定失败");
                                                            }
                                                        });
                                                    }
                                                    // Finishes this screen before the home screen opens,
                                                    // so back does not return to registration.
                                                    finish();
                                                    //初始化并登录聊天
                                                    if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                                                        LoginSampleHelper.getInstance().initIMKit(AppContext.INSTANCE.getLoginUser().getMessageAndChatRegId(), LoginSampleHelper.APP_KEY);
                                                        LoginSampleHelper.getInstance().login_Sample(AppContext.INSTANCE.getLoginUser().getMessageAndChatRegId(), AppContext.INSTANCE.getLoginUser().getMessageAndChatRegPwd(), LoginSampleHelper.APP_KEY, new IWxCallback() {
                                                            @Override
                                                            public void onSuccess(Object... arg0) {
                                                                System.out.println("聊天:登录成功" + arg0.toString());
                                                            }

                                                            @Override
                                                            public void onError(int code, String info) {
                                                                System.out.println("聊天:登录失败" + info.toString() + "," + code);
                                                            }

                                                            @Override
                                                            public void onProgress(int progress) {
                                                                System.out.println("聊天:登录中" + progress);
                                                            }
                                                        });
                                                    }
                                                    HomeActivity.startActivity(RegisterActivity.this, 0);
                                                    CommonUtil.showToast("注册成功");

                                                    // Enables the button again after a successful
                                                    // registration.
                                                    tv_register.setClickable(true);
                                                    tv_register.setFocusable(true);
                                                }

                                                @Override
                                                public void onFailure(String errCode, String msg) {
                                                    loadingDialog.dismiss();
                                                    CommonUtil.showToast("注册失败" + msg);
                                                    tv_register.setClickable(true);
                                                    tv_register.setFocusable(true);
                                                }
                                            });
                                        } else {
                                            // The button was never disabled on this path; these
                                            // calls only reset its state before the toast.
                                            loadingDialog.dismiss();
                                            tv_register.setClickable(true);
                                            tv_register.setFocusable(true);
                                            CommonUtil.showToast("密码格式不对");
                                        }
                                    } else {
                                        loadingDialog.dismiss();
                                        CommonUtil.showToast("请输入密码");
                                    }
                                }

                                @Override
                                public void onFailure(String errCode, String msg) {
                                    loadingDialog.dismiss();
                                    CommonUtil.showToast(msg);
                                }
                            });
                        } else {
                            loadingDialog.dismiss();
                            CommonUtil.showToast("还未获取验证码");

                        }
                    } else {
                        loadingDialog.dismiss();
                        CommonUtil.showToast("请输入验证码");
                    }
                } else {
                    loadingDialog.dismiss();
                    CommonUtil.showToast("电话格式不对");
                }
            } else {
                loadingDialog.dismiss();
                CommonUtil.showToast("请输入电话");
            }
        } else if (id == tv_servicerules.getId()) {
            // Opens the user agreement page in the in-app web screen.
            WebActivity.startActivity(this, "用户协议", "http://mp.app.example/protocol.html",false);
        }
    }
}
