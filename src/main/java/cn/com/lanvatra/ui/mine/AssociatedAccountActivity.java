/*
 * Shows which of three third-party accounts are linked to the logged-in user, and lets a tap on a
 * platform row either start social-SDK authorization (if not linked) or open a RelieveDialog for
 * that link (if linked). setData runs on every resume and fetches the binding list from the
 * server. It stores the list and sets three boolean flags and status labels, and onClick reads
 * both the flags and the list. After authorization succeeds, authListener.onComplete maps the SDK
 * platform to the server type code, posts a bind request and calls setData again. The
 * "reliverefresh" event handler marks one named platform as not linked, and onActivityResult
 * forwards results to UMShareAPI so the authorization callbacks can fire.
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
import android.widget.Toast;

import cn.com.lanvatra.R;
import cn.com.lanvatra.application.LanvaTraApplication;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.AccountBindBean;
import cn.com.lanvatra.bean.AccountBindingIdBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.PreferenceUtil;
import cn.com.lanvatra.widget.customdialog.RelieveDialog;
import cn.com.lanvatra.widget.customdialog.RelieveResultDialog;

import com.evnetra.base.eventbus.ann.OnEvent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AssociatedAccountActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AssociatedAccountActivity";

    private LinearLayout ll_associatedaccountlayout, ll_phonebindlayout, ll_fixlayout, ll_authlayout, ll_passwordlayout;
    private RelativeLayout rl_titleback, rl_weixinlayout, rl_qqlayout, rl_weibolayout;
    private TextView tv_title_txt, tv_weixinstate, tv_qqstate, tv_weibostate;
    private ImageView iv_title_back;
    /**
     * Link flags choose the onClick branch for each row. Only a fetched list containing that type
     * code sets a flag to true; allNoBind and refresh set flags to false.
     */
    private boolean isWeiboBinded = false, isQQBinded = false, isWeixinBinded = false;
    /**
     * Holds the latest server binding list, replaced on each successful fetch; onClick searches it
     * for the binding id to hand to RelieveDialog.
     */
    private List<AccountBindBean> accountBindBeanList;
    /**
     * onClick indexes this array by position: list[0] for QQ, list[1] for Weibo (SINA), list[2]
     * for WeChat. Reordering it would start authorization on the wrong platform.
     */
    private SHARE_MEDIA[] list = {SHARE_MEDIA.QQ, SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN};


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_associatedaccount, true);
        // Starts with an empty list so the id searches in onClick run without error before the
        // first fetch returns.
        accountBindBeanList = new ArrayList<>();
        setTitleText("账户关联");

        // The views must be looked up here because the setData called from onResume writes to the
        // tv_* labels inside its callbacks.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-fetches each time the screen comes back to the front, for example after returning
        // from an authorization app.
        setData();
    }

    /**
     * Requests the binding list only when a login token is present; otherwise it just shows a
     * login toast and leaves the labels and flags as they are.
     */
    public void setData() {
        if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
            ServiceFactory.getUserService().bindingList("", AppContext.INSTANCE.getUserLoginToken(), new HttpTask<List<AccountBindBean>>() {
                @Override
                public void onSuccessd(List<AccountBindBean> data) {
                    accountBindBeanList = data;

                    // A non-empty list only switches the platforms it contains to linked; flags
                    // for absent types are not cleared here. Only an empty list goes through
                    // allNoBind.
                    if (data.size() != 0) {
                        for (int i = 0; i < data.size(); i++) {
                            // Server type codes are 1 for WeChat, 2 for QQ and 3 for Weibo, the
                            // same codes onComplete sends when binding; any other code is skipped.
                            switch (data.get(i).getThirdAccountType()) {
                                case 1:
                                    isWeixinBinded = true;
                                    tv_weixinstate.setText("已关联");
                                    tv_weixinstate.setTextColor(getResources().getColor(R.color.home_bottom_textcolor_normal));
                                    break;
                                case 2:
                                    isQQBinded = true;
                                    tv_qqstate.setText("已关联");
                                    tv_qqstate.setTextColor(getResources().getColor(R.color.home_bottom_textcolor_normal));
                                    break;
                                case 3:
                                    isWeiboBinded = true;
                                    tv_weibostate.setText("已关联");
                                    tv_weibostate.setTextColor(getResources().getColor(R.color.home_bottom_textcolor_normal));
                                    break;

                                default:
                                    break;
                            }
                        }
                    } else {
                        allNoBind();
                    }
                }

                @Override
                public void onFailure(String errCode, String msg) {
                    // A failed fetch shows all three platforms as not linked, so a later tap
                    // starts authorization rather than opening the dialog.
                    allNoBind();
                    CommonUtil.showSystemOut(TAG, "错误:" + errCode + "," + msg);
                }
            });
        } else {
            CommonUtil.showToast("请登录");
        }
    }


    /**
     * Clears all three flags and shows every label as not linked in the alert colour.
     */
    private void allNoBind() {
        isWeiboBinded = false;
        isQQBinded = false;
        isWeixinBinded = false;
        tv_weibostate.setText("未关联");
        tv_weibostate.setTextColor(getResources().getColor(R.color.color_ff3333));
        tv_qqstate.setText("未关联");
        tv_qqstate.setTextColor(getResources().getColor(R.color.color_ff3333));
        tv_weixinstate.setText("未关联");
        tv_weixinstate.setTextColor(getResources().getColor(R.color.color_ff3333));
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AssociatedAccountActivity.class);
        context.startActivity(intent);
    }

    /**
     * Registers the click listener on both each status label and its row, but onClick only matches
     * the three row ids.
     */
    private void initView() {
        tv_weixinstate = (TextView) findViewById(R.id.tv_weixinstate);
        tv_weixinstate.setOnClickListener(this);

        rl_weixinlayout = (RelativeLayout) findViewById(R.id.rl_weixinlayout);
        rl_weixinlayout.setOnClickListener(this);

        tv_qqstate = (TextView) findViewById(R.id.tv_qqstate);
        tv_qqstate.setOnClickListener(this);

        rl_qqlayout = (RelativeLayout) findViewById(R.id.rl_qqlayout);
        rl_qqlayout.setOnClickListener(this);

        tv_weibostate = (TextView) findViewById(R.id.tv_weibostate);
        tv_weibostate.setOnClickListener(this);

        rl_weibolayout = (RelativeLayout) findViewById(R.id.rl_weibolayout);
        rl_weibolayout.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch first checks its flag: unlinked rows start SDK authorization with
        // authListener, while linked rows look up the binding id.
        if (id == rl_weibolayout.getId()) {
            //微 博 登 录
            if (!isWeiboBinded) {
                UMShareAPI.get(mContext).doOauthVerify(AssociatedAccountActivity.this, list[1], authListener);
            } else {
                // Scans the whole list and keeps the id of the last type-3 entry. If no entry
                // matches, 0 is passed to the dialog.
                int sinaBindId = 0;
                for (int i = 0; i < accountBindBeanList.size(); i++) {
                    if (accountBindBeanList.get(i).getThirdAccountType() == 3) {
                        sinaBindId = accountBindBeanList.get(i).getAccountBindingId();
                    }
                }
                RelieveDialog relieveDialog = new RelieveDialog(AssociatedAccountActivity.this, sinaBindId, "微博");
                relieveDialog.show();
            }
        } else if (id == rl_qqlayout.getId()) {
            //qq登录
            if (!isQQBinded) {
                UMShareAPI.get(mContext).doOauthVerify(AssociatedAccountActivity.this, list[0], authListener);
            } else {
                int qqBindId = 0;
                for (int i = 0; i < accountBindBeanList.size(); i++) {
                    if (accountBindBeanList.get(i).getThirdAccountType() == 2) {
                        qqBindId = accountBindBeanList.get(i).getAccountBindingId();
                    }
                }
                RelieveDialog relieveDialog = new RelieveDialog(AssociatedAccountActivity.this, qqBindId, "QQ");
                relieveDialog.show();
            }
        } else if (id == rl_weixinlayout.getId()) {
            //微信登录
            if (!isWeixinBinded) {
                UMShareAPI.get(mContext).doOauthVerify(AssociatedAccountActivity.this, list[2], authListener);
            } else {
                int weixinBindId = 0;
                for (int i = 0; i < accountBindBeanList.size(); i++) {
                    if (accountBindBeanList.get(i).getThirdAccountType() == 1) {
                        weixinBindId = accountBindBeanList.get(i).getAccountBindingId();
                    }
                }
                RelieveDialog relieveDialog = new RelieveDialog(AssociatedAccountActivity.this, weixinBindId, "微信");
                relieveDialog.show();
            }

        }

    }

    /**
     * Calls setData first, but that fetch is asynchronous, so the named platform is shown as not
     * linked right away. When the fetch returns, it can only set flags back to true for types
     * still in the list.
     */
    @OnEvent(name = "reliverefresh")
    public void refresh(String bindPlaform) {
        setData();
        if (bindPlaform.equals("微信")) {
            isWeixinBinded = false;
            tv_weixinstate.setText("未关联");
            tv_weixinstate.setTextColor(getResources().getColor(R.color.color_ff3333));
        } else if (bindPlaform.equals("QQ")) {
            isQQBinded = false;
            tv_qqstate.setText("未关联");
            tv_qqstate.setTextColor(getResources().getColor(R.color.color_ff3333));
        } else if (bindPlaform.equals("微博")) {
            isWeiboBinded = false;
            tv_weibostate.setText("未关联");
            tv_weibostate.setTextColor(getResources().getColor(R.color.color_ff3333));

        }
    }

    /**
     * These callbacks are invoked by the social SDK during doOauthVerify. The loading dialog
     * opened in onStart is closed in onComplete, onError and onCancel, and also in
     * onActivityResult.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            CommonUtil.showSystemOut(TAG, "第三方返回开始:" + platform.toString());
            SocializeUtils.safeShowDialog(loadingDialog);

        }

        /**
         * @des 授权成功的回调
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            CommonUtil.showSystemOut(TAG, "第三方返回开始:第三方返回成功：" + data.toString());
            // Maps the SDK platform to the server type code and a display name. For any other
            // platform, ourPlatForm and platformName stay null and thridAccount stays empty.
            String thridAccount = "", ourPlatForm = null;
            String platformName = null;
            if (platform.toString().equals("SINA")) {
                ourPlatForm = "3";
                platformName = "微博";
                thridAccount = data.get("uid");
            } else if (platform.toString().equals("QQ")) {
                ourPlatForm = "2";
                platformName = "QQ";
                thridAccount = data.get("uid");

            } else if (platform.toString().equals("WEIXIN")) {
                ourPlatForm = "1";
                platformName = "微信";
                // WeChat is identified by its unionid rather than uid. A non-empty value is cached
                // under "WeixinUId"; if the callback lacks it, the cached value is used instead,
                // defaulting to empty.
                thridAccount = data.get("unionid");
                if (!TextUtils.isEmpty(thridAccount)) {
                    PreferenceUtil.setPrefString(LanvaTraApplication.getContext(), "WeixinUId", thridAccount);
                }else {
                    thridAccount = PreferenceUtil.getPrefString(LanvaTraApplication.getContext(), "WeixinUId", "");
                }
            }
            SocializeUtils.safeCloseDialog(loadingDialog);

            //已登录时绑定第三方账号
            if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                // The display name is copied into a final local so the anonymous HttpTask below
                // can use it in its result dialogs.
                final String finalPlatFormName = platformName;
                // Sends the login token, the third-party account id and the type code to bind the
                // account to the logged-in user.
                ServiceFactory.getUserService().bindAdd("", "", AppContext.INSTANCE.getUserLoginToken(), thridAccount, ourPlatForm, new HttpTask<AccountBindingIdBean>() {
                    @Override
                    public void onSuccessd(AccountBindingIdBean data) {
                        // A successful response with null data is still treated as a failed bind.
                        if ((data != null)) {
                            RelieveResultDialog relieveResultDialog = new RelieveResultDialog(AssociatedAccountActivity.this, "bind", "success", finalPlatFormName);
                            relieveResultDialog.show();
                        } else {
                            RelieveResultDialog relieveResultDialog = new RelieveResultDialog(AssociatedAccountActivity.this, "bind", "failed", finalPlatFormName);
                            relieveResultDialog.show();
                        }
                        // Reloads the list after either outcome so the flags and labels reflect
                        // the server state.
                        setData();
                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                        CommonUtil.showToast("绑定:" + msg);
                        RelieveResultDialog relieveResultDialog = new RelieveResultDialog(AssociatedAccountActivity.this, "bind", "failed", finalPlatFormName);
                        relieveResultDialog.show();
                        setData();
                    }
                });
            } else {
                CommonUtil.showToast("请登录");
            }
        }

        /**
         * @des 授权失败的回调
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            System.out.println("第三方返回失败：" + t.toString());
            Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
            SocializeUtils.safeCloseDialog(loadingDialog);

        }

        /**
         * @des 授权取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            System.out.println("第三方返回取消:" + platform.toString());
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
            SocializeUtils.safeCloseDialog(loadingDialog);

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The social SDK gets its authorization result through this call; without it, the
        // authListener callbacks would not be delivered.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        loadingDialog.dismiss();
    }
}
