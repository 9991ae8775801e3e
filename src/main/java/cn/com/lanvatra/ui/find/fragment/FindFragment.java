/*
 * Hosts a two-page ViewPager under two text tabs and keeps them in step. Tapping a tab moves the
 * pager, and the page-change listener restyles the tabs for whichever page is shown. Page 0 is
 * CircleRecommendMainNewFragment and page 1 is HotActivityFragment, matching TAB_CIRCLE and
 * TAB_ACTIVITY. A third control opens MyCircleActivity.
 */
package cn.com.lanvatra.ui.find.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseFragment;
import cn.com.lanvatra.base.adapter.ViewPagerAdapter;
import cn.com.lanvatra.ui.find.MyCircleActivity;
import cn.com.lanvatra.ui.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现
 */
public class FindFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These tab positions must match the order in which initView adds pages to fragmentList.
     */
    public static final int TAB_CIRCLE = 0;//社区
    public static final int TAB_ACTIVITY = 1;//活动

    private TextView tv_circlerecommendation;
    private TextView tv_hotactivity;
    private RelativeLayout rl_groupchat;
    private ViewPager vp_fragment_container;
    private List<Fragment> fragmentList;
    private ViewPagerAdapter viewPagerAdapter;
    private ViewPagerPageChangeListener viewPagerPageChangeListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_find);
        fragmentList = new ArrayList<>();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(contentView);
    }

    /** Find is a page of the home screen, so this opens Home on its Find tab (page 2). */
    public static void startActivity(Context context) {
        HomeActivity.startActivity(context, 2);
    }

    private void initView(View rootView) {
        tv_circlerecommendation = (TextView) rootView.findViewById(R.id.tv_circlerecommendation);
        tv_hotactivity = (TextView) rootView.findViewById(R.id.tv_hotactivity);
        rl_groupchat = (RelativeLayout) rootView.findViewById(R.id.rl_groupchat);
        vp_fragment_container = (ViewPager) rootView.findViewById(R.id.vp_fragment_container);
        // The order of these two adds fixes the page positions that TAB_CIRCLE and TAB_ACTIVITY
        // refer to.
        fragmentList.add(new CircleRecommendMainNewFragment());
        fragmentList.add(new HotActivityFragment());
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragmentList);
        vp_fragment_container.setAdapter(viewPagerAdapter);
        // A limit of one keeps one page on each side alive, so with two pages both stay created
        // while switching.
        vp_fragment_container.setOffscreenPageLimit(1);
        viewPagerPageChangeListener = new ViewPagerPageChangeListener();
        vp_fragment_container.addOnPageChangeListener(viewPagerPageChangeListener);
        // The listener only reacts to later page changes, so the starting tab style is applied
        // directly here.
        setTabSelection(0);
        tv_circlerecommendation.setOnClickListener(this);
        tv_hotactivity.setOnClickListener(this);
        rl_groupchat.setOnClickListener(this);
    }

    /**
     * set tab select
     */
    private void setTabSelection(int position) {
        // Marks exactly one tab selected and gives it the select color, while the other tab gets
        // the normal color; for example, position 1 selects the hot activity tab. Any other
        // position falls to the default case and leaves both tabs as they were.
        switch (position) {
            case TAB_CIRCLE: {
                tv_circlerecommendation.setSelected(true);
                tv_hotactivity.setSelected(false);
                tv_circlerecommendation.setTextColor(getResources().getColor(R.color.find_top_textcolor_select));
                tv_hotactivity.setTextColor(getResources().getColor(R.color.find_top_textcolor_normal));
            }
            break;
            case TAB_ACTIVITY: {
                tv_circlerecommendation.setSelected(false);
                tv_hotactivity.setSelected(true);
                tv_circlerecommendation.setTextColor(getResources().getColor(R.color.find_top_textcolor_normal));
                tv_hotactivity.setTextColor(getResources().getColor(R.color.find_top_textcolor_select));
            }
            break;
            default:
                break;
        }
    }

    class ViewPagerPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Fires both for swipes and for the setCurrentItem calls in onClick, so all tab
            // styling happens in this one place.
            setTabSelection(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tab clicks only move the pager. For example, tapping the hot activity tab calls
        // setCurrentItem(1), which fires onPageSelected(1) and restyles the tabs. Tapping the tab
        // already shown fires nothing, and its style is already set.
        if (id == tv_circlerecommendation.getId()) {
            vp_fragment_container.setCurrentItem(TAB_CIRCLE);
        } else if (id == tv_hotactivity.getId()) {
            vp_fragment_container.setCurrentItem(TAB_ACTIVITY);
        } else if (id == rl_groupchat.getId()) {
            MyCircleActivity.startActivity(getActivity());
        }
    }
}
