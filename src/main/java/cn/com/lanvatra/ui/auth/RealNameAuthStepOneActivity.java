/*
 * Runs the first step of real-name verification, where the user picks a property by period,
 * building, unit and room number, picks their relation to it, and then moves on. Each house field
 * is filled in order: a tap fetches that level's options from the auth service, and the options go
 * to one shared HouseInfoView dialog along with the field it belongs to. The building response
 * also supplies estateId, which later unit, room and room-id requests send. The next button checks
 * all four fields and a login token, asks the server for a room id, and on a non-null result opens
 * step two with the selections and closes this screen.
 */
package cn.com.lanvatra.ui.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.EstateRoomIdBean;
import cn.com.lanvatra.bean.RoomBuildingBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.pickerviewdemo.pickerview.OptionsPickerView;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.widget.customdialog.HouseInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * A single onClick routes every registered view by comparing its id, so a view with no matching
 * branch does nothing when tapped.
 */
public class RealNameAuthStepOneActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Holds the relation choice sent to step two: 1, 2, 3 or 4 for tv_houser, tv_family, tv_friend
     * and tv_renter. It starts at 1, so the first option is sent even if the user never taps a
     * relation button.
     */
    private int relationType =1;
    private OptionsPickerView pvCustomOptions;
    private List<String> pickerDataList;
    private TextView tv_authhouseno;
    private TextView tv_housestage;
    private TextView tv_housebuilding;
    private TextView tv_houseunit;
    private TextView tv_housenum;
    private ImageView iv_title_back;
    private RelativeLayout rl_titleback;
    private RelativeLayout title;
    private TextView tv_relationshiptitle;
    private TextView tv_houser;
    private TextView tv_family;
    private TextView tv_friend;
    private TextView tv_renter;
    private LinearLayout ll_relationshiplayout;
    private RelativeLayout rl_steplayout;
    private TextView tv_next;
    /**
     * One dialog instance serves all four house pickers; each fetch loads new data into it before
     * showing it.
     */
    private HouseInfoView houseInfoView;
    /**
     * Set only when a building list arrives, and sent by the unit, room and room-id requests. A
     * building fetch must therefore succeed before those requests carry a value.
     */
    private String estateId;
    private String peroid;
    private String buildingid;
    private String unitid;
    private String roomno;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realnameauthstepone, false);
        pickerDataList = new ArrayList<>();
        initView();
        // Created after initView registers the listeners. Taps are delivered only after onCreate
        // returns, so the dialog exists before any onClick branch uses it.
        houseInfoView = new HouseInfoView(RealNameAuthStepOneActivity.this);

    }

    @Override
    public void onResume() {
        super.onResume();
        setData();
    }

    public void setData() {
    }

    /**
     * Starts this screen with a plain intent and no extras, so every selection begins empty.
     */
    public static void startActivity(Context context){
        Intent intent = new Intent(context, RealNameAuthStepOneActivity.class);
        context.startActivity(intent);
    }

    /**
     * Binds each view and makes this activity its click listener. Several of these views (title,
     * relationship title, layouts, tv_authhouseno) have no branch in onClick.
     */
    private void initView() {
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        iv_title_back.setOnClickListener(this);
        rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
        rl_titleback.setOnClickListener(this);
        title = (RelativeLayout) findViewById(R.id.title);
        title.setOnClickListener(this);
        tv_relationshiptitle = (TextView) findViewById(R.id.tv_relationshiptitle);
        tv_relationshiptitle.setOnClickListener(this);
        tv_houser = (TextView) findViewById(R.id.tv_houser);
        tv_houser.setOnClickListener(this);
        tv_family = (TextView) findViewById(R.id.tv_family);
        tv_family.setOnClickListener(this);
        tv_friend = (TextView) findViewById(R.id.tv_friend);
        tv_friend.setOnClickListener(this);
        tv_renter = (TextView) findViewById(R.id.tv_renter);
        tv_renter.setOnClickListener(this);
        ll_relationshiplayout = (LinearLayout) findViewById(R.id.ll_relationshiplayout);
        ll_relationshiplayout.setOnClickListener(this);
        rl_steplayout = (RelativeLayout) findViewById(R.id.rl_steplayout);
        rl_steplayout.setOnClickListener(this);
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        tv_authhouseno = (TextView) findViewById(R.id.tv_authhouseno);
        tv_authhouseno.setOnClickListener(this);
        tv_housestage = (TextView) findViewById(R.id.tv_housestage);
        tv_housestage.setOnClickListener(this);
        tv_housebuilding = (TextView) findViewById(R.id.tv_housebuilding);
        tv_housebuilding.setOnClickListener(this);
        tv_houseunit = (TextView) findViewById(R.id.tv_houseunit);
        tv_houseunit.setOnClickListener(this);
        tv_housenum = (TextView) findViewById(R.id.tv_housenum);
        tv_housenum.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Read again on every click and trimmed, so the guards below check what the fields show
        // right now. Whitespace-only text counts as empty.
        final String period = tv_housestage.getText().toString().trim();
        final String buildingid = tv_housebuilding.getText().toString().trim();
        final String unitid = tv_houseunit.getText().toString().trim();
        final String roomno = tv_housenum.getText().toString().trim();
        if (id == tv_next.getId()){
            // All four house fields must be non-empty; otherwise a toast asks the user to complete
            // the house information.
            if (!TextUtils.isEmpty(period) && !TextUtils.isEmpty(buildingid) && !TextUtils.isEmpty(unitid) && !TextUtils.isEmpty(roomno)){
                // The room-id request is sent only when a login token is present, and that token
                // goes as the request's token argument.
                if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())){
                    final String fperiod = period;
                    final String fbuildingid = buildingid;
                    final String funitid = unitid;
                    final String froomno = roomno;
                    // The arguments go in the order building, estateId, period, room number, unit,
                    // token. This differs from the on-screen order, so keep it matched to the
                    // service signature.
                    ServiceFactory.getAuthService().roomId(buildingid,estateId,period,roomno,unitid,AppContext.INSTANCE.getUserLoginToken(),new HttpTask<EstateRoomIdBean>(){
                        @Override
                        public void onSuccessd(EstateRoomIdBean data) {
                            // A null body gives neither navigation nor a message; only a non-null
                            // room-id result moves the flow on.
                            if (data!=null){
                                // The captured copies carry the values read at tap time into the
                                // callback, together with relationType and estateId as they stand
                                // when the response arrives.
                                RealNameAuthStepTwoActivity.startActivity(RealNameAuthStepOneActivity.this,relationType,fperiod,fbuildingid,funitid,froomno,estateId);
                                // Finishing here removes step one from the back stack, so going
                                // back from step two does not return to this screen.
                                finish();
                            }
                        }
                        @Override
                        public void onFailure(String errCode, String msg) {
                            CommonUtil.showToast(msg);
                        }
                    });
                }
            }else {
                CommonUtil.showToast("请完善房屋信息");
            }
        }else if (id == iv_title_back.getId() || id == rl_titleback.getId()){
            // The back icon and its wrapping layout both close the screen.
            finish();
        }else if (id == tv_houser.getId()){
            // Each relation branch sets its code and restyles all four buttons: the chosen one
            // gets the blue gradient and white text, the others lose their background and use the
            // grey text color. For example, tapping tv_family sets 2, highlights it and clears
            // tv_houser, tv_friend and tv_renter, so exactly one looks selected after any tap.
            relationType = 1;
            tv_houser.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient_r3_blue_btn));
            tv_houser.setTextColor(getResources().getColor(R.color.white));
            tv_family.setBackgroundDrawable(null);
            tv_family.setTextColor(getResources().getColor(R.color.color_333333));
            tv_friend.setBackgroundDrawable(null);
            tv_friend.setTextColor(getResources().getColor(R.color.color_333333));
            tv_renter.setBackgroundDrawable(null);
            tv_renter.setTextColor(getResources().getColor(R.color.color_333333));
        }else if (id == tv_family.getId()){
            relationType = 2;
            tv_houser.setBackgroundDrawable(null);
            tv_houser.setTextColor(getResources().getColor(R.color.color_333333));
            tv_family.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient_r3_blue_btn));
            tv_family.setTextColor(getResources().getColor(R.color.white));
            tv_friend.setBackgroundDrawable(null);
            tv_friend.setTextColor(getResources().getColor(R.color.color_333333));
            tv_renter.setBackgroundDrawable(null);
            tv_renter.setTextColor(getResources().getColor(R.color.color_333333));
        }else if (id == tv_friend.getId()){
            relationType = 3;
            tv_houser.setBackgroundDrawable(null);
            tv_houser.setTextColor(getResources().getColor(R.color.color_333333));
            tv_family.setBackgroundDrawable(null);
            tv_family.setTextColor(getResources().getColor(R.color.color_333333));
            tv_friend.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient_r3_blue_btn));
            tv_friend.setTextColor(getResources().getColor(R.color.white));
            tv_renter.setBackgroundDrawable(null);
            tv_renter.setTextColor(getResources().getColor(R.color.color_333333));
        }else if (id == tv_renter.getId()){
            relationType = 4;
            tv_houser.setBackgroundDrawable(null);
            tv_houser.setTextColor(getResources().getColor(R.color.color_333333));
            tv_family.setBackgroundDrawable(null);
            tv_family.setTextColor(getResources().getColor(R.color.color_333333));
            tv_friend.setBackgroundDrawable(null);
            tv_friend.setTextColor(getResources().getColor(R.color.color_333333));
            tv_renter.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient_r3_blue_btn));
            tv_renter.setTextColor(getResources().getColor(R.color.white));
        }else if (id == tv_housestage.getId()){
            // The period list needs no earlier choice, so it is the entry point of the chain.
            ServiceFactory.getAuthService().roomPeriod(new HttpTask<List<String>>() {
                @Override
                public void onSuccessd(List<String> data) {
                    System.out.println("获取的期数:"+data);
                    // Passes the options, the label text for this level and the target field to
                    // the shared dialog.
                    houseInfoView.setData(data,"期",tv_housestage);
                    // This toggles the dialog: if it is still open when a response arrives, it is
                    // dismissed instead of reopened with the new list.
                    if (houseInfoView.isShowing()){
                        houseInfoView.dismiss();
                    }else {
                        houseInfoView.show();
                    }
                }

                @Override
                public void onFailure(String errCode, String msg) {
                    // A failed fetch is only printed to the console; the user sees no message and
                    // the dialog stays as it was.
                    System.out.println("获取的期数:"+errCode+","+msg);
                }
            });
        }else if (id == tv_housebuilding.getId()){
            // Buildings depend on the chosen period. The request sends the untrimmed field text,
            // while this guard uses the trimmed copy.
            if (!TextUtils.isEmpty(period)){
                ServiceFactory.getAuthService().roomBuilding(tv_housestage.getText().toString(), new HttpTask<RoomBuildingBean>() {
                    @Override
                    public void onSuccessd(RoomBuildingBean data) {
                        System.out.println("获取的栋:"+data);
                        // The building response carries estateId alongside the building names, so
                        // this callback is the only place the field gets a value.
                        estateId = data.getEstateId();
                        houseInfoView.setData(data.getBuildings(),"栋",tv_housebuilding);
                        if (houseInfoView.isShowing()){
                            houseInfoView.dismiss();
                        }else {
                            houseInfoView.show();
                        }
                    }
                    @Override
                    public void onFailure(String errCode, String msg) {
                        System.out.println("获取的栋:"+errCode+","+msg);
                    }
                });
            }else {
                CommonUtil.showToast("请先选择期");
            }
        }else if (id == tv_houseunit.getId()){
            // Units need a period and a building. Each missing one gets its own toast, checked
            // outermost first, so period is reported before building.
            if (!TextUtils.isEmpty(period)){
                if (!TextUtils.isEmpty(buildingid)){
                    // Sends the building, estateId and period the user has picked so far.
                    ServiceFactory.getAuthService().roomUnit(buildingid,estateId,period, new HttpTask<List<String>>() {
                        @Override
                        public void onSuccessd(List<String> data) {
                            System.out.println("获取的单元:"+data);
                            houseInfoView.setData(data,"单元",tv_houseunit);
                            if (houseInfoView.isShowing()){
                                houseInfoView.dismiss();
                            }else {
                                houseInfoView.show();
                            }
                        }
                        @Override
                        public void onFailure(String errCode, String msg) {
                            System.out.println("获取的单元:"+errCode+","+msg);
                        }
                    });
                }else {
                    CommonUtil.showToast("请先选择栋");
                }
            }else {
                CommonUtil.showToast("请先选择期");
            }
        }else if (id == tv_housenum.getId()){
            // Room numbers need a period, a building and a unit, all checked in that order, so the
            // first missing one is the one named in the toast.
            if (!TextUtils.isEmpty(period)){
                if (!TextUtils.isEmpty(buildingid)){
                    if (!TextUtils.isEmpty(unitid)){
                        // Sends the building, estateId, period and unit picked so far; the chosen
                        // room fills tv_housenum, which the next button then requires.
                        ServiceFactory.getAuthService().roomNo(buildingid,estateId,period,unitid, new HttpTask<List<String>>() {
                            @Override
                            public void onSuccessd(List<String> data) {
                                System.out.println("获取的房号:"+data);
                                houseInfoView.setData(data,"房号",tv_housenum);
                                if (houseInfoView.isShowing()){
                                    houseInfoView.dismiss();
                                }else {
                                    houseInfoView.show();
                                }
                            }
                            @Override
                            public void onFailure(String errCode, String msg) {
                                // Like the other pickers, this failure is only logged; the label
                                // printed here is the one also used by the period fetch.
                                System.out.println("获取的期数:"+errCode+","+msg);
                            }
                        });
                    }else {
                        CommonUtil.showToast("请先选择单元");
                    }
                }else {
                    CommonUtil.showToast("请先选择栋");
                }
            }else {
                CommonUtil.showToast("请先选择期");
            }
        }
    }
}
