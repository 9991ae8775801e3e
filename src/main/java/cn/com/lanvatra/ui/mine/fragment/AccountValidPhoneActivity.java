/*
 * Binds the views of a phone-verification screen in the account security area and sets its title.
 * onCreate sets the layout through BaseActivity's two-argument setContentView, then looks up the
 * views. onResume calls setData each time the screen comes to the foreground. The static
 * startActivity helper launches the screen from any Context. submit reads the code field and stops
 * with a toast when it is blank.
 */
package cn.com.lanvatra.ui.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;

public class AccountValidPhoneActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_title_back;

    private RelativeLayout rl_titleback;

    private RelativeLayout title;

    private TextView tv_houserphone;

    private LinearLayout ll_houserphonelayout;

    private TextView tv_vaildno;

    private EditText et_phone;

    private RelativeLayout rl_vaildlayout;

    private RelativeLayout rl_steplayout;

    private TextView tv_next;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountvalidphone, true);
        setTitleText("账户安全");
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because it runs from onResume, setData runs on the first show and again after every
        // return to this screen.
        setData();
    }

    public void setData() {

    }

    /**
     * Builds an explicit intent with no extras and starts it from the given context.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AccountValidPhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout; called
     * earlier, every field would stay null.
     */
    private void initView() {
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
        title = (RelativeLayout) findViewById(R.id.title);
        tv_houserphone = (TextView) findViewById(R.id.tv_houserphone);
        ll_houserphonelayout = (LinearLayout) findViewById(R.id.ll_houserphonelayout);
        tv_vaildno = (TextView) findViewById(R.id.tv_vaildno);
        et_phone = (EditText) findViewById(R.id.et_phone);
        rl_vaildlayout = (RelativeLayout) findViewById(R.id.rl_vaildlayout);
        rl_steplayout = (RelativeLayout) findViewById(R.id.rl_steplayout);
        tv_next = (TextView) findViewById(R.id.tv_next);
    }

    //下一步
    private void submit() {
        // trim makes input of only spaces count as empty, so "   " becomes "" and triggers the
        // toast.
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请在此输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
