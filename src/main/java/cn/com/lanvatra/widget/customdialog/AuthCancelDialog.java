/*
 * Asks whether to abandon the current verification. Confirm finishes the Activity the dialog was
 * built with, and either button then closes the dialog; a touch outside closes it without
 * finishing anything.
 */
package cn.com.lanvatra.widget.customdialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseDialog;

/**
 * 取消本次认证: confirm finishes the host Activity (so context must be one), cancel only closes.
 */
public class AuthCancelDialog extends BaseDialog implements View.OnClickListener {

    private TextView tv_cancel;
    private TextView tv_confirm;

    public AuthCancelDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_authcancel);
        setCanceledOnTouchOutside(true);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        // Both buttons share onClick, which tells them apart by view id.
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The cast assumes the dialog was built with an Activity; any other Context fails here on
        // confirm.
        if (v.getId() == tv_confirm.getId()) {
            ((Activity) context).finish();
        }
        // This runs for both buttons, so cancel only closes the dialog.
        dismiss();
    }
}
