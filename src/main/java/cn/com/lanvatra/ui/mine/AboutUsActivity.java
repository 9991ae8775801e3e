/*
 * Shows a static about screen whose title bar, official-site link and customer-service entry all
 * report clicks to one listener. onCreate inflates the layout through the base class, binds the
 * views and sets the title. onClick then acts on the clicked view's id: it opens the official site
 * in WebActivity, shows a CallPhoneDialog, or finishes the screen from either back control.
 */
package cn.com.lanvatra.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.ui.web.WebActivity;
import cn.com.lanvatra.widget.customdialog.CallPhoneDialog;

/**
 * 关于我们
 */

public class AboutUsActivity extends BaseActivity implements
        View.OnClickListener {


    private ImageView iv_title_back;

    private RelativeLayout rl_titleback;

    private TextView tv_title_txt;

    private TextView tv_officeweb; //查看官网

    private TextView tv_callservicer; //呼叫客服

    private ImageView iv_logo;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus,true);
        initView();
        setTitleText("关于我们");
    }


    @Override
    public void onResume() {
        super.onResume();
        setData();
    }

    public void setData() {

    }


    /**
     * Any Context can launch this screen; no extras are passed, so the activity needs nothing from
     * its caller.
     */
    public static void startActivity(Context mContext) {
        Intent toWayintent = new Intent(mContext, AboutUsActivity.class);
        mContext.startActivity(toWayintent);
    }

    /**
     * 初始化组件
     */
    private void initView() {
        // Every view found here gets this activity as its click listener, but the title text and
        // logo match no branch in onClick, so tapping them does nothing.
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        iv_title_back.setOnClickListener(this);
        rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
        rl_titleback.setOnClickListener(this);
        tv_title_txt = (TextView) findViewById(R.id.tv_title_txt);
        tv_title_txt.setOnClickListener(this);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        iv_logo.setOnClickListener(this);
        tv_officeweb = (TextView) findViewById(R.id.tv_officeweb);
        tv_officeweb.setOnClickListener(this);
        tv_callservicer = (TextView) findViewById(R.id.tv_callservicer);
        tv_callservicer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int m=v.getId();
        if(m==tv_officeweb.getId()){
            WebActivity.startActivity(this,"官网", "http://www.officesite.example",false);
        }else if(m==tv_callservicer.getId()){
            CallPhoneDialog callPhoneDialog=new CallPhoneDialog(this, "","");
            if(callPhoneDialog.isShowing()){
                callPhoneDialog.dismiss();
            }else {
                callPhoneDialog.show();
            }
        }else if(m==rl_titleback.getId() || m==iv_title_back.getId()){
            finish();
        }
    }
}
