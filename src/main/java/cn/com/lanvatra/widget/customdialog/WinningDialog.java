/*
 * Shows the win layout and then closes itself: onCreate starts a CountDownHelper, and when its
 * finish callback fires the dialog dismisses itself. A tap outside closes it sooner. initView and
 * onStop add nothing beyond the base dialog's behaviour.
 */
package cn.com.lanvatra.widget.customdialog;

import android.content.Context;
import android.os.Bundle;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseDialog;
import cn.com.lanvatra.helper.CountDownHelper;

/**
 * 中奖Dialog
 *
 */
public class WinningDialog extends BaseDialog {

    public WinningDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_win);
        setCanceledOnTouchOutside(true);            //点击外部是否消失
        initView();

        //倒计时结束后自动关闭
        CountDownHelper countDownHelper = new CountDownHelper(2, 1);
        countDownHelper.start();
        countDownHelper.setOnFinishListener(new CountDownHelper.OnFinishListener() {
            @Override
            public void finish() {
                WinningDialog.this.dismiss();
            }
        });
    }

    private void initView() {

    }


    @Override
    protected void onStop() {
        super.onStop();
    }
}
