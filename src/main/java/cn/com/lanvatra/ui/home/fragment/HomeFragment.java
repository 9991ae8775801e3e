/*
 * Shows the home screen: eight fixed direct-service entries, a grid of convenience services from
 * the server, a rotating announcement strip, an ad banner, four news slots, an unread-message
 * badge, the user's coin balance and the local weather. onCreate configures a location client, and
 * onActivityCreated binds the views and starts location. Each location fix sends a weather request
 * on its own thread and posts the result to the UI thread. Every onResume calls setData, which
 * rebuilds the local lists and starts the user-info and home-index requests. Their callbacks fill
 * the views and keep the last home reply in mainIndexInitBean, which the ad and news click
 * handlers read later.
 */
package cn.com.lanvatra.ui.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.lanvatra.R;
import cn.com.lanvatra.application.LanvaTraApplication;
import cn.com.lanvatra.base.BaseFragment;
import cn.com.lanvatra.bean.AnnouncementBean;
import cn.com.lanvatra.bean.ConvenienceServiceBean;
import cn.com.lanvatra.bean.DirectServiceBean;
import cn.com.lanvatra.bean.MainIndexInitBean;
import cn.com.lanvatra.bean.NewsBean;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.bean.ThirdServiceBean;
import cn.com.lanvatra.bean.UserInfoBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.home.adapter.DirectServiceAdapter;
import cn.com.lanvatra.ui.home.adapter.ThirdServiceAdapter;
import cn.com.lanvatra.ui.login.LoginActivity;
import cn.com.lanvatra.ui.mall.HotelActivity;
import cn.com.lanvatra.ui.mall.MallFoodInfoActivity;
import cn.com.lanvatra.ui.message.MessageActivity;
import cn.com.lanvatra.ui.mine.MyCoinActivity;
import cn.com.lanvatra.ui.web.WebActivity;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.HttpUtil;
import cn.com.lanvatra.util.ImageLoaderUtil;
import cn.com.lanvatra.util.PreferenceUtil;
import cn.com.lanvatra.widget.CustomGridView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that initView can register this fragment as the single
 * handler for the message, coin, ad, ad-close and no-network views. onClick tells them apart by
 * view id.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = HomeFragment.class.getSimpleName();
    private PullToRefreshScrollView ptr_sv;
    private CustomGridView cgv_directservice;
    private CustomGridView cgv_thirdservice;
    private RelativeLayout rl_message;
    private RelativeLayout rl_timecoin;
    private ImageView iv_homeadclose;
    private RelativeLayout rl_homead;
    private ViewFlipper vf_timetop;
    private ImageView iv_homead;
    private RelativeLayout rl_nonetlayout;
    private TextView tv_temperature;

    private ImageView iv_dynamicone;
    private ImageView iv_dynamictwo;
    private ImageView iv_dynamicthree;
    private ImageView iv_dynamicfour;
    private ImageView iv_weather;

    private TextView tv_dynamiconetitle;
    private TextView tv_dynamiconeinfo;
    private TextView tv_dynamictwotitle;
    private TextView tv_dynamictwoinfo;
    private TextView tv_dynamicthreetitle;
    private TextView tv_dynamicthreeinfo;
    private TextView tv_dynamicfourtitle;
    private TextView tv_dynamicfourinfo;

    private TextView tv_coinvalue;
    private DirectServiceAdapter directServiceAdapter;
    private List<DirectServiceBean> directServiceBeanList;
    /**
     * Names and icons are paired by index. setData loops over dirServicename.length and reads
     * dirServiceicon at the same index, so both arrays must keep the same length and order. A
     * shorter icon array would throw ArrayIndexOutOfBoundsException.
     */
    private String[] dirServicename = new String[]{"物业管理", "健康管理", "酒店", "美食", "温泉", "主题乐园", "智能小区", "旅游"};
    private String[] dirServiceicon = new String[]{"drawable://" + R.mipmap.icon_dir_estate, "drawable://" + R.mipmap.icon_dir_health, "drawable://" + R.mipmap.icon_dir_hotel,
            "drawable://" + R.mipmap.icon_dir_food, "drawable://" + R.mipmap.icon_dir_hotspring, "drawable://" + R.mipmap.icon_dir_themepark, "drawable://" + R.mipmap.icon_dir_smartcommunity,
            "drawable://" + R.mipmap.icon_dir_travel};
    private ThirdServiceAdapter thirdServiceAdapter;
    private List<ThirdServiceBean> thirdServiceBeanList;
    private LinearLayout ll_time_top;
    private RelativeLayout rl_time_dynamic;
    /**
     * Holds the last successful home-index reply and is null until the first reply arrives. The ad
     * click and the four news click handlers read it when clicked, so a later reply changes what
     * an already-bound handler opens.
     */
    private MainIndexInitBean mainIndexInitBean;
    private LinearLayout ll_dynamicmore;
    private TextView tv_noticeinfo;
    private TextView tv_messageno;

    /**
     * 定位参数
     */
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Created in onCreate, started in onActivityCreated, and stopped and destroyed in onDestroy.
     */
    private AMapLocationClient locationClient = null;

    /**
     * Creates both lists before setData can read them. Configures location here so that
     * onActivityCreated only has to attach the listener and start it. With the 200000 ms interval,
     * a new fix, and so a new weather request, comes about every 200 seconds.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        directServiceBeanList = new ArrayList<DirectServiceBean>();
        thirdServiceBeanList = new ArrayList<ThirdServiceBean>();
        // onActivityCreated passes contentView to initView, which looks up every view field there.
        setContentView(R.layout.fragment_home);
        locationClient = new AMapLocationClient(getActivity());
        // 初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为Hight_Accuracy高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(200000);
        // 设置定位参数
        locationClient.setLocationOption(mLocationOption);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be bound before the location listener can fire and before onResume calls
        // setData, because both write to these fields.
        initView(contentView);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(final AMapLocation aMapLocation) {
                // The HTTP call blocks, so each location fix starts a new thread for it. Only the
                // view updates are posted back to the UI thread. The reply may come after the
                // fragment has left its activity (getActivity() is then null), so the thread keeps
                // the activity of this fix.
                final Activity activity = getActivity();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        // The city parameter carries the fix as "latitude,longitude". For example,
                        // a fix at 30.25 and 120.16 sends "30.25,120.16".
                        hashMap.put("city", aMapLocation.getLatitude() + "," + aMapLocation.getLongitude());
                        hashMap.put("key", "YOUR_WEATHER_API_KEY");
                        // The request runs on this worker thread. A reply that is not valid JSON
                        // raises a JSONException, which the catch below prints without changing
                        // the screen.
                        String result = HttpUtil.requestGet("http://api.yytianqi.com/observe", hashMap);
                        try {
                            JSONObject j = new JSONObject(result);
                            System.out.println("天气:" + j.toString());
                            // Only code 1 changes the screen. Code 0 reads the directions field,
                            // and any other code falls through with nothing done.
                            int code = j.getInt("code");
                            System.out.println("天气:" + j.toString());
                            if (code == 0) {
                                String errmsg = j.getString("directions");
                            } else if (code == 1) {
                                // getString also returns a nested object as its text, and that
                                // text is parsed again here to reach the qw and tq fields.
                                String data = j.getString("data");
                                JSONObject datajson = new JSONObject(data);
                                final String qw = datajson.getString("qw");
                                final String tq = datajson.getString("tq");
                                // Views may only be changed on the UI thread, so the text and icon
                                // updates are posted through the activity captured for this fix.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // qw is shown as received with ℃ appended, so 26 becomes
                                        // "26℃".
                                        tv_temperature.setText(qw + "℃");
                                        // Seven condition words map to icons by exact match. Any
                                        // other tq leaves the previous icon unchanged.
                                        if (tq.equals("晴")) {
                                            iv_weather.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_weather_sun));
                                        } else if (tq.equals("多云")) {
                                            iv_weather.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_weather_cloudy));
                                        } else if (tq.equals("雷阵雨")) {
                                            iv_weather.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_weather_thunder));
                                        } else if (tq.equals("霾")) {
                                            iv_weather.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_weather_fog));
                                        } else if (tq.equals("大雪")) {
                                            iv_weather.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_weather_snow));
                                        } else if (tq.equals("阴")) {
                                            iv_weather.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_weather_overcast));
                                        } else if (tq.equals("中雨")) {
                                            iv_weather.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_weather_rain));
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });
        // Begins periodic fixes at the interval set in onCreate. Each fix starts its own request
        // thread, so slow replies from two fixes may overlap.
        locationClient.startLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen returns, so the badge, coin value, service grids,
        // announcements and news are reloaded every time.
        setData();
    }

    @Override
    public void onDestroy() {
        // Stops updates before releasing the client. A weather thread that is already running can
        // still post its result through the activity it captured.
        locationClient.stopLocation();
        locationClient.onDestroy();
        super.onDestroy();
    }

    /**
     * Shows either the no-network placeholder or the content. With network it rebuilds the
     * direct-service grid locally and sets the badge from four stored counters. It then starts two
     * asynchronous requests: user info for the coin value, only when logged in, and the home
     * index, which fills the ad, announcements, convenience grid and news slots.
     */
    private void setData() {
        if (!CommonUtil.isNetWorkConnection(getActivity())) {
            ptr_sv.setVisibility(View.GONE);
            rl_nonetlayout.setVisibility(View.VISIBLE);
        } else {
            ptr_sv.setVisibility(View.VISIBLE);
            rl_nonetlayout.setVisibility(View.GONE);
            // Clearing before refilling keeps repeated calls, from onResume and from the
            // no-network retry, from piling up duplicate entries.
            directServiceBeanList.clear();
            thirdServiceBeanList.clear();
            for (int i = 0; i < dirServicename.length; i++) {
                DirectServiceBean d = new DirectServiceBean();
                d.setName(dirServicename[i]);
                d.setIcon(dirServiceicon[i]);
                directServiceBeanList.add(d);
            }
            // A new adapter is created on every call instead of notifying the old one, so the grid
            // always shows the freshly filled list.
            directServiceAdapter = new DirectServiceAdapter(getActivity(), directServiceBeanList);
            cgv_directservice.setAdapter(directServiceAdapter);

            // Each stored unread count defaults to 0 when missing, and their sum drives the badge.
            // For example, 2 system + 1 payment + 0 integral + 3 service shows 6.
            int systemno = PreferenceUtil.getPrefInt(LanvaTraApplication.getContext(), "systemUnread", 0);
            int paymentno = PreferenceUtil.getPrefInt(LanvaTraApplication.getContext(), "paymentUnread", 0);
            int integralno = PreferenceUtil.getPrefInt(LanvaTraApplication.getContext(), "intgralUnread", 0);
            int serviceno = PreferenceUtil.getPrefInt(LanvaTraApplication.getContext(), "serviceUnread", 0);
            int totalmessageNo = systemno + paymentno + integralno + serviceno;
            // Logged-out users never see the badge. When logged in, a sum of zero or below hides
            // it and any positive sum is shown as a number.
            if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                if (totalmessageNo < 0 | totalmessageNo == 0) {
                    tv_messageno.setVisibility(View.GONE);
                } else if (totalmessageNo > 0) {
                    tv_messageno.setVisibility(View.VISIBLE);
                    tv_messageno.setText("" + totalmessageNo);
                }
            } else {
                tv_messageno.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                // The coin field shows the server's integral value when logged in and a fixed 0
                // when logged out.
                ServiceFactory.getUserService().userCenterInit("", AppContext.INSTANCE.getUserLoginToken(), new HttpTask<UserInfoBean>() {
                    @Override
                    public void onSuccessd(UserInfoBean data) {
                        tv_coinvalue.setText("" + data.getIntegral());
                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                        // Only this exact server message, which says the login token has expired,
                        // logs the user out. Any other failure leaves the coin text as it was.
                        if ("登录令牌失效，请重新用账号密码登录或者第三方账号登录".equals(msg)) {
                            AppContext.INSTANCE.loginOut();
                        }
                    }
                });
            } else {
                tv_coinvalue.setText("0");
            }

            // The token is sent even when it is empty, so the home content also loads for
            // logged-out users.
            ServiceFactory.getHomeService().mainIndexInit("", AppContext.INSTANCE.getUserLoginToken(), new HttpTask<MainIndexInitBean>() {
                @Override
                public void onSuccessd(MainIndexInitBean data) {
                    // A reply that comes after the fragment has left its activity (home closed while
                    // loading) has no screen to fill.
                    if (getActivity() == null) {
                        return;
                    }
                    // Stored before anything else so that the ad click and news handlers see this
                    // reply.
                    mainIndexInitBean = data;
                    if (mainIndexInitBean != null) {
                        // The banner shows only when the ad has an image URL and is hidden
                        // otherwise. A user's earlier tap on the close button is undone by the
                        // next reply that has an image.
                        if (!TextUtils.isEmpty(mainIndexInitBean.getAd().getImgUrl())) {
                            ImageLoaderUtil.display(mainIndexInitBean.getAd().getImgUrl(), iv_homead);
                            rl_homead.setVisibility(View.VISIBLE);
                        } else {
                            rl_homead.setVisibility(View.GONE);
                        }
                    }

                    // 每次刷新前清掉旧的公告，避免重复叠加
                    vf_timetop.removeAllViews();
                    // One TimeTopLayout per announcement is added to the flipper, in list order.
                    // An empty list leaves the flipper with no children.
                    TimeTopLayout timeTopLayout = null;
                    for (int i = 0; i < mainIndexInitBean.getAnnouncementList().size(); i++) {
                        timeTopLayout = new TimeTopLayout(getActivity(), mainIndexInitBean.getAnnouncementList().get(i));
                        vf_timetop.addView(timeTopLayout);
                    }

                    // An all-services entry with an empty URL and a local icon is appended to the
                    // server's list, so the convenience grid ends with it after the server's
                    // entries.
                    ConvenienceServiceBean convenienceServiceBean = new ConvenienceServiceBean();
                    convenienceServiceBean.setUrl("");
                    convenienceServiceBean.setName("全部服务");
                    convenienceServiceBean.setThreeImg("drawable://" + R.mipmap.icon_service_all);
                    data.getConvenienceServiceList().add(convenienceServiceBean);
                    // The adapter gets the reply's own list, including the appended entry, not
                    // thirdServiceBeanList.
                    thirdServiceAdapter = new ThirdServiceAdapter(getActivity(), data.getConvenienceServiceList());
                    cgv_thirdservice.setAdapter(thirdServiceAdapter);

                    // All four news handlers read their entry from mainIndexInitBean at click
                    // time, using fixed indexes 0 to 3, so they follow the latest loaded data. A
                    // slot past the end of a shorter list opens nothing.
                    // Type 1 and type 2 open the link in WebActivity only when a link URL is
                    // present, and differ only in the two int arguments (3,3 versus 4,4). Type 3
                    // opens HotelActivity with fixed arguments and uses nothing from the entry.
                    // Type 4 opens MallFoodInfoActivity with the entry's businessId. Any other
                    // type does nothing.
                    iv_dynamicone.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mainIndexInitBean.getNewsList().size() <= 0) {
                                return;
                            }
                            NewsBean newsBean = mainIndexInitBean.getNewsList().get(0);
                            switch (newsBean.getBusinessType()) {
                                case 1://H5
                                    if (!TextUtils.isEmpty(newsBean.getLinkUrl())) {
                                        WebActivity.startActivity(getActivity(), newsBean.getTitle(), newsBean.getLinkUrl(), newsBean.getBusinessId(), 3, 3, newsBean.getImgUrl(), 3, true);
                                    }
                                    break;
                                case 2:
                                    if (!TextUtils.isEmpty(newsBean.getLinkUrl())) {
                                        WebActivity.startActivity(getActivity(), newsBean.getTitle(), newsBean.getLinkUrl(), newsBean.getBusinessId(), 4, 4, newsBean.getImgUrl(), 3, true);
                                    }
                                    break;
                                case 3://酒店
                                    HotelActivity.startActivity(getActivity(), 3, 1, 1);
                                    break;
                                case 4://美食
                                    MallFoodInfoActivity.startActivity(getActivity(), newsBean.getBusinessId(), 3, 2);
                                    break;
                            }
                        }
                    });
                    iv_dynamictwo.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mainIndexInitBean.getNewsList().size() <= 1) {
                                return;
                            }
                            NewsBean newsBean = mainIndexInitBean.getNewsList().get(1);
                            switch (newsBean.getBusinessType()) {
                                case 1://H5
                                    if (!TextUtils.isEmpty(newsBean.getLinkUrl())) {
                                        WebActivity.startActivity(getActivity(), newsBean.getTitle(), newsBean.getLinkUrl(), newsBean.getBusinessId(), 3, 3, newsBean.getImgUrl(), 3, true);
                                    }
                                    break;
                                case 2:
                                    if (!TextUtils.isEmpty(newsBean.getLinkUrl())) {
                                        WebActivity.startActivity(getActivity(), newsBean.getTitle(), newsBean.getLinkUrl(), newsBean.getBusinessId(), 4, 4, newsBean.getImgUrl(), 3, true);
                                    }
                                    break;
                                case 3://酒店
                                    HotelActivity.startActivity(getActivity(), 3, 1, 1);
                                    break;
                                case 4://美食
                                    MallFoodInfoActivity.startActivity(getActivity(), newsBean.getBusinessId(), 3, 2);
                                    break;
                            }
                        }
                    });
                    iv_dynamicthree.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mainIndexInitBean.getNewsList().size() <= 2) {
                                return;
                            }
                            NewsBean newsBean = mainIndexInitBean.getNewsList().get(2);
                            switch (newsBean.getBusinessType()) {
                                case 1://H5
                                    if (!TextUtils.isEmpty(newsBean.getLinkUrl())) {
                                        WebActivity.startActivity(getActivity(), newsBean.getTitle(), newsBean.getLinkUrl(), newsBean.getBusinessId(), 3, 3, newsBean.getImgUrl(), 3, true);
                                    }
                                    break;
                                case 2:
                                    if (!TextUtils.isEmpty(newsBean.getLinkUrl())) {
                                        WebActivity.startActivity(getActivity(), newsBean.getTitle(), newsBean.getLinkUrl(), newsBean.getBusinessId(), 4, 4, newsBean.getImgUrl(), 3, true);
                                    }
                                    break;
                                case 3://酒店
                                    HotelActivity.startActivity(getActivity(), 3, 1, 1);
                                    break;
                                case 4://美食
                                    MallFoodInfoActivity.startActivity(getActivity(), newsBean.getBusinessId(), 3, 2);
                                    break;
                            }
                        }
                    });
                    iv_dynamicfour.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mainIndexInitBean.getNewsList().size() <= 3) {
                                return;
                            }
                            NewsBean newsBean = mainIndexInitBean.getNewsList().get(3);
                            switch (newsBean.getBusinessType()) {
                                case 1://H5
                                    if (!TextUtils.isEmpty(newsBean.getLinkUrl())) {
                                        WebActivity.startActivity(getActivity(), newsBean.getTitle(), newsBean.getLinkUrl(), newsBean.getBusinessId(), 3, 3, newsBean.getImgUrl(), 3, true);
                                    }
                                    break;
                                case 2:
                                    if (!TextUtils.isEmpty(newsBean.getLinkUrl())) {
                                        WebActivity.startActivity(getActivity(), newsBean.getTitle(), newsBean.getLinkUrl(), newsBean.getBusinessId(), 4, 4, newsBean.getImgUrl(), 3, true);
                                    }
                                    break;
                                case 3://酒店
                                    HotelActivity.startActivity(getActivity(), 3, 1, 1);
                                    break;
                                case 4://美食
                                    MallFoodInfoActivity.startActivity(getActivity(), newsBean.getBusinessId(), 3, 2);
                                    break;
                            }
                        }
                    });

                    // Fills only as many slots as there are entries, up to four. With two entries,
                    // slots three and four keep whatever they showed before, and entries past the
                    // fourth are not displayed.
                    for (int i = 0; i < mainIndexInitBean.getNewsList().size(); i++) {
                        switch (i) {
                            case 0:
                                ImageLoaderUtil.display(mainIndexInitBean.getNewsList().get(i).getImgUrl(), iv_dynamicone);
                                tv_dynamiconetitle.setText(mainIndexInitBean.getNewsList().get(i).getTitle());
                                tv_dynamiconeinfo.setText(mainIndexInitBean.getNewsList().get(i).getViceTitle());
                                break;
                            case 1:
                                ImageLoaderUtil.display(mainIndexInitBean.getNewsList().get(i).getImgUrl(), iv_dynamictwo);
                                tv_dynamictwotitle.setText(mainIndexInitBean.getNewsList().get(i).getTitle());
                                tv_dynamictwoinfo.setText(mainIndexInitBean.getNewsList().get(i).getViceTitle());
                                break;
                            case 2:
                                ImageLoaderUtil.display(mainIndexInitBean.getNewsList().get(i).getImgUrl(), iv_dynamicthree);
                                tv_dynamicthreetitle.setText(mainIndexInitBean.getNewsList().get(i).getTitle());
                                tv_dynamicthreeinfo.setText(mainIndexInitBean.getNewsList().get(i).getViceTitle());
                                break;
                            case 3:
                                ImageLoaderUtil.display(mainIndexInitBean.getNewsList().get(i).getImgUrl(), iv_dynamicfour);
                                tv_dynamicfourtitle.setText(mainIndexInitBean.getNewsList().get(i).getTitle());
                                tv_dynamicfourinfo.setText(mainIndexInitBean.getNewsList().get(i).getViceTitle());
                                break;
                        }
                    }
                }

                @Override
                public void onFailure(String errCode, String msg) {
                    // Failures appear as a toast of errCode and msg joined by a comma. The views
                    // keep their earlier content.
                    CommonUtil.showToast(errCode + "," + msg);
                }
            });
        }
    }

    /**
     * Looks up every view in the inflated layout and registers this fragment as the click handler
     * for the five views that onClick handles. The news images get their handlers later, in
     * setData, once a reply exists.
     */
    private void initView(View view) {
        ptr_sv = (PullToRefreshScrollView) view.findViewById(R.id.ptr_sv);
        // MANUAL_REFRESH_ONLY turns off this library's pull gesture, so the view only scrolls.
        // Reloading happens through onResume and the no-network tap instead.
        ptr_sv.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
        cgv_directservice = (CustomGridView) view.findViewById(R.id.cgv_directservice);
        cgv_thirdservice = (CustomGridView) view.findViewById(R.id.cgv_thirdservice);
        rl_message = (RelativeLayout) view.findViewById(R.id.rl_message);
        rl_message.setOnClickListener(this);
        rl_timecoin = (RelativeLayout) view.findViewById(R.id.rl_timecoin);
        rl_timecoin.setOnClickListener(this);
        iv_homeadclose = (ImageView) view.findViewById(R.id.iv_homeadclose);
        rl_homead = (RelativeLayout) view.findViewById(R.id.rl_homead);
        iv_homeadclose.setOnClickListener(this);
        vf_timetop = (ViewFlipper) view.findViewById(R.id.vf_timetop);
        iv_homead = (ImageView) view.findViewById(R.id.iv_homead);
        iv_homead.setOnClickListener(this);
        rl_nonetlayout = (RelativeLayout) view.findViewById(R.id.rl_nonetlayout);
        rl_nonetlayout.setOnClickListener(this);

        iv_dynamicone = (ImageView) view.findViewById(R.id.iv_dynamicone);
        iv_dynamictwo = (ImageView) view.findViewById(R.id.iv_dynamictwo);
        iv_dynamicthree = (ImageView) view.findViewById(R.id.iv_dynamicthree);
        iv_dynamicfour = (ImageView) view.findViewById(R.id.iv_dynamicfour);
        tv_temperature = (TextView) view.findViewById(R.id.tv_temperature);
        iv_weather = (ImageView) view.findViewById(R.id.iv_weather);
        tv_dynamiconetitle = (TextView) view.findViewById(R.id.tv_dynamiconetitle);
        tv_dynamiconeinfo = (TextView) view.findViewById(R.id.tv_dynamiconeinfo);
        tv_dynamictwotitle = (TextView) view.findViewById(R.id.tv_dynamictwotitle);
        tv_dynamictwoinfo = (TextView) view.findViewById(R.id.tv_dynamictwoinfo);
        tv_dynamicthreetitle = (TextView) view.findViewById(R.id.tv_dynamicthreetitle);
        tv_dynamicthreeinfo = (TextView) view.findViewById(R.id.tv_dynamicthreeinfo);
        tv_dynamicfourtitle = (TextView) view.findViewById(R.id.tv_dynamicfourtitle);
        tv_dynamicfourinfo = (TextView) view.findViewById(R.id.tv_dynamicfourinfo);

        tv_coinvalue = (TextView) view.findViewById(R.id.tv_coinvalue);
        ll_dynamicmore = (LinearLayout) view.findViewById(R.id.ll_dynamicmore);
        // The news section's more link is hidden here, and nothing in this fragment makes it
        // visible again.
        ll_dynamicmore.setVisibility(View.GONE);
        tv_messageno = (TextView) view.findViewById(R.id.tv_messageno);
    }

    /**
     * Matches the clicked view's id against the registered views. The message and coin screens
     * need a login token. Without one, a toast asks the user to log in and the login screen opens
     * instead.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == rl_message.getId()) {//跳转到消息记录
            if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                MessageActivity.startActivity(getActivity());
            } else {
                CommonUtil.showToast("未登录,请登录");
                LoginActivity.startActivity(getActivity());
            }
        } else if (id == rl_timecoin.getId()) {//跳转到时光币页面
            if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                MyCoinActivity.startActivity(getActivity());
            } else {
                LoginActivity.startActivity(getActivity());
                CommonUtil.showToast("未登录,请登录");
            }
        } else if (id == iv_homeadclose.getId()) {//关闭首页广告
            rl_homead.setVisibility(View.GONE);
        } else if (id == iv_homead.getId()) {//首页广告
            // Only an ad that has a link reacts to a click. The click is reported to the server
            // with both callbacks empty, and the link opens at once without waiting for that
            // reply.
            if (mainIndexInitBean != null && !TextUtils.isEmpty(mainIndexInitBean.getAd().getLinkUrl())) {
                //1.和后台交互，记录首页广告的点击
                ServiceFactory.getAdService().adClick(mainIndexInitBean.getAd().getAdvertisementId(), new HttpTask<OnlyStringBean>() {
                    @Override
                    public void onSuccessd(OnlyStringBean data) {
                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                    }
                });
                //2.跳转到广告具体内容页面
                WebActivity.startActivity(getActivity(), "广告", mainIndexInitBean.getAd().getLinkUrl(), mainIndexInitBean.getAd().getAdvertisementId(), 5, 4, false);
            }
        } else if (id == rl_nonetlayout.getId()) {
            // Tapping the no-network placeholder retries the whole load, which checks connectivity
            // again first.
            setData();
        }
    }


    /***
     * 顶部公告条目
     *
     */
    class TimeTopLayout extends RelativeLayout {

        private Context context;
        private TextView tv_timetoptitle;
        private TextView tv_noticeinfo;

        /**
         * Inflates the item layout without a parent and then adds it as this layout's only child.
         * The title shows the announcement's type text and the body shows its content.
         */
        public TimeTopLayout(Context context, AnnouncementBean announcementBean) {
            super(context);
            View rootView = View.inflate(context, R.layout.include_timetop, null);
            tv_timetoptitle = (TextView) rootView.findViewById(R.id.tv_timetoptitle);
            tv_noticeinfo = (TextView) rootView.findViewById(R.id.tv_noticeinfo);

            tv_timetoptitle.setText(announcementBean.getTypeContent());
            tv_noticeinfo.setText(announcementBean.getContent());
            // 按公告类型设置标题背景
            switch (announcementBean.getType()) {
                // Types 1 to 10 each choose a gradient background for the title. Any other type
                // keeps the background from the item layout.
                case 1:
                    tv_timetoptitle.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gradient_r3_f2d672_e77272));
                    break;
                case 2:
                    tv_timetoptitle.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gradient_r3_17ead9_6078ea));
                    break;
                case 3:
                    tv_timetoptitle.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gradient_r3_f030c1_6094ea));
                    break;
                case 4:
                    tv_timetoptitle.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gradient_r3_57ca85_194f68));
                    break;
                case 5:
                    tv_timetoptitle.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gradient_r3_ff7676_f54ea2));
                    break;
                case 6:
                    tv_timetoptitle.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gradient_r3_622774_c53364));
                    break;
                case 7:
                    tv_timetoptitle.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gradient_r3_7117ea_ea6060));
                    break;
                case 8:
                    tv_timetoptitle.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gradient_r3_43e695_3bb2b8));
                    break;
                case 9:
                    tv_timetoptitle.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gradient_r3_5e2563_65799b));
                    break;
                case 10:
                    tv_timetoptitle.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gradient_r3_1bcedf_5b247a));
                    break;
            }
            addView(rootView);
        }
    }
}
