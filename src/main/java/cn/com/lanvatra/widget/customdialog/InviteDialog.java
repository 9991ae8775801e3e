/*
 * Bottom, full-window share sheet that sends an invitation through the Umeng social SDK. Callers
 * pass the share text, title, link, thumbnail and an integral amount through setInviteData, and
 * optionally a UMShareListener through setListener, before a share button is tapped. Each share
 * button sets share_media and calls share, which starts the share and dismisses the dialog at
 * once. The SDK callbacks are forwarded to the caller's listener, and a successful result also
 * reports the invitation to the user service with the integral amount and the login token.
 */
package cn.com.lanvatra.widget.customdialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.UmengSharedUtils;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class InviteDialog extends BaseDialog implements View.OnClickListener {

    private View close;
    private ImageView ivwxf;
    private ImageView ivwxc;
    private ImageView ivsina;
    private ImageView ivqq;
    private ImageView ivqqzone;
    private LinearLayout ll_wxf;
    private LinearLayout ll_wxc;
    private LinearLayout ll_sina;
    private LinearLayout ll_qq;
    private RelativeLayout rl_cancel;
    private String text = "";
    private String title = "";
    private String targeturl = "";
    private String thumburl;
    /**
     * Target platform, set by a share button just before share() reads it.
     */
    private SHARE_MEDIA share_media;
    private Activity activity;

    /**
     * Sent with the invite request after a successful share.
     */
    private int integral;

    public InviteDialog(Context context) {
        super(context);
        // The cast means context has to be an Activity; activity is used to start the share and to
        // run the error toast on the UI thread.
        this.activity = (Activity) context;
        this.context = context;

        // Window gravity, padding and MATCH_PARENT size are applied in the constructor, so the
        // dialog fills the window from the bottom.
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        //自定义全屏
        //获取对话框的窗体参数对象
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    public void setInviteData(String text, String title, String targeturl, String thumburl, int integral) {
        this.text = text;
        this.title = title;
        this.targeturl = targeturl;
        this.thumburl = thumburl;
        this.integral = integral;
    }


    /**
     * Optional; each SDK callback checks it for null before forwarding.
     */
    private UMShareListener listener;

    public void setListener(UMShareListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invite);

        close = this.findViewById(R.id.close);
        ivwxf = (ImageView) findViewById(R.id.iv_wxf);
        ivwxc = (ImageView) findViewById(R.id.iv_wxc);
        ivsina = (ImageView) findViewById(R.id.iv_sina);
        ivqq = (ImageView) findViewById(R.id.iv_qq);
        ivqqzone = (ImageView) findViewById(R.id.iv_qqzone);

        ll_wxf = (LinearLayout) findViewById(R.id.ll_wxf);
        ll_wxc = (LinearLayout) findViewById(R.id.ll_wxc);
        ll_sina = (LinearLayout) findViewById(R.id.ll_sina);
        ll_qq = (LinearLayout) findViewById(R.id.ll_qq);

        rl_cancel = (RelativeLayout) findViewById(R.id.rl_cancel);

        close.setOnClickListener(this);
        ll_wxf.setOnClickListener(this);
        ll_wxc.setOnClickListener(this);
        ll_sina.setOnClickListener(this);
        ll_qq.setOnClickListener(this);
        rl_cancel.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // close and rl_cancel only dismiss; each of the four rows picks a SHARE_MEDIA value and
        // starts a share.
        if (v == close) {
            dismiss();
        }
//                微信好友分享
        else if (v == ll_wxf) {
            share_media = SHARE_MEDIA.WEIXIN;
            share();
        }
//                微信朋友圈分享
        else if (v == ll_wxc) {
            share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
            share();
        }
//                新浪微博分享
        else if (v == ll_sina) {
            share_media = SHARE_MEDIA.SINA;
            share();
        }
//                QQ分享
        else if (v == ll_qq) {
            share_media = SHARE_MEDIA.QQ;
            share();
        } else if (v.getId() == rl_cancel.getId()) {
            dismiss();
        }
    }

    private void share() {
        // The callbacks below run after this call returns; the dismiss at the end follows the
        // start of the share, not its outcome.
        UmengSharedUtils.shared(activity, share_media, text, title, targeturl, thumburl, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                System.out.print("邀请onStart:share_media:" + share_media.toString());
                if (listener != null) listener.onStart(share_media);
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                System.out.print("邀请onResult:share_media:" + share_media.toString() + ",integral:" + integral);
                // Only a successful share reaches the invite request; the caller's listener is
                // told first.
                if (listener != null) listener.onResult(share_media);
                // Passes the stored integral and the current login token; success or failure of
                // the request is reported as a toast, with the server message on failure.
                ServiceFactory.getUserService().invite("", integral, AppContext.INSTANCE.getUserLoginToken(), new HttpTask<OnlyStringBean>() {
                    @Override
                    public void onSuccessd(OnlyStringBean data) {
                        CommonUtil.showToast("邀请成功");

                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                        CommonUtil.showToast("邀请失败:" + msg);
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                System.out.print("邀请onError:share_media:" + share_media.toString());
                if (listener != null) listener.onError(share_media, throwable);
                // The toast is posted through runOnUiThread so it is shown from the UI thread
                // whichever thread calls onError.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtil.showToast("分享失败:" + share_media.toString() + "," + throwable.toString());
                    }
                });
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                System.out.print("邀请onCancel:share_media:" + share_media.toString());
                // A cancelled share is only forwarded; no invite request and no toast.
                if (listener != null) listener.onCancel(share_media);

            }
        });

        dismiss();
    }
}
