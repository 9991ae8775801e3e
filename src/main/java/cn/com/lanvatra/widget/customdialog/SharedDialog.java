/*
 * Bottom-anchored share sheet. The caller supplies content through setShareData and, optionally, a
 * UMShareListener. Each of the four platform entries records a SHARE_MEDIA value and calls share,
 * which hands the content to UmengSharedUtils and then dismisses at once. share wraps the
 * callbacks: it forwards each one to the caller's listener, shows toasts, and reports a successful
 * share to the server with businessId, businessType and plate. The time-circle entry opens
 * CircleListActivity with the same data when a login token exists, and otherwise opens login. The
 * context must be an Activity.
 */
package cn.com.lanvatra.widget.customdialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseDialog;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.find.CircleListActivity;
import cn.com.lanvatra.ui.login.LoginActivity;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.UmengSharedUtils;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SharedDialog extends BaseDialog implements View.OnClickListener {


    private View close;
    private LinearLayout ll_wxf;
    private ImageView ivwxf;
    private LinearLayout ll_wxc;
    private ImageView ivwxc;
    private LinearLayout ll_sina;
    private ImageView ivsina;
    private LinearLayout ll_qq;
    private ImageView ivqq;
    private ImageView ivqqzone;
    private LinearLayout ll_timecircle;
    private RelativeLayout rl_cancel;

    /**
     * Default to "" so that sharing before setShareData passes empty strings; thumburl stays null
     * and the int fields stay 0.
     */
    private String text = "";
    private String title = "";
    private String targeturl = "";
    private String thumburl;
    private int businessId;
    private int businessType;
    private int plate;
    /**
     * Set in onClick right before share() reads it.
     */
    private SHARE_MEDIA share_media;
    private Activity activity;
    /**
     * Optional; every wrapped callback checks it for null before forwarding.
     */
    private UMShareListener listener;


    public SharedDialog(Context context) {
        super(context);
        // Cast at construction, so a non-Activity context throws ClassCastException here.
        activity = (Activity) context;
        this.context = context;
        // Set before the dialog is shown: zero decor padding and MATCH_PARENT in both directions
        // let the content span the screen, with gravity at the bottom.
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

    }


    /**
     * @param text         分享text
     * @param title        分享标题
     * @param targeturl    分享链接
     * @param thumburl     分享图标,小图
     * @param businessId   分享成功后,需要将id传入到服务器
     * @param businessType 分享成功后,需要将业务类型传入到服务器
     * @param plate        分享成功后,需要将平台类型传入到服务器
     */
    public void setShareData(String text, String title, String targeturl, String thumburl, int businessId, int businessType, int plate) {
        this.text = text;
        this.title = title;
        this.targeturl = targeturl;
        this.thumburl = thumburl;
        this.businessId = businessId;
        this.businessType = businessType;
        this.plate = plate;
    }

    /**
     * Must be set before a share starts for the callbacks to reach it; null is allowed.
     */
    public void setListener(UMShareListener listener) {
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shared);

        close = findViewById(R.id.close);
        ivwxf = (ImageView) findViewById(R.id.iv_wxf);
        ivwxc = (ImageView) findViewById(R.id.iv_wxc);
        ivsina = (ImageView) findViewById(R.id.iv_sina);
        ivqq = (ImageView) findViewById(R.id.iv_qq);
        ivqqzone = (ImageView) findViewById(R.id.iv_qqzone);

        ll_wxf = (LinearLayout) findViewById(R.id.ll_wxf);
        ll_wxc = (LinearLayout) findViewById(R.id.ll_wxc);
        ll_sina = (LinearLayout) findViewById(R.id.ll_sina);
        ll_qq = (LinearLayout) findViewById(R.id.ll_qq);
        ll_timecircle = (LinearLayout) findViewById(R.id.ll_timecircle);

        rl_cancel = (RelativeLayout) findViewById(R.id.rl_cancel);

        close.setOnClickListener(this);
        ll_wxf.setOnClickListener(this);
        ll_wxc.setOnClickListener(this);
        ll_sina.setOnClickListener(this);
        ll_qq.setOnClickListener(this);
        ll_timecircle.setOnClickListener(this);
        rl_cancel.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Most views are matched by reference; rl_cancel is matched by id, and both ways identify
        // the same view.
        if (v == close) {
            dismiss();
        } else if (v == ll_wxf) {
            share_media = SHARE_MEDIA.WEIXIN;
            share();
        } else if (v == ll_wxc) {
            share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
            share();
        } else if (v == ll_sina) {
            share_media = SHARE_MEDIA.SINA;
            share();
        } else if (v == ll_qq) {
            share_media = SHARE_MEDIA.QQ;
            share();
        } else if (v == ll_timecircle) {
            // TextUtils.isEmpty treats both a null and an empty token as logged out.
            if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                CircleListActivity.startActivity(activity, title, text, thumburl, businessId, businessType, plate, targeturl);
            } else {
                CommonUtil.showToast("未登录,请登录");
                LoginActivity.startActivity(activity);
            }


        } else if (v.getId() == rl_cancel.getId()) {
            dismiss();
        }

    }


    /**
     * dismiss runs right after the share request is handed off, without waiting for any callback;
     * the callbacks use activity, not the dialog, so they still work afterwards.
     */
    private void share() {
        UmengSharedUtils.shared(activity, share_media, text, title, targeturl, thumburl, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                System.out.println("分享进入到这里:" + share_media.toString());
                if (listener != null) listener.onStart(share_media);
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                CommonUtil.showToast("分享成功");
                if (listener != null) listener.onResult(share_media);
                // Runs only after the platform reports success; a failure of this report only
                // shows a toast and is not forwarded to listener.
                ServiceFactory.getShareService().shareSuccess("", businessId, businessType, AppContext.INSTANCE.getUserLoginToken(), plate, new HttpTask<OnlyStringBean>() {
                    @Override
                    public void onSuccessd(OnlyStringBean data) {
                        //分享完成,不需要做任何处理

                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                        CommonUtil.showToast("分享失败");
                    }
                });
            }

            @Override
            public void onError(final SHARE_MEDIA share_media, final Throwable throwable) {
                if (listener != null) listener.onError(share_media, throwable);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtil.showToast("分享失败:" + share_media.toString() + "," + throwable.toString());
                    }
                });
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                // A cancel is only forwarded, with no toast and no server call.
                if (listener != null) listener.onCancel(share_media);
            }
        });
        dismiss();
    }

}
