/*
 * Shows the user why an earlier certification was rejected and sends them back into the right step
 * of the real-name flow to try again. startActivity puts a certification id and a certitype into
 * the intent, and onCreate reads them back with 0 and -1 as defaults. Each onResume asks the auth
 * service for the rejection reason and relabels the header texts by certitype. Types 1 and 3 count
 * as a fresh authentication and types 2 and 5 as a resubmission of documents, and the same
 * grouping decides which step the next button opens in onClick.
 */
package cn.com.lanvatra.ui.auth;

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
import cn.com.lanvatra.bean.AuthFailReasonBean;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.util.CommonUtil;

/**
 * 如果未能认证成功，告诉用户失败原因并让用户再次认证
 */
public class AuthFailResonActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AuthFailResonActivity";
    private RelativeLayout rl_titleback;
    private ImageView iv_title_back;
    private TextView tv_next;
    private TextView tv_reson;
    private TextView tv_title;
    private RelativeLayout title;
    private TextView tv_resontitle;
    private TextView tv_info;
    /**
     * Record id sent to the service as a string; 0 means no id was passed, and then setData makes
     * no request.
     */
    private int certificationId;
    /**
     * Picks the labels in onResume and the target step in onClick; -1, the default when the extra
     * is absent, matches no case, so the labels keep their layout text and the next button does
     * nothing.
     */
    private int certitype;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authfailreson, false);
        // The extra keys here must match the ones written in startActivity, or the defaults are
        // used.
        certificationId = getIntent().getIntExtra("certificationId", 0);
        certitype = getIntent().getIntExtra("certitype", -1);
        // initView must run after setContentView, because findViewById only finds views of the
        // inflated layout.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a step screen fetches the reason again.
        setData();
        // Cases 1 and 3 set the same texts, and so do cases 2 and 5; other values leave the texts
        // unchanged.
        switch (certitype) {
            case 1:
                tv_title.setText("你正在实名认证");
                tv_info.setText("你之前认证的信息有误");
                tv_resontitle.setText("认证失败原因");
                break;
            case 2:
                tv_title.setText("你正在补交资料");
                tv_info.setText("你之前补交资料的信息有误");
                tv_resontitle.setText("补交资料失败原因");
                break;
            case 3:
                tv_title.setText("你正在实名认证");
                tv_info.setText("你之前认证的信息有误");
                tv_resontitle.setText("认证失败原因");
                break;
            case 5:
                tv_title.setText("你正在补交资料");
                tv_info.setText("你之前补交资料的信息有误");
                tv_resontitle.setText("补交资料失败原因");
                break;
            default:
                break;
        }
    }

    /**
     * 设置认证不通过的原因
     */
    public void setData() {
        if (certificationId != 0) {

            // On success the reason text replaces the content of tv_reson; on failure only the
            // server message is shown as a toast and the reason view keeps its previous text.
            ServiceFactory.getAuthService().certRefus(certificationId + "", new HttpTask<AuthFailReasonBean>() {
                @Override
                public void onSuccessd(AuthFailReasonBean data) {
                    tv_reson.setText(data.getReason());
                }

                @Override
                public void onFailure(String errCode, String msg) {
                    CommonUtil.showToast(msg);
                }
            });

        }
    }

    /**
     * Pairs the two extras with the keys that onCreate reads, so callers need not know them.
     */
    public static void startActivity(Context context, int certificationId, int certitype) {
        Intent intent = new Intent(context, AuthFailResonActivity.class);
        intent.putExtra("certificationId", certificationId);
        intent.putExtra("certitype", certitype);
        context.startActivity(intent);
    }

    private void initView() {
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        iv_title_back.setOnClickListener(this);
        rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
        rl_titleback.setOnClickListener(this);

        title = (RelativeLayout) findViewById(R.id.title);
        title.setOnClickListener(this);
        tv_resontitle = (TextView) findViewById(R.id.tv_resontitle);
        tv_resontitle.setOnClickListener(this);
        tv_reson = (TextView) findViewById(R.id.tv_reson);
        tv_reson.setOnClickListener(this);
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_info = (TextView) findViewById(R.id.tv_info);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks are told apart by comparing view ids, so each clickable view needs a distinct id.
        if (id == tv_next.getId()) {
            //从第一页开始认证
            switch (certitype) {
                case 1:
                    // A fresh authentication starts again at step one without the old id, while
                    // types 2 and 5 pass certificationId so step three can attach new photos to
                    // the existing record.
                    RealNameAuthStepOneActivity.startActivity(this);
                    break;
                case 2:
                    //从第三页照片开始补交
                    RealNameAuthStepThreeActivity.startActivity(this, certificationId);
                    break;
                case 3:
                    RealNameAuthStepOneActivity.startActivity(this);
                    break;
                case 5:
                    //从第三页照片开始补交
                    RealNameAuthStepThreeActivity.startActivity(this, certificationId);
                    break;
                default:
                    break;
            }
        } else if (id == rl_titleback.getId() || id == iv_title_back.getId()) {
            finish();
        }
    }
}
