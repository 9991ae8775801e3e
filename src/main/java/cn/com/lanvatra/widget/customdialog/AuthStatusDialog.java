/*
 * Shows an authentication status message with a cancel button and an action button whose label and
 * target depend on a status code. Callers set the code, message and user-center flag through
 * setCodeAndMsg. onCreate loads the layout and calls initView, which looks up the views, wires the
 * clicks and applies those values. The action button dismisses the dialog and opens either
 * AuthManageActivity or RealNameAuthStepOneActivity.
 */
package cn.com.lanvatra.widget.customdialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseDialog;
import cn.com.lanvatra.ui.auth.AuthManageActivity;
import cn.com.lanvatra.ui.auth.RealNameAuthStepOneActivity;

/**
 * 认证状态提示Dialog
 */
public class AuthStatusDialog extends BaseDialog implements View.OnClickListener {
	private RelativeLayout rl_cancel;
	private RelativeLayout rl_auth;
	private TextView tv_msg;
	private TextView tv_auth;
	private Context context;
	private String code;
	private String msg;
	/**
	 * Flips the meaning of codes "2" and "3": when true, "3" leads to RealNameAuthStepOneActivity
	 * and "2" to AuthManageActivity; when false the mapping is reversed.
	 */
	private boolean  isusercenter;

	public AuthStatusDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * code must be non-null. After the first show() the texts are set again here.
	 */
	public void setCodeAndMsg(String code,String msg,boolean ismusercenter) {
		this.code = code;
		this.msg = msg;
		this.isusercenter = ismusercenter;
		// A null tv_msg means onCreate has not run yet, and initView there will apply the stored
		// values.
		if (tv_msg != null) initView();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_auth);
		setCanceledOnTouchOutside(true);
		initView();
	}

	private void initView() {
		tv_msg = (TextView) findViewById(R.id.tv_msg);
		rl_cancel = (RelativeLayout) findViewById(R.id.rl_cancel);
		rl_auth = (RelativeLayout) findViewById(R.id.rl_auth);
		tv_auth = (TextView) findViewById(R.id.tv_auth);
		rl_cancel.setOnClickListener(this);
		rl_auth.setOnClickListener(this);
		tv_msg.setText(msg);
		// Codes other than "2" and "3" leave the button label as the layout sets it.
		if(isusercenter){
			if (code.equals("3")) {
				tv_auth.setText("去认证");
			} else if (code.equals("2")) {
				tv_auth.setText("去查看");
			}
		}else{
			if (code.equals("2")) {
				tv_auth.setText("去认证");
			} else if (code.equals("3")) {
				tv_auth.setText("去查看");
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == rl_cancel.getId()) {
			dismiss();
		} else if (id == rl_auth.getId()) {
			// For any code other than "2" or "3", the action button only closes the dialog.
			dismiss();
			if(isusercenter){
				if (code.equals("2")) {
					tv_auth.setText("去查看");
					AuthManageActivity.startActivity(context);
				} else if (code.equals("3")) {
					tv_auth.setText("去认证");
					RealNameAuthStepOneActivity.startActivity(context);
				}
			}else{
				if (code.equals("2")) {
					tv_auth.setText("去认证");
					RealNameAuthStepOneActivity.startActivity(context);
				} else if (code.equals("3")) {
					tv_auth.setText("去查看");
					AuthManageActivity.startActivity(context);
				}
			}
		}
	}
}
