/*
 * Demo screen whose button starts a UnionPay payment through UPPayAssistEx with a transaction
 * number written into the code, then shows a toast.
 */
package cn.com.lanvatra.ui.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;

import com.unionpay.UPPayAssistEx;

public class UpPayActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_pay;
    private TextView tv_payresult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uppay);
        initView();

    }
    private void initView() {
        btn_pay = (Button) findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(this);
        tv_payresult = (TextView) findViewById(R.id.tv_payresult);
        tv_payresult.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:// 使用固定TN号启动银联支付
                // mode参数说明：
                // 00 - 进入生产环境；
                String mode="01";
                // Passes this activity, two null arguments, the fixed transaction number and the
                // mode, in that order. The toast appears at once, not after the payment ends.
                UPPayAssistEx.startPay(this,null, null, "589943131646921853300", mode);

                Toast.makeText(this, "启动银联",
                        Toast.LENGTH_SHORT).show();

                break;
            default:
                break;
        }
    }
}
