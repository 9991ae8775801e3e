/*
 * Shows a 3 s ad screen and then the home screen. onCreate starts a countdown whose finish opens
 * home, and each onResume fetches the ad and loads its image into the background view. Tapping the
 * image opens the ad link in a web screen when a link is known. The skip text stops the countdown
 * and goes home.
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
import cn.com.lanvatra.ui.web.WebActivity;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.ImageLoaderUtil;

/**
 * 启动页面
 */
public class StartAdActivity extends BaseActivity implements OnClickListener{
	
	private RelativeLayout rl_bottomlayout;
	private ImageView iv_startbg;
	private ImageView iv_logo;
	private TextView tv_pass;
	private CountDownTimer time;
	
	private AdGetBean adGetBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startad, false);
		initView();
		// Each tick sets the skip label to the same fixed text.
		time = new CountDownTimer(3000, 1000) {
		    @Override
		    public void onTick(long millisUntilFinished) {
		    	String second = String.format("%d", millisUntilFinished / 1000);
		    	tv_pass.setText("跳过广告");
		    }

			@Override
			public void onFinish() {
				// Reached only if no tap or onDestroy cancelled the countdown first.
				HomeActivity.startActivity(StartAdActivity.this, 0);
				finish();
				
			}
		};
		time.start();

	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning to this screen fetches the ad again and replaces
		// adGetBean.
		setData();
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so its onFinish cannot open the home screen after this screen is
		// gone.
		time.cancel();
		super.onDestroy();
	}

	private void setData() {
		ServiceFactory.getAdService().adGet(6, new HttpTask<AdGetBean>() {
			
			@Override
			public void onSuccessd(AdGetBean data) {
				// Stored before the image is shown so that a later tap on the image can read the
				// link.
				adGetBean = data;
				ImageLoaderUtil.display(data.getImgUrl(), iv_startbg);
			}
			
			@Override
			public void onFailure(String errCode, String msg) {
				CommonUtil.showToast(msg);
			}
		});
	}


	private void initView() {
		iv_startbg = (ImageView) findViewById(R.id.iv_startbg);
		iv_startbg.setOnClickListener(this);
		tv_pass = (TextView) findViewById(R.id.tv_pass);
		tv_pass.setOnClickListener(this);
		iv_logo = (ImageView) findViewById(R.id.iv_logo);
		iv_logo.setOnClickListener(this);
		rl_bottomlayout = (RelativeLayout) findViewById(R.id.rl_bottomlayout);
		rl_bottomlayout.setOnClickListener(this);
	}

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, StartAdActivity.class);
		context.startActivity(intent);
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == iv_startbg.getId()){
			// the ad may not be loaded yet when the image is tapped
			if(adGetBean != null && !TextUtils.isEmpty(adGetBean.getLinkUrl())){
				WebActivity.startActivity(StartAdActivity.this, "广告", adGetBean.getLinkUrl(), false, true);
				finish();
				// Cancelling keeps onFinish from also opening the home screen behind the web
				// screen.
				time.cancel();
			}else {
				CommonUtil.showToast("虚位以待");
			}
		}else if(id == tv_pass.getId()){
			// Cancelled before leaving so the home screen is opened only once, by this tap.
			time.cancel();
			HomeActivity.startActivity(StartAdActivity.this, 0);
			finish();
		}
		
	}
	
}
