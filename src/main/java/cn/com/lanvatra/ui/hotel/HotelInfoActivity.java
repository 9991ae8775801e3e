/*
 * Shows a hotel detail screen and opens or closes two dialogs from taps: ll_conditionclicklayout
 * toggles a HotelChoiceConditionDialog and ll_hoteltime toggles a HotelCalendarDialog. initView
 * looks up the views once. Both dialogs are built in onCreate after that and live as long as the
 * activity. onResume registers a condition listener, onDestroy dismisses whichever dialog is still
 * showing, and onActivityResult forwards every result to UMShareAPI.
 */
package cn.com.lanvatra.ui.hotel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.widget.calendar.HotelCalendarDialog;
import cn.com.lanvatra.widget.customdialog.HotelChoiceConditionDialog;

import com.umeng.socialize.UMShareAPI;

public class HotelInfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_hotelbg;
    private TextView tv_decorationtime;
    private TextView tv_hotelname;
    private TextView tv_hotelstar;
    private TextView tv_picno;
    private LinearLayout ll_hotelpiclayout;
    private RelativeLayout rl_toplayout;
    private TextView tv_hoteladdress;
    private TextView tv_hoteldistance;
    private ImageView iv_hotelmap;
    private RelativeLayout rl_hotelinfomaplayout;
    private RelativeLayout rl_hotelinfolayout;
    private ImageView iv_addressline;
    private TextView tv_hotelscore;
    private TextView tv_hotellevel;
    private LinearLayout ll_lvlayout;
    private TextView tv_evano;
    private LinearLayout rl_evanolayout;
    private RelativeLayout rl_evalayout;
    private LinearLayout ll_roominfo;
    private LinearLayout ll_facilitieslayout;
    private LinearLayout ll_hoteldetailslayout;
    private TextView tv_checkintime;
    private TextView tv_leavetime;
    private LinearLayout ll_conditionlayout;
    private RelativeLayout rl_conditionlayout;
    private RelativeLayout rl_titlebg;
    private ImageView iv_title_back;
    private RelativeLayout rl_titleback;
    private TextView tv_title_txt;
    private ImageView iv_collect;
    private RelativeLayout rl_collect;
    private ImageView iv_share;
    private RelativeLayout rl_share;
    private RelativeLayout title;
    private LinearLayout ll_conditionclicklayout;
    private HotelChoiceConditionDialog hotelChoiceConditionDialog;
    private HotelCalendarDialog calendarDialog;
    private LinearLayout ll_hoteltime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose findViewById calls would otherwise return
        // null.
        setContentView(R.layout.activity_hotelinfo, false);
        initView();
        // The dialogs are created inside onCreate, before any click or resume can reach the
        // activity, so onResume, onClick and onDestroy use them without null checks.
        hotelChoiceConditionDialog = new HotelChoiceConditionDialog(this);
        calendarDialog = new HotelCalendarDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so a new listener object is passed to the dialog each time
        // the screen returns.
        hotelChoiceConditionDialog.setListener(new HotelChoiceConditionDialog.onSelectCondition() {
            @Override
            public void onCondition(String timecoinoffset, String timecoinreward, String timeexchange, String payway, String timehotspring, String breakfast) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy stops a dialog from outliving its activity window,
        // which Android reports as a leaked window.
        if (hotelChoiceConditionDialog.isShowing()) {
            hotelChoiceConditionDialog.dismiss();
        }
        if (calendarDialog.isShowing()) {
            calendarDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on whatever its requestCode, so share flows that launch another
        // activity get their outcome back.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Puts no extras on the Intent, so the screen is opened without any hotel data from its
     * caller.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, HotelInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Every view is stored in a field, but only ll_conditionclicklayout and ll_hoteltime are given
     * a click listener; taps on the other views never reach onClick.
     */
    private void initView() {
        iv_hotelbg = (ImageView) this.findViewById(R.id.iv_hotelbg);
        tv_decorationtime = (TextView) this.findViewById(R.id.tv_decorationtime);
        tv_hotelname = (TextView) this.findViewById(R.id.tv_hotelname);
        tv_hotelstar = (TextView) this.findViewById(R.id.tv_hotelstar);
        tv_picno = (TextView) this.findViewById(R.id.tv_picno);
        ll_hotelpiclayout = (LinearLayout) this.findViewById(R.id.ll_hotelpiclayout);
        rl_toplayout = (RelativeLayout) this.findViewById(R.id.rl_toplayout);
        tv_hoteladdress = (TextView) this.findViewById(R.id.tv_hoteladdress);
        tv_hoteldistance = (TextView) this.findViewById(R.id.tv_hoteldistance);
        iv_hotelmap = (ImageView) this.findViewById(R.id.iv_hotelmap);
        rl_hotelinfomaplayout = (RelativeLayout) this.findViewById(R.id.rl_hotelinfomaplayout);
        rl_hotelinfolayout = (RelativeLayout) this.findViewById(R.id.rl_hotelinfolayout);
        iv_addressline = (ImageView) this.findViewById(R.id.iv_addressline);
        tv_hotelscore = (TextView) this.findViewById(R.id.tv_hotelscore);
        tv_hotellevel = (TextView) this.findViewById(R.id.tv_hotellevel);
        ll_lvlayout = (LinearLayout) this.findViewById(R.id.ll_lvlayout);
        tv_evano = (TextView) this.findViewById(R.id.tv_evano);
        rl_evanolayout = (LinearLayout) this.findViewById(R.id.rl_evanolayout);
        rl_evalayout = (RelativeLayout) this.findViewById(R.id.rl_evalayout);
        ll_roominfo = (LinearLayout) this.findViewById(R.id.ll_roominfo);
        ll_facilitieslayout = (LinearLayout) this.findViewById(R.id.ll_facilitieslayout);
        ll_hoteldetailslayout = (LinearLayout) this.findViewById(R.id.ll_hoteldetailslayout);
        tv_checkintime = (TextView) this.findViewById(R.id.tv_checkintime);
        tv_leavetime = (TextView) this.findViewById(R.id.tv_leavetime);
        ll_conditionlayout = (LinearLayout) this.findViewById(R.id.ll_conditionlayout);
        rl_conditionlayout = (RelativeLayout) this.findViewById(R.id.rl_conditionlayout);
        rl_titlebg = (RelativeLayout) this.findViewById(R.id.rl_titlebg);
        iv_title_back = (ImageView) this.findViewById(R.id.iv_title_back);
        rl_titleback = (RelativeLayout) this.findViewById(R.id.rl_titleback);
        tv_title_txt = (TextView) this.findViewById(R.id.tv_title_txt);
        iv_collect = (ImageView) this.findViewById(R.id.iv_collect);
        rl_collect = (RelativeLayout) this.findViewById(R.id.rl_collect);
        iv_share = (ImageView) this.findViewById(R.id.iv_share);
        rl_share = (RelativeLayout) this.findViewById(R.id.rl_share);
        title = (RelativeLayout) this.findViewById(R.id.title);
        ll_conditionclicklayout = (LinearLayout) this.findViewById(R.id.ll_conditionclicklayout);
        // The activity itself is the listener, so the tap is routed to onClick and told apart
        // there by view id.
        ll_conditionclicklayout.setOnClickListener(this);
        ll_hoteltime = (LinearLayout) this.findViewById(R.id.ll_hoteltime);
        ll_hoteltime.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids are compared through the bound fields rather than in a switch on constants; a click
        // from any other view matches neither branch and does nothing.
        if (v.getId()==ll_conditionclicklayout.getId()){
            // Checking isShowing makes each tap a toggle: the first opens the dialog, the next
            // closes it.
            if (hotelChoiceConditionDialog.isShowing()){
                hotelChoiceConditionDialog.dismiss();
            }else {
                hotelChoiceConditionDialog.show();
            }
        }else if (v.getId()==ll_hoteltime.getId()){
            // This is the same toggle as the condition dialog, applied to the calendar dialog.
            if (calendarDialog.isShowing()){
                calendarDialog.dismiss();
            }else{
                calendarDialog.show();
            }
        }
    }
}
