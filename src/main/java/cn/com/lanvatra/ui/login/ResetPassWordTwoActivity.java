/*
 * Runs the second step of a password reset: it collects a new password twice and submits it for
 * the phone number passed in by the previous screen. The static startActivity puts the phone under
 * the "phone" key, and onCreate reads it back before initView binds the views. All taps go through
 * onClick. The confirm button checks the password format first, then checks that the two entries
 * match, and only then calls the user service's changePwd with the phone and the trimmed password.
 * The result callbacks either close the screen or show the server's message.
 */
package cn.com.lanvatra.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.util.CommonUtil;

/**
 * 重置密码第二页面
 *
 */
public class ResetPassWordTwoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 参数
     */
    private static final String TAG = ResetPassWordTwoActivity.class.getSimpleName();
    private RelativeLayout title;
    private RelativeLayout rl_titleback;
    private ImageView iv_title_back;
    private EditText et_newpwd;
    private RelativeLayout rl_phonelayout;
    private EditText et_newpwdagin;
    private RelativeLayout rl_vaildlayout;
    private LinearLayout ll_phonelayout;
    private RelativeLayout rl_steplayout;
    private TextView tv_confirm;
    private TextView tv_error;
    /**
     * Phone number read from the launching intent in onCreate; it is sent unchanged to changePwd
     * as the account to update.
     */
    private String phone;
    private TextView tv_tologin;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpasswordtwo, false);

        // getExtras returns null when the intent carries no extras; the launcher below always adds
        // "phone", so starting the screen through it keeps this read working.
        Bundle bundle = getIntent().getExtras();
        phone = bundle.getString("phone");

        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Packs the phone under the same "phone" key that onCreate reads, so callers should start the
     * screen through this method.
     */
    public static void startActivity(Context context, String phone) {
        Intent intent = new Intent(context, ResetPassWordTwoActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    /**
     * 初始化View
     */
    private void initView() {
        iv_title_back = (ImageView) this.findViewById(R.id.iv_title_back);
        iv_title_back.setOnClickListener(this);

        rl_titleback = (RelativeLayout) this.findViewById(R.id.rl_titleback);
        rl_titleback.setOnClickListener(this);

        title = (RelativeLayout) this.findViewById(R.id.title);
        title.setOnClickListener(this);

        et_newpwd = (EditText) this.findViewById(R.id.et_newpwd);
        et_newpwd.setOnClickListener(this);
        rl_phonelayout = (RelativeLayout) this.findViewById(R.id.rl_phonelayout);
        rl_phonelayout.setOnClickListener(this);
        et_newpwdagin = (EditText) this.findViewById(R.id.et_newpwdagin);
        et_newpwdagin.setOnClickListener(this);
        rl_vaildlayout = (RelativeLayout) this.findViewById(R.id.rl_vaildlayout);
        rl_vaildlayout.setOnClickListener(this);
        ll_phonelayout = (LinearLayout) this.findViewById(R.id.ll_phonelayout);
        ll_phonelayout.setOnClickListener(this);
        rl_steplayout = (RelativeLayout) this.findViewById(R.id.rl_steplayout);
        rl_steplayout.setOnClickListener(this);

        tv_confirm = (TextView) this.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);

        tv_tologin = (TextView)this.findViewById(R.id.tv_tologin);
        tv_tologin.setOnClickListener(this);

        // The mismatch label starts hidden; onClick shows it only when a valid password differs
        // from its confirmation, and hides it again once they match.
        tv_error = (TextView) this.findViewById(R.id.tv_error);
        tv_error.setVisibility(View.GONE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // loadingDialog is inherited from BaseActivity; it is dismissed here only if it is still
        // showing when the activity is destroyed.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Both fields are read and trimmed on every click, whatever view was tapped, so leading or
        // trailing spaces never count toward the password or the match test.
        String firstpwd = et_newpwd.getText().toString().trim();
        String twopwd = et_newpwdagin.getText().toString().trim();
        if (i == rl_titleback.getId() || i == iv_title_back.getId()) {
            finish();

        } else if (i == tv_confirm.getId()) {
            // Format validation comes before the equality check, so a badly formed first entry
            // gets the 6-to-12 letters-and-digits hint even when the two entries also differ.
            if (CommonUtil.passWordVaild(firstpwd)) {
                if (firstpwd.equals(twopwd)) {
                    tv_error.setVisibility(View.GONE);
                    // Reached only when the first entry is valid and equal to the confirmation. On
                    // success the screen finishes and a success toast appears; on failure the
                    // server's message is toasted and the screen stays open for another try.
                    ServiceFactory.getUserService().changePwd(phone, firstpwd, new HttpTask<OnlyStringBean>() {
                        @Override
                        public void onSuccessd(OnlyStringBean data) {
                            finish();
                            CommonUtil.showToast("修改成功");
                        }

                        @Override
                        public void onFailure(String errCode, String msg) {
                            CommonUtil.showToast(msg);
                        }
                    });
                } else {
                    tv_error.setVisibility(View.VISIBLE);
                }
            }else{
                CommonUtil.showToast("6至12位字母和数字密码");
            }
        } else if (i == tv_tologin.getId()) {//去登录
            // Opens the login screen and then finishes this one, so pressing back from login does
            // not return to the reset step.
            LoginActivity.startActivity(this);
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


}
