/*
 * Shows payment records in a list inside a pull-to-refresh scroll view. setData does nothing, and
 * initView fills the list with five new BaseBean entries, so the adapter always renders five rows.
 */
package cn.com.lanvatra.ui.estatemanagement.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseBean;
import cn.com.lanvatra.ui.estatemanagement.adapter.PaymentRecordAdapter;
import cn.com.lanvatra.ui.find.fragment.BaseTitleFragment;
import cn.com.lanvatra.widget.CustomListView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴费记录
 *
 */
public class PaymentRecordFragment extends BaseTitleFragment {

    private PullToRefreshScrollView ptr_sv;
    private CustomListView clv_paymentrecord;
    private PaymentRecordAdapter paymentRecordAdapter;
    private List<BaseBean> baseBeanList;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_paymentrecord);
        // Created once per fragment; initView clears and refills it.
        baseBeanList = new ArrayList<>();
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
        ptr_sv = (PullToRefreshScrollView) contentView.findViewById(R.id.ptr_sv);
        clv_paymentrecord = (CustomListView) contentView.findViewById(R.id.clv_paymentrecord);
        // Cleared first so that calling initView again does not add rows beyond five.
        baseBeanList.clear();
        for (int i = 0; i < 5; i++) {
            BaseBean baseBean = new BaseBean();
            baseBeanList.add(baseBean);
        }
        // The adapter gets the list itself, so later changes to baseBeanList affect the shown
        // rows.
        paymentRecordAdapter = new PaymentRecordAdapter(getActivity(), baseBeanList);
        clv_paymentrecord.setAdapter(paymentRecordAdapter);
    }

    @Override
    public void setPageTitile(String title) {
        // Always uses the fixed title and ignores the argument.
        super.setPageTitile("缴费记录");
    }
}
