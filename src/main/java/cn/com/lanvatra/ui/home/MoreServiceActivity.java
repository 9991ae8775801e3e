/*
 * Shows a screen of three service groups, each a heading over a grid, filled from one server
 * reply. onCreate sets the layout and title, binds the views in initView, and only then calls
 * setData, because the reply callback writes straight into those view fields. On success, the
 * three names go to the three headings and the three lists each get a new adapter on their grid. A
 * null reply or a failed request shows a toast instead. Tapping the back arrow or the title bar
 * around it closes the screen.
 */
package cn.com.lanvatra.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.AllConvenienceBean;
import cn.com.lanvatra.bean.ThirdServiceBean;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.home.adapter.ConvenienceServiceAdapter;
import cn.com.lanvatra.ui.home.adapter.OtherServiceAdapter;
import cn.com.lanvatra.ui.home.adapter.TravelServiceAdapter;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.widget.CustomGridView;

import java.util.ArrayList;
import java.util.List;

public class MoreServiceActivity extends BaseActivity implements OnClickListener {
	
	private RelativeLayout rl_titleback;
	private ImageView iv_title_back;
	private TextView tv_title_txt;
	
	/**
	 * Grids in display order: travel, convenience, other. setData binds them to the reply's first,
	 * second and third list respectively.
	 */
	private CustomGridView cgv_travelservice;
	private CustomGridView cgv_convenienceservice;
	private CustomGridView cgv_otherservice;
	
	/**
	 * Headings for the three groups, set from the reply's first, second and third names in the
	 * same order as the grids.
	 */
	private TextView tv_firstservicename;
	private TextView tv_secondservicename;
	private TextView tv_thirdservicename;
	
	/**
	 * Each adapter is built anew in the success callback from the reply's list, not created empty
	 * and refilled.
	 */
	private TravelServiceAdapter travelServiceAdapter;
	private ConvenienceServiceAdapter convenienceServiceAdapter;
	private OtherServiceAdapter otherServiceAdapter;
	
	private List<ThirdServiceBean> travelServiceBeanList;
	private List<ThirdServiceBean> convenienceServiceBeanList;
	private List<ThirdServiceBean> otherServiceBeanList;
	
	private String[] travelServiceName = { "公交查询", "航空查询", "实时路况", "查询违章" };
	private String[] convenienceServiceName = { "快递服务", "挂号预约", "峨眉旅游", "美食菜谱" };
	private String[] otherServiceName = { "常用电话", "万年历", "房贷计算", "当日要闻" };
	private String[] travelServiceIcon = { "drawable://" + R.mipmap.icon_service_bus, "drawable://" + R.mipmap.icon_service_flight,
			"drawable://" + R.mipmap.icon_service_traffic, "drawable://" + R.mipmap.icon_service_violation };
	private String[] convenienceServiceIcon = { "drawable://" + R.mipmap.icon_service_express, "drawable://" + R.mipmap.icon_service_registration,
			"drawable://" + R.mipmap.icon_service_emeitour, "drawable://" + R.mipmap.icon_service_recipe };
	private String[] otherServiceIcon = { "drawable://" + R.mipmap.icon_service_phone, "drawable://" + R.mipmap.icon_service_calendar,
			"drawable://" + R.mipmap.icon_service_loancalc, "drawable://" + R.mipmap.icon_service_news };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moreservice, true);
		setTitleText("更多服务");
		
		travelServiceBeanList = new ArrayList<>();
		convenienceServiceBeanList = new ArrayList<>();
		otherServiceBeanList = new ArrayList<>();
		
		// initView must run before setData: the success callback dereferences the heading and grid
		// fields, which stay null until they are found there.
		initView();
		setData();
		
	}

	private void setData() {
		
		// setData is called only from onCreate, so one request is made per creation of the screen
		// and nothing repeats it after a failure.
		ServiceFactory.getHomeService().allConvenience(new HttpTask<AllConvenienceBean>() {

			@Override
			public void onSuccessd(AllConvenienceBean data) {
				// With a null reply no adapter is set, so the grids stay empty and the toast is
				// the only feedback.
				if(data != null){
					tv_firstservicename.setText(data.getFirstName());
					tv_secondservicename.setText(data.getSecondName());
					tv_thirdservicename.setText(data.getThirdName());
					
					travelServiceAdapter = new TravelServiceAdapter(MoreServiceActivity.this, data.getFirst());
					cgv_travelservice.setAdapter(travelServiceAdapter);
					
					convenienceServiceAdapter = new ConvenienceServiceAdapter(MoreServiceActivity.this, data.getSecond());
					cgv_convenienceservice.setAdapter(convenienceServiceAdapter);
					
					otherServiceAdapter = new OtherServiceAdapter(MoreServiceActivity.this, data.getThird());
					cgv_otherservice.setAdapter(otherServiceAdapter);
				}else {
					CommonUtil.showToast("暂无更多服务");
				}
				
			}
			
			@Override
			public void onFailure(String errCode, String msg) {
				// The server's message is shown as given; errCode is not used.
				CommonUtil.showToast(msg);
			}
		});
		
		
	}

	private void initView() {
		iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
		// The arrow and the title bar around it both route to this class's onClick, where either
		// one finishes the screen.
		iv_title_back.setOnClickListener(this);
		rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
		rl_titleback.setOnClickListener(this);
		tv_title_txt = (TextView) findViewById(R.id.tv_title_txt);
		tv_title_txt.setOnClickListener(this);
		
		cgv_travelservice = (CustomGridView) findViewById(R.id.cgv_travelservice);
		cgv_convenienceservice = (CustomGridView) findViewById(R.id.cgv_convenienceservice);
		cgv_otherservice = (CustomGridView) findViewById(R.id.cgv_otherservice);
		
		tv_firstservicename = (TextView) findViewById(R.id.tv_firstservicename);
		tv_secondservicename = (TextView) findViewById(R.id.tv_secondservicename);
		tv_thirdservicename = (TextView) findViewById(R.id.tv_thirdservicename);
		
	}

	/**
	 * Opens this screen with an intent that carries no extras, since everything shown comes from
	 * the server reply.
	 */
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, MoreServiceActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Matches by view id rather than by reference; both recognised ids lead to finish(), and
		// any other id falls through with no effect.
		int id = v.getId();
		if (id == iv_title_back.getId()) {
			finish();
		} else if (id == rl_titleback.getId()) {
			finish();
		}

	}

}
