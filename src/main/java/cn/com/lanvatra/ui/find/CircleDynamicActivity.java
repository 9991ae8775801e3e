/*
 * Shows a paged feed of news for one social circle, loaded from the social service by socialId.
 * onResume, the "circlerefrsh" event and pull-down each reset to page 1, clear the list and
 * request again. Pull-up asks for the next page only while isLoadMore is true. setData shows the
 * loading dialog, and every branch dismisses it and ends the pull indicator. The camera button
 * opens SendDynamicActivity for the same circle.
 */
package cn.com.lanvatra.ui.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.SocialNewsListBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.find.adapter.CircleDynamicAdapter;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.widget.CustomListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.evnetra.base.eventbus.ann.OnEvent;

import java.util.ArrayList;
import java.util.List;

public class CircleDynamicActivity extends BaseActivity implements View.OnClickListener {


	private List<SocialNewsListBean> socialNewsListBeanList;
	private CircleDynamicAdapter circleDynamicAdapter;
	private int socialId;
	/**
	 * Number of items asked for in each page request.
	 */
	public int pageSize = 10;
	/**
	 * 1-based page number, set back to 1 on every refresh path and raised by one on each pull-up.
	 */
	private int pageNum;// 页码数

	private ImageView iv_title_back;
	private RelativeLayout rl_titleback;
	private TextView tv_title_txt;
	private RelativeLayout rl_camera;
	private RelativeLayout title;
	private PullToRefreshScrollView ptr_sv;
	private CustomListView clv_circledynamic;
	/**
	 * 是否有更多数据
	 */
	private boolean isLoadMore = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_circledynamic, false);
		// Read from the "socialId" extra, or -1 when missing; used by both the list request and
		// the camera button.
		socialId = getIntent().getIntExtra("socialId",-1);
		socialNewsListBeanList = new ArrayList<>();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the list before the request because a successful load appends; without clearing,
		// a resume would show every item twice.
		pageNum = 1;
		isLoadMore = true;
		socialNewsListBeanList.clear();
		circleDynamicAdapter.notifyDataSetChanged();
		setData();
	}

	/** 刷新动态广播 */
	@OnEvent(name = "circlerefrsh")
	public void onRefrsh() {
		// The same reset as onResume, run when an event named "circlerefrsh" is received.
		pageNum = 1;
		isLoadMore = true;
		socialNewsListBeanList.clear();
		circleDynamicAdapter.notifyDataSetChanged();
		setData();
	}

	private void setData() {
		// The dialog is shown before the token check, so the success, failure and no-token
		// branches each dismiss it.
		loadingDialog.show();
		if(!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())){
			ServiceFactory.getSocialService().socialNewsList("",AppContext.INSTANCE.getUserLoginToken(),pageNum,pageSize,socialId, new HttpTask<List<SocialNewsListBean>>() {
				@Override
				public void onSuccessd(List<SocialNewsListBean> data) {
					loadingDialog.dismiss();
					ptr_sv.onRefreshComplete();
					// Example: pages 1 to 3 are full and page 4 is empty, so isLoadMore turns
					// false and the next pull-up only shows a toast.
					if (data.size() == 0) {
						isLoadMore = false;
						// With false and true the library gives the footer labels only, so just
						// the pull-up text is changed.
						ptr_sv.getLoadingLayoutProxy(false, true).setPullLabel("我也是有底线的");
						ptr_sv.getLoadingLayoutProxy(false, true).setReleaseLabel("我也是有底线的");
					}else{
						isLoadMore =true;
						socialNewsListBeanList.addAll(data);
						circleDynamicAdapter.notifyDataSetChanged();
					}
				}

				@Override
				public void onFailure(String errCode, String msg) {
					loadingDialog.dismiss();
					ptr_sv.onRefreshComplete();
					// Undoes the pull-up step. If a pull-up from page 2 to 3 fails, pageNum goes
					// back to 2, so the next pull-up asks for 3 again. Page 1 is never lowered.
					if (pageNum > 1) {
						pageNum--;
					}
					CommonUtil.showToast(msg);
				}
			});
		}else{
			// Without a token there is no request, so the dialog and the pull indicator are closed
			// here.
			loadingDialog.dismiss();
			ptr_sv.onRefreshComplete();
			CommonUtil.showToast("未登录,请登录");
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


	public static void startActivity(Context context,int socialId) {
		Intent intent = new Intent(context, CircleDynamicActivity.class);
		intent.putExtra("socialId",socialId);
		context.startActivity(intent);
	}

	private void initView() {
		iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
		rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
		rl_titleback.setOnClickListener(this);
		iv_title_back.setOnClickListener(this);
		tv_title_txt = (TextView) findViewById(R.id.tv_title_txt);
		rl_camera = (RelativeLayout) findViewById(R.id.rl_camera);
		title = (RelativeLayout) findViewById(R.id.title);
		ptr_sv = (PullToRefreshScrollView) findViewById(R.id.ptr_sv);
		// BOTH turns on pull-down for refresh and pull-up for the next page.
		ptr_sv.setMode(PullToRefreshBase.Mode.BOTH);
		clv_circledynamic = (CustomListView) findViewById(R.id.clv_circledynamic);
		circleDynamicAdapter = new CircleDynamicAdapter(this, socialNewsListBeanList);
		clv_circledynamic.setAdapter(circleDynamicAdapter);
		rl_camera.setOnClickListener(this);

		ptr_sv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				pageNum = 1;
				isLoadMore = true;
				socialNewsListBeanList.clear();
				circleDynamicAdapter.notifyDataSetChanged();
				setData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// The page number is raised before setData, so the request asks for the new page.
				if (isLoadMore) {
					pageNum++;
					setData();
				}else{
					ptr_sv.onRefreshComplete();
					CommonUtil.showToast("已经到底了");
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id ==  rl_camera.getId()){
			// Passes the same socialId on to the screen for sending a new post.
			SendDynamicActivity.startActivity(this,socialId);
		}else if(id ==  rl_titleback.getId()||id ==  iv_title_back.getId()){
			finish();
		}
	}
}
