/*
 * Two-choice dialog: rl_cancel finishes the host Activity and then dismisses, and rl_call only
 * dismisses. The context must be an Activity, or the cancel branch throws ClassCastException.
 * Touching outside the dialog also closes it, without finishing the Activity.
 */
package cn.com.lanvatra.widget.customdialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseDialog;

public class PayCancelDialog extends BaseDialog implements View.OnClickListener {

    private Context context;
    private RelativeLayout rl_cancel;
    private RelativeLayout rl_call;
    private TextView phoneno;
    private TextView title;

    public PayCancelDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_paycancel);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        rl_cancel = (RelativeLayout) findViewById(R.id.rl_cancel);
        rl_call = (RelativeLayout) findViewById(R.id.rl_call);

        rl_cancel.setOnClickListener(this);
        rl_call.setOnClickListener(this);

        title = (TextView) findViewById(R.id.title);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks are told apart by comparing view ids with the two layouts found in initView.
        if (id == rl_cancel.getId()) {
            ((Activity)context).finish();
            dismiss();
        } else if (id == rl_call.getId()) {
            dismiss();
        }
    }

}
