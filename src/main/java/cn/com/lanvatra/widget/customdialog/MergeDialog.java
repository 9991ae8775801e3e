/*
 * Confirmation dialog that offers to merge accounts. The four-argument constructor keeps the phone
 * and third-party account details; tapping merge dismisses the dialog, finishes the host Activity
 * and opens MergeAccountActivity with those values, while cancel only dismisses. The merge path
 * needs the four-argument constructor with an Activity context.
 */
package cn.com.lanvatra.widget.customdialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseDialog;
import cn.com.lanvatra.ui.login.MergeAccountActivity;

/**
 * Package: cn.com.lanvatra.widget.customdialog
 * Description：合并对话框
 */
public class MergeDialog extends BaseDialog implements View.OnClickListener {

    private TextView tv_cancel;
    private TextView tv_merge;

    private String phone;
    private String thirdAccount;
    private String thirdAccountType;
    private Context context;

    public MergeDialog(Context context, String phone, String thirdAccount, String thirdAccountType) {
        super(context);
        this.context = context;
        this.phone = phone;
        this.thirdAccount = thirdAccount;
        this.thirdAccountType = thirdAccountType;
    }

    /**
     * Sets no context, phone or account fields.
     */
    public MergeDialog(Context context, int style) {
        super(context, style);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_merge);
        setCanceledOnTouchOutside(true);

        initView();

    }

    private void initView() {
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_merge = (TextView) findViewById(R.id.tv_merge);

        tv_cancel.setOnClickListener(this);
        tv_merge.setOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //取消
        if (id == tv_cancel.getId()) {
            dismiss();
        }
        //合并
        else if (id == tv_merge.getId()) {
            // Dismisses first, then finishes the host Activity, then starts the merge screen with
            // the same context and the stored account values.
            dismiss();
            ((Activity) context).finish();
            //跳转到合并页面
            MergeAccountActivity.startActivity(context, phone, thirdAccount, thirdAccountType);
        }
    }
}
