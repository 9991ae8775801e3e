/*
 * Shows one activity's name and introduction, with a comment list under them. The activity id and
 * a type value come in as intent extras, which startActivity puts there. onCreate binds the views
 * and fills the comment list. Each onResume asks the activity service for the detail, but only
 * when a login token is present; otherwise it shows a toast. Both back views close the screen.
 */
package cn.com.lanvatra.ui.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.ActivityCommentBean;
import cn.com.lanvatra.bean.ActivityDetailBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.find.adapter.ActivityInfoAdapter;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.widget.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class ActivityInfoActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_title_back;
	private RelativeLayout rl_titleback;
	private TextView tv_title_txt;
	private RelativeLayout rl_groupchat;
	private RelativeLayout title;
	private ImageView iv_activitypic;
	private TextView tv_top;
	private TextView tv_activitytitle;
	private RelativeLayout rl_piclayout;
	private TextView tv_activitydes;
	private RelativeLayout rl_contentlayout;
	private CustomListView clv_activitycomment;
	private EditText et_message;
	private TextView tv_sendmessage;
	private RelativeLayout rl_bottomlayout;
	/**
	 * Read from the "activityId" extra, or -1 when the extra is missing, and sent as the first
	 * argument of the detail request.
	 */
	private int activityId;
	private ActivityInfoAdapter activityInfoAdapter;
	private List<ActivityCommentBean> activityCommentBeanList;
	/**
	 * Read from the "type" extra, or -1 when it is missing, and passed unchanged as the type
	 * argument of the detail request.
	 */
	private int type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_activityinfo, false);
		// Must exist before initView runs, because initView appends to this list and hands it to
		// the adapter.
		activityCommentBeanList =new ArrayList<>();
		activityId = getIntent().getIntExtra("activityId", -1);
		type = getIntent().getIntExtra("type", -1);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Called on every resume, so the detail is fetched again each time the screen comes back
		// to the foreground.
		setData();
	}

	/**活动详情*/
	private void setData() {
		// With an empty or null token no request is made; the user only sees a toast.
		if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
			ServiceFactory.getActivityService().activityDetail(activityId,"", AppContext.INSTANCE.getUserLoginToken(),  type,new HttpTask<ActivityDetailBean>() {
				@Override
				public void onSuccessd(ActivityDetailBean data) {
					// Only the title and description views are written; every other bound view
					// keeps its layout content.
					tv_activitytitle.setText(data.getName());
					tv_activitydes.setText(data.getIntroduction());
				}

				@Override
				public void onFailure(String errCode, String msg) {
				}
			});

		}else{
			CommonUtil.showToast("未登录,请登录");
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
	}


	/**
	 * Puts the id and type into the extras under the same keys that onCreate reads.
	 */
	public static void startActivity(Context context,int activityId,int type) {
		Intent intent = new Intent(context, ActivityInfoActivity.class);
		intent.putExtra("activityId", activityId);
		intent.putExtra("type",type);
		context.startActivity(intent);
	}


	private void initView() {
		iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
		rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
		tv_title_txt = (TextView) findViewById(R.id.tv_title_txt);
		rl_groupchat = (RelativeLayout) findViewById(R.id.rl_groupchat);
		title = (RelativeLayout) findViewById(R.id.title);
		iv_activitypic = (ImageView) findViewById(R.id.iv_activitypic);
		tv_top = (TextView) findViewById(R.id.tv_top);
		tv_activitytitle = (TextView) findViewById(R.id.tv_activitytitle);
		rl_piclayout = (RelativeLayout) findViewById(R.id.rl_piclayout);
		tv_activitydes = (TextView) findViewById(R.id.tv_activitydes);
		rl_contentlayout = (RelativeLayout) findViewById(R.id.rl_contentlayout);
		clv_activitycomment = (CustomListView) findViewById(R.id.clv_activitycomment);
		et_message = (EditText) findViewById(R.id.et_message);
		tv_sendmessage = (TextView) findViewById(R.id.tv_sendmessage);
		rl_bottomlayout = (RelativeLayout) findViewById(R.id.rl_bottomlayout);
		rl_titleback.setOnClickListener(this);
		iv_title_back.setOnClickListener(this);
		// Adds two comment entries whose four fields are all "a", so the list shows two rows.
		for(int i =0;i<2;i++){
			ActivityCommentBean activityCommentBean = new ActivityCommentBean();
			activityCommentBean.setComment("a");
			activityCommentBean.setHead("a");
			activityCommentBean.setTime("a");
			activityCommentBean.setUserId("a");
			activityCommentBeanList.add(activityCommentBean);
		}
		activityInfoAdapter = new ActivityInfoAdapter(this, activityCommentBeanList);
		clv_activitycomment.setAdapter(activityInfoAdapter);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The back layout and the back icon both finish the screen.
		if(id == rl_titleback.getId()||id == iv_title_back.getId()){
			finish();
		}
	}
}
