/*
 * Shows a fixed notice that a feature is not available yet. The tv_know button or a touch outside
 * closes it.
 */
package cn.com.lanvatra.widget.customdialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseDialog;

/**
 * 功能开发中: tells the user a feature is not there yet; "知道了" closes it.
 */
public class DevelopingDialog extends BaseDialog {

    public DevelopingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_developing);
        // Lets a touch outside close the dialog as well as the button.
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses, leaving the caller's screen unchanged.
                dismiss();
            }
        });
    }
}
