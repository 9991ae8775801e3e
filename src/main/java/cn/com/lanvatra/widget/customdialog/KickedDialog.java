package cn.com.lanvatra.widget.customdialog;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseDialog;
import cn.com.lanvatra.ui.login.LoginActivity;

/**
 * 账号在其他地方登录: built with the application context, so it shows as an overlay window
 * (SYSTEM_ALERT_WINDOW); "重新登录" opens the login screen in a new task.
 */
public class KickedDialog extends BaseDialog {

    public KickedDialog(Context context) {
        super(context);
        getWindow().setType(Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_kicked);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_relogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                LoginActivity.startActivity(getContext());
            }
        });
    }
}
