/*
 * Shows the signed-in user's account-security summary and sends each row to the screen that
 * changes it. onCreate binds the views, and every onResume calls setData. When a login token
 * exists, setData asks the user service for account info and fills the password, phone, real-name,
 * fixed-contact and linked-account rows from the reply. The certification status from that reply
 * is kept in authstatus, which onClick later reads to choose the screen opened by the real-name
 * row, so that choice follows the most recently loaded data.
 */
package cn.com.lanvatra.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.AccountInfoBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.auth.AuthManageActivity;
import cn.com.lanvatra.ui.auth.RealNameAuthStepOneActivity;
import cn.com.lanvatra.ui.housekeepingcontact.FixContactActivity;
import cn.com.lanvatra.ui.login.ResetPassWordOneActivity;
import cn.com.lanvatra.util.CommonUtil;

/**
 * 帐户安全界面
 */

public class AccountSafeActivity extends BaseActivity implements
        View.OnClickListener {


    private ImageView iv_title_back;

    private RelativeLayout rl_titleback;

    private TextView tv_title_txt;

    private LinearLayout ll_passwordlayout; //登录密码

    private LinearLayout ll_phonebindlayout; //绑定手机号

    private LinearLayout ll_authlayout; //实名认证

    private LinearLayout ll_fixlayout; //固定联系人

    private LinearLayout ll_associatedaccountlayout; //关联第三方账号

    private TextView tv_password; //登录密码

    private TextView tv_bindphone; //绑定手机号

    private TextView tv_authinfo; //实名认证信息

    private TextView tv_fixcontact; //固定联系人信息

    private TextView tv_bindinfo; //关联第三方账号信息

    private static final String TAG="AccountSafeActivity";

    private String phone;

    /**
     * Holds the last certification status set by setData; it stays 0 until a reply arrives, so
     * tapping the real-name row before then follows the status-0 path.
     */
    private int authstatus=0; //实名认证状态

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountsafe,true);
        setTitleText("账户安全");
        initView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate means edits made on the screens this one opens
        // show up when the user comes back.
        setData();
    }

    public void setData() {
        // Without a login token no request is sent, and every row keeps the text and colour the
        // layout gives it.
        if(!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())){
            // The first argument is sent as an empty string and the token is passed separately;
            // the reply arrives through the HttpTask callbacks, and the views are updated inside
            // onSuccessd.
            ServiceFactory.getUserService().accountInfo("", AppContext.INSTANCE.getUserLoginToken(),new HttpTask<AccountInfoBean>() {
                @Override
                public void onSuccessd(AccountInfoBean data) {
                     // A null reply is logged and then ignored, leaving the rows unchanged.
                     CommonUtil.showSystemOut(TAG,String.valueOf(data));
                    if(data!=null){
                        // The password row gets the same fixed text whenever any reply arrives; it
                        // does not depend on the reply's fields.
                        tv_password.setText("修改登录密码");
                        tv_password.setTextColor(getResources().getColor(R.color.color_6176ea));
                        // The phone, fixed-contact and linked-account rows all follow one pattern:
                        // a non-empty value is shown in color_6176ea, while an empty or null value
                        // shows a prompt in color_b0b0b0.
                        if(!TextUtils.isEmpty(data.getBindingPhone())){
                            try{
                                tv_bindphone.setText("当前绑定手机号:"+data.getBindingPhone());
                                tv_bindphone.setTextColor(getResources().getColor(R.color.color_6176ea));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else{
                            tv_bindphone.setText("让福利和礼包来的更及时");
                            tv_bindphone.setTextColor(getResources().getColor(R.color.color_b0b0b0));
                        }
                        AccountInfoBean.CertificationInfoBean certificationInfoBean=data.getCertificationInfo();
                        // The status is stored before the switch so onClick can use it. For
                        // example, a status of 3 colours the text color_fcbf27 and later makes the
                        // row open RealNameAuthStepOneActivity. A status outside 0 to 3 keeps the
                        // previous colour.
                        authstatus=certificationInfoBean.getCertStatus();
                        switch (certificationInfoBean.getCertStatus()){
                            case 0:
                                tv_authinfo.setTextColor(getResources().getColor(R.color.color_1acacb));
                                break;
                            case 1:
                                tv_authinfo.setTextColor(getResources().getColor(R.color.color_ff5c70));
                                break;
                            case 2:
                                tv_authinfo.setTextColor(getResources().getColor(R.color.color_6176ea));
                                break;
                            case 3:
                                tv_authinfo.setTextColor(getResources().getColor(R.color.color_fcbf27));
                                break;
                        }
                        // The displayed text comes straight from the certification context in the
                        // reply and does not depend on the status colour.
                        tv_authinfo.setText(data.getCertificationInfo().getContext());
                        if(!TextUtils.isEmpty(data.getHousekeepingContactPhone())){
                            tv_fixcontact.setText(data.getHousekeepingContactPhone());
                            tv_fixcontact.setTextColor(getResources().getColor(R.color.color_6176ea));
                        }else{
                            tv_fixcontact.setText("让您有更方便的选择");
                            tv_fixcontact.setTextColor(getResources().getColor(R.color.color_b0b0b0));
                        }
                        if(!TextUtils.isEmpty(data.getThirdAccountInfo())){
                            tv_bindinfo.setText("当前已关联:"+data.getThirdAccountInfo());
                            tv_bindinfo.setTextColor(getResources().getColor(R.color.color_6176ea));
                        }else{
                            tv_bindinfo.setText("关联之后,可使用各个账号快速登录时光生活");
                            tv_bindinfo.setTextColor(getResources().getColor(R.color.color_b0b0b0));
                        }
                    }
                }

                @Override
                public void onFailure(String errCode, String msg) {
                     // Failures are only logged; the rows keep whatever the previous load or the
                     // layout set.
                     CommonUtil.showSystemOut(TAG,"错误:"+errCode+","+msg);
                }
            });
        }
    }


    /**
     * Starts this screen from any Context with no extras; all of its data is fetched in onResume.
     */
    public static void startActivity(Context mContext) {
        Intent toWayintent = new Intent(mContext, AccountSafeActivity.class);
        mContext.startActivity(toWayintent);
    }

    /**
     * 初始化组件
     */
    private void initView() {
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        iv_title_back.setOnClickListener(this);
        rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
        rl_titleback.setOnClickListener(this);
        tv_title_txt = (TextView) findViewById(R.id.tv_title_txt);
        tv_title_txt.setOnClickListener(this);
        ll_passwordlayout = (LinearLayout) findViewById(R.id.ll_passwordlayout);
        ll_passwordlayout.setOnClickListener(this);
        ll_phonebindlayout = (LinearLayout) findViewById(R.id.ll_phonebindlayout);
        ll_phonebindlayout.setOnClickListener(this);
        ll_authlayout = (LinearLayout) findViewById(R.id.ll_authlayout);
        ll_authlayout.setOnClickListener(this);
        ll_fixlayout = (LinearLayout) findViewById(R.id.ll_fixlayout);
        ll_fixlayout.setOnClickListener(this);
        ll_associatedaccountlayout = (LinearLayout) findViewById(R.id.ll_associatedaccountlayout);
        ll_associatedaccountlayout.setOnClickListener(this);
        // These text views only display data and get no click listener; taps are handled by the
        // row layouts registered above.
        tv_password = (TextView) findViewById(R.id.tv_password);
        tv_bindphone = (TextView) findViewById(R.id.tv_bindphone);
        tv_authinfo = (TextView) findViewById(R.id.tv_authinfo);
        tv_fixcontact = (TextView) findViewById(R.id.tv_fixcontact);
        tv_bindinfo = (TextView) findViewById(R.id.tv_bindinfo);
    }

    @Override
    public void onClick(View v) {
        int m=v.getId();
       if(m==ll_phonebindlayout.getId()){
           ChangePhoneBindActivity.startActivity(this);
        }else if(m==ll_fixlayout.getId()){
           FixContactActivity.startActivity(this,false);
        }else if(m==ll_authlayout.getId()){
           // Statuses 0, 1 and 2 open AuthManageActivity and reapply the colour setData uses for
           // that status. Status 3 opens RealNameAuthStepOneActivity. Any other value opens
           // nothing.
           switch (authstatus){
               case 0:
                   AuthManageActivity.startActivity(this);
                   tv_authinfo.setTextColor(getResources().getColor(R.color.color_1acacb));
                   break;
               case 1:
                   AuthManageActivity.startActivity(this);
                   tv_authinfo.setTextColor(getResources().getColor(R.color.color_ff5c70));
                   break;
               case 2:
                   AuthManageActivity.startActivity(this);
                   tv_authinfo.setTextColor(getResources().getColor(R.color.color_6176ea));
                   break;
               case 3:
                   RealNameAuthStepOneActivity.startActivity(this);
                   break;
           }
        }else if(m==ll_associatedaccountlayout.getId()){
           AssociatedAccountActivity.startActivity(this);
        }else if(m==iv_title_back.getId() || m==rl_titleback.getId()){
           finish();
        }else if(m==ll_passwordlayout.getId()){
           ResetPassWordOneActivity.startActivity(this);
        }
    }

}
