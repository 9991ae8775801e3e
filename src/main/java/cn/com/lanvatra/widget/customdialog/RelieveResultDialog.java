/*
 * Shows the outcome of binding or unbinding an account and closes itself about two seconds after
 * it appears. bindFlag "bind" or "relieve" picks the text colour and wording, and resultFlag
 * "success" picks the success icon and text, while any other value picks the failure ones. The
 * countdown is created in the constructor and started in onStart, so the two seconds count from
 * when the dialog is shown.
 */
package cn.com.lanvatra.widget.customdialog;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseDialog;

public class RelieveResultDialog extends BaseDialog implements View.OnClickListener {

    private ImageView iv_icon;
    private TextView tv_info;
    private Context context;
    /**
     * Expected to be "bind" or "relieve"; any other value leaves the layout's default icon and
     * text. A null value throws NullPointerException in initView.
     */
    private String bindFlag;
    private String resultFlag;
    private String bindPlaform;

    // 显示两秒后自动关闭
    private CountDownTimer time;

    public RelieveResultDialog(Context context, String bindFlag, String resultFlag, String bindPlaform) {
        super(context);
        this.context = context;
        this.bindFlag = bindFlag;
        this.resultFlag = resultFlag;
        this.bindPlaform = bindPlaform;
        if (time == null) {
            // 2000 ms in total with 1000 ms ticks; onTick is empty, so the only effect is the
            // dismiss in onFinish.
            time = new CountDownTimer(2000, 1000) {

                @Override
                public void onFinish() {
                    dismiss();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                }
            };
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        time.start();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_relieveresult);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_info = (TextView) findViewById(R.id.tv_info);

        // Example: ("relieve", "failed", p) gives the red colour, the unbind-failed icon, and the
        // text p followed by the unbind-failed suffix.
        if (bindFlag.equals("bind")) {
            tv_info.setTextColor(context.getResources().getColor(R.color.color_6176ea));
            if (resultFlag.equals("success")) {//绑定成功
                iv_icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_bindsuccess));
                // The message is the platform label followed by a fixed suffix.
                tv_info.setText(bindPlaform + "账号关联成功");
            } else {//绑定失败
                iv_icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_bindfaild));
                tv_info.setText(bindPlaform + "账号关联失败");
            }
        } else if (bindFlag.equals("relieve")) {
            tv_info.setTextColor(context.getResources().getColor(R.color.color_ea6161));
            if (resultFlag.equals("success")) {//解绑成功
                iv_icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_relievesuccess));
                tv_info.setText(bindPlaform + "账号解除成功");
            } else {//解绑失败
                iv_icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_relievefaild));
                tv_info.setText(bindPlaform + "账号解除失败");
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

}
