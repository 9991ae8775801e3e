/*
 * Loads the H5 page at a URL handed in through the fragment's arguments into a WebView with
 * JavaScript and DOM storage turned on, after the activity is created.
 */
package cn.com.lanvatra.ui.healthmanage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.lanvatra.R;
import cn.com.lanvatra.ui.find.fragment.BaseTitleFragment;

/**
 * 健康管理的一个tab: shows the H5 page at the link it is made with.
 */
public class HealthManageInfoFragment extends BaseTitleFragment {

    /**
     * The URL goes in the arguments bundle, which Android restores when it recreates the fragment,
     * so the link survives a configuration change.
     */
    public static HealthManageInfoFragment getInstance(String linkUrl) {
        HealthManageInfoFragment fragment = new HealthManageInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("linkUrl", linkUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets contentView, which onActivityCreated later searches for the WebView, so this has to
        // run first.
        setContentView(R.layout.fragment_healthmanageinfo);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WebView webView = (WebView) contentView.findViewById(R.id.wv_healthmanageinfo);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside the tab rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // The link is read back from the arguments under the same key getInstance stored it with.
        webView.loadUrl(getArguments().getString("linkUrl"));
    }
}
