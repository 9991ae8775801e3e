package cn.com.lanvatra.widget.customdialog;

import android.app.Dialog;
import android.content.Context;

import cn.com.lanvatra.R;

/**
 * The "loading" spinner shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.customDialog);
        setContentView(R.layout.dialog_loading);
    }
}
