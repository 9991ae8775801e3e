/*
 * Runs a mall home screen: a pull-to-refresh scroll view holding a paged list of merchant rows,
 * three activity slots, two ads and several category entries. setData asks mallIndexInit for the
 * current pagenum with a page size of "10". Its success callback appends the page's merchants to
 * merchantCoverBeanList, inflates only the new rows into clv_guess, refreshes both ads and hands
 * the activity list to setActivity. setActivity falls back to a separate mallActivityQuery when
 * the index reply has no activities. pagenum, isLoadMore and merchantCoverBeanList are shared by
 * the lifecycle, the two pull listeners and the callbacks. initView must run before setData,
 * because every callback writes into the views it looks up.
 */
package cn.com.lanvatra.ui.mall.fragment;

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
import cn.com.lanvatra.base.BaseFragment;
import cn.com.lanvatra.bean.FoodActivityBean;
import cn.com.lanvatra.bean.MallIndexInitBean;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.mall.HotelActivity;
import cn.com.lanvatra.ui.mall.MallFoodActivity;
import cn.com.lanvatra.ui.mall.MallFoodInfoActivity;
import cn.com.lanvatra.ui.mall.adapter.MallIndexAdapter;
import cn.com.lanvatra.ui.web.WebActivity;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.ImageLoaderUtil;
import cn.com.lanvatra.widget.customdialog.DevelopingDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so that one onClick serves the fixed views registered in initView,
 * while merchant rows and activity slots get their own anonymous listeners.
 */
public class MallFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "MallFragment";
    private TextView tv_title_txt;
    private RelativeLayout title;
    private TextView tv_malldes;
    private RelativeLayout rl_hotel;
    private RelativeLayout rl_supermarket;
    private RelativeLayout rl_entertainment;
    private RelativeLayout rl_food;
    private TextView tv_mallactivity1;
    private TextView tv_mallactivity1des;
    private ImageView iv_mallactivitypic1;
    private TextView tv_mallactivity2;
    private TextView tv_mallactivity2des;
    private ImageView iv_mallactivitypic2;
    private TextView tv_mallactivity3;
    private TextView tv_mallactivity3des;
    private ImageView iv_mallactivitypic3;
    private ImageView iv_malladpic;
    private LinearLayout clv_guess;
    private ImageView iv_homead;
    private RelativeLayout rl_homead;
    private ImageView iv_homeadclose;
    private RelativeLayout rl_mallactivity1;
    private RelativeLayout rl_mallactivity2;
    private RelativeLayout rl_mallactivity3;
    private RelativeLayout rl_mallad;
    private ImageView iv_adclose;
    /**
     * Last index reply that arrived, empty or not; onClick reads the link URLs and ids of its two
     * ads, so it reflects the most recent page rather than the first.
     */
    private MallIndexInitBean mallIndexInitBean;
    private PullToRefreshScrollView ptr_sv;
    /**
     * One-based page index sent to the server. It is raised before a pull-up request and lowered
     * again on failure, so a failed load-more retries the same page next time.
     */
    private int pagenum;
    /**
     * True while more pages may exist. A reply with neither activities nor merchants clears it;
     * any non-empty reply or a reset sets it again.
     */
    private boolean isLoadMore = false;
    private MallIndexAdapter mallIndexAdapter;
    /**
     * Every merchant loaded since the last reset. Row click listeners look entries up here by
     * position, so it must stay aligned with the children of clv_guess.
     */
    private List<MallIndexInitBean.MerchantCoverListBean> merchantCoverBeanList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set at creation; onActivityCreated later binds its views through
        // contentView.
        setContentView(R.layout.fragment_mall);
        // Created once per fragment instance, so resets only clear it and never replace it.
        merchantCoverBeanList = new ArrayList<>();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound before the first request because setData and its callbacks use ptr_sv,
        // clv_guess and the slot views.
        initView(contentView);
        // Same reset as a pull-down: back to page 1, with the list and the inflated rows cleared
        // so a recreated view does not show rows twice.
        pagenum = 1;
        isLoadMore = true;
        merchantCoverBeanList.clear();
        clv_guess.removeAllViews();
        setData();
    }

    private void setData() {
        // The dialog is shown for every page request and dismissed in both callbacks.
        loadingDialog.show();
        // The page number goes out as a string, and the page size is fixed at "10".
        ServiceFactory.getMallService().mallIndexInit(pagenum + "", "10", new HttpTask<MallIndexInitBean>() {
            @Override
            public void onSuccessd(MallIndexInitBean data) {
                // A reply that comes after the fragment has left its activity (home closed while
                // loading) has no screen to fill.
                if (getActivity() == null) {
                    return;
                }
                // Ends the spinner for whichever pull started the request, down or up.
                loadingDialog.dismiss();
                ptr_sv.onRefreshComplete();
                // Stored before the empty check, so even an empty page replaces the ad data that
                // onClick reads.
                mallIndexInitBean = data;
                // End of list only when both lists are empty. For example, if page 3 returns 0
                // activities and 0 merchants, the footer labels change and isLoadMore becomes
                // false. The next pull-up then shows a toast without a request. A page with
                // activities but no merchants still counts as non-empty.
                if (data.getMallActivity().size() == 0 && data.getMerchantCoverList().size() == 0) {
                    // The proxy for (false, true) is the pull-up end only. All three states get
                    // the same end-of-list text, so the footer reads the same while pulling,
                    // releasing or refreshing.
                    ptr_sv.getLoadingLayoutProxy(false, true).setPullLabel("我也是有底线的");
                    ptr_sv.getLoadingLayoutProxy(false, true).setRefreshingLabel("我也是有底线的");
                    ptr_sv.getLoadingLayoutProxy(false, true).setReleaseLabel("我也是有底线的");
                    isLoadMore = false;
                } else {
                    LinearLayout rootView;
                    ImageView riv_hotel;
                    TextView tv_foodtitle;
                    TextView tv_fooddes;
                    LinearLayout layout;
                    TextView tv_percapita;
                    // getActivity is non-null here thanks to the check at the top of the callback.
                    LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                    // The list grows across pages and is emptied only by a reset. Only the rows of
                    // the new page are inflated and appended below the earlier ones.
                    int first = merchantCoverBeanList.size();
                    merchantCoverBeanList.addAll(data.getMerchantCoverList());
                    for (int i = first; i < merchantCoverBeanList.size(); i++) {
                        // Each row is inflated without a parent and attached later by
                        // clv_guess.addView, in list order.
                        rootView = (LinearLayout) layoutInflater.inflate(R.layout.item_mallfood, null);
                        riv_hotel = (ImageView) rootView.findViewById(R.id.riv_hotel);
                        tv_foodtitle = (TextView) rootView.findViewById(R.id.tv_foodtitle);
                        tv_fooddes = (TextView) rootView.findViewById(R.id.tv_fooddes);
                        layout = (LinearLayout) rootView.findViewById(R.id.ll_bespeaklayout);
                        tv_percapita = (TextView) rootView.findViewById(R.id.tv_percapita);
                        ImageLoaderUtil.display(merchantCoverBeanList.get(i).getDetailUrl(), riv_hotel);
                        tv_foodtitle.setText(merchantCoverBeanList.get(i).getName());
                        tv_fooddes.setText(merchantCoverBeanList.get(i).getTags());
                        // An average of 0 hides the per-capita line. Any other value, for example
                        // 58, is shown as "人均 ¥58".
                        if (merchantCoverBeanList.get(i).getAverageCount() == 0) {
                            tv_percapita.setVisibility(View.GONE);
                        } else {
                            tv_percapita.setVisibility(View.VISIBLE);
                            tv_percapita.setText("人均 ¥" + merchantCoverBeanList.get(i).getAverageCount());
                        }
                        // Copies the loop index for the anonymous listener. The bean is looked up
                        // in the list at click time, using the position captured here.
                        final int fi = i;
                        rootView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Type 1 opens the hotel screen with the same fixed arguments as
                                // the hotel category entry, whatever the merchant. Type 2 opens
                                // merchant detail with its businessId. Any other type does
                                // nothing.
                                if (merchantCoverBeanList.get(fi).getType() == 1) {//酒店商家
                                    HotelActivity.startActivity(getActivity(), 4, 1, 1);
                                } else if (merchantCoverBeanList.get(fi).getType() == 2) {//商城商家
                                    MallFoodInfoActivity.startActivity(getActivity(), merchantCoverBeanList.get(fi).getBusinessId(), 1, 2);
                                }
                            }
                        });
                        clv_guess.addView(rootView);
                    }
                    // The top ad is shown only when its image URL is non-empty and is hidden
                    // otherwise, so every page reply re-decides its visibility, even after the
                    // user closed it.
                    if (!TextUtils.isEmpty(data.getTopAdvertisement().getImgUrl())) {
                        ImageLoaderUtil.display(data.getTopAdvertisement().getImgUrl(), iv_homead);
                        rl_homead.setVisibility(View.VISIBLE);
                    } else {
                        rl_homead.setVisibility(View.GONE);
                    }

                    // The lower ad follows the same rule as the top ad, using its own image URL
                    // and container.
                    if (!TextUtils.isEmpty(data.getBelowToMallActivityAdvertisement().getImgUrl())) {
                        ImageLoaderUtil.display(data.getBelowToMallActivityAdvertisement().getImgUrl(), iv_malladpic);
                        rl_mallad.setVisibility(View.VISIBLE);
                    } else {
                        rl_mallad.setVisibility(View.GONE);
                    }
                    // Any non-empty page re-enables load-more, even after an earlier empty page.
                    isLoadMore = true;
                    final List<MallIndexInitBean.MallActivityBean> mallActivityBeanList = data.getMallActivity();
                    // Activities are redrawn on every non-empty page, not only the first. An empty
                    // activity list here triggers the extra query inside setActivity.
                    setActivity(mallActivityBeanList);
                }
            }

            @Override
            public void onFailure(String errCode, String msg) {
                // Dismisses the dialog and ends the spinner on failure as well, so a failed pull
                // does not stay stuck in its refreshing state.
                loadingDialog.dismiss();
                ptr_sv.onRefreshComplete();
                // Failures of the page request are only logged, with no toast.
                CommonUtil.showSystemOut(TAG, errCode + "," + msg);
                // Steps back from the page raised by pull-up and never goes below 1. For example,
                // if a pull-up from 2 to 3 fails, pagenum returns to 2 and the next pull-up asks
                // for 3 again. A failure on page 1 leaves it at 1.
                if (pagenum > 1) {
                    pagenum -= 1;
                }
                // Only this exact server message logs the user out through AppContext. Any other
                // failure text leaves the session alone.
                if ("登录令牌失效，请重新用账号密码登录或者第三方账号登录".equals(msg)) {
                    AppContext.INSTANCE.loginOut();
                }
            }
        });
    }

    /**
     * Fills the three fixed activity slots from entries 0, 1 and 2, and binds each slot to a route
     * chosen by businessType. A non-empty list is expected to hold at least three entries.
     * Listeners replace those set by earlier pages.
     */
    private void setActivity(final List<MallIndexInitBean.MallActivityBean> mallActivityBeanList) {
        if (mallActivityBeanList.size() != 0) {
            tv_mallactivity1.setText(mallActivityBeanList.get(0).getTitle());
            tv_mallactivity1des.setText(mallActivityBeanList.get(0).getViceTitle());
            ImageLoaderUtil.display(mallActivityBeanList.get(0).getImgUrl(), iv_mallactivitypic1);
            tv_mallactivity2.setText(mallActivityBeanList.get(1).getTitle());
            tv_mallactivity2des.setText(mallActivityBeanList.get(1).getViceTitle());
            ImageLoaderUtil.display(mallActivityBeanList.get(1).getImgUrl(), iv_mallactivitypic2);
            tv_mallactivity3.setText(mallActivityBeanList.get(2).getTitle());
            tv_mallactivity3des.setText(mallActivityBeanList.get(2).getViceTitle());
            ImageLoaderUtil.display(mallActivityBeanList.get(2).getImgUrl(), iv_mallactivitypic3);
            rl_mallactivity1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MallIndexInitBean.MallActivityBean mallActivityBean = mallActivityBeanList.get(0);
                    // Routing by business type: 1 and 2 both open WebActivity with the entry's
                    // link, title, id and image, and differ only in the number pair (3, 3 versus
                    // 4, 4). 3 opens the hotel screen with fixed arguments. 4 opens merchant
                    // detail for businessId. Any other value does nothing.
                    switch (mallActivityBean.getBusinessType()) {
                        case 1:
                            WebActivity.startActivity(getActivity(), mallActivityBean.getTitle(), mallActivityBean.getLinkUrl(), mallActivityBean.getBusinessId(), 3, 3, mallActivityBean.getImgUrl(), 2, true);
                            break;
                        case 2:
                            WebActivity.startActivity(getActivity(), mallActivityBean.getTitle(), mallActivityBean.getLinkUrl(), mallActivityBean.getBusinessId(), 4, 4, mallActivityBean.getImgUrl(), 2, true);

                            break;
                        case 3:
                            HotelActivity.startActivity(getActivity(), 2, 1, 1);
                            break;
                        case 4:
                            MallFoodInfoActivity.startActivity(getActivity(), mallActivityBean.getBusinessId(), 2, 2);
                            break;
                    }
                }
            });
            // Second slot, with the same routing as the first, applied to entry 1.
            rl_mallactivity2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MallIndexInitBean.MallActivityBean mallActivityBean = mallActivityBeanList.get(1);
                    switch (mallActivityBean.getBusinessType()) {
                        case 1:
                            WebActivity.startActivity(getActivity(), mallActivityBean.getTitle(), mallActivityBean.getLinkUrl(), mallActivityBean.getBusinessId(), 3, 3, mallActivityBean.getImgUrl(), 2, true);
                            break;
                        case 2:
                            WebActivity.startActivity(getActivity(), mallActivityBean.getTitle(), mallActivityBean.getLinkUrl(), mallActivityBean.getBusinessId(), 4, 4, mallActivityBean.getImgUrl(), 2, true);

                            break;
                        case 3:
                            HotelActivity.startActivity(getActivity(), 2, 1, 1);
                            break;
                        case 4:
                            MallFoodInfoActivity.startActivity(getActivity(), mallActivityBean.getBusinessId(), 2, 2);
                            break;
                    }
                }
            });
            // Third slot, with the same routing as the first, applied to entry 2.
            rl_mallactivity3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MallIndexInitBean.MallActivityBean mallActivityBean = mallActivityBeanList.get(2);
                    switch (mallActivityBean.getBusinessType()) {
                        case 1:
                            WebActivity.startActivity(getActivity(), mallActivityBean.getTitle(), mallActivityBean.getLinkUrl(), mallActivityBean.getBusinessId(), 3, 3, mallActivityBean.getImgUrl(), 2, true);
                            break;
                        case 2:
                            WebActivity.startActivity(getActivity(), mallActivityBean.getTitle(), mallActivityBean.getLinkUrl(), mallActivityBean.getBusinessId(), 4, 4, mallActivityBean.getImgUrl(), 2, true);

                            break;
                        case 3:
                            HotelActivity.startActivity(getActivity(), 2, 1, 1);
                            break;
                        case 4:
                            MallFoodInfoActivity.startActivity(getActivity(), mallActivityBean.getBusinessId(), 2, 2);
                            break;
                    }
                }
            });
        } else {
            // Fallback when the index reply carries no activities: a second request whose
            // FoodActivityBean list fills the same three slots. It expects at least three entries.
            loadingDialog.show();
            ServiceFactory.getMallService().mallActivityQuery(new HttpTask<List<FoodActivityBean>>() {
                @Override
                public void onSuccessd(final List<FoodActivityBean> data) {
                    loadingDialog.dismiss();
                    tv_mallactivity1.setText(data.get(0).getTitle());
                    tv_mallactivity1des.setText(data.get(0).getViceTitle());
                    ImageLoaderUtil.display(data.get(0).getImgUrl(), iv_mallactivitypic1);
                    tv_mallactivity2.setText(data.get(1).getTitle());
                    tv_mallactivity2des.setText(data.get(1).getViceTitle());
                    ImageLoaderUtil.display(data.get(1).getImgUrl(), iv_mallactivitypic2);
                    tv_mallactivity3.setText(data.get(2).getTitle());
                    tv_mallactivity3des.setText(data.get(2).getViceTitle());
                    ImageLoaderUtil.display(data.get(2).getImgUrl(), iv_mallactivitypic3);
                    rl_mallactivity1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FoodActivityBean foodActivityBean = data.get(0);
                            switch (foodActivityBean.getBusinessType()) {
                                case 1:
                                    WebActivity.startActivity(getActivity(), foodActivityBean.getTitle(), foodActivityBean.getLinkUrl(), foodActivityBean.getBusinessId(), 3, 3, foodActivityBean.getImgUrl(), 2, true);
                                    break;
                                case 2:
                                    WebActivity.startActivity(getActivity(), foodActivityBean.getTitle(), foodActivityBean.getLinkUrl(), foodActivityBean.getBusinessId(), 4, 4, foodActivityBean.getImgUrl(), 2, true);
                                    break;
                                case 3:
                                    HotelActivity.startActivity(getActivity(), 2, 1, 1);
                                    break;
                                case 4:
                                    // Unlike the index-reply branch, which passes 2, the last
                                    // argument here is businessType. Inside case 4 that value is
                                    // always 4.
                                    MallFoodInfoActivity.startActivity(getActivity(), foodActivityBean.getBusinessId(), 2,
                                            foodActivityBean.getBusinessType());
                                    break;
                            }
                        }
                    });
                    rl_mallactivity2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FoodActivityBean foodActivityBean = data.get(1);
                            switch (foodActivityBean.getBusinessType()) {
                                case 1:
                                    WebActivity.startActivity(getActivity(), foodActivityBean.getTitle(), foodActivityBean.getLinkUrl(), foodActivityBean.getBusinessId(), 3, 3, foodActivityBean.getImgUrl(), 2, true);
                                    break;
                                case 2:
                                    WebActivity.startActivity(getActivity(), foodActivityBean.getTitle(), foodActivityBean.getLinkUrl(), foodActivityBean.getBusinessId(), 4, 4, foodActivityBean.getImgUrl(), 2, true);
                                    break;
                                case 3:
                                    HotelActivity.startActivity(getActivity(), 2, 1, 1);
                                    break;
                                case 4:
                                    // Same case-4 call as slot 1, so the last argument is also 4
                                    // here.
                                    MallFoodInfoActivity.startActivity(getActivity(), foodActivityBean.getBusinessId(), 2,
                                            foodActivityBean.getBusinessType());
                                    break;
                            }
                        }
                    });
                    rl_mallactivity3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FoodActivityBean foodActivityBean = data.get(2);
                            switch (foodActivityBean.getBusinessType()) {
                                case 1:
                                    WebActivity.startActivity(getActivity(), foodActivityBean.getTitle(), foodActivityBean.getLinkUrl(), foodActivityBean.getBusinessId(), 3, 3, foodActivityBean.getImgUrl(), 2, true);
                                    break;
                                case 2:
                                    WebActivity.startActivity(getActivity(), foodActivityBean.getTitle(), foodActivityBean.getLinkUrl(), foodActivityBean.getBusinessId(), 4, 4, foodActivityBean.getImgUrl(), 2, true);
                                    break;
                                case 3:
                                    HotelActivity.startActivity(getActivity(), 2, 1, 1);
                                    break;
                                case 4:
                                    // Same case-4 call as slot 1, so the last argument is also 4
                                    // here.
                                    MallFoodInfoActivity.startActivity(getActivity(), foodActivityBean.getBusinessId(), 2,
                                            foodActivityBean.getBusinessType());
                                    break;
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String errCode, String msg) {
                    loadingDialog.dismiss();
                    // On failure the message is shown as a toast, and the slots keep whatever they
                    // showed before.
                    CommonUtil.showToast(msg);
                }
            });
        }
    }

    private void initView(View view) {
        tv_title_txt = (TextView) view.findViewById(R.id.tv_title_txt);
        title = (RelativeLayout) view.findViewById(R.id.title);
        tv_malldes = (TextView) view.findViewById(R.id.tv_malldes);
        rl_hotel = (RelativeLayout) view.findViewById(R.id.rl_hotel);
        rl_food = (RelativeLayout) view.findViewById(R.id.rl_food);
        rl_homead = (RelativeLayout) view.findViewById(R.id.rl_homead);
        rl_supermarket = (RelativeLayout) view.findViewById(R.id.rl_supermarket);
        // Supermarket and entertainment entries share onClick, where both open the same dialog.
        rl_supermarket.setOnClickListener(this);
        rl_entertainment = (RelativeLayout) view.findViewById(R.id.rl_entertainment);
        rl_entertainment.setOnClickListener(this);
        tv_mallactivity1 = (TextView) view.findViewById(R.id.tv_mallactivity1);
        tv_mallactivity1des = (TextView) view.findViewById(R.id.tv_mallactivity1des);
        iv_mallactivitypic1 = (ImageView) view.findViewById(R.id.iv_mallactivitypic1);
        tv_mallactivity2 = (TextView) view.findViewById(R.id.tv_mallactivity2);
        tv_mallactivity2des = (TextView) view.findViewById(R.id.tv_mallactivity2des);
        iv_mallactivitypic2 = (ImageView) view.findViewById(R.id.iv_mallactivitypic2);
        tv_mallactivity3 = (TextView) view.findViewById(R.id.tv_mallactivity3);
        tv_mallactivity3des = (TextView) view.findViewById(R.id.tv_mallactivity3des);
        iv_mallactivitypic3 = (ImageView) view.findViewById(R.id.iv_mallactivitypic3);
        iv_malladpic = (ImageView) view.findViewById(R.id.iv_malladpic);
        iv_malladpic.setOnClickListener(this);
        clv_guess = (LinearLayout) view.findViewById(R.id.clv_guess);
        clv_guess.setFocusable(false);
        iv_homead = (ImageView) view.findViewById(R.id.iv_homead);
        iv_homead.setOnClickListener(this);
        iv_homeadclose = (ImageView) view.findViewById(R.id.iv_homeadclose);
        rl_mallactivity1 = (RelativeLayout) view.findViewById(R.id.rl_mallactivity1);
        rl_mallactivity2 = (RelativeLayout) view.findViewById(R.id.rl_mallactivity2);
        rl_mallactivity3 = (RelativeLayout) view.findViewById(R.id.rl_mallactivity3);
        iv_homeadclose.setOnClickListener(this);

        // Mode BOTH enables pull-down for a full reset and pull-up for the next page.
        ptr_sv = (PullToRefreshScrollView) view.findViewById(R.id.ptr_sv);
        //设置滚动模式 双向
        ptr_sv.setMode(PullToRefreshBase.Mode.BOTH);
        //监听时候滑动到低
        ptr_sv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Full reset: page 1, load-more re-enabled, list and rows cleared before the
                // request so the new page 1 starts from an empty list.
                pagenum = 1;
                isLoadMore = true;
                merchantCoverBeanList.clear();
                clv_guess.removeAllViews();
                setData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // With no more pages, the pull is just ended and a toast is shown; no request is
                // made and pagenum stays unchanged.
                if (isLoadMore) {
                    // The page number is raised before the request, and onFailure lowers it again
                    // if the request fails.
                    pagenum += 1;
                    setData();
                } else {
                    ptr_sv.onRefreshComplete();
                    CommonUtil.showToast("已经到底了");
                }
            }
        });
        rl_hotel.setOnClickListener(this);
        rl_food.setOnClickListener(this);
        rl_mallad = (RelativeLayout) view.findViewById(R.id.rl_mallad);
        iv_malladpic = (ImageView) view.findViewById(R.id.iv_malladpic);
        iv_adclose = (ImageView) view.findViewById(R.id.iv_adclose);
        // The ad container and its image both lead to the same ad link in onClick; the close icon
        // only hides the container.
        rl_mallad.setOnClickListener(this);
        iv_adclose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Views are matched by comparing resource ids in a chain; the first match wins.
        if (id == rl_hotel.getId()) {
            HotelActivity.startActivity(getActivity(), 4, 1, 1);
        } else if (id == rl_food.getId()) {
            MallFoodActivity.startActivity(getActivity());
        } else if (id == iv_homeadclose.getId()) {
            // Closing hides the top ad only until the next page reply re-decides its visibility.
            rl_homead.setVisibility(View.GONE);
        } else if (id == rl_homead.getId() || id == iv_homead.getId()) {
            // Uses the last index reply. Only a non-empty link opens the web screen titled "广告"
            // and reports the click by advertisementId. The report's result is ignored either way.
            if (!TextUtils.isEmpty(mallIndexInitBean.getTopAdvertisement().getLinkUrl())) {
                WebActivity.startActivity(getActivity(), "广告", mallIndexInitBean.getTopAdvertisement().getLinkUrl(), false);
                ServiceFactory.getAdService().adClick(mallIndexInitBean.getTopAdvertisement().getAdvertisementId(), new HttpTask<OnlyStringBean>() {
                    @Override
                    public void onSuccessd(OnlyStringBean data) {
                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                    }
                });
            }
        } else if (id == rl_mallad.getId() || id == iv_malladpic.getId()) {
            // Same handling as the top ad, using the lower ad's link and id.
            if (!TextUtils.isEmpty(mallIndexInitBean.getBelowToMallActivityAdvertisement().getLinkUrl())) {
                WebActivity.startActivity(getActivity(), "广告", mallIndexInitBean.getBelowToMallActivityAdvertisement().getLinkUrl(), false);
                ServiceFactory.getAdService().adClick(mallIndexInitBean.getBelowToMallActivityAdvertisement().getAdvertisementId(), new HttpTask<OnlyStringBean>() {
                    @Override
                    public void onSuccessd(OnlyStringBean data) {
                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                    }
                });
            }
        } else if (id == iv_adclose.getId()) {
            // Hides the lower ad until the next page reply re-evaluates its image URL.
            rl_mallad.setVisibility(View.GONE);
        } else if (id == rl_supermarket.getId()) {
            // A new dialog is built on each click of the supermarket entry, then shown or
            // dismissed depending on isShowing.
            DevelopingDialog developingDialog = new DevelopingDialog(getActivity());
            if (developingDialog.isShowing()) {
                developingDialog.dismiss();
            } else {
                developingDialog.show();
            }
        } else if (id == rl_entertainment.getId()) {
            // Same dialog handling as the supermarket entry, for the entertainment entry.
            DevelopingDialog developingDialog = new DevelopingDialog(getActivity());
            if (developingDialog.isShowing()) {
                developingDialog.dismiss();
            } else {
                developingDialog.show();
            }
        }
    }
}
