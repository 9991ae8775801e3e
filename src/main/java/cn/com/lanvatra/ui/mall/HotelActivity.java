/*
 * Shows a hotel's detail page. The intent's plate value is used to fetch details from the mall
 * service, and the response fills an image pager with its dots, text fields, a column of detail
 * images and the collect icon. Each onResume clears the detail images and reloads, then waits for
 * the first layout pass to measure the title bar. It uses that height to fade in the title
 * background as the scroll view moves. All taps go through onClick. Share and back work at once,
 * while collect, directions and booking wait until hotelInfoBean has been filled by a successful
 * load.
 */
package cn.com.lanvatra.ui.mall;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.CollectStateSwitchBean;
import cn.com.lanvatra.bean.HotelInfoBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.login.LoginActivity;
import cn.com.lanvatra.ui.mall.adapter.MallFoodInfoPicVpAdapter;
import cn.com.lanvatra.ui.mall.adapter.MallFoodRecommendAdapter;
import cn.com.lanvatra.ui.mall.listener.MallFoodInfoPicViewPageChangeListener;
import cn.com.lanvatra.ui.navigation.MapActivity;
import cn.com.lanvatra.ui.web.WebActivity;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.ImageLoaderUtil;
import cn.com.lanvatra.util.PermissionUtil;
import cn.com.lanvatra.widget.customdialog.SharedDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 轻松商城 --酒店详情
 */
public class HotelActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_title_back;
    private RelativeLayout rl_titleback;
    private TextView tv_title_txt;
    private RelativeLayout title;
    private RelativeLayout rl_titlebg;
    private RelativeLayout rl_share;
    private ImageView iv_share;
    private ViewPager vp_hotelinfo;
    private LinearLayout ll_hotelinfodots_layout;
    private RelativeLayout rl_foodinfo_ll;
    private TextView tv_hotelname;
    private TextView tv_hoteldes;
    private TextView tv_percapita;
    private TextView tv_hoteladdress;
    private LinearLayout ll_gotherelayout;
    private TextView tv_gothere;
    private ImageView iv_gotherearrow;
    private LinearLayout lv_recommendrason;
    private PullToRefreshScrollView sv_hotel;
    private RelativeLayout rl_collectlayout;
    private ImageView iv_collect;
    private TextView tv_appointment;
    private RelativeLayout rl_bottomlayout;
    /**
     * Null until the first successful hotelDetail response; onClick ignores detail-dependent taps
     * while it is null.
     */
    private HotelInfoBean hotelInfoBean;
    private MallFoodInfoPicViewPageChangeListener viewPageChangeListener;
    /**
     * One dot per pager image. The list is created once in onCreate and only refilled afterwards,
     * so the same object handed to the page-change listener in initView holds the current dots.
     */
    private List<ImageView> dotViewList;
    private MallFoodInfoPicVpAdapter mallFoodInfoPicVpAdapter;
    /**
     * Pager pages built from the top images; cleared and rebuilt on each successful load, and its
     * size decides how many dots setAdDots draws.
     */
    private List<ImageView> mainPicList;
    /**
     * Title bar height in pixels, measured on the first layout after resume; it sets the scroll
     * distance over which the title background goes from clear to opaque.
     */
    private int titleHeight;
    private MallFoodRecommendAdapter mallFoodRecommendAdapter;
    private int plate;
    private int businessId;
    private int businessType;
    /**
     * First top image URL from the last load, passed to the share dialog as its thumbnail; null
     * until a load succeeds.
     */
    private String thumbUrl;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mallhotel, false);

        // Both lists must exist before initView runs, because initView passes dotViewList to the
        // page-change listener.
        dotViewList = new ArrayList<>();
        mainPicList = new ArrayList<>();

        // All three extras default to -1 when missing. Only plate feeds the detail request;
        // businessId and businessType are passed to the share dialog.
        plate = getIntent().getIntExtra("plate", -1);
        businessId = getIntent().getIntExtra("businessId", -1);
        businessType = getIntent().getIntExtra("businessType", -1);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onSuccessd appends detail images to this container without clearing it, so it is emptied
        // here first. Otherwise every resume would stack a second copy of the images.
        lv_recommendrason.removeAllViews();
        setData();
        ViewTreeObserver vto = title.getViewTreeObserver();

        //获取标题栏高度
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on first call, so the height is read once per
                // resume, after the title has been laid out and has a real size.
                title.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                titleHeight = title.getHeight();
                int titleWidth = title.getWidth();
                // View.setOnScrollChangeListener exists only from API 23 (M), so older devices
                // keep the title background at its initial alpha of 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ScrollView refreshableView = sv_hotel.getRefreshableView();
                    refreshableView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                            // Alpha is the scrolled fraction of the title height. For example,
                            // with titleHeight 100 and scrollY 40, alpha is 0.4. From scrollY 100
                            // onward it stays at 1. Back at 0 it returns to 0 and the icons switch
                            // back to the black set.
                            if (scrollY < titleHeight && scrollY > 0) {
                                float f = (float) scrollY / (float) titleHeight;
                                float v1 = 255 * f;
                                rl_titlebg.setAlpha(f);
                                iv_title_back.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_backwhite));
                                iv_share.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_sharewhite));
                            } else if (scrollY >= titleHeight) {
                                rl_titlebg.setAlpha(1);
                                iv_title_back.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_backwhite));
                                iv_share.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_sharewhite));
                            } else if (scrollY == 0) {
                                rl_titlebg.setAlpha(0);
                                iv_title_back.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_backblack));
                                iv_share.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_shareblack));
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * 设置数据--调用酒店详情接口
     */
    public void setData() {
        // The dialog is dismissed in both callbacks, so it never stays up after the request ends.
        loadingDialog.show();
        // Only plate and the current login token identify the request; the callback fills every
        // view from the response.
        ServiceFactory.getMallService().hotelDetail("", AppContext.INSTANCE.getUserLoginToken(), plate, new HttpTask<HotelInfoBean>() {
            @Override
            public void onSuccessd(HotelInfoBean data) {
                loadingDialog.dismiss();
                mainPicList.clear();
                hotelInfoBean = data;
                // Taking index 0 as the share thumbnail means this path needs at least one top
                // image in the response.
                thumbUrl = data.getTopImages().get(0);
                for (int i = 0; i < data.getTopImages().size(); i++) {
                    ImageView imageView = new ImageView(HotelActivity.this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoaderUtil.display(data.getTopImages().get(i), imageView);
                    mainPicList.add(imageView);
                }
                // Only 0 and 1 change the collect icon; any other value leaves it as it was.
                switch (data.getIsCollected()) {
                    case 0:
                        iv_collect.setImageDrawable(getResources().getDrawable(R.mipmap.icon_collect));
                        break;
                    case 1:
                        iv_collect.setImageDrawable(getResources().getDrawable(R.mipmap.icon_collected));
                        break;
                }

                for (int i = 0; i < data.getDetailImages().size(); i++) {
                    ImageView imageView = new ImageView(HotelActivity.this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setAdjustViewBounds(true);
                    ImageLoaderUtil.display(data.getDetailImages().get(i), imageView);
                    lv_recommendrason.addView(imageView);
                }
                // The URL strings are copied into a new list and given to the pager adapter along
                // with the ImageViews that were built from those same URLs.
                ArrayList<String> list = new ArrayList<>();
                list.addAll(hotelInfoBean.getTopImages());
                //图片
                mallFoodInfoPicVpAdapter = new MallFoodInfoPicVpAdapter(HotelActivity.this, mainPicList, list);
                vp_hotelinfo.setAdapter(mallFoodInfoPicVpAdapter);
                tv_hotelname.setText(data.getName());
                tv_hoteladdress.setText(data.getAddress());
                tv_hoteldes.setText(data.getTags());
                // Dots are rebuilt after mainPicList has been refilled, so their count matches the
                // new pages.
                setAdDots();
            }

            @Override
            public void onFailure(String errCode, String msg) {
                loadingDialog.dismiss();
                CommonUtil.showToast(TextUtils.isEmpty(msg) ? "加载失败" : msg);
            }
        });
    }


    /**
     * 操作dot
     */
    private void setAdDots() {
        // Clearing both the layout and the list before rebuilding keeps the dots from piling up
        // across reloads.
        ll_hotelinfodots_layout.removeAllViews();
        dotViewList.clear();
        for (int i = 0; i < mainPicList.size(); i++) {
            ImageView pointView = new ImageView(this);
            // The margins are raw pixel values, not dp. For example, three images give three dots
            // with 8 px between neighbours, and only the first starts as selected.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = 4;
            layoutParams.rightMargin = 4;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            ll_hotelinfodots_layout.addView(pointView, layoutParams);
            dotViewList.add(pointView);
            // Each dot first gets the normal image, then the if below sets it again: selected for
            // index 0, normal for the rest.
            ImageLoaderUtil.display("drawable://" + R.mipmap.icon_dot_normal, pointView);
            if (i == 0) {
                ImageLoaderUtil.display("drawable://" + R.mipmap.icon_dot_selected, dotViewList.get(i));
            } else {
                ImageLoaderUtil.display("drawable://" + R.mipmap.icon_dot_normal, dotViewList.get(i));
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so share flows started from SharedDialog can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so the screen can be started from a context that is not an
     * activity; the three ints become the extras read in onCreate.
     */
    public static void startActivity(Context context,int plate,int businessId,int businessType) {
        Intent intent = new Intent(context, HotelActivity.class);
        intent.putExtra("plate", plate);
        intent.putExtra("businessId", businessId);
        intent.putExtra("businessType", businessType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    private void initView() {
        iv_title_back = (ImageView) this.findViewById(R.id.iv_title_back);
        iv_title_back.setOnClickListener(this);

        rl_titleback = (RelativeLayout) this.findViewById(R.id.rl_titleback);
        rl_titleback.setOnClickListener(this);

        tv_title_txt = (TextView) this.findViewById(R.id.tv_title_txt);
        tv_title_txt.setOnClickListener(this);

        title = (RelativeLayout) this.findViewById(R.id.title);

        rl_titlebg = (RelativeLayout) this.findViewById(R.id.rl_titlebg);
        // The title background starts fully transparent, and the scroll listener set in onResume
        // raises its alpha.
        rl_titlebg.setAlpha(0);


        vp_hotelinfo = (ViewPager) this.findViewById(R.id.vp_hotelinfo);
        // Starts at page 0 with the still-empty dot list; setAdDots fills that same list after
        // data arrives.
        viewPageChangeListener = new MallFoodInfoPicViewPageChangeListener(this, vp_hotelinfo, dotViewList, 0);
        vp_hotelinfo.addOnPageChangeListener(viewPageChangeListener);

        ll_hotelinfodots_layout = (LinearLayout) this.findViewById(R.id.ll_hotelinfodots_layout);
        ll_hotelinfodots_layout.setOnClickListener(this);

        rl_foodinfo_ll = (RelativeLayout) this.findViewById(R.id.rl_foodinfo_ll);
        rl_foodinfo_ll.setOnClickListener(this);

        tv_hotelname = (TextView) this.findViewById(R.id.tv_hotelname);
        tv_hotelname.setOnClickListener(this);
        tv_hoteldes = (TextView) this.findViewById(R.id.tv_hoteldes);
        tv_hoteldes.setOnClickListener(this);

        tv_percapita = (TextView) this.findViewById(R.id.tv_percapita);
        tv_percapita.setOnClickListener(this);
        tv_hoteladdress = (TextView) this.findViewById(R.id.tv_hoteladdress);
        tv_hoteladdress.setOnClickListener(this);

        ll_gotherelayout = (LinearLayout) this.findViewById(R.id.ll_gotherelayout);
        ll_gotherelayout.setOnClickListener(this);
        tv_gothere = (TextView) this.findViewById(R.id.tv_gothere);
        iv_gotherearrow = (ImageView) this.findViewById(R.id.iv_gotherearrow);
        tv_gothere.setOnClickListener(this);
        iv_gotherearrow.setOnClickListener(this);

        iv_collect = (ImageView) this.findViewById(R.id.iv_collect);
        iv_collect.setOnClickListener(this);
        rl_collectlayout = (RelativeLayout) this.findViewById(R.id.rl_collectlayout);
        rl_collectlayout.setOnClickListener(this);

        tv_appointment = (TextView) this.findViewById(R.id.tv_appointment);
        tv_appointment.setOnClickListener(this);

        rl_bottomlayout = (RelativeLayout) this.findViewById(R.id.rl_bottomlayout);
        rl_bottomlayout.setOnClickListener(this);

        //分享
        rl_share = (RelativeLayout) this.findViewById(R.id.rl_share);
        iv_share = (ImageView) this.findViewById(R.id.iv_share);
        rl_share.setOnClickListener(this);
        iv_share.setOnClickListener(this);


        lv_recommendrason = (LinearLayout) this.findViewById(R.id.lv_recommendrason);

        sv_hotel = (PullToRefreshScrollView) this.findViewById(R.id.sv_hotel);
        // Only pull-down is enabled, and both callbacks end the refresh at once, so pulling does
        // not reload the data.
        sv_hotel.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        sv_hotel.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                sv_hotel.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                sv_hotel.onRefreshComplete();
            }
        });


    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Share and back are checked before the null test below, so they respond even before
        // details load. The share dialog then gets whatever the text views and thumbUrl hold at
        // that moment.
        if (i == rl_share.getId() || i == iv_share.getId()) {
            //分享
            if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                SharedDialog sharedDialog = new SharedDialog(this);
                sharedDialog.setShareData(tv_hoteladdress.getText().toString(), tv_hotelname.getText().toString(), "https://h5.app.example/download.html", thumbUrl, businessId, businessType, plate);
                sharedDialog.show();
            } else {
                CommonUtil.showToast("未登录,请登录");
                LoginActivity.startActivity(this);
            }

        } else if (i == rl_titleback.getId() || i == iv_title_back.getId()) {
            finish();

        } else if (hotelInfoBean == null) {
            return;
        } else if (i == rl_collectlayout.getId() || i == iv_collect.getId()) {
            //点击收藏按钮
            if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                loadingDialog.show();
                // The response's isCollected value, not the old icon, decides the new icon; values
                // other than 0 and 1 leave it unchanged.
                ServiceFactory.getCollectService().collectStateSwitch("", hotelInfoBean.getName(), 1, hotelInfoBean.getTopImages().get(0), 1, "", AppContext.INSTANCE.getUserLoginToken(), 4, new HttpTask<CollectStateSwitchBean>() {
                    @Override
                    public void onSuccessd(CollectStateSwitchBean data) {
                        loadingDialog.dismiss();
                        switch (data.getIsCollected()) {
                            case 0:
                                iv_collect.setImageDrawable(getResources().getDrawable(R.mipmap.icon_collect));
                                break;
                            case 1:
                                iv_collect.setImageDrawable(getResources().getDrawable(R.mipmap.icon_collected));
                                break;
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                        loadingDialog.dismiss();
                        CommonUtil.showToast("收藏失败");
                    }
                });
            } else {
                CommonUtil.showToast("未登录,请登录");
                LoginActivity.startActivity(this);
            }
        } else if (i == ll_gotherelayout.getId() || i == tv_gothere.getId() || i == iv_gotherearrow.getId()) {
            //去这里
            if (PermissionUtil.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                MapActivity.startActivity(this, hotelInfoBean.getLatitude(), hotelInfoBean.getLongitude(), hotelInfoBean.getTopImages().get(0),false,"");
            } else {
                CommonUtil.showToast("没有定位权限,我们需要相应的权限");
            }

        } else if (i == tv_appointment.getId()) {
            //预约--跳转到H5界面
            System.out.println("酒店地址:" + hotelInfoBean.getLinkUrl());
            // Opens the booking link from the detail response in WebActivity, with the hotel name
            // as the title.
            WebActivity.startActivity(this, hotelInfoBean.getName(), hotelInfoBean.getLinkUrl(),false);

        }
    }
}
