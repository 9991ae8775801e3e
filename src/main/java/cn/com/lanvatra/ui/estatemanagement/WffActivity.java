/*
 * Shows water, electricity and gas fee queries as three swipeable pages under a sliding tab strip,
 * each page a fragment given the estate and room ids from the launching Intent. startActivity
 * stores the tab name in a static field before launching. onCreate builds the fragments, and
 * initView then fills the fragment list, wires the pager, adapter and strip, and uses the stored
 * name to pick the starting tab. The fragment list, the title array and the adapter share one
 * index order: 0 water, 1 electricity, 2 gas. The payment record button reads the current tab to
 * open the matching order list.
 */
package cn.com.lanvatra.ui.estatemanagement;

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
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.ui.estatemanagement.fragment.ElectricityQueryFragment;
import cn.com.lanvatra.ui.estatemanagement.fragment.GasQueryFragment;
import cn.com.lanvatra.ui.estatemanagement.fragment.WaterQueryFragment;
import cn.com.lanvatra.ui.find.fragment.BaseTitleFragment;
import cn.com.lanvatra.ui.ordercenter.OrderStateActivity;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 水电气界面
 */
public class WffActivity extends BaseActivity implements View.OnClickListener, OnTabSelectListener {

    private RelativeLayout rl_titleback;
    private ImageView iv_titlebg;
    private ImageView iv_title_back;
    private TextView tv_paymentrecord;
    private ViewPager vp_wff;//用于显示水、电、气的ViewPager
    private SlidingTabLayout slidingtab_layout;//水、电、气上面的滑动Tab
    private MyPagerAdapter mAdapter;
    private ArrayList<BaseTitleFragment> fragmentList;//水、电、气三个标签的集合
    private RelativeLayout title;
    /**
     * Titles by page index; they must match fragmentList in length and order, because the adapter
     * reads both with the same position.
     */
    private final String[] mTitles = {"水费", "电费", "气费"};
    private int estateId;
    private int estateRoomId;
    private WaterQueryFragment waterQueryFragment;
    private ElectricityQueryFragment electricityQueryFragment;
    private GasQueryFragment gasQueryFragment;
    /**
     * Static so that startActivity can hand the tab name to the new instance without an Intent
     * extra. It is read in initView to pick the highlighted tab; if it is null, no tab is picked.
     */
    private static String wffTag;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wffmoney,false);
        fragmentList = new ArrayList<>();
        estateId = getIntent().getIntExtra("estateId", -1);
        estateRoomId = getIntent().getIntExtra("estateRoomId", -1);
        bundle = new Bundle();
        // A -1 means the extra was absent, so that key is left out of the Bundle rather than
        // passed on as -1.
        if (estateId != -1) {
            bundle.putInt("estateId", estateId);
        }
        if (estateRoomId != -1) {
            bundle.putInt("estateRoomId", estateRoomId);
        }
        // All three fragments receive the same Bundle object as their arguments.
        waterQueryFragment = new WaterQueryFragment();
        waterQueryFragment.setArguments(bundle);
        electricityQueryFragment = new ElectricityQueryFragment();
        electricityQueryFragment.setArguments(bundle);
        gasQueryFragment = new GasQueryFragment();
        gasQueryFragment.setArguments(bundle);
        // Must run after the fragments above exist, because initView adds them to fragmentList.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume; this setter holds a single listener, so each call replaces
        // the earlier one instead of adding another.
        vp_wff.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Runs on every page change, whether from a swipe or from a tab tap that moves the
                // pager.
                eventBus.fireEvent("ondismiss");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {
        iv_titlebg = (ImageView) findViewById(R.id.iv_titlebg);
        iv_titlebg.setOnClickListener(this);
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        iv_title_back.setOnClickListener(this);
        rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
        rl_titleback.setOnClickListener(this);
        tv_paymentrecord = (TextView) findViewById(R.id.tv_paymentrecord);
        tv_paymentrecord.setOnClickListener(this);
        // The list must be filled before setAdapter, since getCount reads its size and would
        // otherwise report an empty pager.
        fragmentList.add(waterQueryFragment);
        fragmentList.add(electricityQueryFragment);
        fragmentList.add(gasQueryFragment);
        vp_wff = (ViewPager) findViewById(R.id.vp_wff);
        title = (RelativeLayout) findViewById(R.id.title);
        title.setOnClickListener(this);
        slidingtab_layout = (SlidingTabLayout) findViewById(R.id.slidingtab_layout);
        slidingtab_layout.setOnClickListener(this);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp_wff.setAdapter(mAdapter);
        slidingtab_layout = (SlidingTabLayout) findViewById(R.id.slidingtab_layout);
        // Linking the strip after the adapter is set lets it build one tab per page from
        // getPageTitle.
        slidingtab_layout.setViewPager(vp_wff);
        slidingtab_layout.setOnTabSelectListener(this);

        //根据wffTag的值,显示不同的选项卡高亮
        if ("水费".equals(wffTag)) {
            slidingtab_layout.setCurrentTab(0);
        } else if ("电费".equals(wffTag)) {
            slidingtab_layout.setCurrentTab(1);
        } else if ("燃气费".equals(wffTag)) {
            slidingtab_layout.setCurrentTab(2);
        }
    }

    /**
     * @param context
     * @param wfftag  判断高亮的标签
     */
    public static void startActivity(Context context, String wfftag, int estateId, int estateRoomId) {
        // Stored before the Intent starts so the new instance can read it in initView; it keeps
        // this value until the next call.
        wffTag = wfftag;
        Intent intent = new Intent(context, WffActivity.class);
        intent.putExtra("estateId", estateId);
        intent.putExtra("estateRoomId", estateRoomId);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The other views given this listener, such as iv_titlebg, title and the tab strip, match
        // no branch and do nothing.
        if (id == rl_titleback.getId() || id == iv_title_back.getId()) {
            finish();
        } else if (id == tv_paymentrecord.getId()) {
            //点击缴费记录按钮的点击事件，需要根据当前标签，显示对应标签的记录
            switch (slidingtab_layout.getCurrentTab()) {
                case 0:
                    OrderStateActivity.startActivity(WffActivity.this, "水费");
                    break;
                case 1:
                    OrderStateActivity.startActivity(WffActivity.this, "电费");
                    break;
                case 2:
                    OrderStateActivity.startActivity(WffActivity.this, "气费");
                    break;
            }
        }
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * 水电气选项卡和fragment对应的pageradapter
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
            // Hands back the instances built in onCreate, each already carrying the estate Bundle.
            return fragmentList.get(position);
        }
    }
}
