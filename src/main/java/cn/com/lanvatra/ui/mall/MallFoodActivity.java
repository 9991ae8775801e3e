/*
 * Shows a paged list of food merchants from the mall service, with three activity tiles and two
 * optional ad banners above it. setData is the one loader. It sends orderType, pageNum, pageSize
 * and rePastTypeId, adds one inflated row per merchant to clv_food, and then fills the tiles and
 * banners from the same response. Changing the query by pull-down, a kind picked in the popup or
 * the sort toggle resets pageNum to 1, clears isLoadMore, empties clv_food and calls setData.
 * Pull-up only raises pageNum, so rows pile up. isLoadMore decides whether a pull-up makes a
 * request at all.
 */
package cn.com.lanvatra.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.base.BaseBean;
import cn.com.lanvatra.bean.FoodActivityBean;
import cn.com.lanvatra.bean.FoodInitBean;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.mall.adapter.MallFoodAdapter;
import cn.com.lanvatra.ui.web.WebActivity;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.ImageLoaderUtil;
import cn.com.lanvatra.widget.CustomListView;
import cn.com.lanvatra.widget.customdialog.MallKindPopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商场美食
 */
public class MallFoodActivity extends BaseActivity implements View.OnClickListener {
    private PullToRefreshScrollView ptr_sv;
    private List<BaseBean> baseBeanList;
    private TextView tv_foodactivity1;
    private TextView tv_foodactivity1des;
    private ImageView iv_foodactivitypic1;
    private TextView tv_foodactivity2;
    private TextView tv_foodactivity2des;
    private ImageView iv_foodactivitypic2;
    private TextView tv_foodactivity3;
    private TextView tv_foodactivity3des;
    private ImageView iv_foodactivitypic3;
    private RelativeLayout rl_foodtypelayout;
    private RelativeLayout rl_foodpopopularitylayout;
    private CustomListView clv_hotel;
    private MallFoodAdapter mallFoodAdapter;
    private RelativeLayout rl_foodactivity1;
    private RelativeLayout rl_foodactivity2;
    private RelativeLayout rl_foodactivity3;
    private TextView tv_foodtypename;
    private ImageView iv_foodtypearrow;
    private MallKindPopupWindow mallKindPopupWindow;
    private TextView tv_foodpop;
    private ImageView iv_foodpoparrow;
    /**
     * Sent as the page size of every foodIndex request, so each page asks for up to 10 merchants.
     */
    public int pageSize = 10;
    /**
     * Current page, starting at 1 after each reset. Pull-up raises it, and a failed request above
     * page 1 lowers it again.
     */
    private int pageNum;
    /**
     * Sort order sent to the server. It starts at 1 and the popularity header flips it between 1
     * and 0.
     */
    private int orderType = 1;
    /**
     * Replaced by the id chosen in the kind popup and sent with every request from then on.
     */
    private int rePastTypeId = 0;//美食种类id
    /**
     * Assigned only when a page returns at least one merchant, so an empty page keeps the previous
     * response. The ad click handlers read their links from it.
     */
    private FoodInitBean foodInitBean;
    private LinearLayout clv_food;
    private List<FoodInitBean.MerchantCoverListBean> merchantCoverListBeanList;
    private RelativeLayout rl_malladtop;
    private ImageView iv_malladtop;
    private ImageView iv_malladtopclose;
    private ImageView iv_adclose;
    private RelativeLayout rl_mallad;
    private LayoutInflater layoutInflater;
    private ImageView iv_malladpic;
    private RelativeLayout rl_malladclose;
    private ImageView iv_title_back;
    private TextView tv_title_txt;
    private RelativeLayout rl_titleback;
    private LinearLayout ll_nodatalayout;
    /**
     * True after a page with rows and false after an empty page or a reset. Pull-up makes a
     * request only while it is true.
     */
    private boolean isLoadMore = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mallfood, true);
        setTitleText("美食");
        baseBeanList = new ArrayList<>();
        merchantCoverListBeanList = new ArrayList<>();
        layoutInflater = LayoutInflater.from(this);
        initView();
        pageNum = 1;
        rePastTypeId = 0;
        isLoadMore = false;
        merchantCoverListBeanList.clear();
        clv_food.removeAllViews();
        setData();
        // The popup is built once, with the screen. It is created before any click can arrive, so
        // onClick can use it without a null check.
        mallKindPopupWindow = new MallKindPopupWindow(this, new MallKindPopupWindow.onDismissListener() {
            @Override
            public void onDismiss(int repastTypeId, String repastName) {
                // The popup is dismissed first. The picked id and name are stored and shown, and
                // then the list restarts at page 1 so it holds only merchants of the new kind.
                mallKindPopupWindow.dismiss();
                rePastTypeId = repastTypeId;
                tv_foodtypename.setText(repastName);
                // Turns the kind arrow to the up icon once a choice is made. onClick turns it to
                // the down icon when the header is tapped.
                iv_foodtypearrow.setImageDrawable(CommonUtil.getDrawable(MallFoodActivity.this, R.mipmap.icon_foodtypeblueup));
                isLoadMore = false;
                pageNum = 1;
                merchantCoverListBeanList.clear();
                clv_food.removeAllViews();
                setData();
            }
        });
    }


    public void setData() {
        // Shown for every request, pulls included. Both callbacks dismiss it.
        loadingDialog.show();
        // Each int becomes a string through concatenation. For example, orderType 1, pageNum 2,
        // pageSize 10 and rePastTypeId 0 are sent as "1", "2", "10" and "0".
        ServiceFactory.getMallService().foodIndex(orderType + "", pageNum + "", pageSize + "", rePastTypeId + "", new HttpTask<FoodInitBean>() {
            @Override
            public void onSuccessd(final FoodInitBean data) {
                loadingDialog.dismiss();
                // Ends the pull indicator whichever direction started this request.
                ptr_sv.onRefreshComplete();
                // An empty page is handled in one of two ways, depending on whether rows are
                // already on screen.
                if (data.getMerchantCoverList().size() == 0) {
                    // True here means an earlier page had rows, so this empty page is the end. The
                    // rows stay, the flag clears, and only the footer labels change.
                    if (isLoadMore) {
                        isLoadMore = false;
                        // getLoadingLayoutProxy(false, true) picks only the end (pull-up) loading
                        // layouts, so the pull-down header keeps its labels.
                        ptr_sv.getLoadingLayoutProxy(false, true).setPullLabel("我也是有底线的");
                        ptr_sv.getLoadingLayoutProxy(false, true).setReleaseLabel("我也是有底线的");
                    } else {
                        // An empty first page after a reset swaps the list for the no-data layout.
                        clv_food.setVisibility(View.GONE);
                        ll_nodatalayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    clv_food.setVisibility(View.VISIBLE);
                    ll_nodatalayout.setVisibility(View.GONE);
                    // Kept for the ad click handlers in onClick.
                    foodInitBean = data;
                    // Any non-empty page allows another pull-up, even one with fewer than pageSize
                    // rows. The end shows only when a later page comes back empty.
                    isLoadMore = true;

                    for (int i = 0; i < data.getMerchantCoverList().size(); i++) {
                        final LinearLayout rootLayout = (LinearLayout) layoutInflater.inflate(R.layout.item_mallfood, null);
                        ImageView riv_hotel = (ImageView) rootLayout.findViewById(R.id.riv_hotel);
                        TextView tv_foodtitle = (TextView) rootLayout.findViewById(R.id.tv_foodtitle);
                        TextView tv_fooddes = (TextView) rootLayout.findViewById(R.id.tv_fooddes);
                        LinearLayout layout = (LinearLayout) rootLayout.findViewById(R.id.ll_bespeaklayout);
                        TextView tv_percapita = (TextView) rootLayout.findViewById(R.id.tv_percapita);
                        // Each row is filled from the same index i of the merchant list in this
                        // response.
                        ImageLoaderUtil.display(data.getMerchantCoverList().get(i).getDetailUrl(), riv_hotel);
                        tv_foodtitle.setText(data.getMerchantCoverList().get(i).getName());
                        tv_fooddes.setText(data.getMerchantCoverList().get(i).getTags());
                        // An averageCount of 80 shows as "人均 ¥80".
                        tv_percapita.setText("人均 " + "¥" + data.getMerchantCoverList().get(i).getAverageCount());
                        CommonUtil.showSystemOut("酒店type:", "" + data.getMerchantCoverList().get(0));

                        // Holds the loop index for the click listener below. The listener reads
                        // the merchant from the captured response data at that index and passes
                        // its repastId with 1 and 2.
                        final int finalI = i;
                        rootLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MallFoodInfoActivity.startActivity(MallFoodActivity.this, data.getMerchantCoverList().get(finalI).getRepastId(), 1, 2);
                            }
                        });
                        // Rows are added after any already present, so page 2 appears under page
                        // 1. Only the reset paths empty clv_food.
                        clv_food.addView(rootLayout);
                    }

                    // Tiles are refilled on every non-empty page, load-more pages included.
                    setFoodActivity(data.getRepastActivity());
                    // The top banner container and its image are shown or hidden together, and
                    // shown only when the image URL is non-empty.
                    if (!TextUtils.isEmpty(data.getTopAdvertisement().getImgUrl())) {
                        rl_malladtop.setVisibility(View.VISIBLE);
                        iv_malladtop.setVisibility(View.VISIBLE);
                        ImageLoaderUtil.display(data.getTopAdvertisement().getImgUrl(), iv_malladtop);
                    } else {
                        rl_malladtop.setVisibility(View.GONE);
                        iv_malladtop.setVisibility(View.GONE);
                    }

                    // A missing below-activity ad and an empty image URL both hide that banner.
                    if (data.getBelowToRepastActivityAdvertisement() != null) {
                        if (!TextUtils.isEmpty(data.getBelowToRepastActivityAdvertisement().getImgUrl())) {
                            rl_mallad.setVisibility(View.VISIBLE);
                            iv_malladpic.setVisibility(View.VISIBLE);
                            ImageLoaderUtil.display(data.getBelowToRepastActivityAdvertisement().getImgUrl(), iv_malladpic);
                        } else {
                            rl_mallad.setVisibility(View.GONE);
                            iv_malladpic.setVisibility(View.GONE);
                        }
                    } else {
                        rl_mallad.setVisibility(View.GONE);
                        iv_malladpic.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(String errCode, String msg) {
                // A failed request leaves isLoadMore as it was. A failed load-more steps pageNum
                // back, so the next pull-up asks for the same page again. The rows already
                // shown stay on screen.
                if (pageNum > 1) {
                    pageNum--;
                }
                // The indicator is closed and the message toasted whether the failed request was
                // the first page or a later one.
                ptr_sv.onRefreshComplete();
                CommonUtil.showToast(msg);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 设置美食活动
     *
     * @param repastActivityBeanList
     */
    public void setFoodActivity(final List<FoodInitBean.RepastActivityBean> repastActivityBeanList) {
        // A non-empty list from foodIndex is read at indices 0, 1 and 2, so it needs at least
        // three entries. An empty list falls back to a separate foodActivityQuery request.
        if (repastActivityBeanList.size() != 0) {
            tv_foodactivity1.setText(repastActivityBeanList.get(0).getTitle());
            tv_foodactivity1des.setText(repastActivityBeanList.get(0).getViceTitle());
            ImageLoaderUtil.display(repastActivityBeanList.get(0).getImgUrl(), iv_foodactivitypic1);
            tv_foodactivity2.setText(repastActivityBeanList.get(1).getTitle());
            tv_foodactivity2des.setText(repastActivityBeanList.get(1).getViceTitle());
            ImageLoaderUtil.display(repastActivityBeanList.get(1).getImgUrl(), iv_foodactivitypic2);
            tv_foodactivity3.setText(repastActivityBeanList.get(2).getTitle());
            tv_foodactivity3des.setText(repastActivityBeanList.get(2).getViceTitle());
            ImageLoaderUtil.display(repastActivityBeanList.get(2).getImgUrl(), iv_foodactivitypic3);

            // Each tile dispatches on businessType. Types 1 and 2 open WebActivity with the link
            // and differ only in passing 3, 3 or 4, 4. Type 3 opens HotelActivity with fixed
            // arguments, whatever the bean holds. Type 4 opens MallFoodInfoActivity with
            // businessId. Any other type does nothing. Each call to this method replaces the
            // listeners, so a tap uses the latest list.
            rl_foodactivity1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FoodInitBean.RepastActivityBean repastActivityBean = repastActivityBeanList.get(0);
                    switch (repastActivityBean.getBusinessType()) {
                        case 1:
                            WebActivity.startActivity(MallFoodActivity.this, repastActivityBean.getTitle(), repastActivityBean.getLinkUrl(), repastActivityBean.getBusinessId(), 3, 3, repastActivityBean.getImgUrl(), 1, true);
                            break;
                        case 2:
                            WebActivity.startActivity(MallFoodActivity.this, repastActivityBean.getTitle(), repastActivityBean.getLinkUrl(), repastActivityBean.getBusinessId(), 4, 4, repastActivityBean.getImgUrl(), 1, true);
                            break;
                        case 3:
                            HotelActivity.startActivity(MallFoodActivity.this, 1, 1, 1);
                            break;
                        case 4:
                            // The last argument is businessType, which is always 4 in this case.
                            // The fallback branch and the merchant rows pass 2.
                            MallFoodInfoActivity.startActivity(MallFoodActivity.this, repastActivityBean.getBusinessId(), 1, repastActivityBean.getBusinessType());
                            break;
                    }
                }
            });

            // Same dispatch as the first tile, reading entry 1.
            rl_foodactivity2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FoodInitBean.RepastActivityBean repastActivityBean = repastActivityBeanList.get(1);
                    switch (repastActivityBean.getBusinessType()) {
                        case 1:
                            WebActivity.startActivity(MallFoodActivity.this, repastActivityBean.getTitle(), repastActivityBean.getLinkUrl(), repastActivityBean.getBusinessId(), 3, 3, repastActivityBean.getImgUrl(), 1, true);
                            break;
                        case 2:
                            WebActivity.startActivity(MallFoodActivity.this, repastActivityBean.getTitle(), repastActivityBean.getLinkUrl(), repastActivityBean.getBusinessId(), 4, 4, repastActivityBean.getImgUrl(), 1, true);
                            break;
                        case 3:
                            HotelActivity.startActivity(MallFoodActivity.this, 1, 1, 1);
                            break;
                        case 4:
                            MallFoodInfoActivity.startActivity(MallFoodActivity.this, repastActivityBean.getBusinessId(), 1, repastActivityBean.getBusinessType());
                            break;
                    }
                }
            });

            // Same dispatch, reading entry 2.
            rl_foodactivity3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FoodInitBean.RepastActivityBean repastActivityBean = repastActivityBeanList.get(2);
                    switch (repastActivityBean.getBusinessType()) {
                        case 1:
                            WebActivity.startActivity(MallFoodActivity.this, repastActivityBean.getTitle(), repastActivityBean.getLinkUrl(), repastActivityBean.getBusinessId(), 3, 3, repastActivityBean.getImgUrl(), 1, true);
                            break;
                        case 2:
                            WebActivity.startActivity(MallFoodActivity.this, repastActivityBean.getTitle(), repastActivityBean.getLinkUrl(), repastActivityBean.getBusinessId(), 4, 4, repastActivityBean.getImgUrl(), 1, true);
                            break;
                        case 3:
                            HotelActivity.startActivity(MallFoodActivity.this, 1, 1, 1);
                            break;
                        case 4:
                            MallFoodInfoActivity.startActivity(MallFoodActivity.this, repastActivityBean.getBusinessId(), 1, repastActivityBean.getBusinessType());
                            break;
                    }
                }
            });

        } else {
            // The fallback request shows no loading dialog and does not touch the pull indicator.
            // The main request has already closed both by the time this runs.
            ServiceFactory.getMallService().foodActivityQuery(new HttpTask<List<FoodActivityBean>>() {
                @Override
                public void onSuccessd(final List<FoodActivityBean> data) {
                    // Reads entries 0 to 2 of the response in the same way as the foodIndex list,
                    // so it also needs at least three entries.
                    tv_foodactivity1.setText(data.get(0).getTitle());
                    tv_foodactivity1des.setText(data.get(0).getViceTitle());
                    ImageLoaderUtil.display(data.get(0).getImgUrl(), iv_foodactivitypic1);
                    tv_foodactivity2.setText(data.get(1).getTitle());
                    tv_foodactivity2des.setText(data.get(1).getViceTitle());
                    ImageLoaderUtil.display(data.get(1).getImgUrl(), iv_foodactivitypic2);
                    tv_foodactivity3.setText(data.get(2).getTitle());
                    tv_foodactivity3des.setText(data.get(2).getViceTitle());
                    ImageLoaderUtil.display(data.get(2).getImgUrl(), iv_foodactivitypic3);

                    rl_foodactivity1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FoodActivityBean foodActivityBean = data.get(0);
                            switch (foodActivityBean.getBusinessType()) {
                                case 1:
                                    WebActivity.startActivity(MallFoodActivity.this, foodActivityBean.getTitle(), foodActivityBean.getLinkUrl(), foodActivityBean.getBusinessId(), 3, 3, foodActivityBean.getImgUrl(), 1, true);
                                    break;
                                case 2:
                                    WebActivity.startActivity(MallFoodActivity.this, foodActivityBean.getTitle(), foodActivityBean.getLinkUrl(), foodActivityBean.getBusinessId(), 4, 4, foodActivityBean.getImgUrl(), 1, true);
                                    break;
                                case 3:
                                    HotelActivity.startActivity(MallFoodActivity.this, 1, 1, 1);
                                    break;
                                case 4:
                                    // Unlike the foodIndex branch, case 4 here passes a fixed 2 as
                                    // the last argument.
                                    MallFoodInfoActivity.startActivity(MallFoodActivity.this, foodActivityBean.getBusinessId(), 1, 2);
                                    break;
                            }
                        }
                    });

                    rl_foodactivity2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FoodActivityBean foodActivityBean = data.get(1);
                            switch (foodActivityBean.getBusinessType()) {
                                case 1:
                                    WebActivity.startActivity(MallFoodActivity.this, foodActivityBean.getTitle(), foodActivityBean.getLinkUrl(), foodActivityBean.getBusinessId(), 3, 3, foodActivityBean.getImgUrl(), 1, true);
                                    break;
                                case 2:
                                    WebActivity.startActivity(MallFoodActivity.this, foodActivityBean.getTitle(), foodActivityBean.getLinkUrl(), foodActivityBean.getBusinessId(), 4, 4, foodActivityBean.getImgUrl(), 1, true);
                                    break;
                                case 3:
                                    HotelActivity.startActivity(MallFoodActivity.this, 1, 1, 1);
                                    break;
                                case 4:
                                    MallFoodInfoActivity.startActivity(MallFoodActivity.this, foodActivityBean.getBusinessId(), 1, 2);
                                    break;
                            }
                        }
                    });

                    rl_foodactivity3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FoodActivityBean foodActivityBean = data.get(2);
                            switch (foodActivityBean.getBusinessType()) {
                                case 1:
                                    WebActivity.startActivity(MallFoodActivity.this, foodActivityBean.getTitle(), foodActivityBean.getLinkUrl(), foodActivityBean.getBusinessId(), 3, 3, foodActivityBean.getImgUrl(), 1, true);
                                    break;
                                case 2:
                                    WebActivity.startActivity(MallFoodActivity.this, foodActivityBean.getTitle(), foodActivityBean.getLinkUrl(), foodActivityBean.getBusinessId(), 4, 4, foodActivityBean.getImgUrl(), 1, true);
                                    break;
                                case 3:
                                    HotelActivity.startActivity(MallFoodActivity.this, 1, 1, 1);
                                    break;
                                case 4:
                                    MallFoodInfoActivity.startActivity(MallFoodActivity.this, foodActivityBean.getBusinessId(), 1, 2);
                                    break;
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String errCode, String msg) {
                    // On failure, the tiles keep whatever text, images and listeners they had
                    // before.
                    CommonUtil.showToast(msg);
                }
            });
        }

    }

    /**
     * Opens this screen with no extras. Every setting starts from its default and comes from
     * onCreate.
     */
    public static void startActivity(Context context) {
        // No extras are added, so the new screen loads page 1 with its default sort order and
        // kind.
        Intent intent = new Intent(context, MallFoodActivity.class);
        context.startActivity(intent);
    }

    /**
     * Binds the views and attaches the listeners. It must run after setContentView and before
     * setData, because the response callback uses ptr_sv, clv_food and the tile views.
     */
    private void initView() {
        ptr_sv = (PullToRefreshScrollView) findViewById(R.id.ptr_sv);
        // Mode.BOTH enables both pull directions, which reach onPullDownToRefresh and
        // onPullUpToRefresh below.
        ptr_sv.setMode(PullToRefreshBase.Mode.BOTH);
        tv_foodactivity1 = (TextView) findViewById(R.id.tv_foodactivity1);
        tv_foodactivity1des = (TextView) findViewById(R.id.tv_foodactivity1des);
        iv_foodactivitypic1 = (ImageView) findViewById(R.id.iv_foodactivitypic1);
        tv_foodactivity2 = (TextView) findViewById(R.id.tv_foodactivity2);
        tv_foodactivity2des = (TextView) findViewById(R.id.tv_foodactivity2des);
        iv_foodactivitypic2 = (ImageView) findViewById(R.id.iv_foodactivitypic2);
        tv_foodactivity3 = (TextView) findViewById(R.id.tv_foodactivity3);
        tv_foodactivity3des = (TextView) findViewById(R.id.tv_foodactivity3des);
        iv_foodactivitypic3 = (ImageView) findViewById(R.id.iv_foodactivitypic3);
        rl_foodtypelayout = (RelativeLayout) findViewById(R.id.rl_foodtypelayout);
        // The header layouts, like the ad views below, send taps to this activity's onClick, which
        // tells them apart by view id.
        rl_foodtypelayout.setOnClickListener(this);
        rl_foodpopopularitylayout = (RelativeLayout) findViewById(R.id.rl_foodpopopularitylayout);
        rl_foodpopopularitylayout.setOnClickListener(this);
        clv_food = (LinearLayout) findViewById(R.id.clv_food);
        rl_foodactivity1 = (RelativeLayout) findViewById(R.id.rl_foodactivity1);
        rl_foodactivity2 = (RelativeLayout) findViewById(R.id.rl_foodactivity2);
        rl_foodactivity3 = (RelativeLayout) findViewById(R.id.rl_foodactivity3);
        tv_foodtypename = (TextView) findViewById(R.id.tv_foodtypename);
        iv_foodtypearrow = (ImageView) findViewById(R.id.iv_foodtypearrow);
        tv_foodpop = (TextView) findViewById(R.id.tv_foodpop);
        iv_foodpoparrow = (ImageView) findViewById(R.id.iv_foodpoparrow);
        ll_nodatalayout = (LinearLayout) findViewById(R.id.ll_nodatalayout);

        ptr_sv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down is a full reset to page 1 with an empty list and the current sort
                // order and kind.
                pageNum = 1;
                isLoadMore = false;
                merchantCoverListBeanList.clear();
                clv_food.removeAllViews();
                setData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Example: page 1 returns 10 rows, so isLoadMore is true. A pull-up asks for page
                // 2. If page 2 is empty, the flag clears and the next pull-up only closes the
                // indicator and toasts. If the request fails, onFailure puts pageNum back to 1 and
                // the flag stays true, so the next pull-up asks for page 2 again.
                if (isLoadMore) {
                    pageNum++;
                    setData();
                    isLoadMore = true;
                } else {
                    // No request is made here, so the indicator has to be closed directly.
                    ptr_sv.onRefreshComplete();
                    CommonUtil.showToast("已经到底了");
                }
            }
        });


        // Each banner has two tap targets, the container and the image, and both lead to the same
        // branch in onClick. Each close control has its own id.
        rl_malladtop = (RelativeLayout) findViewById(R.id.rl_malladtop);
        rl_malladtop.setOnClickListener(this);
        iv_malladtop = (ImageView) findViewById(R.id.iv_malladtop);
        iv_malladtop.setOnClickListener(this);
        iv_malladtopclose = (ImageView) findViewById(R.id.iv_malladtopclose);
        iv_malladtopclose.setOnClickListener(this);
        iv_adclose = (ImageView) findViewById(R.id.iv_adclose);
        iv_adclose.setOnClickListener(this);
        rl_mallad = (RelativeLayout) findViewById(R.id.rl_mallad);
        rl_mallad.setOnClickListener(this);
        iv_malladpic = (ImageView) findViewById(R.id.iv_malladpic);
        iv_malladpic.setOnClickListener(this);
        rl_malladclose = (RelativeLayout) findViewById(R.id.rl_malladclose);
        rl_malladclose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Kind header: sets the down arrow and the highlight colour, then opens or closes the
        // popup.
        if (v.getId() == rl_foodtypelayout.getId()) {
            iv_foodtypearrow.setImageDrawable(CommonUtil.getDrawable(MallFoodActivity.this, R.mipmap.icon_foodtypebluedown));
            tv_foodtypename.setTextColor(getResources().getColor(R.color.color_6176ea));
            // The same header both opens the popup below itself and closes it when it is already
            // showing.
            if (!mallKindPopupWindow.isShowing()) {
                mallKindPopupWindow.showAsDropDown(rl_foodtypelayout);
            } else {
                mallKindPopupWindow.dismiss();
            }
        } else if (v.getId() == rl_foodpopopularitylayout.getId()) {
            tv_foodpop.setTextColor(getResources().getColor(R.color.color_6176ea));
            // Each tap flips the sort order. From the default 1, the first tap gives 0 with the
            // down arrow and the second gives 1 with the up arrow. Each tap then reloads from page
            // 1 with an empty list.
            if (orderType == 0) {
                orderType = 1;
                iv_foodpoparrow.setImageDrawable(CommonUtil.getDrawable(MallFoodActivity.this, R.mipmap.icon_foodtypeblueup));
            } else {
                orderType = 0;
                iv_foodpoparrow.setImageDrawable(CommonUtil.getDrawable(MallFoodActivity.this, R.mipmap.icon_foodtypebluedown));
            }
            merchantCoverListBeanList.clear();
            isLoadMore = false;
            pageNum = 1;
            clv_food.removeAllViews();
            setData();
        } else if (v.getId() == iv_malladtopclose.getId()) {
            // Close controls only hide the container and make no request. The next non-empty
            // response shows the banner again if its image URL is non-empty.
            rl_malladtop.setVisibility(View.GONE);
        } else if (v.getId() == iv_adclose.getId() || v.getId() == rl_malladclose.getId()) {
            rl_mallad.setVisibility(View.GONE);
        } else if (v.getId() == rl_malladtop.getId() || v.getId() == iv_malladtop.getId()) {
            // The link comes from the latest non-empty response. When it is non-empty, the web
            // page opens titled "广告" and the click is reported with the ad id. Both report
            // callbacks are empty, so the outcome of the report is not used.
            if (!TextUtils.isEmpty(foodInitBean.getTopAdvertisement().getLinkUrl())) {
                WebActivity.startActivity(this, "广告", foodInitBean.getTopAdvertisement().getLinkUrl(), false);
                ServiceFactory.getAdService().adClick(foodInitBean.getTopAdvertisement().getAdvertisementId(), new HttpTask<OnlyStringBean>() {
                    @Override
                    public void onSuccessd(OnlyStringBean data) {

                    }

                    @Override
                    public void onFailure(String errCode, String msg) {

                    }
                });
            }
        } else if (v.getId() == rl_mallad.getId() || v.getId() == iv_malladpic.getId()) {
            // Same flow for the banner below the activity tiles, using its own link and ad id.
            if (!TextUtils.isEmpty(foodInitBean.getBelowToRepastActivityAdvertisement().getLinkUrl())) {
                WebActivity.startActivity(this, "广告", foodInitBean.getBelowToRepastActivityAdvertisement().getLinkUrl(), false);
                ServiceFactory.getAdService().adClick(foodInitBean.getBelowToRepastActivityAdvertisement().getAdvertisementId(), new HttpTask<OnlyStringBean>() {
                    @Override
                    public void onSuccessd(OnlyStringBean data) {

                    }

                    @Override
                    public void onFailure(String errCode, String msg) {

                    }
                });
            }
        }
    }
}
