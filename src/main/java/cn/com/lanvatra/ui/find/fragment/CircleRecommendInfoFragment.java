/*
 * Shows a list fed by CircleRecommendAdapter inside a scroll container with its pull gestures
 * turned off. onCreate sets the layout and creates an empty list. onActivityCreated then fills the
 * list with four blank entries and binds the adapter to the list view.
 */
package cn.com.lanvatra.ui.find.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.CircleRecommendBean;
import cn.com.lanvatra.ui.find.adapter.CircleRecommendAdapter;
import cn.com.lanvatra.widget.CustomListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区推荐-热门
 */
@Deprecated
public class CircleRecommendInfoFragment extends BaseTitleFragment {

    private PullToRefreshScrollView ptr_sv;
    private CustomListView clv_circle;
    private List<CircleRecommendBean> circleRecommendBeanList;
    private CircleRecommendAdapter circleRecommendAdapter;

    public static CircleRecommendInfoFragment getInstance(String title) {
        // setPageTitile is overridden below, so the title passed here is not the one that gets
        // stored.
        CircleRecommendInfoFragment circleRecommendInfoFragment = new CircleRecommendInfoFragment();
        circleRecommendInfoFragment.setPageTitile(title);
        return circleRecommendInfoFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_circlerecommendinfo);
        circleRecommendBeanList = new ArrayList<>();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setData runs first so the adapter is constructed over the four entries; contentView is
        // the inherited root view used for the lookups.
        setData();
        initView(contentView);
    }

    private void setData() {
        // Each entry is default-constructed with no field set.
        for (int i = 0; i < 4; i++) {
            CircleRecommendBean circleRecommendBean = new CircleRecommendBean();
            circleRecommendBeanList.add(circleRecommendBean);
        }
    }


    private void initView(View contentView) {
        ptr_sv = (PullToRefreshScrollView) contentView.findViewById(R.id.ptr_sv);
        // MANUAL_REFRESH_ONLY disables the pull gestures, so a refresh can only be started from
        // code.
        ptr_sv.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
        clv_circle = (CustomListView) contentView.findViewById(R.id.clv_circle);
        circleRecommendAdapter = new CircleRecommendAdapter(getActivity(), circleRecommendBeanList);
        clv_circle.setAdapter(circleRecommendAdapter);
    }


    @Override
    public void setPageTitile(String title) {
        // Ignores its argument and passes the fixed literal to BaseTitleFragment, so getPageTitile
        // returns that literal for every instance.
        super.setPageTitile("热门");
    }
}
