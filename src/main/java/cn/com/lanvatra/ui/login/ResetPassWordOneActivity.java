/*
 * First step of a password reset: the user enters a phone number, requests a password-change SMS
 * code, has it verified, and then moves on to ResetPassWordTwoActivity with that phone. When a
 * login token exists, the account's phone is fetched and the phone field is filled and locked.
 * onResume builds the 60-second countdown for the code button and attaches a text watcher. The
 * watcher lets the confirm button be tapped only once the code field holds at least four
 * characters.
 */
package cn.com.lanvatra.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.bean.PhoneBean;
import cn.com.lanvatra.bean.RegisterCheckCodeBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.util.CommonUtil;

public class ResetPassWordOneActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ResetPassWordOneActivity";
    private RelativeLayout rl_titleback;
    private ImageView iv_title_back;
    private LinearLayout ll_phonelayout;
    private RelativeLayout rl_phonelayout;
    private EditText et_phone;
    private RelativeLayout rl_vaildlayout;
    private TextView tv_vaildno;
    private EditText et_vaildno;
    private RelativeLayout rl_steplayout;
    private TextView tv_confirm;
    private ImageView iv_weixinlogin;
    private ImageView iv_qqlogin;
    private ImageView iv_weibologin;
    private CountDownTimer time;

    /**
     * Gets its key from the last successful code request; the confirm branch checks this object,
     * not the key.
     */
    private RegisterCheckCodeBean registerCheckCodeBean;
    private TextView tv_tologin;
    private TextView tv_title;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpasswordone, false);
        registerCheckCodeBean = new RegisterCheckCodeBean();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Built on the first resume only, so it survives later pauses and resumes of the same
        // instance.
        if (time == null) {
            time = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tv_vaildno.setClickable(false);
                    // Same label math as registration: 9800 ms left gives 9800 / 1000 = 9 and the
                    // label "09s".
                    String m = String.format("%02d", millisUntilFinished / 1000);
                    tv_vaildno.setText(m + "s");
                }

                @Override
                public void onFinish() {
                    tv_vaildno.setEnabled(true);
                    tv_vaildno.setClickable(true);
                    tv_vaildno.setText("验证码");
                }
            };
        }
        // Toggles the confirm button while the code is typed, with both its clickable state and
        // its background.
        et_vaildno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, "123" has length 3, so the button turns gray and cannot be tapped;
                // "1234" has length 4, so it turns blue and can be tapped.
                if (s.length() >= 4) {
                    tv_confirm.setClickable(true);
                    tv_confirm.setBackground(getResources().getDrawable(R.mipmap.btn_buleconfirm));
                } else {
                    tv_confirm.setClickable(false);
                    tv_confirm.setBackground(getResources().getDrawable(R.mipmap.btn_confirm_gray));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setData();
    }

    /**
     * With a token, the phone comes from the server; without one, the field stays editable for the
     * user to type into.
     */
    private void setData() {
        if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
            ServiceFactory.getUserService().getPhone("", AppContext.INSTANCE.getUserLoginToken(), new HttpTask<PhoneBean>() {
                @Override
                public void onSuccessd(PhoneBean data) {
                    // A non-empty phone fills the field and locks it so the code goes to the
                    // account's own number; an empty one leaves the field editable.
                    if (!TextUtils.isEmpty(data.getPhone())) {
                        et_phone.setText(data.getPhone());
                        et_phone.setFocusable(false);
                        et_phone.setClickable(false);
                    } else {
                        et_phone.setFocusable(true);
                        et_phone.setClickable(true);
                    }

                }

                // On failure the field keeps its current state and the user sees no message.
                @Override
                public void onFailure(String errCode, String msg) {

                }
            });
        } else {
            et_phone.setFocusable(true);
            et_phone.setClickable(true);
        }

    }


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ResetPassWordOneActivity.class);
        context.startActivity(intent);
    }

    private void initView() {
        rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
        rl_titleback.setOnClickListener(this);
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        iv_title_back.setOnClickListener(this);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_phone.setOnClickListener(this);
        rl_phonelayout = (RelativeLayout) findViewById(R.id.rl_phonelayout);
        rl_phonelayout.setOnClickListener(this);
        tv_vaildno = (TextView) findViewById(R.id.tv_vaildno);
        tv_vaildno.setOnClickListener(this);
        et_vaildno = (EditText) findViewById(R.id.et_vaildno);
        et_vaildno.setOnClickListener(this);
        rl_vaildlayout = (RelativeLayout) findViewById(R.id.rl_vaildlayout);
        rl_vaildlayout.setOnClickListener(this);

        ll_phonelayout = (LinearLayout) findViewById(R.id.ll_phonelayout);
        ll_phonelayout.setOnClickListener(this);
        rl_steplayout = (RelativeLayout) findViewById(R.id.rl_steplayout);
        rl_steplayout.setOnClickListener(this);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this call must come after it to keep
        // confirm disabled until the watcher sees four characters.
        tv_confirm.setClickable(false);
        tv_tologin = (TextView) findViewById(R.id.tv_tologin);
        tv_tologin.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (time != null) {
            // Cancelling the timer stops ticks from touching views of a destroyed activity;
            // dismissing the dialog keeps it from outliving its window.
            time.cancel();
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        final String phone = et_phone.getText().toString().trim();
        final String code = et_vaildno.getText().toString().trim();
        if (id == rl_titleback.getId() || id == iv_title_back.getId()) {
            finish();
        } else if (id == tv_vaildno.getId()) {
            //验证码
            if (!TextUtils.isEmpty(phone)) {
                // Only checks that the phone is not empty before asking for a password-change
                // code; there is no format check here.
                ServiceFactory.getUserService().changePwdSend(phone, new HttpTask<RegisterCheckCodeBean>() {
                    @Override
                    public void onSuccessd(RegisterCheckCodeBean data) {
                        // The countdown starts only after the server accepts the request.
                        time.start();
                        registerCheckCodeBean.setKey(data.getKey());
                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                        CommonUtil.showToast(msg);
                    }
                });
            } else {
                CommonUtil.showToast("请输入电话");

            }

        } else if (id == tv_confirm.getId()) {
            if (!TextUtils.isEmpty(code)) {
                if (registerCheckCodeBean != null) {
                    // Verifies the typed code against the trimmed phone with the password-change
                    // type.
                    ServiceFactory.getUserService().checkRegisterSendCode("CAPTCHA_CHANGE_PWD", code, phone, new HttpTask<OnlyStringBean>() {
                        @Override
                        public void onSuccessd(OnlyStringBean data) {
                            // Closes this step before opening step two, so back from step two does
                            // not return here; the phone is passed along as an extra.
                            finish();
                            ResetPassWordTwoActivity.startActivity(ResetPassWordOneActivity.this, phone);
                        }

                        @Override
                        public void onFailure(String errCode, String msg) {
                            CommonUtil.showToast(msg);
                        }
                    });
                } else {
                    CommonUtil.showToast("获取验证码出错");
                }
            } else {
                CommonUtil.showToast("请输入验证码");
            }
        } else if (id == tv_tologin.getId()) {//去登录
            // Opens login and closes this screen.
            LoginActivity.startActivity(this);
            finish();
        }
    }

    /**
     * Only passes the result to the base class; this screen adds no handling of its own.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
