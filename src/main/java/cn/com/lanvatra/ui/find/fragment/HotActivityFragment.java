/*
 * Loads a paged list of activities from the activity service into a pull-to-refresh list that can
 * be pulled at both ends. Once the activity exists, the fragment binds the list view and asks for
 * page 1. Each reply is appended to one shared list that a single adapter shows. A pull-down
 * clears that list and starts again at page 1. A pull-up asks for the next page only while the
 * last reply was non-empty, and isLoadMore carries that state between the reply callback and the
 * refresh listener.
 */
package cn.com.lanvatra.ui.find.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.ActivityListBean;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.find.adapter.HotActivityAdapter;
import cn.com.lanvatra.util.CommonUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现==》热门活动
 */
public class HotActivityFragment extends BaseTitleFragment {

    private PullToRefreshListView clv_hotactivity;
    /**
     * Sent with every request as the number of items per page.
     */
    public int pageSize = 10;//定义每页显示的条数
    /**
     * pageNum is 1 on the first load; a pull-down sets it to 1 and each pull-up adds 1.
     */
    private int pageNum = 1;//页数
    private HotActivityAdapter hotActivityAdapter;
    private List<ActivityListBean> hotActivityBeanList;
    /**
     * Starts false, so a pull-up before the first reply arrives only shows the toast. A non-empty
     * page or a pull-down sets it true, and an empty page sets it false.
     */
    private boolean isLoadMore=false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_hotactivity);
        hotActivityBeanList = new ArrayList<>();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(contentView);
        setData();
    }

    private void setData() {
        // The dialog is shown for every request, pulls included, and both callbacks dismiss it.
        loadingDialog.show();
        ServiceFactory.getActivityService().activityList(pageNum, pageSize, new HttpTask<List<ActivityListBean>>() {
            @Override
            public void onSuccessd(List<ActivityListBean> data) {
                loadingDialog.dismiss();
                // Ends the pull animation at whichever end started the request, so the list can be
                // pulled again.
                clv_hotactivity.onRefreshComplete();
                // An empty page marks the end. Later pull-ups stop sending requests, and all three
                // labels of the pull-up end switch to the same end-of-list text.
                if (data.size() == 0) {
                    isLoadMore=false;
                    clv_hotactivity.getLoadingLayoutProxy(false, true).setPullLabel("我也是有底线的");
                    clv_hotactivity.getLoadingLayoutProxy(false, true).setRefreshingLabel("我也是有底线的");
                    clv_hotactivity.getLoadingLayoutProxy(false, true).setReleaseLabel("我也是有底线的");
                } else {
                    isLoadMore=true;
                    hotActivityBeanList.addAll(data);
                    // The adapter is created once over the accumulated list and notified on later
                    // non-empty pages.
                    if (hotActivityAdapter == null) {
                        hotActivityAdapter = new HotActivityAdapter(getActivity(), hotActivityBeanList);
                        clv_hotactivity.getRefreshableView().setAdapter(hotActivityAdapter);
                    } else {
                        hotActivityAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onFailure(String errCode, String msg) {
                clv_hotactivity.onRefreshComplete();
                // Gives back the page that failed, so the next pull-up asks for it again. For
                // example, a failed page 3 leaves pageNum at 2, while a failed page 1 stays at 1.
                if (pageNum > 1) {
                    pageNum = pageNum - 1;
                }
                CommonUtil.showToast(msg);
                loadingDialog.dismiss();
            }
        });

    }

    private void initView(View contentView) {
        clv_hotactivity = (PullToRefreshListView) contentView.findViewById(R.id.clv_hotactivity);
        clv_hotactivity.setMode(PullToRefreshBase.Mode.BOTH);
        clv_hotactivity.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing the list and notifying the adapter before the request keeps the old
                // rows from staying on screen or having page 1 appended after them.
                pageNum = 1;
                // Turns pull-up back on after an earlier empty page ended the list.
                isLoadMore=true;
                hotActivityBeanList.clear();
                if (hotActivityAdapter != null) {
                    hotActivityAdapter.notifyDataSetChanged();
                }
                setData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isLoadMore) {
                    // The page number is raised before the request, and onFailure lowers it again
                    // if the request fails.
                    pageNum = pageNum + 1;
                    setData();
                } else {
                    // No request is made here, so this call is the only thing that takes the
                    // footer out of its refreshing state.
                    clv_hotactivity.onRefreshComplete();
                    CommonUtil.showToast("已经到底了");
                }
            }
        });
        // A view built again (the fragment shown once more) gets the adapter made before.
        if (hotActivityAdapter != null) {
            clv_hotactivity.getRefreshableView().setAdapter(hotActivityAdapter);
        }
    }
}
