/*
 * Lists one user's housekeeping or repair records, chosen by the "type" argument, inside a
 * pull-to-refresh scroll view, loading them page by page from the payment service with the stored
 * login token. onActivityCreated binds the views and asks for page 1. Pulling down or the
 * "recordrefresh" event empties both lists and starts again at page 1, while pulling up asks for
 * the next page as long as isLoadMore allows. Each reply appends to the matching list, marks the
 * end of the data when a page comes back empty, and switches between the list and the no-data
 * panel. The state value is sent as a filter and handed to the adapters; it stays 0 in this class.
 */
package cn.com.lanvatra.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.HouseKeepingHistoryBean;
import cn.com.lanvatra.bean.RepairHistoryBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.find.fragment.BaseTitleFragment;
import cn.com.lanvatra.ui.mine.adapter.FixRecordAdapter;
import cn.com.lanvatra.ui.mine.adapter.HouseRecordAdapter;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.widget.CustomListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.evnetra.base.eventbus.ann.OnEvent;

import java.util.ArrayList;
import java.util.List;

public class WaitDealFragment extends BaseTitleFragment implements View.OnClickListener {
    private LinearLayout ll_nodata;
    private TextView tv_nodata;
    private CustomListView clv_record;
    private PullToRefreshScrollView ptr_sv;
    /**
     * Either "house" or "fix", choosing both the service call and the adapter. Any other value,
     * including the "" used when there are no arguments, leaves the list without an adapter and
     * makes setData send nothing.
     */
    private String type;

    /**
     * One-based page index sent with each request: reset to 1 on every reload and raised before
     * each pull-up request.
     */
    private int pageNum;
    public int pageSize = 10;
    private HouseRecordAdapter houseRecordAdapter;
    private FixRecordAdapter fixRecordAdapter;
    private List<HouseKeepingHistoryBean> houseKeepingHistoryBeanList;
    private List<RepairHistoryBean> repairHistoryBeanList;
    /**
     * Gates pull-up loading: cleared when a reply holds no rows, and set again by any non-empty
     * reply and by every reload.
     */
    private boolean isLoadMore = false;
    /**
     * Sent to the service as a filter and passed to the adapters. 0 selects the pending-records
     * wording of the empty panel, and any other value selects the completed-records wording.
     */
    private int state = 0;


    /**
     * The type goes into the arguments bundle so it is still there if the system recreates the
     * fragment; onCreate reads it back.
     */
    public static WaitDealFragment newInstance(String type) {
        WaitDealFragment waitevaluatefragment = new WaitDealFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        waitevaluatefragment.setArguments(args);
        return waitevaluatefragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_record);
        houseKeepingHistoryBeanList = new ArrayList<>();
        repairHistoryBeanList = new ArrayList<>();
        type = getArguments() != null ? getArguments().getString("type") : "";
        state = 0;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView has to run before setData, since the reply callbacks use ptr_sv, clv_record and
        // the fix adapter that it sets up.
        initView(contentView);
        // onCreate does not run again when only the view is rebuilt, so the lists are emptied here
        // to keep page 1 from being appended to old rows.
        houseKeepingHistoryBeanList.clear();
        repairHistoryBeanList.clear();
        pageNum = 1;
        isLoadMore = true;
        setData();
    }

    /**
     * Sends one request for pageNum using the login token, and the reply arrives later in the
     * HttpTask callbacks. Without a token it only ends the refresh animation, plus a login toast
     * in the house branch.
     */
    private void setData() {
        if ("house".equals(type)) {
            if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                loadingDialog.show();
                ServiceFactory.getPaymentService().paymentHousekeepingHistory("", AppContext.INSTANCE.getUserLoginToken(), pageNum, pageSize, state, new HttpTask<List<HouseKeepingHistoryBean>>() {
                    @Override
                    public void onSuccessd(List<HouseKeepingHistoryBean> houseKeepingHistoryBean) {
                        System.out.print("家政记录:"+houseKeepingHistoryBeanList.toString());
                        ptr_sv.onRefreshComplete();
                        loadingDialog.dismiss();

                        // Only an empty page ends the data, not a short one. With pageSize 10 and
                        // 23 records, pages 1 to 3 bring 10, 10 and 3 rows, and the pull-up for
                        // page 4 gets 0 rows and clears isLoadMore.
                        if(houseKeepingHistoryBean.size()==0)
                        {
                            //加载到底了的判断
                            isLoadMore = false;
                            // getLoadingLayoutProxy(false, true) reaches only the pull-up footer,
                            // so the pull-down labels keep their text.
                            ptr_sv.getLoadingLayoutProxy(false, true).setPullLabel("我也是有底线的");
                            ptr_sv.getLoadingLayoutProxy(false, true).setRefreshingLabel("我也是有底线的");
                            ptr_sv.getLoadingLayoutProxy(false, true).setReleaseLabel("我也是有底线的");
                        }
                        else {
                            isLoadMore=true;
                            houseKeepingHistoryBeanList.addAll(houseKeepingHistoryBean);
                            houseRecordAdapter = new HouseRecordAdapter(getActivity(),houseKeepingHistoryBeanList,state);
                            clv_record.setAdapter(houseRecordAdapter);
                        }

                            // This tests the accumulated list, not the reply, so an empty later
                            // page keeps earlier rows on screen; only an empty first page shows
                            // the panel.
                            if (houseKeepingHistoryBeanList.size() == 0) {
                                ll_nodata.setVisibility(View.VISIBLE);
                                ptr_sv.setVisibility(View.GONE);
                                if(state==0) {
                                    tv_nodata.setText("当前没有待处理记录");
                                }
                                else {
                                    tv_nodata.setText("当前没有完成记录");
                                }
                            } else {
                                ll_nodata.setVisibility(View.GONE);
                                ptr_sv.setVisibility(View.VISIBLE);
                            }
                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                        ptr_sv.onRefreshComplete();
                        if (pageNum > 1) pageNum--;
                        loadingDialog.dismiss();
                        CommonUtil.showToast(msg);
                    }
                });
            } else {
                // The pull handlers call setData, so the refresh animation must be ended here even
                // though no request is sent.
                ptr_sv.onRefreshComplete();
                CommonUtil.showToast("未登录,请登录");
            }
        } else if ("fix".equals(type)) {
            if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                loadingDialog.show();
                // Same flow as the house branch, but the reply is shown by notifying the adapter
                // created in initView rather than by building a new one, and a missing token gives
                // no toast.
                ServiceFactory.getPaymentService().paymentRepairHistory("", AppContext.INSTANCE.getUserLoginToken(), pageNum, pageSize, state, new HttpTask<List<RepairHistoryBean>>() {
                    @Override
                    public void onSuccessd(List<RepairHistoryBean> repairHistoryBeans) {
                        ptr_sv.onRefreshComplete();
                        loadingDialog.dismiss();

                        if(repairHistoryBeans.size()==0)
                        {
                            //加载到底了的判断
                            isLoadMore = false;
                            ptr_sv.getLoadingLayoutProxy(false, true).setPullLabel("我也是有底线的");
                            ptr_sv.getLoadingLayoutProxy(false, true).setRefreshingLabel("我也是有底线的");
                            ptr_sv.getLoadingLayoutProxy(false, true).setReleaseLabel("我也是有底线的");
                        }
                        else {
                            isLoadMore=true;
                            repairHistoryBeanList.addAll(repairHistoryBeans);
                            fixRecordAdapter.notifyDataSetChanged();
                        }
                            if (repairHistoryBeanList.size() == 0) {
                                ll_nodata.setVisibility(View.VISIBLE);
                                ptr_sv.setVisibility(View.GONE);
                                if(state==0) {
                                    tv_nodata.setText("当前没有待处理记录");
                                }
                                else {
                                    tv_nodata.setText("当前没有完成记录");
                                }
                            } else {
                                ll_nodata.setVisibility(View.GONE);
                                ptr_sv.setVisibility(View.VISIBLE);
                            }
                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                        ptr_sv.onRefreshComplete();
                        if (pageNum > 1) pageNum--;
                        loadingDialog.dismiss();
                        CommonUtil.showToast(msg);
                    }
                });
            } else {
                ptr_sv.onRefreshComplete();
            }
        }

    }


    private void initView(View view) {
        ll_nodata = (LinearLayout) view.findViewById(R.id.ll_nodata);
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
        clv_record = (CustomListView) view.findViewById(R.id.clv_record);
        ptr_sv = (PullToRefreshScrollView) view.findViewById(R.id.ptr_sv);
        ptr_sv.setMode(PullToRefreshBase.Mode.BOTH);
        if ("house".equals(type)) {
            houseRecordAdapter = new HouseRecordAdapter(getActivity(),houseKeepingHistoryBeanList,state);
            clv_record.setAdapter(houseRecordAdapter);
        } else if ("fix".equals(type)) {
            fixRecordAdapter = new FixRecordAdapter(getActivity(),repairHistoryBeanList,state);
            clv_record.setAdapter(fixRecordAdapter);
        }

        ptr_sv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Both lists are cleared and the adapters notified before the request, so old rows
                // disappear at once and page 1 replaces them instead of being appended.
                pageNum = 1;
                isLoadMore = true;
                houseKeepingHistoryBeanList.clear();
                repairHistoryBeanList.clear();
                if (houseRecordAdapter != null) houseRecordAdapter.notifyDataSetChanged();
                if (fixRecordAdapter != null) fixRecordAdapter.notifyDataSetChanged();
                setData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Once an empty page has cleared isLoadMore, pull-up sends no request and just
                // ends the animation with an end-of-list toast.
                if (isLoadMore) {
                    // pageNum advances before the request. A failed request steps it back,
                    // so the next pull-up asks for the same page again.
                    pageNum++;
                    setData();
                } else {
                    ptr_sv.onRefreshComplete();
                    CommonUtil.showToast("已经到底了");
                }
            }
        });
    }

    /**
     * Handler for the "recordrefresh" event; it repeats the pull-down reset and reloads from page
     * 1.
     */
    @OnEvent(name = "recordrefresh")
    public void onRefresh() {
        pageNum = 1;
        isLoadMore = true;
        houseKeepingHistoryBeanList.clear();
        repairHistoryBeanList.clear();
        if (houseRecordAdapter != null) houseRecordAdapter.notifyDataSetChanged();
        if (fixRecordAdapter != null) fixRecordAdapter.notifyDataSetChanged();
        setData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
