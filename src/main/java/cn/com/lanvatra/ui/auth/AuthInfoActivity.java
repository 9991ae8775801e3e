/*
 * Screen for viewing certification information. onCreate inflates activity_authinfo through
 * BaseActivity's two-argument setContentView, then initView looks up the title bar and
 * payment-related views and registers the activity as their click listener. startActivity passes
 * no extras, and nothing in the shown code loads data into the views. The lifecycle overrides only
 * call the superclass.
 */
package cn.com.lanvatra.ui.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;

/**
 * 查看认证信息的界面
 */
public class AuthInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_upload;
    private TextView tv_title_txt;
    private ImageView iv_title_back;
    private RelativeLayout rl_titleback;
    private RelativeLayout rl_title;
    private RelativeLayout rl_titlemore;
    private TextView tv_paytype;
    private TextView tv_relive;
    private TextView tv_paybackinfo;
    private TextView tv_paytime;
    private TextView tv_roomno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authinfo, false);
        initView();
    }

    /**
     * Must run after setContentView; if an id is missing from activity_authinfo, findViewById
     * returns null and the following setOnClickListener call throws a NullPointerException.
     */
    private void initView() {
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        iv_title_back.setOnClickListener(this);
        rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
        rl_titleback.setOnClickListener(this);
        tv_title_txt = (TextView) findViewById(R.id.tv_title_txt);
        tv_title_txt.setOnClickListener(this);
        tv_relive = (TextView) findViewById(R.id.tv_relive);
        tv_relive.setOnClickListener(this);
        rl_titlemore = (RelativeLayout) findViewById(R.id.rl_titlemore);
        rl_titlemore.setOnClickListener(this);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        rl_title.setOnClickListener(this);

        tv_roomno = (TextView) findViewById(R.id.tv_roomno);
        tv_roomno.setOnClickListener(this);
        tv_paytype = (TextView) findViewById(R.id.tv_paytype);
        tv_paytype.setOnClickListener(this);
        tv_upload = (TextView) findViewById(R.id.tv_upload);
        tv_upload.setOnClickListener(this);
        tv_paytime = (TextView) findViewById(R.id.tv_paytime);
        tv_paytime.setOnClickListener(this);
        tv_paybackinfo = (TextView) findViewById(R.id.tv_paybackinfo);
        tv_paybackinfo.setOnClickListener(this);

    }

    /**
     * Opens the screen with no extras, so the screen needs no input from the caller.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AuthInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }
}
