/*
 * Shows the user's favourites in a swipe-menu list inside a pull-to-refresh scroll view; swiping a
 * row shows one delete button. onResume and pull-down set pageNum to 1, empty the shared list and
 * call setData. Pull-up raises pageNum while isLoadMore is true. setData shows the loading dialog,
 * requests a page of 10 items, adds them to the list and switches between the list and the no-data
 * layout. Deleting a row sends a collect state switch request; on success the list is cleared and
 * reloaded from page 1.
 */
package cn.com.lanvatra.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.CollectListBean;
import cn.com.lanvatra.bean.CollectStateSwitchBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.mine.adapter.CollectionAdapter;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.widget.xswipemenulistview.SwipeMenu;
import cn.com.lanvatra.widget.xswipemenulistview.SwipeMenuCreator;
import cn.com.lanvatra.widget.xswipemenulistview.SwipeMenuItem;
import cn.com.lanvatra.widget.xswipemenulistview.SwipeMenuListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseActivity implements View.OnClickListener{

    private ImageView iv_title_back;
    private RelativeLayout rl_titleback;
    private TextView tv_title_txt;
    /**
     * 1-based page index; lowered again when a pull-up page request fails.
     */
    private int pageNum = 1;
    public  int pageSize = 10 ;
    private PullToRefreshScrollView ptr_sv;
    private SwipeMenuListView swipeMenuListView;
    private RelativeLayout rl_nodata;
    private CollectionAdapter collectionAdapter;
    private List<CollectListBean> collectListBeanList;
    private TextView mtvclear;
    /**
     * Gates pull-up loading; cleared when a later page returns no items.
     */
    private boolean isLoadMore = false ;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycollection,true);
        collectListBeanList =new ArrayList<>();
        initView();
        setTitleText("我的收藏");

    }
    @Override
    public void onResume() {
        super.onResume();
        collectListBeanList.clear();
        // The adapter is created only once a non-empty page arrives, so it can still be null here.
        if (collectionAdapter != null) {
            collectionAdapter.notifyDataSetChanged();
        }
        pageNum =1;
        isLoadMore = true ;
        setData();
    }

    /**
     * Builds each row's swipe menu with a single red delete item 90 dp wide (converted to pixels);
     * it sits at index 0, which the menu click listener handles.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            // create "delete" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    MyCollectionActivity.this);
            // set item background
            deleteItem.setBackground(new ColorDrawable(Color.rgb(0xf9, 0x3F,
                    0x25)));
            // set item width
            deleteItem.setWidth(CommonUtil.dip2px(MyCollectionActivity.this, 90));
            deleteItem.setTitle("删除");
            deleteItem.setTitleSize(18);
            deleteItem.setTitleColor(Color.WHITE);
            // add to menu
            menu.addMenuItem(deleteItem);
        }
    };

    public void setData() {
        // 判断是否已经登录
        String userLoginToken = AppContext.INSTANCE.getUserLoginToken();
        if (!TextUtils.isEmpty(userLoginToken)) {
            // Every path after this, success or failure, dismisses the dialog and closes the
            // refresh indicator.
            loadingDialog.show();

            ServiceFactory.getCollectService().collectList("", userLoginToken, pageNum, 10,
                    new HttpTask<List<CollectListBean>>() {
                        @Override
                        public void onSuccessd(List<CollectListBean> data) {
                            loadingDialog.dismiss();
                            ptr_sv.onRefreshComplete(); // 刷新收起
                            // Data is added before the size check, so the check sees all loaded
                            // pages and not just this one.
                            collectListBeanList.addAll(data);
                            // An empty total list, e.g. a first page with no items, hides the
                            // scroll view and shows the no-data layout.
                            if (collectListBeanList.size() != 0) {
                                ptr_sv.setVisibility(View.VISIBLE);
                                rl_nodata.setVisibility(View.GONE);
                                // The list has earlier rows but this page is empty, so the end has
                                // been reached.
                                if (data.size()==0){
                                    isLoadMore = false ;
                                    ptr_sv.getLoadingLayoutProxy(false,true).setPullLabel("我也是有底线的");
                                    ptr_sv.getLoadingLayoutProxy(false,true).setReleaseLabel("我也是有底线的");
                                }else {
                                    isLoadMore = true ;
                                    // A new adapter around the same list is set on every non-empty
                                    // page.
                                    collectionAdapter = new CollectionAdapter(MyCollectionActivity.this, collectListBeanList);
                                    swipeMenuListView.setAdapter(collectionAdapter);

                                    // A full page of 10 keeps both pull directions on.
                                    if (data.size() >= 10) {
                                        isLoadMore = true;
                                        ptr_sv.setMode(PullToRefreshBase.Mode.BOTH);
                                    } else {
                                        if (!isLoadMore) {
                                            ptr_sv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                        }
                                    }
                                }

                            } else {
                                ptr_sv.setVisibility(View.GONE);
                                rl_nodata.setVisibility(View.VISIBLE);
                            }

                        }

                        @Override
                        public void onFailure(String errCode, String msg) {
                            CommonUtil.showToast(msg);
                            loadingDialog.dismiss();
                            ptr_sv.onRefreshComplete();
                            // Undoes the pull-up increment so the next pull-up retries the same
                            // page; page 1 is never lowered.
                            if (pageNum > 1) {
                                pageNum = pageNum - 1;
                            }
                        }
                    });
        } else {
            // No login token: no request is sent, only a toast.
            CommonUtil.showToast("账号信息错误");
            loadingDialog.dismiss();
            ptr_sv.onRefreshComplete();
        }
    }
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyCollectionActivity.class);
        context.startActivity(intent);
    }

    private void initView() {
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        iv_title_back.setOnClickListener(this);
        rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
        rl_titleback.setOnClickListener(this);
        tv_title_txt = (TextView) findViewById(R.id.tv_title_txt);
        tv_title_txt.setOnClickListener(this);
        ptr_sv = (PullToRefreshScrollView) findViewById(R.id.ptr_sv);
        rl_nodata = (RelativeLayout) findViewById(R.id.rl_nodata);
        swipeMenuListView = (SwipeMenuListView) findViewById(R.id.swipelistview);
        swipeMenuListView.setMenuCreator(creator);

        swipeMenuListView
                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(int position, SwipeMenu menu,
                                                   int index) {
                        // Index 0 is the only menu item, the delete button added by the creator.
                        switch (index) {
                            case 0:
                                // The clicked row's business fields are sent back with the token
                                // and the value 4 to switch its collect state.
                                String businessContent = collectListBeanList.get(position).getBusinessContent();
                                int businessId = collectListBeanList.get(position).getBusinessId();
                                String businessImage = collectListBeanList.get(position).getBusinessImage();
                                int businessType = collectListBeanList.get(position).getBusinessType();
                                String businessUrl = collectListBeanList.get(position).getBusinessUrl();
                                String userLoginToken = AppContext.INSTANCE.getUserLoginToken();
                                if (!TextUtils.isEmpty(userLoginToken)){
                                    ServiceFactory.getCollectService().collectStateSwitch("",
                                            businessContent,businessId,businessImage,businessType,businessUrl,userLoginToken,4, new HttpTask<CollectStateSwitchBean>() {
                                                @Override
                                                public void onSuccessd(CollectStateSwitchBean data) {
                                                    CommonUtil.showToast("取消收藏成功");
                                                    // After a delete, the list is cleared and reloaded
                                                    // from page 1 so positions match the server again.
                                                    collectListBeanList.clear();
                                                    collectionAdapter.notifyDataSetChanged();
                                                    pageNum = 1;
                                                    setData();
                                                }

                                                @Override
                                                public void onFailure(String errCode, String msg) {
                                                    CommonUtil.showToast("取消收藏失败");
                                                }
                                            });
                                }

                                break;
                        }

                        // The returned false is passed back to SwipeMenuListView.
                        return false;
                    }
                });

        ptr_sv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Same reset as onResume: back to page 1 with an empty list before reloading.
                pageNum = 1 ;
                isLoadMore = true ;
                collectListBeanList.clear();
                if (collectionAdapter != null) {
                    collectionAdapter.notifyDataSetChanged();
                }
                setData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (isLoadMore){
                    pageNum = pageNum + 1 ;
                    setData();
                }else {
                    // With no more pages, the pull is closed at once and no request is sent.
                    ptr_sv.onRefreshComplete();
                    CommonUtil.showToast("已经到底了");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow and its container finish the activity; other taps do nothing.
        int id = v.getId();
        if (id == iv_title_back.getId() || id == rl_titleback.getId()){
            finish();
        }
    }
}
