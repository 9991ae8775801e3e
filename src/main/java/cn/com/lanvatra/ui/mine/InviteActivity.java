/*
 * Shows the points a user earns for inviting friends and opens an invite dialog for sharing the
 * app. onResume fetches the points from the user service each time the screen comes forward. The
 * value is shown in tv_award and kept in integral, which the invite button passes to the dialog.
 * Share results come back through onActivityResult and are forwarded to the share SDK.
 */
package cn.com.lanvatra.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.IntegralBean;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.widget.customdialog.InviteDialog;

import com.umeng.socialize.UMShareAPI;

public class InviteActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_title, rl_titleback;
    private TextView tv_award, tv_invite;
    private ImageView iv_title_back;
    /**
     * Last points value from the server; it stays 0 until a fetch succeeds, so an early tap on
     * invite passes 0.
     */
    private int integral;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitefriend, true);
        initView();

    }

    @Override
    public void onResume() {
        super.onResume();
        setData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the share SDK can deliver the outcome of a share started from the
        // dialog.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void setData() {
        ServiceFactory.getUserService().inviteIntegral(new HttpTask<IntegralBean>() {
            @Override
            public void onSuccessd(IntegralBean data) {
                // A null body leaves the earlier text and value in place.
                if (data != null) {
                    // The text shrinks as the number grows: 1–99 uses w72, 100–999 uses w56, and
                    // 1000 or more uses w40. Any other value keeps the current size.
                    if ((data.getIntegral() <= 99) & (data.getIntegral() > 0)) {
                        tv_award.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.w72));
                    } else if ((data.getIntegral() <= 999) & (data.getIntegral() > 99)) {
                        tv_award.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.w56));
                    } else if ((data.getIntegral() > 999)) {
                        tv_award.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.w40));
                    }
                    // Concatenating with an empty string turns the int into its decimal text.
                    tv_award.setText(data.getIntegral() + "");
                    integral = data.getIntegral();
                }

            }

            @Override
            public void onFailure(String errCode, String msg) {
                // On failure only the message is shown, and integral keeps its previous value.
                CommonUtil.showToast(msg);
            }
        });
    }

    /**
     * Opens the screen with no extras; all data is fetched in onResume.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, InviteActivity.class);
        context.startActivity(intent);
    }

    /**
     * tv_award and the title layout get the listener too, but onClick acts only on the invite
     * button and the back controls.
     */
    private void initView() {
        tv_award = (TextView) findViewById(R.id.tv_award);
        tv_award.setOnClickListener(this);
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        iv_title_back.setOnClickListener(this);
        rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
        rl_titleback.setOnClickListener(this);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        rl_title.setOnClickListener(this);
        tv_invite = (TextView) findViewById(R.id.tv_invite);
        tv_invite.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == tv_invite.getId()) {
            // A new dialog is built on each tap, carrying the current integral.
            InviteDialog inviteDialog = new InviteDialog(this);
            inviteDialog.setInviteData("品时光，享未来。时光生活，定格美好。还等什么，速来报到吧~", "时光生活", "https://h5.sharehost.example/download.html", "https://oss.sharehost.example/common/app_icon/70x70.png", integral);
            if (inviteDialog.isShowing()) {
                inviteDialog.dismiss();
            } else {
                inviteDialog.show();
            }
        } else if (id == rl_titleback.getId() || id == iv_title_back.getId()) {
            // Either the back icon or the layout around it closes the screen.
            finish();
        }
    }
}
