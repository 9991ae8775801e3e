/*
 * Runs the launch splash: a 2 s wait, then a 3 s ad window, then the guide on first run or the
 * home screen otherwise. The first timer only starts the second, which fetches the ad while it
 * ticks and picks the next screen when it ends. A reply with an image shows the ad layer: its
 * image opens the ad link and its skip text goes home. A reply without an image leaves at once.
 * onResume restarts the sequence from the first timer, so each return to the foreground replays
 * it.
 */
package cn.com.lanvatra.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.AdGetBean;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.guide.GuideActivity;
import cn.com.lanvatra.ui.web.WebActivity;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.ImageLoaderUtil;

/**
 * 启动页面
 */
public class StartActivity extends BaseActivity implements OnClickListener{
	
	private RelativeLayout rl_adbg;
	private ImageView iv_startbg;
	private TextView tv_pass;
	private AdGetBean adGetBean;
	/**
	 * time is the initial 2 s delay; adtime is the 3 s ad window that time's onFinish starts.
	 */
	private CountDownTimer time;
	private CountDownTimer adtime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start, false);
		initView();
		// adtime is assigned a few lines below; that works because onFinish is delivered only
		// after 2 s, long after this onCreate has returned.
		time = new CountDownTimer(2000, 1000) {
		    @Override
		    public void onTick(long millisUntilFinished) {
		    }

			@Override
			public void onFinish() {
				adtime.start();
			}
		};
		time.start();
		
		adtime = new CountDownTimer(3000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// A request goes out on each tick, so the 3 s window with a 1 s interval sends
				// several, and every reply overwrites adGetBean.
				ServiceFactory.getAdService().adGet(6, new HttpTask<AdGetBean>() {
					
					@Override
					public void onSuccessd(AdGetBean data) {
						adGetBean = data;
						// With no image URL the ad views are hidden and the guide (first run) or the
						// home screen is opened at once, once: replies to the later ticks find this
						// screen finishing.
						if(!TextUtils.isEmpty(data.getImgUrl())){
							rl_adbg.setVisibility(View.VISIBLE);
							iv_startbg.setVisibility(View.VISIBLE);
							tv_pass.setVisibility(View.VISIBLE);
							ImageLoaderUtil.display(data.getImgUrl(), iv_startbg);
						}else if(!isFinishing()){
							rl_adbg.setVisibility(View.GONE);
							iv_startbg.setVisibility(View.GONE); 
							tv_pass.setVisibility(View.GONE);
							if (CommonUtil.isAppFirstRun(StartActivity.this)) {
								GuideActivity.startActivity(StartActivity.this);
							} else {
								HomeActivity.startActivity(StartActivity.this, 0);
							}
							finish();
						}
					}
					
					@Override
					public void onFailure(String errCode, String msg) {
						CommonUtil.showToast(msg);
					}
				});

			}

			@Override
			public void onFinish() {
				// Reached when the ad window runs out without a tap; the choice of next screen
				// matches the no-image branch above.
				if (CommonUtil.isAppFirstRun(StartActivity.this)) {
					GuideActivity.startActivity(StartActivity.this);
					finish();
				} else {
					HomeActivity.startActivity(StartActivity.this, 0);
					finish();
				}
			}
		};
		

	}
	
	
	private void initView() {
		rl_adbg = (RelativeLayout) findViewById(R.id.rl_adbg);
		iv_startbg = (ImageView) findViewById(R.id.iv_startbg);
		tv_pass = (TextView) findViewById(R.id.tv_pass);
		// Only the ad image and the skip text take taps here; both are made visible by a reply
		// that carries an image.
		iv_startbg.setOnClickListener(this);
		tv_pass.setOnClickListener(this);
		
	}

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, StartActivity.class);
		context.startActivity(intent);
	}


	/**
	 * Both timers are cancelled when the screen leaves the foreground; the splash sequence is
	 * started again from the beginning on return.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		adtime.cancel();
		time.cancel();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Cancelling both before starting lets this restart from a clean state whether or not the
		// timers were still running; onResume also follows onCreate, so this is what first starts
		// the sequence.
		adtime.cancel();
		time.cancel();
		time.start();
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == iv_startbg.getId()){
			// Without a loaded ad or link the splash carries on and only a toast is shown.
			if(adGetBean != null && !TextUtils.isEmpty(adGetBean.getLinkUrl())){
				WebActivity.startActivity(StartActivity.this, "广告", adGetBean.getLinkUrl(), false, true);
				finish();
				// time is cancelled here, and adtime is cancelled by onPause as the finishing
				// screen leaves the foreground.
				time.cancel();
			}else {
				CommonUtil.showToast("虚位以待");
			}
		}else if (id == tv_pass.getId()) {
			// Skipping opens the home screen even on a first run, bypassing the guide.
			HomeActivity.startActivity(StartActivity.this, 0);
			finish();
		}
		
		
	}
	
}
