/*
 * First step of binding a third-party account to a phone number. Tapping the code button calls
 * registerSendCode; on success a 60-second countdown runs on that button and the returned key is
 * saved in registerCheckCodeBean. The next button needs a valid phone number, a typed code and a
 * saved key, then calls checkRegisterSendCode. On success it opens AccountBindPasswordActivity
 * with the phone number and the third-party account and type taken from this activity's extras.
 * One exact failure message when sending the code opens a MergeDialog instead of a toast.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.bean.RegisterCheckCodeBean;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.widget.customdialog.MergeDialog;

public class AccountBindPhoneActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_title_back;
	private RelativeLayout rl_titleback;
	private RelativeLayout title;
	private TextView tv_phonetitle;
	private ImageView iv_clean;
	private RelativeLayout rl_clean;
	private ImageView iv_phone;
	private TextView tv_phoneun;
	private EditText et_phone;
	private TextView tv_vaild;
	private EditText et_vaildno;
	private LinearLayout ll_phonelayout;
	private RelativeLayout rl_steplayout;
	private TextView tv_next;
	private TextView tv_vaildno;
	private TextView tv_tologin;

	private String thirdAccount;
	private String thirdAccountType;

	/**
	 * Created once in onCreate, started only after a code is sent, and cancelled in onDestroy.
	 */
	private CountDownTimer time;

	/**
	 * Its key is non-empty only after a successful send, and the next button checks that before
	 * verifying.
	 */
	private RegisterCheckCodeBean registerCheckCodeBean;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accountbindphone, false);
		registerCheckCodeBean = new RegisterCheckCodeBean();
		// Read with no null check on getExtras(), so the screen must be opened through
		// startActivity below.
		thirdAccount = getIntent().getExtras().getString("thirdAccount");
		thirdAccountType = getIntent().getExtras().getString("thirdAccountType");
		initView();



		if(time==null) {

			// Runs 60000 ms with a tick every 1000 ms; onTick shows whole seconds left as two
			// digits, e.g. 45300 ms gives 45 and "45s", and 5200 ms gives "05s".
			time = new CountDownTimer(60000, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					// Blocks taps on the button while the count is running, so no second request
					// can start.
					tv_vaildno.setClickable(false);
					String countStr = String.format("%02d", millisUntilFinished / 1000);
					tv_vaildno.setText(countStr + "s");
				}

				@Override
				public void onFinish() {
					// When the countdown ends, the button is enabled and clickable again and shows
					// its request label.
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
		// Cancelling stops any further ticks from reaching the views once the activity is gone.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	public void setData() {

	}

	public static void startActivity(Context context, String thirdAccount,String thirdAccountType) {
		Intent intent = new Intent(context, AccountBindPhoneActivity.class);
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
		tv_phonetitle = (TextView) findViewById(R.id.tv_phonetitle);
		tv_phonetitle.setOnClickListener(this);
		iv_clean = (ImageView) findViewById(R.id.iv_clean);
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
		ll_phonelayout = (LinearLayout) findViewById(R.id.ll_phonelayout);
		rl_steplayout = (RelativeLayout) findViewById(R.id.rl_steplayout);
		rl_steplayout.setOnClickListener(this);
		tv_next = (TextView) findViewById(R.id.tv_next);
		tv_next.setOnClickListener(this);
		tv_vaildno = (TextView) findViewById(R.id.tv_vaildno);
		tv_vaildno.setOnClickListener(this);
		tv_tologin = (TextView) findViewById(R.id.tv_tologin);
		tv_tologin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The phone number is read and trimmed on every click, whatever view was tapped.
		final String phone = et_phone.getText().toString().trim();
		if (id == tv_vaildno.getId()) {
			// Checks run in order: an empty number gets one toast, and a number that fails
			// isMobilePhone gets another; only then is a request sent.
			if (!TextUtils.isEmpty(phone)) {
				if (CommonUtil.isMobilePhone(phone)) {

					ServiceFactory.getUserService().registerSendCode(phone, new HttpTask<RegisterCheckCodeBean>() {
						@Override
						public void onSuccessd(RegisterCheckCodeBean data) {
							// The countdown starts only after a successful send, so a failed
							// request leaves the button usable at once.
							time.start();
							// Saving the key is what later lets the next button go ahead.
							registerCheckCodeBean.setKey(data.getKey());
						}

						@Override
						public void onFailure(String errCode, String msg) {

							// Only this exact server message opens the merge dialog; any other
							// failure shows its message.
							if(msg.equals("该手机号已使用过")){
								// The dialog gets the typed phone number and the third-party
								// account and type, so it can act on them itself.
								MergeDialog mergeDialog = new MergeDialog(AccountBindPhoneActivity.this , phone,thirdAccount , thirdAccountType);
								mergeDialog.show();
							} else {
								CommonUtil.showToast(msg);
							}
						}
					});

				} else {
					CommonUtil.showToast("请输入正确手机号");
				}
			} else {
				CommonUtil.showToast("请输入电话");
			}
		} else if (id == tv_next.getId()) {
			// The typed code is trimmed before the empty check, so a code of only spaces counts as
			// missing.
			String vaildno = et_vaildno.getText().toString().trim();
			if (!TextUtils.isEmpty(phone)) {
				if (CommonUtil.isMobilePhone(phone)) {
					if (!TextUtils.isEmpty(vaildno)) {

						// The saved key only gates this call; it is not among the arguments passed
						// to checkRegisterSendCode.
						if(!TextUtils.isEmpty(registerCheckCodeBean.getKey())) {
							ServiceFactory.getUserService().checkRegisterSendCode("CAPTCHA_REG",vaildno, phone, new HttpTask<OnlyStringBean>() {
								@Override
								public void onSuccessd(OnlyStringBean data) {
									// This screen is not finished on success, so pressing back on
									// the password screen returns here.
									AccountBindPasswordActivity.startActivity(AccountBindPhoneActivity.this, phone,thirdAccount,thirdAccountType);

								}

								@Override
								public void onFailure(String errCode, String msg) {
									CommonUtil.showToast(msg);
									System.out.println("验证:" + errCode + "," + msg);
									if(errCode.equals("0")){

									}
								}
							});
						}else{
							CommonUtil.showToast("还未获取验证码");
						}
					} else {

						CommonUtil.showToast("请输入验证码");
					}
				} else {
					CommonUtil.showToast("请输入正确手机号");
				}

			} else {
				CommonUtil.showToast("请输入手机号");
			}

		} else if (id == rl_titleback.getId() || id == iv_title_back.getId()) {
			finish();
		} else if (id == rl_clean.getId() || id == iv_clean.getId()) {
			// Clears only the phone field; the typed code and the saved key stay as they are.
			et_phone.setText("");
		} else if (id == tv_tologin.getId()) {
			// Finishes this screen before opening LoginActivity, so back does not return here.
			finish();
			LoginActivity.startActivity(AccountBindPhoneActivity.this);
		}
	}
}
