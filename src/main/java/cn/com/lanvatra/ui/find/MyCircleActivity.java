/*
 * Shows a "my circles" screen. onCreate sets the layout and title, then calls initView, which
 * looks up the title bar and list views and binds a MyCircleAdapter to the list view. The list is
 * filled with three blank MyCircleBean entries. The pull-to-refresh scroll view is looked up but
 * gets no listener, and the lifecycle overrides only call super.
 */
package cn.com.lanvatra.ui.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.MyCircleBean;
import cn.com.lanvatra.ui.find.adapter.MyCircleAdapter;
import cn.com.lanvatra.widget.CustomListView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class MyCircleActivity extends BaseActivity {

    private CustomListView clv_mycircle;
    private PullToRefreshScrollView ptr_sv;//下拉刷新上拉加载

    private MyCircleAdapter myCircleAdapter;
    private List<MyCircleBean> myCircleBeanList;

    /**
     * 标题头部声明
     **/
    private RelativeLayout rl_titleback;
    private ImageView iv_title_back;
    private TextView tv_title_txt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycircle, true);
        // initView passes this list to the adapter, so the list must exist before initView is
        // called.
        myCircleBeanList = new ArrayList<MyCircleBean>();
        setTitleText("我的圈子");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Finds each view by id in activity_mycircle, which must contain all of these ids, then fills
     * the shared list and attaches the adapter to the list view.
     */
    private void initView() {
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);

        rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
        tv_title_txt = (TextView) findViewById(R.id.tv_title_txt);

        clv_mycircle = (CustomListView) findViewById(R.id.clv_mycircle);
        ptr_sv = (PullToRefreshScrollView) findViewById(R.id.ptr_sv);

        //假数据
        for (int i = 0; i < 3; i++) {
            MyCircleBean myCircleBean = new MyCircleBean();
            myCircleBeanList.add(myCircleBean);
        }

        myCircleAdapter = new MyCircleAdapter(this, myCircleBeanList);
        clv_mycircle.setAdapter(myCircleAdapter);
    }

    /***
     * 外部跳入此界面方法
     **/
    public static void startActivity(Context context) {
        // Starts the screen with no extras, since nothing in this activity reads any.
        Intent intent = new Intent(context, MyCircleActivity.class);
        context.startActivity(intent);
    }
}
