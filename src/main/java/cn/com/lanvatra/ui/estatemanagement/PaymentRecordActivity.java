/*
 * Shows a paged list of payment records, one PaymentRecordFragment per title in mTitles, with a
 * sliding tab strip above the pager. initView fills fragmentList, attaches MyPagerAdapter to the
 * ViewPager, and then binds the SlidingTabLayout to that pager so tab taps and swipes stay in
 * step. The adapter reads fragmentList for pages and mTitles for labels at the same position, so
 * the two must stay the same length. The back arrow and its surrounding layout close the screen.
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

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.ui.estatemanagement.fragment.PaymentRecordFragment;
import cn.com.lanvatra.ui.find.fragment.BaseTitleFragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class PaymentRecordActivity extends BaseActivity implements View.OnClickListener ,OnTabSelectListener{


    private ImageView iv_title_back;
    private RelativeLayout rl_titleback;

    private SlidingTabLayout slidingtab_layout;
    private ViewPager vp_paymentrecord;
    /**
     * Tab labels in page order; MyPagerAdapter.getPageTitle indexes this array with the same
     * position it uses for fragmentList.
     */
    private final String[] mTitles = {
            "水费", "电费", "气费", "物业费"
    };
    private ImageView iv_titlebg;
    private RelativeLayout title;
    private MyPagerAdapter mAdapter;
    private ArrayList<BaseTitleFragment> fragmentList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymentrecord,false);
        // Created before initView, because initView fills it and the adapter built there reads its
        // size.
        fragmentList = new ArrayList<>();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        rl_titleback = (RelativeLayout)findViewById(R.id.rl_titleback);
        rl_titleback.setOnClickListener(this);

        // Adds one fragment per title, in the same order, so a new title automatically gets a
        // page; the loop variable is only used for counting.
        for (String title : mTitles) {
            fragmentList.add(new PaymentRecordFragment());
        }

        vp_paymentrecord = (ViewPager) findViewById(R.id.vp_paymentrecord);
        title = (RelativeLayout) findViewById(R.id.title);
        title.setOnClickListener(this);
        slidingtab_layout = (SlidingTabLayout) findViewById(R.id.slidingtab_layout);
        slidingtab_layout.setOnClickListener(this);

        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp_paymentrecord.setAdapter(mAdapter);
        slidingtab_layout = (SlidingTabLayout) findViewById(R.id.slidingtab_layout);
        // Attached after the adapter, because the tab strip builds its tabs from the pager
        // adapter's page titles.
        slidingtab_layout.setViewPager(vp_paymentrecord);
        slidingtab_layout.setOnTabSelectListener(this);
    }

    /**
     * Static launcher that passes no extras.
     */
    public static void startActivity(Context context){
        Intent intent = new Intent(context,PaymentRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Only the two back controls act; the other views registered with this listener fall
        // through and do nothing.
        if (id == rl_titleback.getId()||id==iv_title_back.getId()){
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
     * Non-static inner class, so it reads the activity's fragmentList and mTitles directly.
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
            // Throws if fragmentList ever holds more pages than mTitles has labels.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }

}
