/*
 * Shows a fixed list of three network service entries in a list view; initView builds the entries
 * and hands them to NetAdapter. Nothing is loaded from the network, and the list does not change
 * afterwards. The first entry carries an icon and two web addresses, the other two an icon and a
 * phone number. Only the back controls react to taps.
 */
package cn.com.lanvatra.ui.estatemanagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.NetBean;
import cn.com.lanvatra.ui.estatemanagement.adapter.NetAdapter;
import cn.com.lanvatra.widget.CustomListView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class NetActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_title_back;
    private RelativeLayout title;
    private TextView tv_title_txt;
    private RelativeLayout rl_titleback;
    private CustomListView clv_net;
    /**
     * The list sits in a pull-to-refresh scroll view, but no refresh listener is set here.
     */
    private PullToRefreshScrollView ptr_sv;
    private List<NetBean> netBeanList;
    private NetAdapter netAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net, false);
        netBeanList = new ArrayList<>();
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
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        iv_title_back.setOnClickListener(this);
        rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
        rl_titleback.setOnClickListener(this);
        tv_title_txt = (TextView) findViewById(R.id.tv_title_txt);
        tv_title_txt.setOnClickListener(this);
        title = (RelativeLayout) findViewById(R.id.title);
        title.setOnClickListener(this);
        clv_net = (CustomListView) findViewById(R.id.clv_net);

        ptr_sv = (PullToRefreshScrollView) findViewById(R.id.ptr_sv);
        NetBean dianxinnetBean = new NetBean();

        dianxinnetBean.setIcon("drawable://" + R.mipmap.icon_net_telecom);
        dianxinnetBean.setOpenurl("http://wapsc.189.cn/newbroadband/newbroadbandList/KDLB_1/xwapf30298/10025/default/0833/B1?cityName=%E4%B9%90%E5%B1%B1&cmpid=");
        dianxinnetBean.setHandleurl("http://wapsc.189.cn/pay?flag=3&pagecode=SLF08181757PO&cityCode=null&amount=");
        netBeanList.add(dianxinnetBean);

        NetBean yidongnetBean = new NetBean();
        yidongnetBean.setIcon("drawable://" + R.mipmap.icon_net_mobile);
        yidongnetBean.setPhone("10086");
        netBeanList.add(yidongnetBean);

        NetBean guangdiannetBean = new NetBean();
        guangdiannetBean.setIcon("drawable://" + R.mipmap.icon_net_cabletv);
        guangdiannetBean.setPhone("96655");
        netBeanList.add(guangdiannetBean);

        // NetAdapter receives the list only after all three entries have been added.
        netAdapter = new NetAdapter(this, netBeanList);
        clv_net.setAdapter(netAdapter);

    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, NetActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The single | on two booleans evaluates both sides and gives the same result as ||.
        // Clicks on the title text and title bar match neither side and are ignored.
        if (v.getId() == rl_titleback.getId()|v.getId() == iv_title_back.getId()) {
            finish();
        }

    }
}
