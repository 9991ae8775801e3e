/*
 * Pages through one CircleRecommendInfoFragment per entry of mTitles in a ViewPager, with a
 * SlidingTabLayout showing those titles as tabs. A more icon and its surrounding row share one
 * click handler that toggles the CircleClassifyPopupWindow created in onCreate. Opening plays a
 * held animation on the icon, reveals the classify row and drops the popup below the shadow view;
 * closing reverses each step.
 */
package cn.com.lanvatra.ui.find.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.lanvatra.R;
import cn.com.lanvatra.ui.find.dialog.CircleClassifyPopupWindow;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 社区推荐
 */
public class CircleRecommendMainFragment extends BaseTitleFragment implements View.OnClickListener, OnTabSelectListener {

    private SlidingTabLayout slidingtab_layout;
    private ImageView iv_more;
    private RelativeLayout rl_circleclassify;
    private RelativeLayout rl_more;
    private ImageView iv_shadow;

    private ViewPager vp_circlerecommend;
    /**
     * Tab labels by position. getPageTitle indexes this array with positions bounded by
     * fragmentList's size, so both must keep the same length.
     */
    private final String[] mTitles = {"运动", "美食", "物管", "电影"};
    private MyPagerAdapter mAdapter;
    private ArrayList<BaseTitleFragment> fragmentList;
    private CircleClassifyPopupWindow circleClassifyPopupWindow;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_circlerecommendmain);
        fragmentList = new ArrayList<>();
        // Built once per fragment and reused for every toggle; getActivity() is available here
        // because onCreate runs after the fragment is attached.
        circleClassifyPopupWindow = new CircleClassifyPopupWindow(getActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setData();
        initView(contentView);
    }

    private void setData() {

    }

    private void initView(View contentView) {
        // Adds one page per title, so the four titles give four pages.
        for (String mTitle : mTitles) {
            CircleRecommendInfoFragment circleRecommendInfoFragment = new CircleRecommendInfoFragment();
            fragmentList.add(circleRecommendInfoFragment);
        }
        vp_circlerecommend = (ViewPager) contentView.findViewById(R.id.vp_circlerecommend);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        vp_circlerecommend.setAdapter(mAdapter);
        slidingtab_layout = (SlidingTabLayout) contentView.findViewById(R.id.slidingtab_layout);
        // The tab layout builds its tabs from the pager's adapter, so it is attached only after
        // setAdapter.
        slidingtab_layout.setViewPager(vp_circlerecommend);
        slidingtab_layout.setOnTabSelectListener(this);
        vp_circlerecommend.setCurrentItem(0);

        iv_more = (ImageView) contentView.findViewById(R.id.iv_more);
        iv_more.setOnClickListener(this);
        rl_circleclassify = (RelativeLayout) contentView.findViewById(R.id.rl_circleclassify);
        iv_shadow = (ImageView) contentView.findViewById(R.id.iv_shadow);
        rl_more = (RelativeLayout) contentView.findViewById(R.id.rl_more);
        rl_more.setOnClickListener(this);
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
        // The row and the icon share this handler, so tapping either one toggles the popup.
        if (id == rl_more.getId() || id == iv_more.getId()) {
            if (!circleClassifyPopupWindow.isShowing()) {
                Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_classifymore);
                // setFillAfter keeps the icon in the animation's end state until clearAnimation in
                // the closing branch resets it.
                operatingAnim.setFillAfter(true);
                iv_more.startAnimation(operatingAnim);
                rl_circleclassify.setVisibility(View.VISIBLE);
                // Anchors the popup directly below the shadow view.
                circleClassifyPopupWindow.showAsDropDown(iv_shadow);
            } else {
                circleClassifyPopupWindow.dismiss();
                rl_circleclassify.setVisibility(View.GONE);
                iv_more.clearAnimation();
            }
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only for positions whose fragment is not already in the
     * child manager, so each list instance is handed over the first time its page is needed.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }
}
