/*
 * Shows the user's contacts in a pull-to-refresh list that loads housekeepingContactList ten rows
 * per page. onResume, pull-down and the onrefresh event all reset to page 1, clear the shared list
 * and call setData, while pull-up asks for the next page. setData appends each page to the list
 * the adapter was built with. pageNum and isLoadMore are shared between the gesture handlers and
 * the request callbacks, which advance paging, roll it back or stop it.
 */
package cn.com.lanvatra.ui.housekeepingcontact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.HouseKeepingContactListBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.housekeepingcontact.adapter.FixContactAdapter;
import cn.com.lanvatra.util.CommonUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.evnetra.base.eventbus.ann.OnEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系方式列表
 */
public class FixContactActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_title_back;
    private RelativeLayout rl_titleback;
    private TextView tv_title_txt;
    private PullToRefreshScrollView ptr_sv;
    private PullToRefreshListView clv_fixcontact;
    private RelativeLayout rl_nodata;
    private FixContactAdapter fixContactAdapter;
    /**
     * Handed to the adapter in initView. Code here only clears it or appends to it, then calls
     * notifyDataSetChanged.
     */
    private List<HouseKeepingContactListBean> houseKeepingContactListBeanList;
    /**
     * Page number sent with each request, starting at 1.
     */
    private int pageNum;
    /**
     * True while the last page received was not empty, so a pull-up should request the next page.
     */
    private boolean isLoadMore = false;
    /**
     * Read from the launching intent, false by default, and only passed on to the adapter.
     */
    private boolean isFromChange=false;
    private TextView tv_add;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixcontact, true);
        houseKeepingContactListBeanList = new ArrayList<HouseKeepingContactListBean>();
        isFromChange=getIntent().getBooleanExtra("isFromChange",false);

        initView();
        setTitleText("联系方式");


    }

    @Override
    public void onResume() {
        // The reload happens here rather than in onCreate. So the list is fetched when the screen
        // first appears and again each time it returns to the front, for example after
        // AddContactActivity finishes.
        super.onResume();
        pageNum = 1;
        isLoadMore = true;
        houseKeepingContactListBeanList.clear();
        fixContactAdapter.notifyDataSetChanged();
        setData();

    }

    public void setData() {
        loadingDialog.show();
        if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
            // Page size is fixed at ten, and both numbers are sent as strings.
            ServiceFactory.getUserService().housekeepingContactList("", AppContext.INSTANCE.getUserLoginToken(), pageNum + "", "10", new HttpTask<List<HouseKeepingContactListBean>>() {
                @Override
                public void onSuccessd(List<HouseKeepingContactListBean> data) {
                    loadingDialog.dismiss();
                    clv_fixcontact.onRefreshComplete();
                    houseKeepingContactListBeanList.addAll(data);
                    fixContactAdapter.notifyDataSetChanged();

                    // Only an empty page ends paging. With 23 contacts, pages 1 to 3 return 10, 10
                    // and 3 rows and keep isLoadMore true. Page 4 returns none, so isLoadMore
                    // becomes false and the footer labels switch to the end-of-list text.
                    if (data.size() == 0) {
                        isLoadMore = false;
                        clv_fixcontact.getLoadingLayoutProxy(false, true).setPullLabel("我也是有底线的");
                        clv_fixcontact.getLoadingLayoutProxy(false, true).setRefreshingLabel("我也是有底线的");
                        clv_fixcontact.getLoadingLayoutProxy(false, true).setReleaseLabel("我也是有底线的");
                    } else {
                        isLoadMore = true;
                    }
                }

                @Override
                public void onFailure(String errCode, String msg) {
                    clv_fixcontact.onRefreshComplete();
                    loadingDialog.dismiss();
                    // Undoes the increment from a pull-up so that the next pull-up asks for the
                    // same page. If page 3 fails, pageNum goes back to 2, and the next pull-up
                    // requests 3 again. Page 1 is never lowered.
                    if (isLoadMore && pageNum > 1) {
                        pageNum--;
                    }
                    CommonUtil.showToast(msg);
                }
            });
        } else {
            // Without a login token no request is made. The refresh spinner and the dialog are
            // stopped, and the list stays as it was.
            clv_fixcontact.onRefreshComplete();
            loadingDialog.dismiss();
        }


    }

    public static void startActivity(Context context,boolean isFromChange) {
        Intent intent = new Intent(context, FixContactActivity.class);
        intent.putExtra("isFromChange",isFromChange);
        context.startActivity(intent);
    }

    private void initView() {
        iv_title_back=(ImageView)findViewById(R.id.iv_title_back);
        iv_title_back.setOnClickListener(this);
        rl_titleback=(RelativeLayout)findViewById(R.id.rl_titleback);
        rl_titleback.setOnClickListener(this);
        tv_title_txt=(TextView)findViewById(R.id.tv_title_txt);
        tv_title_txt.setOnClickListener(this);
        rl_nodata = (RelativeLayout) findViewById(R.id.rl_nodata);
        rl_nodata.setVisibility(View.GONE);

        clv_fixcontact = (PullToRefreshListView) findViewById(R.id.clv_fixcontact);
        // rl_nodata, hidden above, is shown by the list whenever the adapter has no rows.
        clv_fixcontact.setEmptyView(rl_nodata);
        // BOTH turns on the pull-down and pull-up gestures handled below.
        clv_fixcontact.setMode(PullToRefreshBase.Mode.BOTH);
        fixContactAdapter = new FixContactAdapter(this, houseKeepingContactListBeanList,isFromChange);
        clv_fixcontact.getRefreshableView().setAdapter(fixContactAdapter);
        tv_add=(TextView)findViewById(R.id.tv_add);
        tv_add.setOnClickListener(this);
        clv_fixcontact.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            /**
             * 刷新
             * @param refreshView
             */
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                isLoadMore = true;
                houseKeepingContactListBeanList.clear();
                fixContactAdapter.notifyDataSetChanged();
                setData();

            }

            /**
             * 加载更多
             * @param refreshView
             */
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With paging stopped, the page number is not raised, so setData asks for the same
                // page again after the toast.
                if (!isLoadMore) {
                    CommonUtil.showToast("已经到底了");
                    clv_fixcontact.onRefreshComplete();
                    setData();
                } else {
                    pageNum++;
                    setData();
                }


            }
        });

    }

    @Override
    public void onClick(View v) {
        if(v.getId()==tv_add.getId()){
            AddContactActivity.startActivity(this);
        }else if (v.getId() == rl_titleback.getId()||v.getId()==iv_title_back.getId()) {
            finish();
        }
    }

    /**
     * Does the same reset and reload as onResume whenever an event named onrefresh arrives through
     * the event bus annotation.
     */
    @OnEvent(name = "onrefresh",ui = true)
    public void onRefresh() {
        pageNum = 1;
        isLoadMore = true;
        houseKeepingContactListBeanList.clear();
        fixContactAdapter.notifyDataSetChanged();
        setData();
    }
}
