/*
 * Shows the outcome of a payment chosen by the "payTag" extra, "success" or "failed", switching
 * between the success and failure button groups and listing recommendations passed in as a
 * serializable list. All data arrives as extras from the static startActivity: onCreate reads
 * them, initView binds the views, and onResume fills them. A success clears PayContext. A failure
 * keeps it, so the retry button can reopen the cashier in its return mode, which reads the amount
 * and trade number back from PayContext. The other buttons go home or to the order list and close
 * this screen.
 */
package cn.com.lanvatra.ui.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.PayOrderQueryBean;
import cn.com.lanvatra.config.PayContext;
import cn.com.lanvatra.ui.estatemanagement.EstateManagementActivity;
import cn.com.lanvatra.ui.home.HomeActivity;
import cn.com.lanvatra.ui.pay.adapter.OtherRecommendAdapter;
import cn.com.lanvatra.widget.CustomListView;

import java.io.Serializable;
import java.util.List;

public class PayResultActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_titleback;//标题返回键
    private ImageView iv_title_back;//标题图标
    private RelativeLayout rl_title;
    private ImageView iv_paystate;

    private TextView tv_paystate;
    private TextView tv_paystateinfo;
    private TextView tv_payaward;
    private TextView tv_checkorder;

    //支付成功
    private LinearLayout ll_paysuccess;
    private TextView tv_successreturn;
    //支付失败
    private LinearLayout ll_payfaild;
    private TextView tv_payagin;
    private TextView tv_faildreturn;
    private TextView tv_ordermanage;
    private OtherRecommendAdapter otherRecommendAdapter;
    private CustomListView clv_otherreason;
    /**
     * Must be non-null, because setData calls equals on it.
     */
    private String payTag;
    /**
     * Falls back to 0 when the extra is absent.
     */
    private int integralReward;
    private List<PayOrderQueryBean.RepastRecommendBean> repastRecommendBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payresult, false);
        payTag = getIntent().getStringExtra("payTag");
        integralReward = getIntent().getIntExtra("integralReward",0);
        // Unchecked cast of the serialized extra. It is null if the caller passed null, and it
        // goes to the adapter unchanged.
        repastRecommendBeanList = (List<PayOrderQueryBean.RepastRecommendBean>) getIntent().getSerializableExtra("repastRecommendBeanList");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the state views and the adapter are set again each time the
        // screen is shown.
        setData();
    }

    private void setData() {
        // Any value other than "success" or "failed" sets neither branch, and the two groups keep
        // the visibility the layout gives them.
        if(payTag.equals("success")){
            tv_paystate.setText("支付成功!");
            iv_paystate.setImageDrawable(getResources().getDrawable(R.mipmap.icon_paysuccess));
            tv_paystateinfo.setText("感谢您的充值");
            ll_payfaild.setVisibility(View.GONE);
            ll_paysuccess.setVisibility(View.VISIBLE);
            // Concatenating with an empty string makes text. TextView.setText(int) would treat the
            // number as a resource id.
            tv_payaward.setText(""+integralReward);
            // Only a success clears the shared payment state. After a failure it stays so that
            // "pay again" can reuse it.
            PayContext.INSTANCE.clearAll();
        }else if(payTag.equals("failed")){
            tv_paystate.setText("支付失败!");
            iv_paystate.setImageDrawable(getResources().getDrawable(R.mipmap.icon_payfaild));
            tv_paystateinfo.setText("感谢您的使用");
            ll_payfaild.setVisibility(View.VISIBLE);
            ll_paysuccess.setVisibility(View.GONE);

        }
        // Built in both branches, so the recommendations show whatever the result.
        otherRecommendAdapter = new OtherRecommendAdapter(this,repastRecommendBeanList);
        clv_otherreason.setAdapter(otherRecommendAdapter);

    }



    private void initView() {
        iv_paystate = (ImageView) findViewById(R.id.iv_paystate);
        iv_paystate.setOnClickListener(this);
        tv_paystate = (TextView) findViewById(R.id.tv_paystate);
        tv_paystate.setOnClickListener(this);
        tv_paystateinfo = (TextView) findViewById(R.id.tv_paystateinfo);
        tv_paystateinfo.setOnClickListener(this);
        tv_payaward = (TextView) findViewById(R.id.tv_payaward);
        tv_payaward.setOnClickListener(this);
        tv_checkorder = (TextView) findViewById(R.id.tv_checkorder);
        tv_checkorder.setOnClickListener(this);


        ll_paysuccess = (LinearLayout) findViewById(R.id.ll_paysuccess);
        ll_payfaild = (LinearLayout) findViewById(R.id.ll_payfaild);

        clv_otherreason = (CustomListView) findViewById(R.id.clv_otherreason);
        clv_otherreason.setFocusable(false);

        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        iv_title_back.setOnClickListener(this);

        rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
        rl_titleback.setOnClickListener(this);

        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        rl_title.setOnClickListener(this);


        tv_successreturn= (TextView) findViewById(R.id.tv_successreturn);
        tv_successreturn.setOnClickListener(this);
        tv_checkorder= (TextView) findViewById(R.id.tv_checkorder);
        tv_checkorder.setOnClickListener(this);

        tv_faildreturn= (TextView) findViewById(R.id.tv_faildreturn);
        tv_faildreturn.setOnClickListener(this);
        tv_payagin= (TextView) findViewById(R.id.tv_payagin);
        tv_payagin.setOnClickListener(this);
        tv_ordermanage= (TextView) findViewById(R.id.tv_ordermanage);
        tv_ordermanage.setOnClickListener(this);


    }

    /**
     * The list is cast to Serializable, so its implementation must be serializable, such as
     * ArrayList, or the cast throws ClassCastException.
     */
    public static void startActivity(Context context,String payTag ,List<PayOrderQueryBean.RepastRecommendBean> repastRecommendBeanList,int integralReward,String amount) {
        Intent intent=new Intent(context,PayResultActivity.class);
        intent.putExtra("payTag",payTag);
        intent.putExtra("repastRecommendBeanList",(Serializable) repastRecommendBeanList);
        intent.putExtra("integralReward",integralReward);
        intent.putExtra("amount",amount);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id==tv_successreturn.getId()){
            // Goes home and finishes, so this result screen is not left in the back stack.
            HomeActivity.startActivity(this,0);
            finish();

        }else if(id==rl_titleback.getId() ||id==iv_title_back.getId()){
            // The title back routes only close this screen.
            finish();
        }else if(id==tv_checkorder.getId()){
            EstateManagementActivity.startActivity(this,"order");
            finish();
        }else if(id==tv_faildreturn.getId()){
            HomeActivity.startActivity(this,0);
            finish();
        }else if(id==tv_payagin.getId()){
            // Does not call finish, so this screen stays under the cashier. The cashier opens in
            // return mode and uses the PayContext values that a failure left in place.
            EmeiCashierActivity.startActivity(this);
        }else if(id==tv_ordermanage.getId()){
            EstateManagementActivity.startActivity(this,"order");
            finish();
        }
    }
}
