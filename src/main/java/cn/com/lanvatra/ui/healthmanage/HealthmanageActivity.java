/*
 * Shows the health management hub: four entries whose labels come from the health manage service,
 * each opening the detail screen with its own key. On create, the views are bound and the bottom
 * layout is hidden. A bounce animation then drops the house image into place, and when it ends a
 * second animation slides the bottom layout up into view. Each resume asks the service for the
 * labels again, so they are refreshed whenever the screen comes back to the front.
 */
package cn.com.lanvatra.ui.healthmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;

import java.util.List;

/**
 * 健康管理
 */

public class HealthmanageActivity extends BaseActivity implements View.OnClickListener {


    private ImageView iv_title_back;//返回箭头
    private RelativeLayout rl_titleback;//返回箭头的RelativeLayout
    private TextView tv_title_txt;//中间标题栏文字
    private ImageView iv_house;//房子
    private TextView tv_receptioncenter;//医疗保障
    private TextView tv_hospital;//专属医院
    private TextView tv_healthplan;//健康计划
    /**
     * The fourth entry, which opens the detail screen with key FOURTH.
     */
    private TextView tv_healthcenter;
    /**
     * Hidden in initView and made visible only when translateup starts, so it first appears by
     * sliding in after the house animation.
     */
    private LinearLayout rl_bottomlayout;


    /**
     * Entry point for other screens; it puts no extras in the intent.
     */
    public static void startActivity(Context context) {
        Intent i = new Intent(context, HealthmanageActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthmanage, true);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setData();
    }

    private void setData() {
        // A failure is ignored and leaves the labels unchanged.
        ServiceFactory.getHealthManageService().HealthInit(new HttpTask<List<String>>() {
            @Override
            public void onSuccessd(List<String> data) {
                // Labels are read by position: entries 0 to 3 of the reply go to the four entries
                // in this order, so the reply has to hold at least four items.
                tv_receptioncenter.setText(data.get(0).toString());
                tv_hospital.setText(data.get(1).toString());
                tv_healthplan.setText(data.get(2).toString());
                tv_healthcenter.setText(data.get(3).toString());
            }

            @Override
            public void onFailure(String errCode, String msg) {

            }
        });
    }


    private void initView() {
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
        tv_title_txt = (TextView) findViewById(R.id.tv_title_txt);
        tv_title_txt.setText("健康管理");
        iv_house = (ImageView) findViewById(R.id.iv_house);
        tv_receptioncenter = (TextView) findViewById(R.id.tv_receptioncenter);
        tv_hospital = (TextView) findViewById(R.id.tv_hospital);
        tv_healthplan = (TextView) findViewById(R.id.tv_healthplan);
        tv_healthcenter = (TextView) findViewById(R.id.tv_healthcenter);
        rl_bottomlayout = (LinearLayout) findViewById(R.id.rl_bottomlayout);

        // Must run before translate, so the bottom layout stays hidden until its own animation
        // starts.
        rl_bottomlayout.setVisibility(View.GONE);
        tv_receptioncenter.setOnClickListener(this);
        tv_hospital.setOnClickListener(this);
        tv_healthplan.setOnClickListener(this);
        tv_healthcenter.setOnClickListener(this);
        translate(iv_house);
    }


    public void translate(View view) {
        // Starts the view 200 px above its laid-out place and moves it down to 0 over 2 s.
        // BounceInterpolator makes it bounce as it lands.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -200, 0);
        translateAnimation.setDuration(2000);
        /**
         * 动画效果有很多如下：
         * AccelerateDecelerateInterpolator在动画开始与结束的地方速率改变比较慢，在中间的时候加速
         AccelerateInterpolator在动画开始的地方速率改变比较慢，然后开始加速
         AnticipateInterpolator开始的时候向后然后向前甩
         AnticipateOvershootInterpolator开始的时候向后然后向前甩一定值后返回最后的值
         BounceInterpolator动画结束的时候弹起
         CycleInterpolator动画循环播放特定的次数，速率改变沿着正弦曲线
         DecelerateInterpolator在动画开始的地方快然后慢
         LinearInterpolator以常量速率改变
         OvershootInterpolator向前甩一定值后再回到原来位置
         * */
        translateAnimation.setInterpolator(new BounceInterpolator());
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Chains the second animation, so the bottom layout only arrives after the house
                // has landed.
                translateup(rl_bottomlayout);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.setAnimation(translateAnimation);
        view.startAnimation(translateAnimation);
    }

    public void translateup(View view) {
        // Starts the view 400 px below its place and slides it up over 1 s with the default
        // interpolator.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 400, 0);
        translateAnimation.setDuration(1000);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Making the layout visible at the start of this animation, and not earlier, keeps
                // it from appearing in its final place before it slides.
                rl_bottomlayout.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.setAnimation(translateAnimation);
        view.startAnimation(translateAnimation);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Each entry passes a fixed key, FIRST to FOURTH, which HealthmanageInfoActivity sends to
        // the service as healthEnum.
        if (i == tv_receptioncenter.getId()) {
            HealthmanageInfoActivity.startActivity(this, "FIRST");

        } else if (i == tv_hospital.getId()) {
            HealthmanageInfoActivity.startActivity(this, "SECOND");

        } else if (i == tv_healthplan.getId()) {
            HealthmanageInfoActivity.startActivity(this, "THIRD");

        } else if (i == tv_healthcenter.getId()) {
            HealthmanageInfoActivity.startActivity(this, "FOURTH");

        } else if (i == iv_title_back.getId()) {
            finish();

        } else if (i == rl_titleback.getId()) {
            finish();
        }
    }
}
