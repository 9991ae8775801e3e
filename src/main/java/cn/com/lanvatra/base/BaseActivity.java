package cn.com.lanvatra.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.base.BaseService;
import cn.com.lanvatra.widget.customdialog.LoadingDialog;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.evnetra.base.EventBusProvider;
import com.evnetra.base.eventbus.EventBus;
import com.evnetra.base.eventbus.EventInjectUtil;

/**
 * Base for the app's screens: loading dialog, event bus, OSS client for uploads, login token and
 * the common title bar. @OnEvent handlers stay registered from onCreate to onDestroy, so events
 * fired while the screen is paused still reach it.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected String TAG;
    protected LoadingDialog loadingDialog;
    protected EventBus eventBus;
    protected OSS oss;
    protected String loginToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        TAG = getClass().getSimpleName();
        loadingDialog = new LoadingDialog(this);
        eventBus = EventBusProvider.INSTANCE.getEventBus();
        // The endpoint is the server's IP address, so the SDK addresses objects as /<bucket>/<key>.
        String endpoint = BaseService.getServerUrl();
        oss = new OSSClient(getApplicationContext(), endpoint.substring(0, endpoint.length() - 1),
                new OSSPlainTextAKSKCredentialProvider("lanvatra-access-key-id", "lanvatra-access-key-secret"));
        loginToken = AppContext.INSTANCE.getUserLoginToken();
        EventInjectUtil.inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loginToken = AppContext.INSTANCE.getUserLoginToken();
    }

    @Override
    protected void onDestroy() {
        EventInjectUtil.unInject(this);
        super.onDestroy();
    }

    /** flag: the layout carries the common title bar, whose back button then finishes the screen. */
    public void setContentView(int layoutResId, boolean flag) {
        setContentView(layoutResId);
        if (flag) {
            View.OnClickListener back = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            };
            View view = findViewById(R.id.rl_titleback);
            if (view != null) view.setOnClickListener(back);
            view = findViewById(R.id.iv_title_back);
            if (view != null) view.setOnClickListener(back);
        }
    }

    /** Shows title in the common title bar. */
    public void setTitleText(String title) {
        TextView tv_title_txt = (TextView) findViewById(R.id.tv_title_txt);
        if (tv_title_txt != null) tv_title_txt.setText(title);
    }

    /** The activity title also goes to the common title bar. */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        setTitleText(String.valueOf(title));
    }
}
