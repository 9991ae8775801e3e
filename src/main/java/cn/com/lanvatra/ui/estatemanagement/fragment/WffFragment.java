/*
 * Sets up a recharge screen layout that has an editable card-number field, binds its views, and
 * fixes the page title. It loads no data, because setData is empty, and it attaches no listeners
 * or adapter, so the views keep whatever the layout itself gives them.
 */
package cn.com.lanvatra.ui.estatemanagement.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.ui.find.fragment.BaseTitleFragment;
import cn.com.lanvatra.widget.CustomGridView;

public class WffFragment extends BaseTitleFragment {
    private TextView tv_housername;
    private TextView tv_houseaddress;
    private TextView tv_edit;
    private ImageView iv_edit;
    private LinearLayout ll_editlayout;
    private ImageView iv_line;
    private EditText ed_rechargeno;
    private LinearLayout ll_rechargelayout;
    private TextView tv_rechargeselect;
    private CustomGridView gv_rechagemoney;
    private TextView tv_totalcoin;
    private TextView tv_offsetmoney;
    private RelativeLayout rl_timecoinlayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_wff);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setData runs before initView, in the same order as the water query screen; since setData
        // is empty, the order has no effect here.
        setData();
        initView(contentView);
    }

    @Override
    public void setPageTitile(String title) {
        // The passed title is ignored, and the same fixed literal is always used.
        super.setPageTitile("热门");
    }

    private void setData() {

    }

    /**
     * Views are looked up from contentView. ed_rechargeno is an EditText and the grid is a
     * CustomGridView, but nothing is read from them or set on them here.
     */
    private void initView(View contentView) {
        tv_housername = (TextView) contentView.findViewById(R.id.tv_housername);
        tv_houseaddress = (TextView) contentView.findViewById(R.id.tv_houseaddress);
        tv_edit = (TextView) contentView.findViewById(R.id.tv_edit);
        iv_edit = (ImageView) contentView.findViewById(R.id.iv_edit);
        ll_editlayout = (LinearLayout) contentView.findViewById(R.id.ll_editlayout);
        iv_line = (ImageView) contentView.findViewById(R.id.iv_line);
        ed_rechargeno = (EditText) contentView.findViewById(R.id.ed_rechargeno);
        ll_rechargelayout = (LinearLayout) contentView.findViewById(R.id.ll_rechargelayout);
        tv_rechargeselect = (TextView) contentView.findViewById(R.id.tv_rechargeselect);
        gv_rechagemoney = (CustomGridView) contentView.findViewById(R.id.gv_rechagemoney);
        tv_totalcoin = (TextView) contentView.findViewById(R.id.tv_totalcoin);
        tv_offsetmoney = (TextView) contentView.findViewById(R.id.tv_offsetmoney);
        rl_timecoinlayout = (RelativeLayout) contentView.findViewById(R.id.rl_timecoinlayout);
    }
}
