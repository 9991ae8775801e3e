/*
 * Changes the phone number bound to the logged-in account in two steps. Tapping the code label
 * asks the server to send a code to the typed number, stores the returned key and starts a
 * 60-second countdown. Tapping next checks that a key exists and that the phone and code fields
 * are filled and well formed. It then verifies the code and, only after that succeeds, submits the
 * new number and closes the screen. The loading dialog shown at the start of next is dismissed on
 * every failing path and on success.
 */
package cn.com.lanvatra.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.bean.RegisterCheckCodeBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.util.CommonUtil;

public class ChangePhoneBindActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_phonelayout;
    private RelativeLayout rl_clean, rl_vaildlayout, rl_titleback, title;
    private TextView tv_next;
    private ImageView iv_title_back, iv_clean, iv_phone;
    private TextView tv_phonetitle, tv_phoneun, tv_vaild, tv_vaildno;
    private EditText et_phone, et_vaildno;
    /**
     * Created once in onCreate and cancelled in onDestroy so that ticks do not keep writing to the
     * label after the activity is gone.
     */
    private CountDownTimer time;
    /**
     * Its key is non-empty only after a send request succeeded, and that key is what lets the next
     * step go ahead.
     */
    private RegisterCheckCodeBean registerCheckCodeBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changebindphone, false);
        registerCheckCodeBean = new RegisterCheckCodeBean();
        initView();

        if (time == null) {
            // Runs 60 000 ms with a tick each 1000 ms, turning the code label into a countdown.
            time = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Makes the label unclickable during the countdown, which blocks repeat send
                    // requests until onFinish makes it clickable again.
                    tv_vaildno.setClickable(false);
                    // Whole seconds left, padded to two digits: 59 400 ms gives "59s" and 5 000 ms
                    // gives "05s".
                    String left = String.format("%02d", new Object[]{millisUntilFinished / 1000});
                    tv_vaildno.setText(left + "s");
                }

                @Override
                public void onFinish() {
                    tv_vaildno.setEnabled(true);
                    tv_vaildno.setClickable(true);
                    tv_vaildno.setText("验证码");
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
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * Called from each onResume but does nothing.
     */
    public void setData() {

    }


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ChangePhoneBindActivity.class);
        context.startActivity(intent);
    }


    /**
     * Every view gets the click listener, but onClick acts only on the back views, the code label,
     * next and the two clear views.
     */
    private void initView() {


        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        iv_title_back.setOnClickListener(this);

        rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
        rl_titleback.setOnClickListener(this);

        title = (RelativeLayout) findViewById(R.id.title);
        title.setOnClickListener(this);

        tv_phonetitle = (TextView) findViewById(R.id.tv_phonetitle);
        tv_phonetitle.setOnClickListener(this);

        iv_clean  = (ImageView) findViewById(R.id.iv_clean);
        iv_clean.setOnClickListener(this);

        rl_clean = (RelativeLayout) findViewById(R.id.rl_clean);
        rl_clean.setOnClickListener(this);

        iv_phone = (ImageView) findViewById(R.id.iv_phone);
        iv_phone.setOnClickListener(this);

        tv_phoneun = (TextView) findViewById(R.id.tv_phoneun);
        tv_phoneun.setOnClickListener(this);

        et_phone = (EditText) findViewById(R.id.et_phone);
        et_phone.setOnClickListener(this);

        tv_vaild = (TextView) findViewById(R.id.tv_vaild);
        tv_vaild.setOnClickListener(this);

        et_vaildno = (EditText) findViewById(R.id.et_vaildno);
        et_vaildno.setOnClickListener(this);

        tv_vaildno = (TextView) findViewById(R.id.tv_vaildno);
        tv_vaildno.setOnClickListener(this);

        rl_vaildlayout = (RelativeLayout) findViewById(R.id.rl_vaildlayout);
        rl_vaildlayout.setOnClickListener(this);

        ll_phonelayout = (LinearLayout) findViewById(R.id.ll_phonelayout);
        ll_phonelayout.setOnClickListener(this);

        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);


    }

    //点击空白
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hides the soft keyboard on a press that reaches the activity, that is, one that no view
        // consumed, provided a focused view with a window token exists.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both fields are read on every click, whichever view was tapped.
        final String phone = et_phone.getText().toString().trim();
        final String code = et_vaildno.getText().toString().trim();
        if (id == iv_title_back.getId() || id == rl_titleback.getId()) {
            finish();
        } else if (id == tv_vaildno.getId()) {
            //获取验证码按钮
            if (!TextUtils.isEmpty(phone)) {
                if (CommonUtil.isMobilePhone(phone)) {
                    //手机验证
                    ServiceFactory.getUserService().changeBindPhoneSend(phone, new HttpTask<RegisterCheckCodeBean>() {

                        @Override
                        public void onSuccessd(RegisterCheckCodeBean data) {
                            // The countdown starts only after the server accepts the send, so a
                            // failed request leaves the label clickable.
                            time.start();
                            // Keeps only the key from the response; next tests whether it is
                            // empty.
                            registerCheckCodeBean.setKey(data.getKey());
                            CommonUtil.showToast("验证码已发送");
                        }

                        @Override
                        public void onFailure(String errCode, String msg) {
                            CommonUtil.showToast(msg);

                        }
                    });

                } else {
                    CommonUtil.showToast("请输入正确电话");
                }
            } else {

                CommonUtil.showToast("请输入电话");

            }
        } else if (id == tv_next.getId()) {
            //下一步
            loadingDialog.show();
            // Checks in order: a code was sent, the phone is non-empty, it passes isMobilePhone,
            // and the code is non-empty. Each failure shows its own toast and dismisses the
            // loading dialog.
            if (!TextUtils.isEmpty(registerCheckCodeBean.getKey())) {
                //已获取过验证码
                if (!TextUtils.isEmpty(phone)) {
                    if (CommonUtil.isMobilePhone(phone)) {
                        if (!TextUtils.isEmpty(code)) {
                            // Verifies the typed code against the typed phone under the
                            // "CAPTCHA_CHANGE_INFO" scene. The phone is not compared with the one
                            // the code was sent to.
                            ServiceFactory.getUserService().checkRegisterSendCode("CAPTCHA_CHANGE_INFO", code, phone, new HttpTask<OnlyStringBean>() {

                                @Override
                                public void onSuccessd(OnlyStringBean data) {
                                    // Submits the new number with the login token only after the
                                    // code check succeeds; on success the activity finishes.
                                    ServiceFactory.getUserService().changeBindPhoneSubmit("", AppContext.INSTANCE.getUserLoginToken(), phone, new HttpTask<OnlyStringBean>() {
                                        @Override
                                        public void onSuccessd(OnlyStringBean data) {
                                            loadingDialog.dismiss();
                                            CommonUtil.showToast("更换绑定手机成功");
                                            finish();
                                        }

                                        @Override
                                        public void onFailure(String errCode, String msg) {
                                            CommonUtil.showToast(msg);
                                            loadingDialog.dismiss();
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(String errCode, String msg) {
                                    CommonUtil.showToast(msg);
                                    loadingDialog.dismiss();
                                }
                            });
                        } else {
                            CommonUtil.showToast("验证码不能为空");
                            loadingDialog.dismiss();

                        }

                    } else {
                        CommonUtil.showToast("请输入正确手机号");
                        loadingDialog.dismiss();
                    }
                } else {
                    CommonUtil.showToast("手机不能为空");
                    loadingDialog.dismiss();
                }

            } else {
                CommonUtil.showToast("还未获取验证码");
                loadingDialog.dismiss();
            }


        } else if (id == rl_clean.getId() || id == iv_clean.getId()) {
            // Either clear view empties only the phone field; the code field and the stored key
            // are left as they are.
            et_phone.setText("");
        }


    }
}
