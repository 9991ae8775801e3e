/*
 * Collects a contact name and mobile number, checks them in onClick, and sends them with the login
 * token to the user service's housekeepingContactAdd call. On success it builds a
 * HouseKeepingContactListBean from the values it sent, fires it on the event bus as "usercontact"
 * and closes the screen. On failure it shows the server's message and stays open so the user can
 * retry.
 */
package cn.com.lanvatra.ui.housekeepingcontact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.HouseKeepingContactIdBean;
import cn.com.lanvatra.bean.HouseKeepingContactListBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.util.CommonUtil;

public class AddContactActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_title_back;
    private RelativeLayout rl_titleback;
    private TextView tv_title_txt;
    private RelativeLayout rl_circlenotice;

    private TextView tv_confirm;
    private EditText et_contactname,et_contactphone;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcontact, true);
        setTitleText("新增联系方式");
        initView();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Launches the screen with no extras, so everything it sends comes from what the user types.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AddContactActivity.class);
        context.startActivity(intent);
    }

    /**
     * The findViewById lookups depend on onCreate having already inflated activity_addcontact
     * through setContentView.
     */
    private void initView() {
        iv_title_back=(ImageView)findViewById(R.id.iv_title_back);
        iv_title_back.setOnClickListener(this);
        rl_titleback=(RelativeLayout)findViewById(R.id.rl_titleback);
        rl_titleback.setOnClickListener(this);
        tv_title_txt=(TextView)findViewById(R.id.tv_title_txt);
        tv_title_txt.setOnClickListener(this);
        rl_circlenotice=(RelativeLayout)findViewById(R.id.rl_circlenotice);
        rl_circlenotice.setOnClickListener(this);
        tv_confirm=(TextView)findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        et_contactname=(EditText)findViewById(R.id.et_contactname);
        et_contactphone=(EditText)findViewById(R.id.et_contactphone);
        // The filter stops typing at five characters, and trimming can only shorten the text, so
        // this limit and the length check in onClick must be changed together.
        et_contactname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});

    }

    @Override
    public void onClick(View v) {
        // Checks run in a fixed order: name present, name at most five characters, phone present,
        // phone passes CommonUtil.isMobilePhone, user logged in. Only the first failing check
        // shows its toast, and nothing is sent. For example, an empty name with a badly formed
        // phone reports only the missing name.
        if (v.getId() == tv_confirm.getId()) {
            // Both values are trimmed, so input made only of spaces counts as empty. They are
            // final because the anonymous callback reads them.
            final String contactName=et_contactname.getText().toString().trim();
            final String contactPhone=et_contactphone.getText().toString().trim();
            if(!TextUtils.isEmpty(contactName)){
                if(contactName.length()<=5){
                    if(!TextUtils.isEmpty(contactPhone)){
                        if(CommonUtil.isMobilePhone(contactPhone)){
                            if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                                loadingDialog.show();
                                // The loading dialog shown just above is dismissed in both
                                // callbacks, so any new path out of this request must dismiss it
                                // too.
                                ServiceFactory.getUserService().housekeepingContactAdd("",contactName,contactPhone,"","",AppContext.INSTANCE.getUserLoginToken(), new HttpTask<HouseKeepingContactIdBean>() {
                                    @Override
                                    public void onSuccessd(HouseKeepingContactIdBean data) {
                                        loadingDialog.dismiss();
                                        CommonUtil.showToast("新增成功");
                                        // The event carries only the name and phone that were
                                        // sent; the returned HouseKeepingContactIdBean is not
                                        // read.
                                        final HouseKeepingContactListBean houseKeepingContactListBean=new HouseKeepingContactListBean();
                                        houseKeepingContactListBean.setContactName(contactName);
                                        houseKeepingContactListBean.setContactPhone(contactPhone);
                                        // runOnUiThread puts the event on the main thread
                                        // whichever thread delivers onSuccessd. finish() then
                                        // closes the screen without waiting for the runnable.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                eventBus.fireEvent("usercontact",houseKeepingContactListBean);
                                            }
                                        });

                                        finish();
                                    }

                                    @Override
                                    public void onFailure(String errCode, String msg) {
                                        loadingDialog.dismiss();
                                        CommonUtil.showToast(msg);
                                    }
                                });
                            }else{
                                CommonUtil.showToast("请登录");
                            }


                        }else{
                            CommonUtil.showToast("电话格式不对");
                        }

                    }else{
                        CommonUtil.showToast("请输入电话");
                    }

                }else{
                    CommonUtil.showToast("用户名不能超过5个字符");
                }


            }else{
                CommonUtil.showToast("请输入联系人");
            }

        } else if (v.getId() == rl_titleback.getId()||v.getId()==iv_title_back.getId()) {
            finish();
        }
    }

}
