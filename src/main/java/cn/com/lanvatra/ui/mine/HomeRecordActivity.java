/*
 * Shows the maintenance or housekeeping records in two tabs, pending and finished, chosen by the
 * "type" extra passed to startActivity. onCreate reads type, runs initView so the title and
 * description views exist, and sets their texts and the description link from type. setData then
 * builds both fragments with the same type and binds them to the pager and the tab strip. A tap on
 * the description row opens the link in WebActivity.
 */
package cn.com.lanvatra.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.ui.find.fragment.BaseTitleFragment;
import cn.com.lanvatra.ui.mine.fragment.FinishedRecordFragment;
import cn.com.lanvatra.ui.mine.fragment.WaitDealFragment;
import cn.com.lanvatra.ui.web.WebActivity;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 类的功能描述:维护与家政记录
 */

public class HomeRecordActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_title_back;
    private RelativeLayout rl_titleback;
    private TextView tv_title_txt;

    private SlidingTabLayout slidingtab_layout;
    /**
     * Tab titles, matched by index to the order in which setData adds the fragments.
     */
    private final String[] mTitles = {"待处理", "已完成"};
    private ArrayList<BaseTitleFragment> fragmentList;
    private MyPagerAdapter mAdapter;
    private WaitDealFragment waitDealFragment;
    private ViewPager vp_record;
    /**
     * Values other than "house" or "fix" leave the title and description unchanged and
     * recordLinkUrl null.
     */
    private String type,recordLinkUrl;//fix维修 house家政
    private RelativeLayout rl_recorddeslayout;
    private TextView tv_recorddes;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homerecord, false);
        fragmentList = new ArrayList<>();
        // Must be read before the branches below and before setData, which passes it to both
        // fragments.
        type=getIntent().getStringExtra("type");
        initView();
        if ("house".equals(type)) {
            tv_title_txt.setText("家政记录");
            tv_recorddes.setText("家政说明");
            recordLinkUrl="http://mp.app-service.example/homemaking_record.html";
        } else if ("fix".equals(type)) {
            tv_title_txt.setText("维修记录");
            tv_recorddes.setText("维修说明");
            recordLinkUrl="http://mp.app-service.example/maintain_record.html";
        }
        setData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setData() {
        // Pending first, then finished, to line up with mTitles.
        fragmentList.add(WaitDealFragment.newInstance(type));
        fragmentList.add(FinishedRecordFragment.newInstance(type));
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp_record.setAdapter(mAdapter);
        // Called after the adapter is set, so the tab strip can read the page count and titles
        // from it.
        slidingtab_layout.setViewPager(vp_record);
    }


    /**
     * The type given here decides the title, the link and the fragments' content.
     */
    public static void startActivity(Context context, String type) {
        Intent intent = new Intent(context, HomeRecordActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private void initView() {
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        iv_title_back.setOnClickListener(this);
        rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
        rl_titleback.setOnClickListener(this);
        tv_title_txt = (TextView) findViewById(R.id.tv_title_txt);
        tv_title_txt.setOnClickListener(this);

        slidingtab_layout = (SlidingTabLayout) findViewById(R.id.slidingtab_layout);
        vp_record = (ViewPager) findViewById(R.id.vp_record);
        rl_recorddeslayout=(RelativeLayout)findViewById(R.id.rl_recorddeslayout);
        tv_recorddes=(TextView)findViewById(R.id.tv_recorddes);
        rl_recorddeslayout.setOnClickListener(this);
        tv_title_txt = (TextView) findViewById(R.id.tv_title_txt);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == iv_title_back.getId() || id == rl_titleback.getId()) {
            finish();
        } else if (id == rl_recorddeslayout.getId()) {//说明
            if ("house".equals(type)) {
                WebActivity.startActivity(this, "家政说明", recordLinkUrl,false);
            } else if ("fix".equals(type)) {
                WebActivity.startActivity(this, "维修说明", recordLinkUrl,false);
            }
        }
    }


    /**
     * Pages over fragmentList and hands back the stored fragment instances rather than creating
     * new ones.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions past the title array get an empty title instead of an index error.
            return position < mTitles.length ? mTitles[position] : "";
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }


}
