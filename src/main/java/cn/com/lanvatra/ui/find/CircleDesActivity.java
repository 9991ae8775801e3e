/*
 * Sets up a circle detail screen: it binds its views and fills a list with two picture beans. It
 * also hooks three click targets. The back layout finishes the screen and the join button opens
 * LoginActivity. The screen reads no intent extras and makes no network request.
 */
package cn.com.lanvatra.ui.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.CircleDynamicPicBean;
import cn.com.lanvatra.ui.login.LoginActivity;
import cn.com.lanvatra.ui.find.adapter.DynamicPicAdapter;
import cn.com.lanvatra.widget.CustomGridView;
import cn.com.lanvatra.widget.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class CircleDesActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_circleinfobg;
	private ImageView iv_title_back;
	private RelativeLayout rl_titleback_layout;
	private RelativeLayout rl_circletoplayout;
	private RoundedImageView riv_head;
	private TextView tv_name;
	private TextView tv_peopleno;
	private TextView tv_circlrdes;
	private CustomGridView cgv_dynamicpic;
	private TextView tv_dynamictime;
	private RelativeLayout rl_dynamiclayout;
	private ScrollView sv_circledes;
	private TextView tv_joincircle;
	private DynamicPicAdapter dynamicPicAdapter;
	/**
	 * Created in onCreate before initView, because initView appends to it.
	 */
	private List<CircleDynamicPicBean> circleDynamicPicBeanList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_circledes, false);
		// Must come before initView, since the loop there adds to this list.
		circleDynamicPicBeanList = new ArrayList<>();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void setData() {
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
		iv_circleinfobg = (ImageView) findViewById(R.id.iv_circleinfobg);
		iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
		rl_titleback_layout = (RelativeLayout) findViewById(R.id.rl_titleback_layout);
		rl_circletoplayout = (RelativeLayout) findViewById(R.id.rl_circletoplayout);
		riv_head = (RoundedImageView) findViewById(R.id.riv_head);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_peopleno = (TextView) findViewById(R.id.tv_peopleno);
		tv_circlrdes = (TextView) findViewById(R.id.tv_circlrdes);
		cgv_dynamicpic = (CustomGridView) findViewById(R.id.cgv_dynamicpic);
		tv_dynamictime = (TextView) findViewById(R.id.tv_dynamictime);
		sv_circledes = (ScrollView) findViewById(R.id.sv_circledes);
		tv_joincircle = (TextView) findViewById(R.id.tv_joincircle);
		rl_dynamiclayout = (RelativeLayout) findViewById(R.id.rl_dynamiclayout);
		// Two beans, each with the same fixed pic string.
		for(int i =0;i<2;i++){
			CircleDynamicPicBean circleDynamicPicBean = new CircleDynamicPicBean();
			circleDynamicPicBean.setPic("sdadsad");
			circleDynamicPicBeanList.add(circleDynamicPicBean);
		}
		cgv_dynamicpic.setAdapter(dynamicPicAdapter);
		rl_titleback_layout.setOnClickListener(this);
		rl_dynamiclayout.setOnClickListener(this);
		tv_joincircle.setOnClickListener(this);
	}




	/**
	 * Starts the screen with no extras; onCreate reads none.
	 */
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, CircleDesActivity.class);
		context.startActivity(intent);
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The back layout closes the screen.
		if(id == rl_titleback_layout.getId()){
			finish();
		}else if(id == rl_dynamiclayout.getId()){

		}else if(id == tv_joincircle.getId()){
			// The join tap always opens LoginActivity; no login token is checked here.
			Intent i = new Intent(this, LoginActivity.class);
			startActivity(i);
		}
	}
}
