/*
 * Shows the logged-in user's paged service history inside a pull-to-refresh scroll view. The type
 * argument chooses housekeeping ("house") or repair ("fix") records. newInstance stores the type
 * in the arguments, onCreate reads it and creates the two backing lists, and onActivityCreated
 * binds the views and requests page 1. setData sends the request for the current pageNum, pageSize
 * and state with the login token. Its callbacks append the results, switch between the list and
 * the empty-state view, and end the refresh. Pull-down, pull-up and the "recordrefresh" event each
 * reset or advance pageNum, isLoadMore and the lists, then call setData again.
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

public class FinishedRecordFragment extends BaseTitleFragment implements View.OnClickListener {

    private LinearLayout ll_nodata;
    private TextView tv_nodata;
    private String type;
    private CustomListView clv_record;
    private PullToRefreshScrollView ptr_sv;
    private HouseRecordAdapter houseRecordAdapter;
    private List<HouseKeepingHistoryBean> houseKeepingHistoryBeanList;
    private List<RepairHistoryBean> repairHistoryBeanList;
    private FixRecordAdapter fixRecordAdapter;
    /**
     * Rows requested per page, sent with pageNum on every service call.
     */
    public int pageSize = 10;
    /**
     * Page to request next, starting at 1. It is reset to 1 on each full reload, raised by one on
     * pull-up and lowered by one after a failed page above 1.
     */
    private int pageNum;

    /**
     * Whether pull-up may request another page. It is cleared when a page comes back empty and set
     * again on every reset or non-empty page.
     */
    private boolean isLoadMore = false;
    /**
     * Record state sent to the service and the adapters. A value of 0 picks the pending
     * empty-state text and any other value the finished text. Only 1 is ever assigned here.
     */
    private int state = 1;

    public static FinishedRecordFragment newInstance(String type) {
        FinishedRecordFragment finishedRecordFragment = new FinishedRecordFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        finishedRecordFragment.setArguments(args);
        return finishedRecordFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_record);
        houseKeepingHistoryBeanList = new ArrayList<>();
        repairHistoryBeanList = new ArrayList<>();
        // Without arguments, type is empty and matches neither branch, so setData sends no
        // request.
        type = getArguments() != null ? getArguments().getString("type") : "";
        state = 1;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be bound before setData, because its callbacks use ptr_sv, clv_record and the
        // empty-state views.
        initView(contentView);
        houseKeepingHistoryBeanList.clear();
        repairHistoryBeanList.clear();
        // Clearing both lists and starting from page 1 means a recreated view reloads rather than
        // appending a second copy of page 1.
        pageNum = 1;
        isLoadMore = true;
        setData();
    }

    private void setData() {

        if ("house".equals(type)) {
            // With no login token no request is sent, but the refresh indicator is still stopped
            // so a pull gesture does not keep spinning.
            if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                loadingDialog.show();
                ServiceFactory.getPaymentService().paymentHousekeepingHistory("", AppContext.INSTANCE.getUserLoginToken(), pageNum, pageSize, state, new HttpTask<List<HouseKeepingHistoryBean>>() {
                    @Override
                    public void onSuccessd(List<HouseKeepingHistoryBean> houseKeepingHistoryBeen) {
                        System.out.print("家政记录:" + houseKeepingHistoryBeanList.toString());
                        ptr_sv.onRefreshComplete();
                        loadingDialog.dismiss();
                        // An empty page marks the end: pull-up stops requesting, and the footer's
                        // pull, refreshing and release labels all switch to the end-of-list text.
                        if (houseKeepingHistoryBeen.size() == 0) {
                            isLoadMore = false;
                            ptr_sv.getLoadingLayoutProxy(false, true).setPullLabel("我也是有底线的");
                            ptr_sv.getLoadingLayoutProxy(false, true).setRefreshingLabel("我也是有底线的");
                            ptr_sv.getLoadingLayoutProxy(false, true).setReleaseLabel("我也是有底线的");
                        } else {
                            isLoadMore = true;
                            houseKeepingHistoryBeanList.addAll(houseKeepingHistoryBeen);
                            // Each non-empty page builds a new adapter over the accumulated list,
                            // replacing the one created in initView.
                            houseRecordAdapter = new HouseRecordAdapter(getActivity(), houseKeepingHistoryBeanList, state);
                            clv_record.setAdapter(houseRecordAdapter);
                        }
                            // The empty-state check uses the accumulated list, not the page just
                            // returned, so an empty page 3 after two full pages keeps the list
                            // visible.
                            if (houseKeepingHistoryBeanList.size() == 0) {
                                ll_nodata.setVisibility(View.VISIBLE);
                                ptr_sv.setVisibility(View.GONE);
                                if (state == 0) {
                                    tv_nodata.setText("当前没有待处理记录");
                                } else {
                                    tv_nodata.setText("当前没有完成记录");
                                }
                            } else {
                                ll_nodata.setVisibility(View.GONE);
                                ptr_sv.setVisibility(View.VISIBLE);
                            }
                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                        loadingDialog.dismiss();
                        ptr_sv.onRefreshComplete();
                        // Undoes the pull-up increment so the next pull-up retries the same page;
                        // for example, a failed page 3 sets pageNum to 2 and the next pull-up asks
                        // for 3 again. Page 1 is never lowered.
                        if (pageNum > 1) {
                            pageNum -= 1;
                        }
                        CommonUtil.showToast(msg);
                    }
                });
            } else {
                ptr_sv.onRefreshComplete();
                CommonUtil.showToast("未登录,请登录");
            }

        } else if ("fix".equals(type)) {
            if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                loadingDialog.show();
                ServiceFactory.getPaymentService().paymentRepairHistory("", AppContext.INSTANCE.getUserLoginToken(), pageNum, pageSize, state, new HttpTask<List<RepairHistoryBean>>() {
                    @Override
                    public void onSuccessd(List<RepairHistoryBean> repairHistoryBeen) {
                        ptr_sv.onRefreshComplete();
                        loadingDialog.dismiss();
                        if (repairHistoryBeen.size() == 0) {
                            isLoadMore = false;
                            ptr_sv.getLoadingLayoutProxy(false, true).setPullLabel("我也是有底线的");
                            ptr_sv.getLoadingLayoutProxy(false, true).setRefreshingLabel("我也是有底线的");
                            ptr_sv.getLoadingLayoutProxy(false, true).setReleaseLabel("我也是有底线的");
                        } else {
                            isLoadMore = true;
                            repairHistoryBeanList.addAll(repairHistoryBeen);
                            // This branch keeps the adapter from initView, which already wraps
                            // repairHistoryBeanList, and only notifies it of the appended rows.
                            fixRecordAdapter.notifyDataSetChanged();
                        }
                            if (repairHistoryBeanList.size() == 0) {
                                ll_nodata.setVisibility(View.VISIBLE);
                                ptr_sv.setVisibility(View.GONE);
                                if (state == 0) {
                                    tv_nodata.setText("当前没有待处理记录");
                                } else {
                                    tv_nodata.setText("当前没有完成记录");
                                }
                            } else {
                                ll_nodata.setVisibility(View.GONE);
                                ptr_sv.setVisibility(View.VISIBLE);
                            }
                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                        loadingDialog.dismiss();
                        ptr_sv.onRefreshComplete();
                        if (pageNum > 1) {
                            pageNum -= 1;
                        }
                        CommonUtil.showToast(msg);
                    }
                });
            } else {
                // Only ends the refresh gesture when there is no token; this branch shows no
                // toast.
                ptr_sv.onRefreshComplete();
            }
        }

    }

    private void initView(View view) {

        ll_nodata = (LinearLayout) view.findViewById(R.id.ll_nodata);
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
        clv_record = (CustomListView) view.findViewById(R.id.clv_record);
        ptr_sv = (PullToRefreshScrollView) view.findViewById(R.id.ptr_sv);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which fetches the next
        // page, both handled by the listener below.
        ptr_sv.setMode(PullToRefreshBase.Mode.BOTH);
        // Only the adapter for the current type is created, so the other stays null; that is why
        // the reload paths check each adapter for null before notifying.
        if ("house".equals(type)) {
            houseRecordAdapter = new HouseRecordAdapter(getActivity(), houseKeepingHistoryBeanList, state);
            clv_record.setAdapter(houseRecordAdapter);
        } else if ("fix".equals(type)) {
            fixRecordAdapter = new FixRecordAdapter(getActivity(), repairHistoryBeanList, state);
            clv_record.setAdapter(fixRecordAdapter);
        }
        ptr_sv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pageNum = 1;
                isLoadMore = true;
                houseKeepingHistoryBeanList.clear();
                repairHistoryBeanList.clear();
                // Notifies the adapters before the request so the emptied list is drawn while the
                // reload is in flight.
                if (houseRecordAdapter != null) houseRecordAdapter.notifyDataSetChanged();
                if (fixRecordAdapter != null) fixRecordAdapter.notifyDataSetChanged();
                setData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // When the last page came back empty, no request is sent and the gesture ends at
                // once with a toast.
                if (isLoadMore) {
                    pageNum += 1;
                    setData();
                } else {
                    ptr_sv.onRefreshComplete();
                    CommonUtil.showToast("已经到底了");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
    }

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
}
