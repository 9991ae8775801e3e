/*
 * Provides an entry screen with three buttons, each of which opens another screen through a single
 * click handler that switches on the tapped view's id.
 */
package cn.com.lanvatra.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.ui.message.MessageActivity;
import cn.com.lanvatra.ui.pay.UpPayActivity;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Bound in initView but given no listener or text here.
     */
    private TextView text;
    private Button btn_unionpay;
    private Button btn_login;
    private Button btn_message;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main, false);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Looks up the three buttons and registers this activity as their click listener; onClick
     * tells them apart by resource id.
     */
    private void initView() {
        text = (TextView) this.findViewById(R.id.text);

        btn_unionpay = (Button) this.findViewById(R.id.btn_unionpay);
        btn_unionpay.setOnClickListener(this);
        btn_login = (Button) this.findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        btn_message = (Button) this.findViewById(R.id.btn_message);
        btn_message.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The pay button starts UpPayActivity with an explicit intent. The login and message
        // buttons both open MessageActivity through its static launcher.
        switch (v.getId()) {
            case R.id.btn_unionpay:
                Intent i = new Intent(this, UpPayActivity.class);
                startActivity(i);
                break;

            case R.id.btn_login:
                //跳转留言界面
                MessageActivity.startActivity(this);
                break;

            case R.id.btn_message:
                //跳转留言界面
                MessageActivity.startActivity(this);
                break;
        }
    }
}
