/*
 * Links a third-party account to a phone number after an SMS code check. The phone, third-party
 * account and account type arrive as intent extras from startActivity. Tapping tv_vaildno requests
 * a code through thirdBindSend, stores the returned key and starts a 60-second countdown.
 * tv_confirm needs that key before it checks the entered code with checkRegisterSendCode and then
 * calls thirdBind. On a non-null bind result it opens HomeActivity, closes itself, stores the user
 * and binds push the same way LoginActivity does.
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
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.home.HomeActivity;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.PreferenceUtil;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

/**
 * 合并账号
 */
public class MergeAccountActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_title_back;
    private RelativeLayout rl_titleback;
    private RelativeLayout title;
    private TextView tv_phone;
    private TextView tv_vaildno;
    private EditText et_vaildno;
    private RelativeLayout rl_steplayout;
    private TextView tv_confirm;
    private TextView tv_tologin;
    /**
     * Holds only the key from a successful thirdBindSend. When the key is empty, tv_confirm treats
     * the code as never requested.
     */
    private RegisterCheckCodeBean registerCheckCodeBean;
    /**
     * Created once in onCreate, started only after a code is sent, and cancelled in onDestroy.
     */
    private CountDownTimer time;
    private String phone;
    private String thirdAccount;
    private String thirdAccountType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mergeaccount, false);
        registerCheckCodeBean = new RegisterCheckCodeBean();
        // The activity must be launched with extras, as startActivity below does. getExtras()
        // returns null for an intent with none, and this chained call would then throw.
        phone = getIntent().getExtras().getString("phone");
        thirdAccount = getIntent().getExtras().getString("thirdAccount");
        thirdAccountType = getIntent().getExtras().getString("thirdAccountType");
        initView();
        if (time == null) {
            //验证码控制
            time = new CountDownTimer(60000, 1000) {
                public void onTick(long millisUntilFinished) {
                    tv_vaildno.setClickable(false);
                    // Whole seconds are left-padded to two digits: 60000 ms gives "60s" and 5400
                    // ms gives "05s".
                    String asLongAsString = String.format("%02d", millisUntilFinished / 1000);
                    tv_vaildno.setText(asLongAsString + "s");
                }

                public void onFinish() {
                    // Makes the button clickable again and restores its label, so the user can
                    // request a new code once the countdown ends.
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
        setData();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops later ticks from updating tv_vaildno after the activity has been
        // destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    public void setData() {
    }

    /**
     * Unlike LoginActivity.startActivity, this adds no NEW_TASK flag, so callers should pass an
     * Activity context.
     */
    public static void startActivity(Context context, String phone, String thirdAccount, String thirdAccountType) {
        Intent intent = new Intent(context, MergeAccountActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("thirdAccount", thirdAccount);
        intent.putExtra("thirdAccountType", thirdAccountType);
        context.startActivity(intent);
    }

    private void initView() {
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        iv_title_back.setOnClickListener(this);
        rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
        rl_titleback.setOnClickListener(this);
        title = (RelativeLayout) findViewById(R.id.title);
        title.setOnClickListener(this);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        // The phone comes only from the intent and cannot be edited on this screen, so the checks
        // in onClick can only accept or reject the value passed in.
        tv_phone.setText(phone);
        tv_vaildno = (TextView) findViewById(R.id.tv_vaildno);
        tv_vaildno.setOnClickListener(this);
        et_vaildno = (EditText) findViewById(R.id.et_vaildno);
        et_vaildno.setOnClickListener(this);
        rl_steplayout = (RelativeLayout) findViewById(R.id.rl_steplayout);
        rl_steplayout.setOnClickListener(this);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        tv_tologin = (TextView) findViewById(R.id.tv_tologin);
        tv_tologin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == tv_vaildno.getId()) {
            //获取验证码
            if (!TextUtils.isEmpty(phone)) {
                if (CommonUtil.isMobilePhone(phone)) {
                    loadingDialog.show();
                    ServiceFactory.getUserService().thirdBindSend(phone, new HttpTask<RegisterCheckCodeBean>() {
                        @Override
                        public void onSuccessd(RegisterCheckCodeBean data) {
                            // The timer starts only after the server accepts the request. A failed
                            // request leaves the button clickable so the user can retry at once.
                            time.start();
                            registerCheckCodeBean.setKey(data.getKey());
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onFailure(String errCode, String msg) {
                            CommonUtil.showToast(msg);
                            loadingDialog.dismiss();
                        }
                    });
                } else {
                    CommonUtil.showToast("请输入正确电话");
                }
            } else {
                CommonUtil.showToast("请输入电话");
            }
        } else if (id == tv_confirm.getId()) {
            //完成
            final String vaildno = et_vaildno.getText().toString().trim();
            // Checks run in order: phone present, phone format, code entered, key held. For
            // example, typing a code before ever tapping tv_vaildno fails only at the last check
            // and shows the "code not yet requested" toast.
            if (!TextUtils.isEmpty(phone)) {
                if (CommonUtil.isMobilePhone(phone)) {
                    if (!TextUtils.isEmpty(vaildno)) {
                        if (!TextUtils.isEmpty(registerCheckCodeBean.getKey())) {
                            // Binding is chained inside the code check's success callback, so
                            // thirdBind is called only after the server accepts the code. No
                            // loading dialog is shown on this path.
                            ServiceFactory.getUserService().checkRegisterSendCode("CAPTCHA_RELATE_PHONE", vaildno, phone, new HttpTask<OnlyStringBean>() {
                                @Override
                                public void onSuccessd(OnlyStringBean datas) {
                                    //验证码验证成功，关联
                                    ServiceFactory.getUserService().thirdBind(phone, thirdAccount, thirdAccountType, new HttpTask<LoginUserBean>() {
                                        @Override
                                        public void onSuccessd(LoginUserBean data) {
                                            CommonUtil.showToast("关联成功");
                                            if (data != null) {
                                                // The value 3 is passed to HomeActivity as is, and
                                                // this screen finishes in the same step.
                                                HomeActivity.startActivity(MergeAccountActivity.this, 3);
                                                finish();
                                                // Stores the user under "loginUser" in AppContext
                                                // and in preferences, the same key LoginActivity
                                                // uses. Unlike LoginActivity, no chat sign-in
                                                // follows here.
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
                                            }
                                        }

                                        @Override
                                        public void onFailure(String errCode, String msg) {
                                            CommonUtil.showToast(msg);
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(String errCode, String msg) {
                                    CommonUtil.showToast(msg);
                                }
                            });
                        } else {
                            CommonUtil.showToast("还未获取验证码");
                        }
                    } else {
                        CommonUtil.showToast("请输入验证码");
                    }
                } else {
                    CommonUtil.showToast("请输入正确电话");
                }
            } else {
                CommonUtil.showToast("请输入电话");
            }
        } else if (id == iv_title_back.getId() || id == rl_titleback.getId()) {
            finish();
        } else if (id == tv_tologin.getId()) {
            //去登录
            LoginActivity.startActivity(this);
            // Opens the login screen and finishes this one, so going back from login does not
            // return to the merge screen.
            finish();
        }
    }

}
