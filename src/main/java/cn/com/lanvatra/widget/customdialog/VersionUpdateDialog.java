/*
 * Asks the user to install a newer version, either as a choice or as a requirement. The caller
 * passes the force flag and download address through setData and a cancel callback through
 * setListener, all before the dialog is first shown, because onCreate reads the flag to choose the
 * text and whether cancel appears. Update opens the download address through an ACTION_VIEW
 * intent. With flag 0, cancel and the menu, home and back keys dismiss and report 0 to the
 * listener; with flag 1 those keys also finish the host activity.
 */
package cn.com.lanvatra.widget.customdialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseDialog;

/**
 * 版本更新Dialog
 *
 */
public class VersionUpdateDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Cast to Activity when a required update is refused, so the dialog must be built with an
     * Activity when the flag is 1.
     */
    private Context context;
    private TextView tv_update, tv_cancel, tv_updateinfo;
    private ImageView iv_line;
    private String downloadUrl;
    /**
     * 1 marks a required update and 0 an optional one; other values match no branch in initView or
     * onKeyDown.
     */
    private int isForceDownload;
    private onCancelListener cancelListener;

    public VersionUpdateDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_versionupdate);
        // Outside taps are ignored so the choice can only come from the buttons or the handled
        // keys.
        setCanceledOnTouchOutside(false);            //点击外部是否消失
        initView();
    }

    public void setData(int isForceDownload, String downloadUrl) {
        this.isForceDownload = isForceDownload;
        this.downloadUrl = downloadUrl;
    }

    public void setListener(onCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public interface onCancelListener {
        void onCancel(int i);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Menu, home and back get identical handling; afterwards the key is still passed on to the
        // base Dialog handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                if (isForceDownload == 1) {
                    // Refusing a required update closes the host activity as well as the dialog.
                    dismiss();
                    ((Activity) context).finish();
                } else if (isForceDownload == 0) {
                    dismiss();
                    // cancelListener is called without a null check, so setListener must have been
                    // called when the flag is 0; the cancel button below relies on it the same
                    // way.
                    cancelListener.onCancel(isForceDownload);
                }

                break;
            case KeyEvent.KEYCODE_HOME:
                if (isForceDownload == 1) {
                    dismiss();
                    ((Activity) context).finish();
                } else if (isForceDownload == 0) {
                    dismiss();
                    cancelListener.onCancel(isForceDownload);
                }

                break;
            case KeyEvent.KEYCODE_BACK:
                if (isForceDownload == 1) {
                    dismiss();
                    ((Activity) context).finish();
                } else if (isForceDownload == 0) {
                    dismiss();
                    cancelListener.onCancel(isForceDownload);
                }

                break;

        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        tv_update = (TextView) findViewById(R.id.tv_update);
        tv_update.setOnClickListener(this);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        iv_line = (ImageView) findViewById(R.id.iv_line);
        tv_updateinfo = (TextView) findViewById(R.id.tv_updateinfo);

        // The cancel button and its divider are shown only for an optional update, so a required
        // one offers only the update action.
        if (isForceDownload == 0) {
            tv_cancel.setVisibility(View.VISIBLE);
            iv_line.setVisibility(View.VISIBLE);
            tv_updateinfo.setText("发现新版本\n是否更新");
        } else if (isForceDownload == 1) {
            tv_cancel.setVisibility(View.GONE);
            iv_line.setVisibility(View.GONE);
            tv_updateinfo.setText("发现新版本\n请更新才能继续使用");
        }

    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        //点击更新
        if (v.getId() == tv_update.getId()) {
            this.dismiss();
            // downloadUrl comes from setData; the system picks an app that can view this Uri.
            Uri uri = Uri.parse(downloadUrl);
            Intent downloadIntent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(downloadIntent);

        }
        //点击关闭
        else if (v.getId() == tv_cancel.getId()) {
            this.dismiss();
            cancelListener.onCancel(isForceDownload);
        }
    }
}
