/*
 * Shows one restaurant's detail screen. onCreate reads the restaurant id, plate and business type
 * from the launching Intent. Each onResume clears the previous content and calls setData, which
 * fetches the detail record and fills the text, the collect icon, a swipeable top-image pager with
 * dot indicators, the recommendation list and a column of detail images. The lists built in
 * onCreate are handed by reference to an adapter and a page-change listener in initView, so later
 * code refills those same lists rather than replacing them. onClick routes taps to sharing,
 * closing, collecting, opening a map or showing a call dialog.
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
import cn.com.lanvatra.bean.FoodDetailBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.auth.PageNotFoundActivity;
import cn.com.lanvatra.ui.login.LoginActivity;
import cn.com.lanvatra.ui.mall.adapter.MallFoodInfoAdapter;
import cn.com.lanvatra.ui.mall.adapter.MallFoodInfoPicVpAdapter;
import cn.com.lanvatra.ui.mall.adapter.MallFoodRecommendAdapter;
import cn.com.lanvatra.ui.mall.listener.MallFoodInfoPicViewPageChangeListener;
import cn.com.lanvatra.ui.navigation.MapActivity;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.ImageLoaderUtil;
import cn.com.lanvatra.util.PermissionUtil;
import cn.com.lanvatra.widget.CustomListView;
import cn.com.lanvatra.widget.customdialog.CallPhoneDialog;
import cn.com.lanvatra.widget.customdialog.SharedDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

/*****************************
 * 美食详情页面
 *******************************/
public class MallFoodInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Not read anywhere in the code shown.
     */
    private static final String TAG="MallFoodInfoActivity";
    private RelativeLayout rl_titleback;
    private RelativeLayout rl_collectlayout;
    private RelativeLayout rl_share;
    private LinearLayout ll_foddinfodots_layout;
    private LinearLayout lv_recommendrason;
    private RelativeLayout rl_foodinfo_ll;
    private TextView tv_foodstorename;
    private TextView tv_foodstoredes;
    private TextView tv_percapita;
    private TextView tv_appointment;
    private TextView tv_foodstoreaddress,tv_title_txt;
    private RelativeLayout rl_titlebg;
    private LinearLayout ll_gotherelayout;
    private ImageView iv_share,iv_collect,iv_title_back;
    private RelativeLayout  foodinfo_title;
    private CustomListView clv_otherreason;
    private ViewPager vp_foodinfo;
    private PullToRefreshScrollView sv_foodinfo;
    private MallFoodInfoAdapter mallFoodInfoAdapter;
    private MallFoodInfoPicViewPageChangeListener viewPageChangeListener;
    /**
     * Holds the last successful detail response. It stays null until setData succeeds, and the
     * collect, map and call actions in onClick return early while it is null.
     */
    private FoodDetailBean foodDetailBean;
    /**
     * Holds the first top image URL, which onClick passes to the share dialog as the thumbnail. It
     * is null until the first load succeeds.
     */
    private String thumburl;
    private MallFoodInfoPicVpAdapter mallFoodInfoPicVpAdapter;
    /**
     * The same list instance is given to the page-change listener in initView. setAdDots therefore
     * clears and refills it rather than assigning a new list.
     */
    private List<ImageView>dotViewList;
    private List<ImageView>mainPicList;
    /**
     * Backing list for mallFoodInfoAdapter. It is emptied in onResume and appended to in setData,
     * and the adapter is notified after each change.
     */
    private List<FoodDetailBean.OtherRecommendBean>otherRecommendBeanList;
    /**
     * Read from the launching Intent, with -1 when an extra is absent. repastId and plate select
     * the record in setData, and all three are forwarded to the share dialog.
     */
    private int repastId,plate,businessType;
    /**
     * Measured height of the title bar. It is the scroll distance over which the title background
     * fades from transparent to opaque.
     */
    private int titleHeight;
    /**
     * Not read anywhere in the code shown.
     */
    private List<String>recommendimageList;
    private MallFoodRecommendAdapter mallFoodRecommendAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mallfoodinfo,false);
        // The lists must exist before initView runs, because initView passes dotViewList and
        // otherRecommendBeanList into the listener and the adapter.
        mainPicList=new ArrayList<>();
        dotViewList=new ArrayList<>();
        otherRecommendBeanList=new ArrayList<>();
        recommendimageList=new ArrayList<>();
        repastId=getIntent().getIntExtra("repastId",-1);
        plate=getIntent().getIntExtra("plate",-1);
        businessType=getIntent().getIntExtra("businessType",-1);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // setData appends recommendations and detail image views instead of replacing them.
        // Clearing here stops a return to this screen, for example from the map, from showing
        // everything twice.
        otherRecommendBeanList.clear();
        mallFoodInfoAdapter.notifyDataSetChanged();
        lv_recommendrason.removeAllViews();
        // Reloads from the server on every resume, so the collect state reflects changes made on
        // other screens.
        setData();
        // The title height is zero until layout has run, so it is read in a global-layout callback
        // rather than immediately.
        ViewTreeObserver vto = foodinfo_title.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener makes the measurement and scroll setup run once per resume
                // instead of on every later layout pass.
                foodinfo_title.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                titleHeight = foodinfo_title.getHeight();
                // View.OnScrollChangeListener exists only from API 23 (M). On older devices the
                // title background stays transparent, as set in initView.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    ((ScrollView)sv_foodinfo.getRefreshableView()).setOnScrollChangeListener(new View.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                            // Fades the title bar in while scrolling through the first titleHeight
                            // pixels. For example, with titleHeight 200 and scrollY 50 the alpha
                            // becomes 50/200 = 0.25.
                            if (scrollY<titleHeight&&scrollY>0){
                                float scale=(float)scrollY/titleHeight;
                                rl_titlebg.setAlpha(scale);
                                iv_title_back.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_backwhite));
                                iv_share.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_sharewhite));
                            }else if (scrollY>=titleHeight){
                                rl_titlebg.setAlpha(1.0f);
                                iv_title_back.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_backwhite));
                                iv_share.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_sharewhite));
                            }else if (scrollY==0){
                                rl_titlebg.setAlpha(0.0f);
                                iv_title_back.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_backblack));
                                iv_share.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_shareblack));
                            }

                        }
                    });
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng share SDK, which needs them to finish share flows started
        // from SharedDialog.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Asynchronously loads the restaurant detail and builds every data-driven part of the page.
     * Views are populated only when a non-null record arrives.
     */
    public void setData(){
        loadingDialog.show();
        // mainPicList is rebuilt from scratch on each load, and a new pager adapter is created
        // below, so stale pages are not reused.
        mainPicList.clear();
        // repastId is sent as a string, built by concatenating it with an empty string. The login
        // token is included so the response can report this user's collect state.
        ServiceFactory.getMallService().foodDetail("", AppContext.INSTANCE.getUserLoginToken(),""+repastId,plate, new HttpTask<FoodDetailBean>() {
            @Override
            public void onSuccessd(FoodDetailBean data) {
                if (data!=null) {
                    foodDetailBean=data;
                    thumburl=data.getTopImages().get(0);
                    loadingDialog.dismiss();
                    tv_foodstoreaddress.setText(data.getAddress());
                    tv_foodstorename.setText(data.getName());
                    tv_foodstoredes.setText(data.getTags());
                    tv_percapita.setText("人均 ¥"+data.getAverageCount());

                    // 0 shows the empty collect icon and 1 the filled one. Any other value leaves
                    // the icon as it was.
                    switch (data.getIsCollected()) {
                        case 0://未收藏
                            iv_collect.setImageDrawable(getResources().getDrawable(R.mipmap.icon_collect));
                            break;
                        case 1://已收藏
                            iv_collect.setImageDrawable(getResources().getDrawable(R.mipmap.icon_collected));
                            break;
                    }

                    //设置焦点
                    for (int i=0;i<data.getTopImages().size();i++){
                        ImageView imageView=new ImageView(MallFoodInfoActivity.this);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ImageLoaderUtil.display(data.getTopImages().get(i),imageView);
                        mainPicList.add(imageView);
                    }
                    //设置对应图片点击显示的逻辑图
                    ArrayList<String>imageList=new ArrayList<>();
                    imageList.addAll(data.getTopImages());
                    mallFoodInfoPicVpAdapter=new MallFoodInfoPicVpAdapter(MallFoodInfoActivity.this,mainPicList,imageList);
                    vp_foodinfo.setAdapter(mallFoodInfoPicVpAdapter);
                    // Must run after mainPicList is filled, since it creates one dot per page.
                    setAdDots();
                    otherRecommendBeanList.addAll(data.getOtherRecommend());
                    mallFoodInfoAdapter.notifyDataSetChanged();

                    // Detail images are appended one after another into the vertical layout.
                    // setAdjustViewBounds lets each view size itself to its image's aspect ratio.
                    for (int i=0;i<data.getDetailImages().size();i++){
                        ImageView imageView=new ImageView(MallFoodInfoActivity.this);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setAdjustViewBounds(true);
                        ImageLoaderUtil.display(data.getDetailImages().get(i),imageView);
                        lv_recommendrason.addView(imageView);
                    }


                }
            }

            @Override
            public void onFailure(String errCode, String msg) {
                loadingDialog.dismiss();
                CommonUtil.showToast(msg);
                // Error code "2" opens the not-found page and closes this screen. Other errors
                // only show the server's message.
                if (errCode.equals("2")){
                    PageNotFoundActivity.startActivity(MallFoodInfoActivity.this,"美食");
                    MallFoodInfoActivity.this.finish();
                }
            }
        });

    }
    //设置焦点
    private void setAdDots() {
        // Clears the old dots first, so that a reload does not accumulate them.
        ll_foddinfodots_layout.removeAllViews();
        dotViewList.clear();
        for (int i = 0; i < mainPicList.size(); i++) {
            ImageView dotView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 4;
            params.rightMargin = 4;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            ll_foddinfodots_layout.addView(dotView, params);
            dotViewList.add(dotView);
            ImageLoaderUtil.display("drawable://" + R.mipmap.icon_dot_normal, dotView);
            if (i == 0) {
                ImageLoaderUtil.display("drawable://" + R.mipmap.icon_dot_selected, dotViewList.get(i));
            } else {
                ImageLoaderUtil.display("drawable://" + R.mipmap.icon_dot_normal, dotViewList.get(i));
            }
        }
    }
    /**
     * Launches the screen with the three ids that onCreate reads back.
     */
    public static void startActivity(Context context, int repastId,int plate,int businessType) {
        Intent intent = new Intent(context, MallFoodInfoActivity.class);
        intent.putExtra("repastId",repastId);
        intent.putExtra("plate",plate);
        intent.putExtra("businessType",businessType);
        // FLAG_ACTIVITY_NEW_TASK lets callers that hold a non-Activity Context, such as an
        // application context, start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * Binds views and attaches click listeners, the pager listener and the adapter. It runs once
     * from onCreate, before any data load.
     */
    private void initView(){
        sv_foodinfo=(PullToRefreshScrollView)findViewById(R.id.sv_foodinfo);
        iv_title_back=(ImageView)findViewById(R.id.iv_title_back);
        rl_titleback=(RelativeLayout)findViewById(R.id.rl_titleback);
        tv_title_txt=(TextView)findViewById(R.id.tv_title_txt);
        foodinfo_title=(RelativeLayout)findViewById(R.id.foodinfo_title);
        rl_titlebg=(RelativeLayout)findViewById(R.id.rl_titlebg);
        // Starts the title background transparent, to match the scroll position at the top of the
        // page.
        rl_titlebg.setAlpha(0.0f);
        tv_percapita=(TextView)findViewById(R.id.tv_percapita);
        vp_foodinfo=(ViewPager)findViewById(R.id.vp_foodinfo);
        // Starts on index 0 and receives dotViewList, which setAdDots fills later.
        viewPageChangeListener = new MallFoodInfoPicViewPageChangeListener(this, vp_foodinfo, dotViewList, 0);
        vp_foodinfo.addOnPageChangeListener(viewPageChangeListener);
        ll_foddinfodots_layout=(LinearLayout)findViewById(R.id.ll_foddinfodots_layout);
        rl_foodinfo_ll=(RelativeLayout)findViewById(R.id.rl_foodinfo_ll);
        rl_foodinfo_ll.setOnClickListener(this);
        tv_foodstorename=(TextView)findViewById(R.id.tv_foodstorename);
        tv_foodstorename.setOnClickListener(this);
        tv_foodstoredes=(TextView)findViewById(R.id.tv_foodstoredes);
        tv_foodstoredes.setOnClickListener(this);
        tv_foodstoreaddress=(TextView)findViewById(R.id.tv_foodstoreaddress);
        tv_foodstoreaddress.setOnClickListener(this);
        ll_gotherelayout=(LinearLayout)findViewById(R.id.ll_gotherelayout);
        ll_gotherelayout.setOnClickListener(this);
        clv_otherreason=(CustomListView)findViewById(R.id.clv_otherreason);
        // Keeps the embedded list from taking focus inside the scroll view.
        clv_otherreason.setFocusable(false);
        mallFoodInfoAdapter=new MallFoodInfoAdapter(this,otherRecommendBeanList);
        clv_otherreason.setAdapter(mallFoodInfoAdapter);
        rl_collectlayout=(RelativeLayout)findViewById(R.id.rl_collectlayout);

        iv_collect=(ImageView)findViewById(R.id.iv_collect);
        lv_recommendrason=(LinearLayout)findViewById(R.id.lv_recommendrason);
        rl_share=(RelativeLayout) findViewById(R.id.rl_share);
        tv_appointment=(TextView)findViewById(R.id.tv_appointment);
        tv_appointment.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        iv_title_back.setOnClickListener(this);
        rl_titleback.setOnClickListener(this);
        rl_collectlayout.setOnClickListener(this);
        iv_collect.setOnClickListener(this);
        iv_share=(ImageView)findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        // Only the pull-down gesture is enabled.
        sv_foodinfo.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        sv_foodinfo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>(){
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                // Both refresh callbacks complete at once without reloading, so a pull shows the
                // gesture but fetches nothing.
                sv_foodinfo.onRefreshComplete();

            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                sv_foodinfo.onRefreshComplete();
            }

        });
    }

    @Override
    public void onClick(View v) {
        // Each branch matches either a container or the icon inside it, so a tap on either one
        // triggers the same action.
        int i = v.getId();
        if (i == rl_share.getId() || i == iv_share.getId()) {
            SharedDialog sharedDialog = new SharedDialog(this);

            // Uses the currently displayed address and name plus thumburl. If the detail has not
            // loaded yet, these are the layout's initial text and a null thumbnail.
            sharedDialog.setShareData(tv_foodstoreaddress.getText().toString(),tv_foodstorename.getText().toString(),"https://h5.mall.example/download.html",thumburl,repastId,businessType,plate);
            sharedDialog.show();

        } else if (i == iv_title_back.getId() || i == rl_titleback.getId()) {
           finish();

        } else if (i == rl_collectlayout.getId() || i == iv_collect.getId()) {

            // Collecting requires a non-empty login token. Without one, the user is told to log in
            // and sent to the login screen.
            if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                if (foodDetailBean==null){
                    return;
                }
                loadingDialog.show();
                ServiceFactory.getCollectService().collectStateSwitch("",foodDetailBean.getName(),repastId,foodDetailBean.getTopImages().get(0),2,"", AppContext.INSTANCE.getUserLoginToken(),1,
                        new HttpTask<CollectStateSwitchBean>() {
                            @Override
                            public void onSuccessd(CollectStateSwitchBean data) {

                                loadingDialog.dismiss();
                                // The icon follows the state returned by the server rather than
                                // flipping locally, so the display always matches what was stored.
                                switch(data.getIsCollected()) {
                                    case 0://未收藏

                                        iv_collect.setImageDrawable(getResources().getDrawable(R.mipmap.icon_collect));
                                        break;
                                    case 1://已收藏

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
            }else{
                CommonUtil.showToast("未登录,请登录");
                LoginActivity.startActivity(this);
            }
        } else if (i == ll_gotherelayout.getId()) {
            // The map opens only when PermissionUtil reports fine-location permission. Otherwise a
            // toast tells the user to grant it in settings.
            if (PermissionUtil.checkPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)){
                if (foodDetailBean==null){
                    return;
                }
                // Passes the record's coordinates and first top image to the map screen.
                MapActivity.startActivity(this,foodDetailBean.getLatitude(),foodDetailBean.getLongitude(),foodDetailBean.getTopImages().get(0),false,"");

            }else{
                CommonUtil.showToast("没有定位权限,请去设置相应权限");
            }

        } else if (i == tv_appointment.getId()) {
            if (foodDetailBean==null){
                return;
            }
            // Builds a call dialog with the record's phone number. The branch below shows it, or
            // dismisses it if it is already showing.
            CallPhoneDialog  callPhoneDialog=new CallPhoneDialog(this,"",foodDetailBean.getPhone());
            if (callPhoneDialog.isShowing()){
                callPhoneDialog.dismiss();
            }else{
                callPhoneDialog.show();
            }

        }
    }
}
