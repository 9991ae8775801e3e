/*
 * Shows health management content as swipeable tabs for one category key given by the caller. The
 * key arrives in the intent, and each resume sends it to the health list service. On success, the
 * reply rebuilds the pages: one HealthManageInfoFragment per item, made from that item's link URL,
 * plus a new pager adapter and a tab bar bound to the pager. The inner adapter reads two shared
 * lists, fragments for the pages and beans for the tab titles. Both lists are filled together, so
 * their indexes line up.
 */
package cn.com.lanvatra.ui.healthmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.HealthListBean;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.find.fragment.BaseTitleFragment;
import cn.com.lanvatra.ui.healthmanage.fragment.HealthManageInfoFragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康管理页面（tab）
 */

public class HealthmanageInfoActivity extends BaseActivity implements View.OnClickListener, OnTabSelectListener {


    private ImageView iv_back;//返回箭头
    private RelativeLayout rl_back;//返回箭头的RelativeLayout
    private SlidingTabLayout slidingtab_layout;//自定义的tab栏
    private ImageView iv_shadow;//阴影
    private RelativeLayout rl_tablayout;//包含tab栏整块布局
    private ViewPager vp_healthmanageinfo;//展示每个tab的fragment

    private ArrayList<BaseTitleFragment> fragmentList;
    /**
     * Key passed in by the caller, such as FIRST to FOURTH from HealthmanageActivity.
     */
    private String healthEnum;
    private HealthManageInfoFragment healthManageInfoFragment;
    private MyPagerAdapter mAdapter;
    private List<HealthListBean> healthListBeanList;

    public static void startActivity(Context context, String healthEnum) {
        Intent i = new Intent(context, HealthmanageInfoActivity.class);
        i.putExtra("healthEnum", healthEnum);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthmanageinfo, false);
        // Read here, before onResume calls setData, because every request sends it.
        healthEnum = getIntent().getStringExtra("healthEnum");
        fragmentList = new ArrayList<>();
        healthListBeanList = new ArrayList<>();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setData();
    }

    private void setData() {
        ServiceFactory.getHealthManageService().HealthList(healthEnum,new HttpTask<List<HealthListBean>>() {
            @Override
            public void onSuccessd(List<HealthListBean> data) {
                // setData runs on every resume, so drop the previous load first
                healthListBeanList.clear();
                // Both lists are cleared together, so any index names the same item in each.
                fragmentList.clear();
                healthListBeanList.addAll(data);
                for (int i=0;i<healthListBeanList.size();i++){
                    // Fragment i shows the link URL of item i, and getPageTitle takes the title of
                    // page i from that same item.
                    fragmentList.add(HealthManageInfoFragment.getInstance(healthListBeanList.get(i).getLinkUrl()));
                }
                // A new adapter is made and set on every reply. The tab bar is bound to the pager
                // after that, so it reads its titles from this adapter.
                mAdapter = new MyPagerAdapter(getSupportFragmentManager());
                vp_healthmanageinfo.setAdapter(mAdapter);
                slidingtab_layout.setViewPager(vp_healthmanageinfo);
                // With a single item, the indicator's start and end colours are set to
                // transparent, so nothing is drawn under the lone tab. With more items, the
                // indicator uses the two named colours as its start and end.
                if (data.size() == 1) {
                    slidingtab_layout.setmIndicatorEndColor(getResources().getColor(R.color.transparent));
                    slidingtab_layout.setmIndicatorStarColor(getResources().getColor(R.color.transparent));
                } else {
                    slidingtab_layout.setmIndicatorEndColor(getResources().getColor(R.color.color_61a7ea));
                    slidingtab_layout.setmIndicatorStarColor(getResources().getColor(R.color.color_6176ea));
                }
            }
            @Override
            public void onFailure(String errCode, String msg) {
            }
        });
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        slidingtab_layout = (SlidingTabLayout) findViewById(R.id.slidingtab_layout);
        slidingtab_layout.setOnClickListener(this);
        iv_shadow = (ImageView) findViewById(R.id.iv_shadow);
        iv_shadow.setOnClickListener(this);
        rl_tablayout = (RelativeLayout) findViewById(R.id.rl_tablayout);
        rl_tablayout.setOnClickListener(this);
        vp_healthmanageinfo = (ViewPager) findViewById(R.id.vp_healthmanageinfo);
        vp_healthmanageinfo.setOnClickListener(this);
        slidingtab_layout.setOnTabSelectListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the back arrow and its layout act on a click, and both close the screen. The other
        // views registered in initView fall through and do nothing.
        int i = v.getId();
        if (i == rl_back.getId()) {
            finish();
        } else if (i == iv_back.getId()) {
            finish();
        }
    }

    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Pages and titles come straight from the activity's lists, so getCount and getPageTitle stay
     * in step only while both lists are the same size.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return healthListBeanList.get(position).getTypeContent();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }


}
