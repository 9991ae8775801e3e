/*
 * Lists the user's rooms from the payment service. The adapter holds the same list instance that
 * the activity refills, and the list's empty view shows tv_nodata whenever no rooms are present.
 */
package cn.com.lanvatra.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.RoomListBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.mine.adapter.MyHouseAdapter;
import cn.com.lanvatra.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的房屋: the user's certified rooms; a row opens estate management ("wuye") for that room.
 */
public class MyHouseActivity extends BaseActivity {

    private List<RoomListBean> roomListBeanList = new ArrayList<>();
    private MyHouseAdapter myHouseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myhouse, true);
        setTitleText("我的房屋");
        ListView lv_myhouse = (ListView) findViewById(R.id.lv_myhouse);
        // Shown in place of the list while the adapter has no rows, including before the first
        // load returns.
        lv_myhouse.setEmptyView(findViewById(R.id.tv_nodata));
        myHouseAdapter = new MyHouseAdapter(this, roomListBeanList);
        lv_myhouse.setAdapter(myHouseAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadingDialog.show();
        // Runs on every resume, so the list is fresh after returning from another screen; the
        // loading dialog stays up until one of the two callbacks dismisses it.
        ServiceFactory.getPaymentService().roomList("", AppContext.INSTANCE.getUserLoginToken(), new HttpTask<List<RoomListBean>>() {
            @Override
            public void onSuccessd(List<RoomListBean> data) {
                loadingDialog.dismiss();
                // Clearing and refilling keep the list instance the adapter was built with, so
                // notifyDataSetChanged sees the new rows; HttpTask promises a non-null list here.
                roomListBeanList.clear();
                roomListBeanList.addAll(data);
                myHouseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errCode, String msg) {
                loadingDialog.dismiss();
                // On failure the rows from the last successful load stay on screen.
                CommonUtil.showToast(msg);
            }
        });
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MyHouseActivity.class));
    }
}
