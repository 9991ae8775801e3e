/*
 * Asks the user to confirm a phone call. The constructor stores a title and a number, and onCreate
 * loads the layout and calls initView to fill them in. The call button dials the number shown,
 * while the cancel button or a touch outside closes the dialog.
 */
package cn.com.lanvatra.widget.customdialog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.application.LanvaTraApplication;
import cn.com.lanvatra.base.BaseDialog;

/**
 * 拨号Dialog
 */
public class CallPhoneDialog extends BaseDialog implements View.OnClickListener {
	private RelativeLayout rl_cancel;
	private RelativeLayout rl_call;
	private TextView title;
	private TextView phoneno;
	private Context context;
	private String titleText;
	private String phone;

	public CallPhoneDialog(Context context, String titleText, String phone) {
		super(context);
		this.context = context;
		this.titleText = titleText;
		this.phone = phone;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_callphone);
		setCanceledOnTouchOutside(true);
		initView();
	}

	private void initView() {
		rl_cancel = (RelativeLayout) findViewById(R.id.rl_cancel);
		rl_call = (RelativeLayout) findViewById(R.id.rl_call);
		rl_cancel.setOnClickListener(this);
		rl_call.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		phoneno = (TextView) findViewById(R.id.phoneno);
		// A title such as "Help" is shown as "Help?"; an empty or null title falls back to a fixed
		// prompt.
		if (!TextUtils.isEmpty(titleText)) {
			title.setText(titleText+"?");
		}else{
			title.setText("联系客服?");
		}
		// An empty or null number shows a fixed fallback, and because the call reads the displayed
		// text, that fallback is the number dialed.
		if (!TextUtils.isEmpty(phone)) {
			phoneno.setText(phone);
		}else{
			phoneno.setText("000-0000000");
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == rl_cancel.getId()) {
			dismiss();
		} else if (id == rl_call.getId()) {
			// Built from the TextView rather than the phone field, so the number dialed always
			// matches what the user saw.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneno.getText().toString()));
			// The intent is started from the application context, which is not an activity, so it
			// needs this flag to open in a new task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Without CALL_PHONE permission the click does nothing: no call is made, no permission
			// is requested, and the dialog stays open.
			if (ActivityCompat.checkSelfPermission(LanvaTraApplication.getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
				LanvaTraApplication.getContext().startActivity(intent);
			}
		}
	}
}
