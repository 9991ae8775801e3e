/*
 * Pops up a full-width date picker limited to a seven-day window and reports the chosen day
 * through a callback. The constructor inflates dialog_customdatepicker, sizes the window, seeds
 * the picker with today and then applies the window through setDate. A caller registers an
 * onDateSelected via onDate. Confirm builds a "yyyy-MM-dd HH:mm:ss" string from the picked date
 * plus the current clock time, hands it to that callback if one is set and dismisses the popup.
 * Cancel only dismisses.
 */
package cn.com.lanvatra.widget.customdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import cn.com.lanvatra.R;
import cn.com.lanvatra.util.CommonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimePickerDialog extends PopupWindow implements View.OnClickListener {

    private int mTag = 0;                          //标记    类型
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;
    private LayoutInflater mLayoutInflater;
    private AlertDialog.Builder mAlertDialog;
    private View rootView;
    private Context mContext;
    private DatePicker dp_customer;
    private Button btn_confirm, btn_cancel;
    private onDateSelected ondateSelected;
    private int mYear;
    private int mMonth;            //从0开始的
    private int mDay;
    private int mHour;
    private int mMinute;
    private Calendar calendar;

    public TimePickerDialog(Context context, String date) {
        super(context);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        rootView = mLayoutInflater.inflate(R.layout.dialog_customdatepicker, null);
        setBackgroundDrawable(null);
        setContentView(rootView);
        calWidthAndHeight(context);

        // Today's year, month and day must be read before initView, which seeds the picker with
        // them.
        calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        // initView runs before setDate because setDate works on dp_customer, which initView looks
        // up.
        initView(rootView);
        setDate(date);
    }

    /**
     * 选择回调
     */
    public interface onDateSelected {
        void onDateSelected(String s);
    }

    /**
     * A new callback replaces the previous one; with none set, confirm still closes the popup
     * without reporting anything.
     */
    public void onDate(onDateSelected ondateSelected) {
        this.ondateSelected = ondateSelected;
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        dp_customer = (DatePicker) view.findViewById(R.id.dp_customer);
        btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        // Only the starting date matters here; the picked values are read from the picker itself
        // when confirm is tapped.
        dp_customer.init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            }
        });
    }

    public void setDate(String date) {
        // Limits the picker to a start day through the same time seven days later.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            if (!TextUtils.isEmpty(date)) {
                // 7 * 24 * 60 * 60 * 1000 is 604,800,000 ms, which still fits in an int before it
                // is added to the long time. A parsed date is local midnight, so the window ends
                // at midnight seven days later.
                dp_customer.setMaxDate(df.parse(date).getTime() + 7 * 24 * 60 * 60 * 1000);
                dp_customer.setMinDate(df.parse(date).getTime());
            } else {
                // A null or empty date uses the current moment as the start of the window.
                dp_customer.setMaxDate(new Date().getTime() + 7 * 24 * 60 * 60 * 1000);
                dp_customer.setMinDate(new Date().getTime());
            }
        } catch (ParseException e) {
            // An unparseable date is only printed, and the picker keeps whatever bounds it already
            // had.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == btn_confirm.getId()) {
            //选择时间返回
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time;
            // The picker's month is zero-based, hence the +1, and month and day get a leading zero
            // below 10, so month index 2 and day 5 become "-03-05".
            if (dp_customer.getDayOfMonth() < 10 & dp_customer.getDayOfMonth() > 0) {
                time = dp_customer.getYear() + "-" + (dp_customer.getMonth() + 1 < 10 ? "0" : "") + (dp_customer.getMonth() + 1) + "-" + "0" + dp_customer.getDayOfMonth();
            } else {
                time = dp_customer.getYear() + "-" + (dp_customer.getMonth() + 1 < 10 ? "0" : "") + (dp_customer.getMonth() + 1) + "-" + dp_customer.getDayOfMonth();
            }
            // Date.toString has the form "EEE MMM dd HH:mm:ss zzz yyyy", so the fourth
            // space-separated field is the current HH:mm:ss, which is appended to the picked day.
            String currentTime = Calendar.getInstance().getTime().toString();
            String[] str = currentTime.split(" ");

            currentTime = str[3];
            System.out.println("时间:" + time + " " + currentTime);

            if (ondateSelected != null) {
                ondateSelected.onDateSelected(time + " " + currentTime);
            }

            this.dismiss();
        } else if (v.getId() == btn_cancel.getId()) {
            //取消选择
            this.dismiss();
        }
    }

    /**
     * 计算宽高
     */
    private void calWidthAndHeight(Context context) {
        // Width is the full display width in pixels; the height is given in dp and converted, so
        // it scales with screen density.
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        this.setWidth(metrics.widthPixels);     //屏幕宽

        this.setHeight(CommonUtil.dip2px(context, 250));    //固定高度250dp
    }

}
