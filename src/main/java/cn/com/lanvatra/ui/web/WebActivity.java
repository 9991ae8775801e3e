/*
 * Hosts a web page in a ProgressWebView under a title bar with back, share and favourite buttons.
 * Four static startActivity overloads pack the title, url and optional business id, types, image,
 * plate and flags into extras. onCreate reads them back with -1/false/null defaults, and initViews
 * loads the url and wires the views. On each resume with a login token, the page's favourite state
 * is fetched to set the collect icon; tapping collect toggles that state through the collect
 * service, or sends a logged-out user to LoginActivity. onActivityResult forwards results to
 * UMShareAPI so the share flow can finish.
 */
package cn.com.lanvatra.ui.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.CollectStateSwitchBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.home.HomeActivity;
import cn.com.lanvatra.ui.login.LoginActivity;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.widget.ProgressWebView;
import cn.com.lanvatra.widget.customdialog.SharedDialog;

import com.umeng.socialize.UMShareAPI;

public class WebActivity extends BaseActivity implements View.OnClickListener {
    //地址
    private String url = "";
    //标题
    private String title = "";
    private String shareType = "";
    private RelativeLayout rl_titleback, rl_share, rl_collect;
    private ImageView iv_title_back, iv_share, iv_collect;
    private TextView tv_title_txt;
    //构建的webview
    private ProgressWebView webView;

    /**
     * Stays -1 when launched through the first two overloads, which do not set it.
     */
    private int businessId;
    private int sharebusinessType;
    private int collectbusinessType;
    private String businessImage;

    /**
     * Passed unchanged to both the share dialog and the favourite-toggle request.
     */
    private int plate;

    /**
     * Controls the visibility of both the share and the collect buttons together.
     */
    private boolean isCanCollect = false;

    /**
     * Set only by the first overload; when true, back opens HomeActivity before finishing.
     */
    private boolean tohome = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web, false);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        businessId = getIntent().getIntExtra("businessId", -1);
        sharebusinessType = getIntent().getIntExtra("sharebusinessType", -1);
        collectbusinessType = getIntent().getIntExtra("collectbusinessType", -1);
        plate = getIntent().getIntExtra("plate", -1);
        isCanCollect = getIntent().getBooleanExtra("isCanCollect", false);
        tohome = getIntent().getBooleanExtra("tohome", false);
        // Null unless launched through the fourth overload, the only one that puts
        // "businessImage".
        businessImage = getIntent().getStringExtra("businessImage");
        initViews();


    }

    @Override
    public void onResume() {
        super.onResume();
        // A null or empty title shows a blank title bar.
        if (!TextUtils.isEmpty(title)) {
            tv_title_txt.setText(title);
        } else {
            tv_title_txt.setText("");
        }

        // Runs on every resume rather than once, so the icon is refreshed on return from
        // LoginActivity or any other screen that may have changed the state.
        if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
            ServiceFactory.getCollectService().collectActivityState("", businessId, collectbusinessType,
                    loginToken, new HttpTask<CollectStateSwitchBean>() {

                        @Override
                        public void onSuccessd(CollectStateSwitchBean data) {
                            // Only 0 (not collected) and 1 (collected) change the icon; any other
                            // value leaves it as it was.
                            switch (data.getIsCollected()) {
                                case 0:
                                    iv_collect.setImageDrawable(getResources().getDrawable(R.mipmap.icon_collect));
                                    break;
                                case 1:
                                    iv_collect.setImageDrawable(getResources().getDrawable(R.mipmap.icon_collected));
                                    break;
                            }
                        }

                        @Override
                        public void onFailure(String errCode, String msg) {

                        }
                    });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the sharing library finish flows it started in another activity, such as the one
        // opened from SharedDialog.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    interface Contact {
        @JavascriptInterface
        public void callAndroid(String data);

    }

    public void initViews() {
        rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
        tv_title_txt = (TextView) findViewById(R.id.tv_title_txt);
        webView = (ProgressWebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are enabled before loadUrl so the first page load runs with
        // them.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // A null or empty url loads nothing and only writes a log line.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            CommonUtil.showLog("url为空!");
        }
        rl_titleback.setOnClickListener(this);

        if (TextUtils.equals(shareType, "12138")) {
        }

        new WebChromeClient() {
        };

        // http and https links return false so the WebView loads them itself; any other scheme,
        // e.g. "tel:123", goes to an ACTION_VIEW intent and returns true so the WebView does not
        // try it. When no app handles the scheme, the exception is swallowed and the link is still
        // consumed.
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result = false;
                // 非 http/https 链接交给系统处理
                if (!(url.startsWith("http:") || url.startsWith("https:"))) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                    result = true;

                }
                return result;
            }
        };
        webView.setWebViewClient(webViewClient);

        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        rl_collect = (RelativeLayout) findViewById(R.id.rl_collect);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        rl_share.setOnClickListener(this);
        rl_collect.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_collect.setOnClickListener(this);
        iv_title_back.setOnClickListener(this);

        // Share is hidden together with collect, so pages launched with isCanCollect false offer
        // neither action.
        if (isCanCollect) {
            rl_collect.setVisibility(View.VISIBLE);
            rl_share.setVisibility(View.VISIBLE);
        } else {
            rl_collect.setVisibility(View.GONE);
            rl_share.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == rl_titleback.getId() || resId == iv_title_back.getId()) {
            // With tohome, HomeActivity is started with 0 before finishing; otherwise the activity
            // just finishes and returns to the previous screen.
            if (tohome) {
                HomeActivity.startActivity(this, 0);
                finish();
            } else {
                finish();
            }
        } else if (resId == rl_share.getId() || resId == iv_share.getId()) {

            SharedDialog sharedDialog = new SharedDialog(this);
            // Values not supplied by the chosen launch overload arrive here as -1 or null.
            sharedDialog.setShareData("", title, url, businessImage, businessId, sharebusinessType, plate);
            sharedDialog.show();

        } else if (resId == rl_collect.getId() || resId == iv_collect.getId()) {

            // The toggle needs a login token; the service answers with the new state, which sets
            // the icon in the same way as the query in onResume.
            if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                ServiceFactory.getCollectService().collectStateSwitch("", title, businessId,
                        businessImage, collectbusinessType, url, AppContext.INSTANCE.getUserLoginToken(), plate, new HttpTask<CollectStateSwitchBean>() {

                            @Override
                            public void onSuccessd(CollectStateSwitchBean data) {
                                switch (data.getIsCollected()) {
                                    case 0:
                                        iv_collect.setImageDrawable(getResources().getDrawable(R.mipmap.icon_collect));
                                        break;
                                    case 1:
                                        iv_collect.setImageDrawable(getResources().getDrawable(R.mipmap.icon_collected));
                                        break;
                                }
                            }

                            @Override
                            public void onFailure(String errCode, String msg) {
                                CommonUtil.showToast("收藏失败");
                            }
                        });
            } else {
                // After logging in, onResume runs again on return and refreshes the collect icon.
                CommonUtil.showToast("未登录,请登录");
                LoginActivity.startActivity(this);
            }
        }
    }

    /*
    * 启动入口点1
    * title,url
     */
    public static void startActivity(Context context, String title, String url,
                                     boolean isCanCollect, boolean tohome) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("isCanCollect", isCanCollect);
        intent.putExtra("tohome", tohome);
        // FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity Context, which Android requires
        // this flag for.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /*
       * 启动入口点2
       * title,url
       */
    public static void startActivity(Context context, String title, String url,
                                     boolean isCanCollect) {
        // Same as the first overload without "tohome", so back only finishes.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("isCanCollect", isCanCollect);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /*
  * 启动入口点3
  * title,url,obj,type
   */
    public static void startActivity(Context context, String title, String url,
                                     int businessId, int businessType, int plate, boolean isCanCollect) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("businessId", businessId);
        // One businessType is used for both the share and the collect type.
        intent.putExtra("sharebusinessType", businessType);
        intent.putExtra("collectbusinessType", businessType);
        intent.putExtra("plate", plate);
        intent.putExtra("isCanCollect", isCanCollect);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /*
         * 启动入口点4
         * title,url,obj,sharebusinessType,collectbusinessType,shareImage
         */
    public static void startActivity(Context context, String title, String url,
                                     int businessId, int sharebusinessType, int collectbusinessType
            , String businessImage, int plate, boolean isCanCollect) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("businessId", businessId);
        intent.putExtra("sharebusinessType", sharebusinessType);
        intent.putExtra("collectbusinessType", collectbusinessType);
        intent.putExtra("businessImage", businessImage);
        intent.putExtra("plate", plate);
        intent.putExtra("isCanCollect", isCanCollect);

        // Same flag as the other overloads, so this one also works from a non-Activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    WebChromeClient wcc = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            setTitle(title);
        }
    };

}
