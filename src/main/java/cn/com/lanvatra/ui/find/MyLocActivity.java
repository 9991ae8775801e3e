/*
 * Lets the user pick a location from a paged AMap POI search around coordinates taken from the
 * launching intent, and returns the chosen entry's snippet as the activity result. Each resume or
 * pull-down resets to page 1, refills the list with two fixed entries and calls setData. Each
 * pull-up fetches the next page only while isLoadMore is true. setData runs an asynchronous search
 * whose callback appends to locPoiBeanList, the list given to the adapter, and updates pageNum and
 * isLoadMore. initView must run in onCreate before onResume, because onResume notifies the adapter
 * that initView creates.
 */
package cn.com.lanvatra.ui.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.LocPoiBean;
import cn.com.lanvatra.ui.find.adapter.LocPoiAdapter;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.widget.CustomListView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class MyLocActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Number of results asked for per search page; with 20, page 3 covers results 41 to 60.
     */
    private int pageSize = 20;
    /**
     * One-based page index sent to the search. It is raised before a load-more search and lowered
     * again if that search returns nothing usable.
     */
    private int pageNum = 1;
    /**
     * Whether a pull-up may fetch another page; it is cleared once a page comes back empty.
     */
    private boolean isLoadMore = false;

    /**
     * Search centre, read from the "latitude" and "longitude" intent extras, or 0 when an extra is
     * absent.
     */
    private double latitude;
    private double longitude;

    private CustomListView clv_loc;
    private PullToRefreshScrollView ptr_sv;//下拉刷新上拉加载

    private LocPoiAdapter locPoiAdapter;
    private List<LocPoiBean> locPoiBeanList;

    /**
     * 标题头部声明
     **/
    private RelativeLayout rl_titleback;
    private ImageView iv_title_back;
    private TextView tv_title_txt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locpoi, true);
        setTitleText("所在位置");

        locPoiBeanList = new ArrayList<LocPoiBean>();
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paging resets on every resume, including a return from another screen, so the list is
        // rebuilt from scratch rather than appended to.
        pageNum = 1;
        isLoadMore = true;
        locPoiBeanList.clear();

        // Two fixed entries always head the list, a "no location" choice and a city entry. Search
        // results are appended after them, so list position 2 holds the first POI.
        LocPoiBean locPoiBean = new LocPoiBean();
        locPoiBean.setTitle("不选择任何位置");
        locPoiBean.setSnippet("未获取到位置");
        locPoiBeanList.add(locPoiBean);

        LocPoiBean locPoiBean_ = new LocPoiBean();
        locPoiBean_.setTitle("成都市");
        locPoiBean_.setSnippet("成都市");
        locPoiBeanList.add(locPoiBean_);
        locPoiAdapter.notifyDataSetChanged();

        setData();
    }

    private void setData() {

        // The callback dismisses this dialog on both the failure and the success path.
        loadingDialog.show();
        // Searches by the "|"-separated list of POI categories; the keyword and city arguments are
        // left empty.
        PoiSearch.Query query = new PoiSearch.Query("", "汽车服务|汽车销售|汽车维修|摩托车服务|" +
                "餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|" +
                "住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|" +
                "金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施|事件活动|室内设施|通行设施", "");
        query.setPageSize(pageSize);
        query.setPageNum(pageNum);

        PoiSearch poiSearch = new PoiSearch(this, query);

        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                loadingDialog.dismiss();
                ptr_sv.onRefreshComplete();
                // A null result or null POI list counts as a failed load. A load-more page is
                // rolled back so the next pull-up asks for the same page again: pageNum 3 drops to
                // 2, then rises to 3 on the next pull.
                if (poiResult == null || poiResult.getPois() == null) {
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    return;
                }
                // An empty page marks the end. Load-more is disabled and all three footer labels
                // are set to an end-of-list message.
                if (poiResult.getPois().size() == 0) {
                    isLoadMore = false;
                    ptr_sv.getLoadingLayoutProxy(false, true).setPullLabel("我也是有底线的");
                    ptr_sv.getLoadingLayoutProxy(false, true).setRefreshingLabel("我也是有底线的");
                    ptr_sv.getLoadingLayoutProxy(false, true).setReleaseLabel("我也是有底线的");
                } else {
                    isLoadMore = true;
                    // Only the title and snippet are copied from each PoiItem. The adapter
                    // separately got the centre coordinates in initView.
                    for (int j = 0; j < poiResult.getPois().size(); j++) {
                        LocPoiBean locPoiBean = new LocPoiBean();
                        locPoiBean.setTitle(poiResult.getPois().get(j).getTitle());
                        locPoiBean.setSnippet(poiResult.getPois().get(j).getSnippet());
                        locPoiBeanList.add(locPoiBean);
                    }

                    locPoiAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });

        // Limits the search to a 5000-meter radius around the centre. The bound and the listener
        // are both set before searchPOIAsyn starts the search.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 5000, true));

        poiSearch.searchPOIAsyn();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initView() {
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);

        rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
        tv_title_txt = (TextView) findViewById(R.id.tv_title_txt);

        clv_loc = (CustomListView) findViewById(R.id.clv_loc);
        ptr_sv = (PullToRefreshScrollView) findViewById(R.id.ptr_sv);
        // BOTH enables the pull-down gesture, which reloads, and the pull-up gesture, which
        // fetches the next page; the listener below handles both.
        ptr_sv.setMode(PullToRefreshBase.Mode.BOTH);

        locPoiAdapter = new LocPoiAdapter(this, locPoiBeanList, latitude, longitude);
        clv_loc.setAdapter(locPoiAdapter);
        clv_loc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent mIntent = new Intent();
                // Position i indexes locPoiBeanList directly. The result carries the snippet under
                // "locdes" with result code 1, so picking the first fixed entry returns its
                // placeholder text.
                mIntent.putExtra("locdes", locPoiBeanList.get(i).getSnippet());
                // 设置结果，并进行传送
                MyLocActivity.this.setResult(1, mIntent);
                MyLocActivity.this.finish();

            }
        });

        ptr_sv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                // Same reset as onResume: page 1, the two fixed entries, then a fresh search.
                pageNum = 1;
                isLoadMore = true;
                locPoiBeanList.clear();

                LocPoiBean locPoiBean = new LocPoiBean();
                locPoiBean.setTitle("不选择任何位置");
                locPoiBean.setSnippet("未获取到位置");
                locPoiBeanList.add(locPoiBean);

                LocPoiBean locPoiBean_ = new LocPoiBean();
                locPoiBean_.setTitle("成都市");
                locPoiBean_.setSnippet("成都市");
                locPoiBeanList.add(locPoiBean_);
                locPoiAdapter.notifyDataSetChanged();
                setData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                // After an empty page, a pull-up only shows a toast and ends the refresh
                // animation. Otherwise pageNum is raised before setData reads it.
                if (!isLoadMore) {
                    CommonUtil.showToast("已经到底了");
                    ptr_sv.onRefreshComplete();
                } else {
                    pageNum++;
                    setData();
                }
            }
        });
    }

    /***
     * 外部跳入此界面方法
     **/
    public static void startActivity(Context context) {
        // Starts the screen with no extras, so onCreate reads 0 for both coordinates.
        Intent intent = new Intent(context, MyLocActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {

    }


}
