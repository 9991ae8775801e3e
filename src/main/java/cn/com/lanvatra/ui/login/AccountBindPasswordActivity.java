/*
 * Final step of binding a third-party account: it takes the phone number and the third-party
 * account and type from its extras, checks the new password and its repeat, and calls register
 * with them. On success the returned LoginUserBean, if there is one, is stored under "loginUser"
 * in AppContext, then LoginActivity opens and this screen finishes. A mismatch between the two
 * fields shows tv_error, while a password that fails the validity check shows a toast.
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
import cn.com.lanvatra.bean.LoginUserBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.util.CommonUtil;

public class AccountBindPasswordActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_title_back;
	private RelativeLayout rl_titleback;
	private RelativeLayout title;
	private EditText et_newpwd;
	private EditText et_newpwdagin;
	private RelativeLayout rl_vaildlayout;
	private TextView tv_error;
	private LinearLayout ll_phonelayout;
	private RelativeLayout rl_steplayout;
	private TextView tv_confirm;
	private TextView tv_tologin;

	private String phone;
	private String thirdAccount;
	private String thirdAccountType;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accountbindphonepassword, false);
		// getExtras() is read with no null check, so the screen must be launched through
		// startActivity below, which puts all three extras.
		phone = getIntent().getExtras().getString("phone");
		thirdAccount = getIntent().getExtras().getString("thirdAccount");
		thirdAccountType = getIntent().getExtras().getString("thirdAccountType");
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		setData();
	}

	public void setData() {

	}

	public static void startActivity(Context context, String phone,String thirdAccount,String thirdAccountType) {
		Intent intent = new Intent(context, AccountBindPasswordActivity.class);
		intent.putExtra("phone",phone);
		intent.putExtra("thirdAccount",thirdAccount);
		intent.putExtra("thirdAccountType",thirdAccountType);
		context.startActivity(intent);
	}

	private void initView() {
		iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
		iv_title_back.setOnClickListener(this);
		rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
		rl_titleback.setOnClickListener(this);
		title = (RelativeLayout) findViewById(R.id.title);
		title.setOnClickListener(this);
		et_newpwd = (EditText) findViewById(R.id.et_newpwd);
		et_newpwd.setOnClickListener(this);
		et_newpwdagin = (EditText) findViewById(R.id.et_newpwdagin);
		et_newpwdagin.setOnClickListener(this);
		rl_vaildlayout = (RelativeLayout) findViewById(R.id.rl_vaildlayout);
		rl_vaildlayout.setOnClickListener(this);
		tv_error = (TextView) findViewById(R.id.tv_error);
		// The error text stays hidden until a confirm finds that the two passwords differ.
		tv_error.setVisibility(View.GONE);
		ll_phonelayout = (LinearLayout) findViewById(R.id.ll_phonelayout);
		ll_phonelayout.setOnClickListener(this);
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
		// Both fields are read and trimmed on every click, whatever view was tapped, so spaces at
		// either end never count toward the password.
		final String firstpwd = et_newpwd.getText().toString().trim();
		final String twopwd = et_newpwdagin.getText().toString().trim();
		if (id == tv_confirm.getId()) {

			// The validity rule lives in CommonUtil.passWordVaild; a failing password shows a
			// fixed hint toast and sends no request.
			if (CommonUtil.passWordVaild(firstpwd)) {
				if (firstpwd.equals(twopwd)) {
					tv_error.setVisibility(View.GONE);

					// Only the first password is sent, since at this point it equals the repeat;
					// phone and the third-party pair come from the extras.
					ServiceFactory.getUserService().register(phone,"","",firstpwd,thirdAccount, thirdAccountType ,new HttpTask<LoginUserBean>() {
						@Override
						public void onSuccessd(final LoginUserBean data) {
							// A null result skips the store but still moves on to the login
							// screen.
							if (data != null) {
								AppContext.INSTANCE.put("loginUser", data);
							}
							LoginActivity.startActivity(AccountBindPasswordActivity.this);
							AccountBindPasswordActivity.this.finish();
							CommonUtil.showToast("绑定成功");
						}

						@Override
						public void onFailure(String errCode, String msg) {
							CommonUtil.showToast(msg);
						}
					});
				} else {
					tv_error.setVisibility(View.VISIBLE);
				}
			} else {
				CommonUtil.showToast("6至12位字母和数字密码");
			}
		} else if (id == rl_titleback.getId() || id == iv_title_back.getId()) {
			finish();
		} else if (id == tv_tologin.getId()) {
			finish();
			LoginActivity.startActivity(AccountBindPasswordActivity.this);
		}
	}
}
