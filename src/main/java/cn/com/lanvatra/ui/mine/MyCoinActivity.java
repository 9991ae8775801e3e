/*
 * Shows the user's points screen: a total made of two counts, the total written as a Chinese
 * number, and a paged history list inside a pull-to-refresh scroll view. onResume and pull-down
 * both set pageNum to 1, empty the shared list and call setData. Pull-up raises pageNum and calls
 * setData only while isLoadMore is true. setData sends two separate requests with the login token:
 * one fills the total views, the other adds a page to the list the adapter reads. onClick sends
 * each tap to closing the screen, the sign dialog, the consult popup, the share screen or the
 * rules web page.
 */
package cn.com.lanvatra.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.IntegralGetBean;
import cn.com.lanvatra.bean.IntergralItemListBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.mine.adapter.MyCoinAdapter;
import cn.com.lanvatra.ui.web.WebActivity;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.MoneyUtil;
import cn.com.lanvatra.widget.CustomListView;
import cn.com.lanvatra.widget.customdialog.ConsultPopupWindow;
import cn.com.lanvatra.widget.customdialog.SignDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分
 *
 */

public class MyCoinActivity extends BaseActivity implements View.OnClickListener{

    private ImageView iv_title_back;
    private RelativeLayout rl_titleback;
    private RelativeLayout title;
    private TextView tv_sign;
    private RelativeLayout rl_sign;
    private CustomListView clv_coindes;
    /**
     * Owned by the activity and handed by reference to the adapter, so it is changed in place and
     * the adapter must be notified after each change.
     */
    private List<IntergralItemListBean> integralItemListBeanList;
    private MyCoinAdapter myCoinAdapter;
    private LinearLayout ll_consultlayout;
    private RelativeLayout rl_konwlayout;
    private ImageView iv_coinconsult;
    private ConsultPopupWindow consultPopupWindow;
    private TextView tv_coinvalue,tv_signlecoin,tv_sharecoin,
    tv_coinrules,tv_coinvaluechinese;
    private LinearLayout ll_sharelayout;
    /**
     * 1-based page index for the history list; reset to 1 by onResume and pull-down, raised by one
     * on each pull-up and lowered again if that page's request fails.
     */
    private int pageNum;
    /**
     * Sent as the page size of each history request.
     */
    public  int pageSize = 10 ;
    private PullToRefreshScrollView ptr_sv;
    private RelativeLayout rl_coinconsult;
    /**
     * Gates pull-up loading: set false when a page comes back empty, and true again on reset or on
     * a non-empty page.
     */
    private boolean isLoadMore = false ;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycoin,true);
        integralItemListBeanList = new ArrayList<>();
        // Built once and reused; onClick shows or dismisses this same instance.
        consultPopupWindow = new ConsultPopupWindow(this);
        // Runs after the list exists, because initView builds the adapter around that list
        // reference.
        initView();

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs on every return to this screen, so the history is always reloaded
        // from page 1 instead of kept.
        pageNum = 1;
        isLoadMore = true;
        integralItemListBeanList.clear();
        // Notifying before the request clears the old rows at once rather than when the first page
        // arrives.
        myCoinAdapter.notifyDataSetChanged();
        setData();
    }

    /**
     * 获取积分详情
     */
    public void setData(){
        // 判断是否已经登录
        String userLoginToken = AppContext.INSTANCE.getUserLoginToken();
        // Both requests need the login token; without one nothing is requested, the refresh
        // indicator is closed and a toast is shown.
        if (!TextUtils.isEmpty(userLoginToken)){
            // 积分获取
            ServiceFactory.getIntegralService().integralGet("", userLoginToken, new HttpTask<IntegralGetBean>() {
                @Override
                public void onSuccessd(IntegralGetBean data) {
                    if (data != null){
                        // Total is personal plus share, turned into text by appending an empty
                        // string; e.g. 30 and 12 show 42.
                        tv_coinvalue.setText((data.getPersonalIntegral() + data.getShareIntegral())+"");
                        tv_signlecoin.setText(data.getPersonalIntegral()+"");
                        tv_sharecoin.setText(data.getShareIntegral()+"");
                        // A zero total is written as the Chinese zero directly instead of going
                        // through MoneyUtil.
                        if (data.getPersonalIntegral() + data.getShareIntegral() == 0){
                            tv_coinvaluechinese.setText("零");
                        }else {
                            tv_coinvaluechinese.setText(MoneyUtil.toChinese((data.getPersonalIntegral() + data.getShareIntegral())+""));
                        }

                        // Totals from 1 to 9,999,999 use the larger w100 size; totals of
                        // 10,000,000 or more switch to the smaller w72. Any other total keeps the
                        // current size.
                        if (((data.getPersonalIntegral()+data.getShareIntegral() < 10000000) & (data.getPersonalIntegral()+data.getShareIntegral() > 0))){
                            tv_coinvalue.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.w100));
                        }else if (data.getPersonalIntegral()+data.getShareIntegral() >= 10000000){
                            tv_coinvalue.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.w72));
                        }
                    }
                }

                // Failure is ignored here, so the total views keep whatever text they had.
                @Override
                public void onFailure(String errCode, String msg) {
                }
            });

            //积分列表
            ServiceFactory.getIntegralService().integralItemList("",userLoginToken,pageNum,pageSize,
                    new HttpTask<List<IntergralItemListBean>>() {
                @Override
                public void onSuccessd(List<IntergralItemListBean> data) {
                    ptr_sv.onRefreshComplete(); // 刷新收起
                    // An empty page marks the end: later pull-ups show a toast without a request,
                    // and the bottom loading layout (start false, end true) shows the end text for
                    // pull, refreshing and release.
                    if (data.size() == 0){
                        isLoadMore = false ;
                        ptr_sv.getLoadingLayoutProxy(false,true).setPullLabel("我也是有底线的");
                        ptr_sv.getLoadingLayoutProxy(false,true).setRefreshingLabel("我也是有底线的");
                        ptr_sv.getLoadingLayoutProxy(false,true).setReleaseLabel("我也是有底线的");
                    }else {
                        isLoadMore = true ;
                        // Pages accumulate: with pageSize 10, page 2 adds its rows after page 1's
                        // ten.
                        integralItemListBeanList.addAll(data);
                        myCoinAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(String errCode, String msg) {
                    ptr_sv.onRefreshComplete(); // 刷新收起
                    // Undoes the pull-up increment so the next pull-up asks for the same page;
                    // e.g. a failed page 3 sets pageNum back to 2. Page 1 is never lowered.
                    if (pageNum > 1){
                        pageNum = pageNum - 1 ;
                    }
                    CommonUtil.showToast(msg);
                }
            });
        }else {
            // Closes the indicator in case a pull gesture started this call.
            ptr_sv.onRefreshComplete();
            CommonUtil.showToast("未登录,请登录");
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyCoinActivity.class);
        context.startActivity(intent);
    }

    private void initView() {
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        iv_title_back.setOnClickListener(this);
        rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
        rl_titleback.setOnClickListener(this);
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        rl_sign = (RelativeLayout) findViewById(R.id.rl_sign);
        tv_sign.setOnClickListener(this);
        rl_sign.setOnClickListener(this);
        title = (RelativeLayout) findViewById(R.id.title);
        title.setOnClickListener(this);
        clv_coindes = (CustomListView) findViewById(R.id.clv_coindes);
        ptr_sv = (PullToRefreshScrollView) findViewById(R.id.ptr_sv);
        // BOTH turns on pull-down to reload and pull-up to load more.
        ptr_sv.setMode(PullToRefreshBase.Mode.BOTH);

        ll_consultlayout = (LinearLayout) findViewById(R.id.ll_consultlayout);
        // The consult layout starts hidden, and tapping rl_konwlayout hides it again.
        ll_consultlayout.setVisibility(View.GONE);
        rl_konwlayout = (RelativeLayout)findViewById(R.id.rl_konwlayout);
        rl_konwlayout.setOnClickListener(this);
        iv_coinconsult = (ImageView) findViewById(R.id.iv_coinconsult);
        iv_coinconsult.setOnClickListener(this);

        tv_coinvalue = (TextView) findViewById(R.id.tv_coinvalue);
        tv_signlecoin = (TextView) findViewById(R.id.tv_signlecoin);
        tv_sharecoin = (TextView) findViewById(R.id.tv_sharecoin);
        tv_coinrules = (TextView) findViewById(R.id.tv_coinrules);
        tv_coinvaluechinese = (TextView) findViewById(R.id.tv_coinvaluechinese);
        tv_coinrules.setOnClickListener(this);
        ll_sharelayout = (LinearLayout) findViewById(R.id.ll_sharelayout);
        ll_sharelayout.setOnClickListener(this);

        myCoinAdapter = new MyCoinAdapter(this,integralItemListBeanList);
        clv_coindes.setAdapter(myCoinAdapter);

        rl_coinconsult = (RelativeLayout) findViewById(R.id.rl_coinconsult);
        rl_coinconsult.setOnClickListener(this);

        // OnRefreshListener2 gives separate callbacks for the top and bottom pulls.
        ptr_sv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pageNum = 1 ;
                isLoadMore = true ;
                integralItemListBeanList.clear();
                myCoinAdapter.notifyDataSetChanged();
                setData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (isLoadMore){
                    pageNum = pageNum + 1 ;
                    setData();
                }else {
                    ptr_sv.onRefreshComplete();
                    CommonUtil.showToast("已经到底了");
                }


            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id==rl_titleback.getId() || id== iv_title_back.getId()){
            finish();
        }else if (id==tv_sign.getId() || id == rl_sign.getId()){
            SignDialog signDialog = new SignDialog(this);
            signDialog.show();
        }else if (id==iv_coinconsult.getId() || id == rl_coinconsult.getId()){
            // Toggles the popup, anchored below the consult icon.
            if (consultPopupWindow.isShowing()){
                consultPopupWindow.dismiss();
            }else {
                consultPopupWindow.showAsDropDown(iv_coinconsult);
            }

        }else if (id == ll_sharelayout.getId()){
            ShareCoinActivity.startActivity(this);
        }else if (id==rl_konwlayout.getId()){
            ll_consultlayout.setVisibility(View.GONE);
            // Clearing the animation also drops the end state kept by setFillAfter.
            ll_consultlayout.clearAnimation();
        }else if (id == tv_coinrules.getId()){
            WebActivity.startActivity(this, "积分使用规则","https://h5.mall.example/score/rule.html", false);
        }
    }

    /**
     * Slides ll_consultlayout down from 50 pixels above its place while fading it from transparent
     * to opaque, both over the shared 500 ms duration.
     */
    private void startAppearanceAnimation() {

        // 从上方50像素处移动到原始位置
        TranslateAnimation translateAnimation = new TranslateAnimation(0,0,-50,0);

        // 创建一个AlphaAnimation动画对象
        // 参数一：起始透明度
        // 参数二：结束透明度
        AlphaAnimation alphaAnimation = new AlphaAnimation(0,1);

        // true makes the two animations share the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true) ;
        animationSet.setFillAfter(true);

        // 为LinearLayout容器指定动画持续时长
        animationSet.setDuration(500);

        // 将动画添加到组合动画中
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);

        // 启动LinearLayout容器的动画
        ll_consultlayout.startAnimation(animationSet);
    }
}
