/*
 * Loads SocialInitBean items from the social service for the logged-in user into a
 * pull-down-to-refresh list. onActivityCreated sets up the list first and then sends the first
 * request, and each later pull-down repeats setData. A successful response replaces the adapter
 * after releasing the previous adapter's message listeners, and onDestroy releases the current
 * adapter's listeners. Every branch ends the refresh indicator.
 */
package cn.com.lanvatra.ui.find.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseBean;
import cn.com.lanvatra.bean.SocialInitBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.find.adapter.CircleRecommendNewAdapter;
import cn.com.lanvatra.util.CommonUtil;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区推荐
 */
public class CircleRecommendMainNewFragment extends BaseTitleFragment implements View.OnClickListener, OnTabSelectListener {

    private PullToRefreshListView clv_circledynamic;
    private CircleRecommendNewAdapter circleRecommendNewAdapter;
    private List<BaseBean> baseBeanList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_circlerecommendmainnew);
        baseBeanList = new ArrayList<>();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come first, because setData's callbacks and its no-token branch all call
        // into clv_circledynamic.
        initView(contentView);
        setData();
    }

    private void setData() {
        // With no login token, no request is sent; the else branch only stops the refresh
        // indicator so a pull does not leave it running.
        if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
            ServiceFactory.getSocialService().socialInit("", AppContext.INSTANCE.getUserLoginToken(), new HttpTask<List<SocialInitBean>>() {
                @Override
                public void onSuccessd(List<SocialInitBean> data) {
                    // The adapter is null on the first load; on later loads the old adapter's
                    // listeners are removed before it is replaced.
                    if (circleRecommendNewAdapter != null) {
                        circleRecommendNewAdapter.removeMessageListeners();
                    }
                    circleRecommendNewAdapter = new CircleRecommendNewAdapter(getActivity(), data);
                    ListView listView = clv_circledynamic.getRefreshableView();
                    listView.setAdapter(circleRecommendNewAdapter);
                    clv_circledynamic.onRefreshComplete();
                }

                @Override
                public void onFailure(String errCode, String msg) {
                    CommonUtil.showToast(msg);
                    clv_circledynamic.onRefreshComplete();
                    // Compares the whole message text. Calling equals on the literal gives false
                    // for a null msg instead of throwing, and only this exact text triggers
                    // loginOut.
                    if ("登录令牌失效，请重新用账号密码登录或者第三方账号登录".equals(msg)) {//登录令牌失效
                        AppContext.INSTANCE.loginOut();
                    }
                }
            });
        } else {
            clv_circledynamic.onRefreshComplete();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the current adapter's listeners before the base teardown runs.
        if (circleRecommendNewAdapter != null) {
            circleRecommendNewAdapter.removeMessageListeners();
        }
        super.onDestroy();
    }

    private void initView(View contentView) {
        clv_circledynamic = (PullToRefreshListView) contentView.findViewById(R.id.clv_circledynamic);
        // PULL_FROM_START allows only pull-down, so onPullUpToRefresh below is never triggered in
        // this mode.
        clv_circledynamic.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        clv_circledynamic.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                setData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }
}
