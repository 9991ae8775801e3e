/*
 * Shows the signed-in user's shared integral balance and a paged list of share items for each
 * room. setData fetches a summary, fills in the balance, builds one tab per room in ll_stagelayout
 * and selects the first one. Selecting a tab goes through setShareCoinList, which resets paging
 * and calls loadShareCoinList. A pull-down reruns setData and a pull-up asks for the next page.
 * The paging state lives in pageNum, isLoadMore and the selected room. The adapter reads the same
 * list instance that the callbacks clear and fill, so every change to it is followed by
 * notifyDataSetChanged.
 */
package cn.com.lanvatra.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.IntegralShareInfoBean;
import cn.com.lanvatra.bean.IntegralShareItemListBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.mine.adapter.ShareCoinAdapter;
import cn.com.lanvatra.ui.web.WebActivity;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.MoneyUtil;
import cn.com.lanvatra.widget.CustomListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class ShareCoinActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_title_back;
    private RelativeLayout rl_titleback;
    private TextView tv_coinvalue;
    private TextView tv_coinvaluechinese;
    private TextView tv_coinrules;
    private LinearLayout ll_stagelayout;
    private LinearLayout ll_nodatelayout;

    private CustomListView clv_coindes;
    private PullToRefreshScrollView ptr_sv;
    private TextView tv_sharecointotal;
    private LayoutInflater layoutInflater;
    /**
     * This instance is handed to ShareCoinAdapter in initView and is only ever cleared or appended
     * to, never reassigned, so the adapter and this activity keep sharing one list.
     */
    private List<IntegralShareItemListBean.ShareIntegralItemListBean> shareIntegralItemListBeanList;
    private ShareCoinAdapter shareCoinAdapter;
    /**
     * Holds the room whose tab is selected, and it stays null until a summary with at least one
     * room arrives. Pull-up paging refuses to run while it is null.
     */
    private IntegralShareInfoBean.IdWithRoomInfoListBean idWithRoomInfoListBean;
    /**
     * Holds the 1-based page of the selected room. It goes back to 1 when a tab is selected or on
     * pull-down, goes up by one on pull-up, and goes back down by one when a later page fails to
     * load.
     */
    private int pageNum;
    public int pageSize = 10;
    /**
     * Turns false after a page comes back empty, which ends pull-up paging until a reset sets it
     * true again.
     */
    private boolean isLoadMore = false;

    /**
     * Launches the screen with no extras, since everything it shows is fetched using the stored
     * login token.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ShareCoinActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharecoin, true);
        setTitle("共享账户");
        layoutInflater = LayoutInflater.from(this);
        // The list has to exist before initView runs, because initView wraps it in the adapter.
        shareIntegralItemListBeanList = new ArrayList<>();
        initView();
        shareIntegralItemListBeanList.clear();
        setData();

    }

    @Override
    public void onResume() {
        super.onResume();
        // A return to the foreground with no items loaded restarts paging at page 1 and
        // re-enables pull-up.
        if (shareIntegralItemListBeanList.isEmpty()) {
            pageNum = 1;
            isLoadMore = true;
        }

    }

    public void setData() {
        // Without a login token no request is sent, and the refresh indicator is simply finished
        // so a pull-down does not keep spinning.
        if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
            ServiceFactory.getIntegralService().integralShareInfo("", AppContext.INSTANCE.getUserLoginToken(), new HttpTask<IntegralShareInfoBean>() {
                @Override
                public void onSuccessd(final IntegralShareInfoBean data) {
                    if (data != null) {
                        tv_coinvalue.setText(data.getTotalShareIntegral() + "");
                        // Text size depends on the value. 1 to 9,999,999 uses w100 and 10,000,000
                        // or more uses w72. Zero and negatives match neither branch and keep the
                        // current size.
                        if (data.getTotalShareIntegral() < 10000000 & data.getTotalShareIntegral() > 0) {
                            tv_coinvalue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.w100));

                        } else if (data.getTotalShareIntegral() >= 10000000) {
                            tv_coinvalue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.w72));

                        }

                        // A balance of exactly zero gets the Chinese zero character directly
                        // instead of going through MoneyUtil.toChinese.
                        if(data.getTotalShareIntegral()==0){
                            tv_coinvaluechinese.setText("零");
                        }else {
                            tv_coinvaluechinese.setText(MoneyUtil.toChinese(data.getTotalShareIntegral() + ""));
                        }

                        tv_sharecointotal.setText("(共享时光积分总额：" + data.getTotalShareIntegral() + ")");
                        // One LayoutParams object, 141 by 70 dp converted to pixels, is shared by
                        // every room tab added below.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(CommonUtil.dip2px(ShareCoinActivity.this, 141), CommonUtil.dip2px(ShareCoinActivity.this, 70));

                        // Old tabs are removed first, so running setData again after a pull-down
                        // rebuilds the row instead of adding duplicates.
                        ll_stagelayout.removeAllViews();
                        for (int i = 0; i < data.getIdWithRoomInfoList().size(); i++) {
                            // A final copy of the index is taken so each tab's click listener
                            // selects its own room.
                            final int fianlI = i;
                            RelativeLayout stageview = (RelativeLayout) layoutInflater.inflate(R.layout.item_sharecoinstage, null);
                            ll_stagelayout.addView(stageview, layoutParams);
                            TextView tv_stage = (TextView) stageview.findViewById(R.id.tv_stage);
                            tv_stage.setText(data.getIdWithRoomInfoList().get(fianlI).getRoomInfoContent());
                            stageview.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    setShareCoinList(data.getIdWithRoomInfoList().get(fianlI), fianlI, ll_stagelayout);
                                }
                            });
                        }
                        // The first room is selected automatically, and that starts its list
                        // request. With no rooms there is no request whose callback would end the
                        // refresh, so it is ended here.
                        if (!data.getIdWithRoomInfoList().isEmpty()) {
                            setShareCoinList(data.getIdWithRoomInfoList().get(0), 0, ll_stagelayout);
                        } else {
                            ptr_sv.onRefreshComplete();
                        }
                    }
                }

                @Override
                public void onFailure(String errCode, String msg) {
                    ptr_sv.onRefreshComplete();
                    CommonUtil.showToast(msg);
                }
            });
        } else {
            ptr_sv.onRefreshComplete();
        }
    }


    /**
     * Highlights tab pos in the given layout and loads the first page for that room. The item list
     * is cleared before the request, so it holds only the page this call returns.
     */
    private void setShareCoinList(IntegralShareInfoBean.IdWithRoomInfoListBean idWithRoomInfoListBean, int pos, LinearLayout linearLayout) {
        // Stored so that loadShareCoinList and later pull-ups query this room.
        this.idWithRoomInfoListBean = idWithRoomInfoListBean;
        pageNum = 1;
        shareIntegralItemListBeanList.clear();
        // The adapter is notified straight away so the previous room's items disappear before the
        // new page arrives.
        shareCoinAdapter.notifyDataSetChanged();
        // Tab colours are set by child index, and this relies on setData adding the tabs in the
        // same order as the room list. The selected index gets color_6176ea and all others get
        // color_a4a4a4.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            if (pos == i) {
                ((TextView) linearLayout.getChildAt(pos).findViewById(R.id.tv_stage)).setTextColor(getResources().getColor(R.color.color_6176ea));
            } else {
                ((TextView) linearLayout.getChildAt(i).findViewById(R.id.tv_stage)).setTextColor(getResources().getColor(R.color.color_a4a4a4));
            }

        }
        loadShareCoinList();
    }

    /** Loads page pageNum of the selected room and appends it to the item list. */
    private void loadShareCoinList() {
        // The request is keyed by the room's estate id and estate room id, with pageNum and
        // pageSize (10) for paging.
        ServiceFactory.getIntegralService().integralShareItemList(idWithRoomInfoListBean.getEstateId(), idWithRoomInfoListBean.getEstateRoomId(), pageNum, pageSize, new HttpTask<IntegralShareItemListBean>() {

            @Override
            public void onSuccessd(IntegralShareItemListBean data) {
                // The refresh indicator is finished first, whatever the response holds.
                ptr_sv.onRefreshComplete();
                // An empty page ends paging, and all three footer loading labels get the same
                // end-of-list text.
                if (data.getShareIntegralItemList().size() == 0) {
                    isLoadMore=false;
                    ptr_sv.getLoadingLayoutProxy(false, true).setPullLabel("我也是有底线的");
                    ptr_sv.getLoadingLayoutProxy(false, true).setRefreshingLabel("我也是有底线的");
                    ptr_sv.getLoadingLayoutProxy(false, true).setReleaseLabel("我也是有底线的");
                }else{
                    isLoadMore=true;
                    shareIntegralItemListBeanList.addAll(data.getShareIntegralItemList());
                    shareCoinAdapter.notifyDataSetChanged();
                }
                // The empty view and the list are only swapped on page 1. For example, a room with
                // no items returns an empty page 1, which shows ll_nodatelayout and hides ptr_sv.
                // An empty page 3 only stops paging and leaves the list visible.
                if (pageNum == 1) {
                    if (data.getShareIntegralItemList().size() != 0) {
                        ll_nodatelayout.setVisibility(View.GONE);
                        ptr_sv.setVisibility(View.VISIBLE);
                    } else {
                        ll_nodatelayout.setVisibility(View.VISIBLE);
                        ptr_sv.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(String errCode, String msg) {
                ptr_sv.onRefreshComplete();
                // This undoes the pull-up increment so the next pull-up retries the same page. For
                // example, a pull-up that moved from 2 to 3 and failed goes back to 2, while a
                // failure on page 1 stays at 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                CommonUtil.showToast(msg);
            }
        });
    }

    private void initView() {
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        iv_title_back.setOnClickListener(this);
        rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
        rl_titleback.setOnClickListener(this);
        tv_coinvalue = (TextView) findViewById(R.id.tv_coinvalue);
        tv_coinvalue.setOnClickListener(this);
        tv_coinvaluechinese = (TextView) findViewById(R.id.tv_coinvaluechinese);
        tv_coinrules = (TextView) findViewById(R.id.tv_coinrules);
        tv_coinrules.setOnClickListener(this);
        ll_stagelayout = (LinearLayout) findViewById(R.id.ll_stagelayout);
        ll_stagelayout.setOnClickListener(this);
        clv_coindes = (CustomListView) findViewById(R.id.clv_coindes);
        ll_nodatelayout=(LinearLayout)findViewById(R.id.ll_nodatelayout);
        // The adapter is bound to the shared item list that was created in onCreate.
        shareCoinAdapter = new ShareCoinAdapter(this, shareIntegralItemListBeanList);
        clv_coindes.setAdapter(shareCoinAdapter);
        ptr_sv = (PullToRefreshScrollView) findViewById(R.id.ptr_sv);
        tv_sharecointotal = (TextView) findViewById(R.id.tv_sharecointotal);
        // OnRefreshListener2 gives separate callbacks for pulling down and pulling up.
        ptr_sv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull-down drops every loaded item and restarts at page 1. setData then
                // refetches the summary and reselects the first room.
                pageNum = 1;
                isLoadMore = true;
                shareIntegralItemListBeanList.clear();
                shareCoinAdapter.notifyDataSetChanged();
                setData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up advances a page of the selected room only while the last response was
                // non-empty and a room is selected.
                if (isLoadMore && idWithRoomInfoListBean != null) {
                    pageNum++;
                    loadShareCoinList();
                }else{
                    ptr_sv.onRefreshComplete();
                    CommonUtil.showToast("已经到底了");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both back controls close the screen, and the rules label opens a web page with a fixed
        // title. Any other registered view id matches no branch and does nothing.
        int i = view.getId();
        if (i == rl_titleback.getId() || i == iv_title_back.getId()) {
          finish();

        } else if (i == tv_coinrules.getId()) {
            WebActivity.startActivity(this, "积分使用规则", "https://h5.shop.example/score/rule.html", false);
        }
    }
}
