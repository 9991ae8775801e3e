/*
 * Shows a list of fee and service entries for either the "wuye" or the "order" mode and links the
 * title bar to back navigation and a customer-service chat. onCreate reads the launch extras and
 * picks two index-matched arrays of icons and labels for the mode. initView turns those arrays
 * into beans, sets the title and prepares an entry animation. Each onResume asks the payment
 * service for counts and, once they arrive, attaches a new adapter that combines the beans with
 * the counts and the launch extras.
 */
package cn.com.lanvatra.ui.estatemanagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.EstateManagementBean;
import cn.com.lanvatra.bean.PaymentCenterCountBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.im.sample.LoginSampleHelper;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.estatemanagement.adapter.EstateManagementAdapter;
import cn.com.lanvatra.ui.login.LoginActivity;
import cn.com.lanvatra.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class EstateManagementActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG="EstateManagementActivity";
	private ImageView	iv_title_back;
	private TextView tv_title_txt,tv_butler;
	private RelativeLayout rl_titleback,title;
	private String towhere;
	private EstateManagementAdapter estateManagementAdapter;
	private List<EstateManagementBean> estateManagementBeanList;
	private ListView clv_estatemanagement;
	private String[] estateManagementicon;
	private String[] estateManagementname;
	private TextView tv_unreadno;
	private int estateId,estateRoomId;
	private String houserAddress;
	private int isFree;
	private PaymentCenterCountBean paymentCenterCountBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_estatemanagement,false);
		estateManagementBeanList = new ArrayList<>();
		// Both launch helpers always put "towhere". The arrays are filled only for "wuye" and
		// "order", and initView reads them, so any other value leaves it with no arrays.
		towhere = getIntent().getExtras().getString("towhere");
		estateId = getIntent().getIntExtra("estateId", 0);
		estateRoomId = getIntent().getIntExtra("estateRoomId", 0);
		houserAddress = getIntent().getStringExtra("houserAddress");
		// These defaults apply when the one-argument launcher is used: ids become 0, the address
		// null and isFree -1.
		isFree = getIntent().getIntExtra("isFree", -1);
		
		if(towhere.equals("wuye")){
			 estateManagementicon =new String[]{"drawable://" + R.mipmap.icon_estate_propertyfee,
				       "drawable://" + R.mipmap.icon_estate_water, "drawable://" + R.mipmap.icon_estate_electricity,
				       "drawable://" + R.mipmap.icon_estate_gas, "drawable://" + R.mipmap.icon_estate_housekeeping,
				       "drawable://" + R.mipmap.icon_estate_repair, "drawable://" + R.mipmap.icon_estate_broadband, 
				       "drawable://" + R.mipmap.icon_estate_parking};
			 
			 estateManagementname = new String[]{"物业缴费", "水费", "电费", "燃气费", "家政服务", "上门维修", "宽带办理", "停车缴费"};
			
		}else if(towhere.equals("order")){
			 estateManagementicon =new String[]{"drawable://" + R.mipmap.icon_estate_propertyfee,
					 							"drawable://" + R.mipmap.icon_estate_water, 
					 							"drawable://" + R.mipmap.icon_estate_electricity,
					 							"drawable://" + R.mipmap.icon_estate_gas,
					 							"drawable://" + R.mipmap.icon_estate_parking};

			 estateManagementname = new String[]{"物业缴费", "水费", "电费", "燃气费", "停车缴费"};
		}
		
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume so the counts are fetched again whenever the screen comes back into
		// view.
		setData();
	}
	
	private void setData() {
		// Without a login token no request is made and the list keeps its earlier adapter, or none
		// on first show, so it stays empty.
		if(!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())){
	    	// The first argument is passed as an empty string and the token as the second.
	    	ServiceFactory.getPaymentService().paymentCenterCount("", AppContext.INSTANCE.getUserLoginToken(), new HttpTask<PaymentCenterCountBean>() {
				@Override
				public void onSuccessd(PaymentCenterCountBean data) {
					if(data != null){
						// A new adapter is built on each success around the same bean list, which
						// is filled once in initView. A null result leaves the current adapter in
						// place.
						estateManagementAdapter = new EstateManagementAdapter(EstateManagementActivity.this, estateManagementBeanList, towhere,data,estateId,estateRoomId,houserAddress,isFree);
						clv_estatemanagement.setAdapter(estateManagementAdapter);
					}
				}

				@Override
				public void onFailure(String code, String msg) {
					// Only the server message is shown; the list is left as it was.
					CommonUtil.showToast(msg);
				}
			});
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	 private void initView(){
		 iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
		 rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
		 tv_title_txt = (TextView) findViewById(R.id.tv_title_txt);
		 tv_butler = (TextView) findViewById(R.id.tv_butler);
		 tv_butler.setOnClickListener(this);
		 title = (RelativeLayout) findViewById(R.id.title);
		 clv_estatemanagement = (ListView) findViewById(R.id.clv_estatemanagement);
		 tv_unreadno = (TextView) findViewById(R.id.tv_unreadno);
		 // The loop runs over the icon array's length and reads the name at the same index, so a
		 // shorter name array would fail here.
		 for(int i = 0; i< estateManagementicon.length; i++){
		 		EstateManagementBean estateManagementBean = new EstateManagementBean();
		 		estateManagementBean.setIcon(estateManagementicon[i]);
		 		estateManagementBean.setName(estateManagementname[i]);
		 		estateManagementBeanList.add(estateManagementBean);
		 	}
		 rl_titleback.setOnClickListener(this);
		 AnimationSet set = new AnimationSet(false);
		 // Moves each row vertically from 70 pixels below its place up to its final position, with
		 // no horizontal shift.
		 Animation animation = new TranslateAnimation(
				 Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE,
				 0.0f, Animation.ABSOLUTE, 70f, Animation.ABSOLUTE,
				 0.0f
				 );
		 animation.setDuration(800);  
		 animation.setInterpolator(new AccelerateInterpolator());
		 set.addAnimation(animation);  
		 LayoutAnimationController controller =
				 new LayoutAnimationController(set, 0.5f);
		 clv_estatemanagement.setLayoutAnimation(controller);  
		 if(towhere.equals("wuye")){
			 tv_title_txt.setText("物业管理");
			 
		 }else if(towhere.equals("order")){
			 tv_title_txt.setText("订单中心");
		 }
	 }
	 /**
	  * Leaves the estate ids, address and isFree unset, so onCreate falls back to its defaults.
	  */
	 public static void startActivity(Context context,String towhere){
	 	Intent intent = new Intent(context,EstateManagementActivity.class);
	 	intent.putExtra("towhere", towhere);
	 	context.startActivity(intent);
	 }
	 public static void startActivity(Context context,String towhere,int estateId,int estateRoomId,String houserAddress,int isFree){
		 	Intent intent = new Intent(context,EstateManagementActivity.class);
		 	intent.putExtra("towhere", towhere);
		 	intent.putExtra("estateId", estateId);
		 	intent.putExtra("estateRoomId", estateRoomId);
		 	intent.putExtra("houserAddress", houserAddress);
		 	intent.putExtra("isFree", isFree);
		 	context.startActivity(intent);
		 }
	 @Override
	public void onClick(View v) {
		 // Views are matched by comparing their ids with those of the stored views.
		 if (v.getId() == rl_titleback.getId()) {
			 finish();
		 }else if (v.getId() == tv_butler.getId()) {// 客服
				// The chat intent comes from the IM kit's chatting activity, using the service id
				// string and LoginSampleHelper's app key.
				if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {

					final String appKey = LoginSampleHelper.APP_KEY;
					Intent intent = LoginSampleHelper.getInstance().getIMKit()
							.getChattingActivityIntent("YOUR_CUSTOMER_SERVICE_ID", appKey);
					startActivity(intent);
				} else {

					// Without a token the login screen opens instead, and a toast asks the user to
					// log in.
					LoginActivity.startActivity(EstateManagementActivity.this);
					CommonUtil.showToast("未登录,请登录");
				}
			}
	}
}
