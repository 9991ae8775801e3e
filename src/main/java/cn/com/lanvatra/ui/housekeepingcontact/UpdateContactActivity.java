/*
 * Edits an existing contact on the same activity_addcontact layout the add screen uses. The name,
 * phone and contact id arrive as intent extras, the fields are filled once in onResume, and
 * confirm sends the edited values with the id to housekeepingContactUpdate. The checks have the
 * same order and limits as the add screen, but some messages differ. On success it shows a toast
 * and closes without firing any event.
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
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.util.CommonUtil;

public class UpdateContactActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_title_back;
    private RelativeLayout rl_titleback;
    private TextView tv_title_txt;
    private RelativeLayout rl_circlenotice;

    private TextView tv_confirm;
    private EditText et_contactname,et_contactphone;
    /**
     * These hold the intent values. onClick reads the EditTexts into locals with the same names,
     * so these fields stay as launched and only fill the form.
     */
    private String contactName,contactPhone,housekeepingContactId;
    /**
     * Starts true when the activity is recreated from saved state. In that case the intent values
     * do not overwrite the text the EditTexts restore from their own saved state.
     */
    private boolean fieldsFilled;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcontact, true);
        setTitleText("编辑联系方式");
        contactName=getIntent().getStringExtra("contactName");
        contactPhone=getIntent().getStringExtra("contactPhone");
        housekeepingContactId=getIntent().getStringExtra("housekeepingContactId");
        fieldsFilled = savedInstanceState != null;
        initView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The fields take the values from the intent only on the first resume, so edits made
        // before the screen was left are kept.
        if (!fieldsFilled) {
            // An empty or missing extra leaves that field blank instead of setting it.
            if(!TextUtils.isEmpty(contactName)){
                et_contactname.setText(contactName);
            }
            if(!TextUtils.isEmpty(contactPhone)){
                et_contactphone.setText(contactPhone);
            }
            fieldsFilled = true;
        }
    }

    /**
     * housekeepingContactId is the only value the update request takes from here besides the typed
     * text. If it is not passed, getStringExtra yields null and that is what gets sent.
     */
    public static void startActivity(Context context,String contactName,String contactPhone,String housekeepingContactId) {
        Intent intent = new Intent(context, UpdateContactActivity.class);
        intent.putExtra("contactName",contactName);
        intent.putExtra("contactPhone",contactPhone);
        intent.putExtra("housekeepingContactId",housekeepingContactId);
        context.startActivity(intent);
    }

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
        // Same five-character limit as the add screen. Because setText also goes through the
        // filter, a name from the intent longer than five characters is cut to five when it fills
        // the field.
        et_contactname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});

    }

    @Override
    public void onClick(View v) {
        // Checks run in order: name present, name at most five characters, phone present, phone
        // passes isMobilePhone, logged in. Only the first failure is shown. For instance, clearing
        // the phone field reports the missing phone even when the name is valid.
        if (v.getId() == tv_confirm.getId()) {
            // The trimmed text hides the same-named fields, so a field cleared or left with only
            // spaces counts as empty even though the form was filled in.
            String contactName=et_contactname.getText().toString().trim();
            String contactPhone=et_contactphone.getText().toString().trim();
            if(!TextUtils.isEmpty(contactName)){
                if(contactName.length()<=5){
                    if(!TextUtils.isEmpty(contactPhone)){
                        if(CommonUtil.isMobilePhone(contactPhone)){
                            if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                                loadingDialog.show();
                                // The request carries the typed name and phone and the id from the
                                // intent. Both callbacks dismiss the dialog shown just above.
                                ServiceFactory.getUserService().housekeepingContactUpdate(contactName,contactPhone,housekeepingContactId, new HttpTask<OnlyStringBean>() {
                                    @Override
                                    public void onSuccessd(OnlyStringBean data) {
                                        loadingDialog.dismiss();
                                        CommonUtil.showToast("编辑成功");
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
                        CommonUtil.showToast("请输入你的电话");
                    }

                }else{
                    CommonUtil.showToast("联系人过长");
                }


            }else{
                CommonUtil.showToast("请输入联系人");
            }

        } else if (v.getId() == rl_titleback.getId()||v.getId()==iv_title_back.getId()) {
            finish();
        }
    }

}
