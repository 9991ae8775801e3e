/*
 * Placeholder page that shows a caller-supplied title over the activity_pagenotfound layout and
 * closes when the back row or back icon is tapped. The title travels as an intent extra from
 * startActivity to onCreate, which stores it before initView writes it into the title bar.
 */
package cn.com.lanvatra.ui.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;

/**
 * 404
 */
public class PageNotFoundActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_titleback;
    private ImageView iv_title_back;
    private TextView tv_title_txt;
    private RelativeLayout rl_title;
    /**
     * Holds the title extra for initView; it is null when the extra was not supplied.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pagenotfound, false);
        // Must come before initView, because initView copies this value into the title text.
        this.title = getIntent().getStringExtra("title");
        initView();
    }

    private void initView() {
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        iv_title_back.setOnClickListener(this);
        rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
        rl_titleback.setOnClickListener(this);
        tv_title_txt = (TextView) findViewById(R.id.tv_title_txt);
        tv_title_txt.setOnClickListener(this);
        rl_title = (RelativeLayout) findViewById(R.id.title);
        tv_title_txt.setText(title);
    }

    public static void startActivity(Context context, String title) {
        Intent intent = new Intent(context, PageNotFoundActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back row and back icon react; the title view is registered as a listener but
        // matches neither id, so its clicks do nothing.
        if (id == rl_titleback.getId() || id == iv_title_back.getId()) {
            finish();
        }
    }
}
