package cn.com.lanvatra.ui.ordercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.ui.ordercenter.fragment.OrderStateFragment;

import com.flyco.tablayout.SlidingTabLayout;

/**
 * 订单列表: the orders of one fee type ("水费", "电费", "气费", "物业费") in four tabs by state.
 */
public class OrderStateActivity extends BaseActivity {

    // Tab index = the state OrderStateFragment asks for (0 to 3).
    private final String[] mTitles = {"待付款", "待确认", "已完成", "已失效"};
    private String orderType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderstate, true);
        orderType = getIntent().getStringExtra("orderType");
        setTitleText(orderType + "订单");
        ViewPager vp_orderstate = (ViewPager) findViewById(R.id.vp_orderstate);
        vp_orderstate.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return OrderStateFragment.newInstance(position, orderType);
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        // After setAdapter: the tabs are built from the pager's titles.
        ((SlidingTabLayout) findViewById(R.id.slidingtab_layout)).setViewPager(vp_orderstate);
    }

    /**
     * @param orderType 费用类型: "水费", "电费", "气费" or "物业费"
     */
    public static void startActivity(Context context, String orderType) {
        Intent intent = new Intent(context, OrderStateActivity.class);
        intent.putExtra("orderType", orderType);
        context.startActivity(intent);
    }
}
