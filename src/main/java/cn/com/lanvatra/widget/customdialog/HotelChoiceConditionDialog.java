/*
 * Bottom-anchored, full-window dialog that lets the user toggle hotel filter conditions and hands
 * them back as strings. Each tap in onClick flips one string field between "" and a marker ("YES",
 * or "ONLINE"/"OFFLINE" for the shared payment field) and restyles the matching button through
 * setButtonStatus, so the field values and the button looks stay in step. The confirm button
 * passes all six strings to the listener from setListener and dismisses. The clear button resets
 * every string and button. The views exist only after onCreate has run initView, and the listener
 * must be set before confirm is tapped.
 */
package cn.com.lanvatra.widget.customdialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseDialog;

import java.util.HashMap;

/**
 * Package: cn.com.lanvatra.widget.customdialog
 * Description：酒店筛选对话框
 */
public class HotelChoiceConditionDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Used by setButtonStatus to load the drawables and colors for selected and unselected
     * buttons.
     */
    private Context context;

    private HashMap<String, String> conditionHashMap = new HashMap<>();

    //数据
    private boolean isTimecoinoffset = false;//是否支持抵用时币
    private boolean isTimecoinreward = false;//是否支持时币抵现
    private boolean isTimeexchange = false;//是否支持时币兑换
    private boolean isPrepay = false;//是否支持预付
    private boolean isStorePay = false;//是否支持到店付
    private boolean isTimehotspring = false;//是否时间温泉
    private boolean isBreakfast = false;//是否含早

    /**
     * These six strings are the selection state read on confirm; an empty string means the
     * condition is not chosen. payway holds one value for both payment buttons.
     */
    private String timecoinoffset = "";
    private String timecoinreward = "";
    private String timeexchange = "";
    private String payway = "";
    private String timehotspring = "";
    private String breakfast = "";

    //view
    private TextView tv_timecoinoffset;
    private TextView tv_timecoinreward;
    private TextView tv_timeexchange;
    private TextView tv_prepay;
    private TextView tv_storepay;
    private TextView tv_timehotspring;
    private TextView tv_breakfast;
    private TextView tv_clear;
    private TextView tv_confirm;
    private LinearLayout ll_bottomlayout;

    /**
     * Only stores the context; views and window settings are applied later in onCreate.
     */
    public HotelChoiceConditionDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Called once for each tap on the confirm button.
     */
    private onSelectCondition onselectConditionListener;

    public void setListener(onSelectCondition onselectConditionListener) {
        this.onselectConditionListener = onselectConditionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hotelchoicecondition);
        setCanceledOnTouchOutside(true);
        // initView has to run after setContentView, because findViewById looks up ids in the
        // layout inflated there.
        initView();

        // Anchors the window to the bottom with no decor padding, then sets MATCH_PARENT in both
        // directions so the dialog fills the window.
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);

        //自定义全屏
        //获取对话框的窗体参数对象
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    private void initView() {
        tv_timecoinoffset = (TextView) findViewById(R.id.tv_timecoinoffset);
        tv_timecoinreward = (TextView) findViewById(R.id.tv_timecoinreward);
        tv_timeexchange = (TextView) findViewById(R.id.tv_timeexchange);
        tv_prepay = (TextView) findViewById(R.id.tv_prepay);
        tv_storepay = (TextView) findViewById(R.id.tv_storepay);
        tv_timehotspring = (TextView) findViewById(R.id.tv_timehotspring);
        tv_breakfast = (TextView) findViewById(R.id.tv_breakfast);
        tv_clear = (TextView) findViewById(R.id.tv_clear);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        ll_bottomlayout = (LinearLayout) findViewById(R.id.ll_bottomlayout);

        // All nine buttons share this class as listener, and onClick tells them apart by view id.
        tv_timecoinoffset.setOnClickListener(this);
        tv_timecoinreward.setOnClickListener(this);
        tv_timeexchange.setOnClickListener(this);
        tv_prepay.setOnClickListener(this);
        tv_storepay.setOnClickListener(this);
        tv_timehotspring.setOnClickListener(this);
        tv_breakfast.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //时币抵用
        if (id == tv_timecoinoffset.getId()) {
            if (timecoinoffset.equals("")) {
                timecoinoffset = "YES";
                setButtonStatus(tv_timecoinoffset, true);
            } else if (timecoinoffset.equals("YES")) {
                timecoinoffset = "";
                setButtonStatus(tv_timecoinoffset, false);
            }
        }
        //时币抵现
        else if (id == tv_timecoinreward.getId()) {
            if (timecoinreward.equals("")) {
                timecoinreward = "YES";
                setButtonStatus(tv_timecoinreward, true);
            } else if (timecoinreward.equals("YES")) {
                timecoinreward = "";
                setButtonStatus(tv_timecoinreward, false);
            }
        }
        //时币兑换
        else if (id == tv_timeexchange.getId()) {
            if (timeexchange.equals("")) {
                timeexchange = "YES";
                setButtonStatus(tv_timeexchange, true);
            } else if (timeexchange.equals("YES")) {
                timeexchange = "";
                setButtonStatus(tv_timeexchange, false);
            }
        }
        //预付
        else if (id == tv_prepay.getId()) {
            if (payway.equals("")) {
                payway = "ONLINE";
                setButtonStatus(tv_prepay, true);
            } else if (payway.equals("OFFLINE")) {
                payway = "ONLINE";
                setButtonStatus(tv_prepay, true);
                setButtonStatus(tv_storepay, false);
            } else if (payway.equals("ONLINE")) {
                payway = "";
                setButtonStatus(tv_prepay, false);
            }
        }
        //到店付
        else if (id == tv_storepay.getId()) {
            if (payway.equals("")) {
                payway = "OFFLINE";
                setButtonStatus(tv_storepay, true);
            } else if (payway.equals("ONLINE")) {
                payway = "OFFLINE";
                setButtonStatus(tv_storepay, true);
                setButtonStatus(tv_prepay, false);
            } else if (payway.equals("OFFLINE")) {
                payway = "";
                setButtonStatus(tv_storepay, false);
            }
        }
        //温泉
        else if (id == tv_timehotspring.getId()) {
            if (timehotspring.equals("")) {
                timehotspring = "YES";
                setButtonStatus(tv_timehotspring, true);
            } else if (timehotspring.equals("YES")) {
                timehotspring = "";
                setButtonStatus(tv_timehotspring, false);
            }
        }
        //含早
        else if (id == tv_breakfast.getId()) {
            if (breakfast.equals("")) {
                breakfast = "YES";
                setButtonStatus(tv_breakfast, true);
            } else if (breakfast.equals("YES")) {
                breakfast = "";
                setButtonStatus(tv_breakfast, false);
            }
        }
        //确定
        else if (id == tv_confirm.getId()) {
            // Arguments go in this fixed order; payway is "", "ONLINE" or "OFFLINE", the other
            // five are "" or "YES".
            onselectConditionListener.onCondition(timecoinoffset, timecoinreward, timeexchange, payway, timehotspring, breakfast);
            dismiss();
        }
        //清空
        else if (id == tv_clear.getId()) {
            clear();
        }
    }

    //清空
    private void clear() {
        // Resets state and looks but neither dismisses nor calls the listener; the empty selection
        // reaches the caller only when confirm is tapped.
        timecoinoffset = "";
        timecoinreward = "";
        timeexchange = "";
        payway = "";
        timehotspring = "";
        breakfast = "";
        //设置按钮状态
        setButtonStatus(tv_timecoinoffset, false);
        setButtonStatus(tv_timecoinreward, false);
        setButtonStatus(tv_timeexchange, false);
        setButtonStatus(tv_prepay, false);
        setButtonStatus(tv_storepay, false);
        setButtonStatus(tv_timehotspring, false);
        setButtonStatus(tv_breakfast, false);
    }

    /**
     * true applies the blue gradient background with white text, false the stroked white
     * background with grey text. Only the look changes; callers update the matching string field
     * themselves.
     */
    private void setButtonStatus(TextView textView, boolean status) {
        if (status) {
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gradient_r2_blue_btn));
            textView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_r2_stroke_999999_solid_ffffff));
            textView.setTextColor(context.getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * Receives the six condition strings when the user confirms.
     */
    public interface onSelectCondition {
        public void onCondition(String timecoinoffset, String timecoinreward, String timeexchange, String payway, String timehotspring, String breakfast);
    }

}
