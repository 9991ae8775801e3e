/*
 * Lists the user's certification records page by page in a pull-to-refresh list, and lets the user
 * start a new real-name authentication. The list, pageNum and isLoadMore are shared by onResume,
 * the refresh listener and the callbacks in setData: onResume and pull-down reset to page 1 and
 * clear the list, pull-up moves to the next page, and setData fetches pages of 10 rows and appends
 * them. The adapter wraps that same list object, so clearing or appending followed by
 * notifyDataSetChanged is how the rows on screen change. Requests are made only while a login
 * token is present.
 */
package cn.com.lanvatra.ui.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.CertificationListBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.auth.adapter.AuthManageAdapter;
import cn.com.lanvatra.util.CommonUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 认证管理界面
 */
public class AuthManageActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_title_back;
    private RelativeLayout rl_titleback;
    private TextView tv_title_txt;
    private PullToRefreshListView clv_myhouse;
    private TextView tv_add;
    private RelativeLayout rl_bottomlayout;
    private AuthManageAdapter authManageAdapter;
    private List<CertificationListBean> certificationListBeanList;
    /**
     * 1-based page number sent to the service; the failure callback steps it back after a failed
     * pull-up.
     */
    private int pageNum = 1;
    /**
     * True while another page may exist; an empty response sets it false.
     */
    private boolean isLoadMore = false;
    private PullToRefreshScrollView ptr_sv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authmanage, true);
        // Created once before any load; both refresh paths clear and refill this object, and the
        // adapter keeps a reference to it, so replacing the list would leave the adapter showing
        // stale rows.
        certificationListBeanList = new ArrayList<>();
        initView();
        setTitleText("认证管理");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting on every resume shows a fresh first page, for example after returning from
        // adding a certification.
        pageNum = 1;
        isLoadMore = true;
        certificationListBeanList.clear();
        // The adapter is null until the first non-empty response arrives.
        if (authManageAdapter != null) {
            authManageAdapter.notifyDataSetChanged();
        }
        setData();
    }

    /**
     * 获取认证列表
     */
    public void setData() {
        // Without a token no request is sent, no loading dialog appears and the list stays empty.
        if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
            loadingDialog.show();
            // Sends an empty first argument, the token, the page number and the page size 10, all
            // as strings.
            ServiceFactory.getAuthService().certificationList("", AppContext.INSTANCE.getUserLoginToken(), pageNum + "", 10 + "", new HttpTask<List<CertificationListBean>>() {
                @Override
                public void onSuccessd(List<CertificationListBean> data) {
                    loadingDialog.dismiss();
                    clv_myhouse.onRefreshComplete();
                    // An empty page stops further loading and changes the footer's pull and
                    // release labels to an end-of-list message; the list mode is left as it is.
                    if (data.size() == 0) {
                        isLoadMore = false;
                        clv_myhouse.getLoadingLayoutProxy(false, true).setPullLabel("我也是有底线的");
                        clv_myhouse.getLoadingLayoutProxy(false, true).setReleaseLabel("我也是有底线的");
                    } else {
                        // A full page switches to both directions so pull-up can fetch more. A
                        // short page only drops to pull-from-start when isLoadMore is already
                        // false, which follows an earlier empty page; after a reset isLoadMore is
                        // true, so a first page of 4 rows leaves the mode unchanged.
                        if (data.size() >= 10) {
                            isLoadMore = true;
                            clv_myhouse.setMode(PullToRefreshBase.Mode.BOTH);
                        } else if (!isLoadMore) {
                            clv_myhouse.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        certificationListBeanList.addAll(data);
                        // The adapter is built once over the accumulated list and then notified
                        // of new rows.
                        if (authManageAdapter == null) {
                            authManageAdapter = new AuthManageAdapter(AuthManageActivity.this, certificationListBeanList);
                            ListView listView = clv_myhouse.getRefreshableView();
                            listView.setAdapter(authManageAdapter);
                        } else {
                            authManageAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure(String errCode, String msg) {
                    // Both callbacks end the refresh animation, so the list never stays stuck in
                    // the refreshing state.
                    clv_myhouse.onRefreshComplete();
                    // Undoes the increment made by pull-up so a retry asks for the same page; for
                    // example a failed pull-up from page 2 to 3 returns pageNum to 2, and page 1
                    // never goes lower.
                    if (isLoadMore && pageNum > 1) {
                        pageNum--;
                    }
                    CommonUtil.showToast(msg);
                    loadingDialog.dismiss();
                }
            });
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AuthManageActivity.class);
        context.startActivity(intent);
    }

    private void initView() {
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        iv_title_back.setOnClickListener(this);
        rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
        rl_titleback.setOnClickListener(this);
        tv_title_txt = (TextView) findViewById(R.id.tv_title_txt);
        tv_title_txt.setOnClickListener(this);
        clv_myhouse = (PullToRefreshListView) findViewById(R.id.clv_myhouse);
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_add.setOnClickListener(this);
        rl_bottomlayout = (RelativeLayout) findViewById(R.id.rl_bottomlayout);
        rl_bottomlayout.setOnClickListener(this);

        // OnRefreshListener2 gives separate callbacks for pulling down and pulling up.
        clv_myhouse.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                isLoadMore = true;
                certificationListBeanList.clear();
                if (authManageAdapter != null) {
                    authManageAdapter.notifyDataSetChanged();
                }
                setData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When isLoadMore is false, the current page is requested again and a toast says
                // the end has been reached.
                if (isLoadMore) {
                    pageNum++;
                    setData();
                } else {
                    setData();
                    CommonUtil.showToast("已经到底了");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The add button opens step one of the real-name flow.
        if (id == tv_add.getId()) {
            //跳转到实名认证第一步
            RealNameAuthStepOneActivity.startActivity(this);

        } else if (id == iv_title_back.getId() || id == rl_titleback.getId()) {
            finish();
        }
    }
}
