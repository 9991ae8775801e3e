/*
 * Lists the circles the current user has joined and shares content to several of them at once. The
 * share fields arrive as intent extras through startActivity. The choose button switches between
 * browse mode and selection mode. The adapter reports the picked circles through a callback. When
 * selection is confirmed, each picked circle gets a tribe conversation built from its socialNo,
 * and a share message is sent into it.
 */
package cn.com.lanvatra.ui.find;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.SocialJoinedListBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.im.sample.ChattingOperationCustomSample;
import cn.com.lanvatra.im.sample.LoginSampleHelper;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.find.adapter.CircleListAdapter;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.widget.CustomListView;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class CircleListActivity extends BaseActivity implements View.OnClickListener {


	private PullToRefreshScrollView ptr_sv;
	private CustomListView clv_circle;
	private List<SocialJoinedListBean> socialJoinedListBeanList;
	private CircleListAdapter circleListAdapter ;
	private ImageView iv_title_back;
	private RelativeLayout rl_titleback;
	private TextView tv_title_txt;
	/**
	 * Three share fields, read from extras in onCreate and passed unchanged to each share message;
	 * the int extras default to -1 when missing.
	 */
	private String sharetitle;
	private String sharecontent;
	private String shareicon;
	private int businessId;
	private int businessType;
	private int plate;
	private String linkUrl;

	private TextView tv_choose;
	private RelativeLayout rl_chooselayout;

	/**
	 * True while in selection mode; each tap on tv_choose or its layout flips it.
	 */
	private boolean isChoose = false;
	/**
	 * Starts empty and is replaced by whatever list the adapter's selection callback delivers.
	 */
	private List<SocialJoinedListBean> selectSocialJoinedList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_circlelist, false);
		socialJoinedListBeanList = new ArrayList<>();
		selectSocialJoinedList = new ArrayList<>();
		initView();
		// Set after initView because tv_title_txt is bound there.
		tv_title_txt.setText("时光圈子");
		sharetitle = getIntent().getStringExtra("sharetitle");
		sharecontent =getIntent().getStringExtra("sharecontent");
		shareicon = getIntent().getStringExtra("shareicon");
		businessId = getIntent().getIntExtra("businessId",-1);
		businessType =getIntent().getIntExtra("businessType",-1);
		plate = getIntent().getIntExtra("plate",-1);
		linkUrl = getIntent().getStringExtra("linkUrl");


	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is cleared before the request because a successful load appends to it; without
		// this, each resume would add the joined circles again.
		socialJoinedListBeanList.clear();
		circleListAdapter.notifyDataSetChanged();
		setData();
	}

	private void setData() {
		// With no token, nothing is requested and no toast is shown.
		if(!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())){
			ServiceFactory.getSocialService().socialJoinedList("",AppContext.INSTANCE.getUserLoginToken(), new HttpTask<List<SocialJoinedListBean>>() {
				@Override
				public void onSuccessd(List<SocialJoinedListBean> data) {
					// A null result is skipped, so the list stays empty.
					if(data!=null){
						socialJoinedListBeanList.addAll(data);
						circleListAdapter.notifyDataSetChanged();

					}
				}

				@Override
				public void onFailure(String errCode, String msg) {
					CommonUtil.showToast(msg);
				}
			});
		}

	}

	@Override
	protected void onPause() {
		super.onPause();


	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void initView(){
		iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
		iv_title_back.setOnClickListener(this);
		rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
		rl_titleback.setOnClickListener(this);
		tv_title_txt = (TextView) findViewById(R.id.tv_title_txt);
		tv_title_txt.setOnClickListener(this);
		tv_choose = (TextView) findViewById(R.id.tv_choose);
		tv_choose.setOnClickListener(this);
		rl_chooselayout = (RelativeLayout) findViewById(R.id.rl_chooselayout);
		rl_chooselayout.setOnClickListener(this);
		clv_circle = (CustomListView) findViewById(R.id.clv_circle);
		ptr_sv = (PullToRefreshScrollView) findViewById(R.id.ptr_sv);
		circleListAdapter = new CircleListAdapter(this,socialJoinedListBeanList);
		clv_circle.setAdapter(circleListAdapter);

	}



	/**
	 * Stores all seven share values as extras under the keys that onCreate reads.
	 */
	public static void startActivity(Context context,String sharetitle,String sharecontent,String shareicon,int businessId,int businessType,int plate,String linkUrl){
		Intent intent = new Intent(context, CircleListActivity.class);
		intent.putExtra("sharetitle",sharetitle);
		intent.putExtra("sharecontent",sharecontent);
		intent.putExtra("shareicon",shareicon);
		intent.putExtra("businessId",businessId);
		intent.putExtra("businessType",businessType);
		intent.putExtra("plate",plate);
		intent.putExtra("linkUrl",linkUrl);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id ==iv_title_back.getId()||id == rl_titleback.getId()){
			finish();
		}else if (id == tv_choose.getId()||id == rl_chooselayout.getId()){
			// A second tap confirms: the label goes back to "多选" and the share messages are sent.
			if(isChoose){
				//确定
				isChoose =false;
				tv_choose.setText("多选");
				// Context.getColor(int) exists from API 23, so older devices go through
				// Resources.getColor.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 23 6.0
					tv_choose.setTextColor(getColor(R.color.color_ffffff));
				} else {
					tv_choose.setTextColor(getResources().getColor(R.color.color_ffffff));
				}

				JsonObject jsonObject = new JsonObject();
				jsonObject.addProperty("content", "这是分享content");
				YWCustomMessageBody body = new YWCustomMessageBody();
				body.setSummary("这是Summary");
				body.setContent(jsonObject.toString());
				body.setTips("这是tips");

				// One tribe conversation per selected circle, keyed by its socialNo, and each one
				// receives the same share fields.
				for(int i =0;i<selectSocialJoinedList.size();i++){
					System.out.println("选择的聊天id:"+selectSocialJoinedList.get(i).toString());
					YWConversation conversation = LoginSampleHelper.getInstance().getIMKit().getConversationService().getConversationCreater().createTribeConversation(selectSocialJoinedList.get(i).getSocialNo());
					ChattingOperationCustomSample.sendTribeShareCustomMessage(this,conversation,sharetitle,sharecontent,shareicon,businessType,linkUrl,businessId,plate);
				}


			}else{
				// The first tap enters selection mode and the label changes to "确定".
				isChoose = true;
				tv_choose.setText("确定");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 23 6.0
					tv_choose.setTextColor(getColor(R.color.color_f85997));
				} else {
					tv_choose.setTextColor(getResources().getColor(R.color.color_f85997));
				}
			}
			// After every toggle the adapter is told the current mode and a new selection listener
			// is set.
			circleListAdapter.isChoose(isChoose);
			circleListAdapter.setOnselected(new CircleListAdapter.onSelected() {
				@Override
				public void onItemSelected(List<SocialJoinedListBean> selectSocialJoinedList) {
					System.out.println("选择的:"+selectSocialJoinedList.toString());
					// The qualified name is needed because the callback parameter hides the field
					// with the same name.
					CircleListActivity.this.selectSocialJoinedList = selectSocialJoinedList;




				}
			});
		}
	}


}
