/*
 * A small popup with an acknowledgement layout that closes when its outer layout or its text is
 * tapped. The constructor inflates the layout, sets wrap-content size, wires the clicks and
 * measures the content once; showUp uses that measured size to place the popup above an anchor
 * view. backgroundAlpha dims the host window and needs an Activity context.
 */
package cn.com.lanvatra.widget.customdialog;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;

/**
 * 知道了popwindow
 */
public class NoCoinPopupWindow extends PopupWindow implements View.OnClickListener {
    private static final String TAG = "NoCoinPopupWindow";

    private Context context;
    private LayoutInflater mLayoutInflater;
    private RelativeLayout rl_konwlayout;
    private TextView tv_konwit;//知道了


    //主布局
    private View parentView;
    //弹出窗口的高度和宽度
    private int popupHeight;
    private int popupWidth;

    public NoCoinPopupWindow(Context context) {
        super(context);
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        parentView = mLayoutInflater.inflate(R.layout.dialog_nocoin, null);

        setBackgroundDrawable(null);
        setContentView(parentView);
        // Width and height are both set to WRAP_CONTENT, so the window takes the size of its
        // content.
        calWidthAndHeight(context);
        setOutsideTouchable(true);
        initView(parentView);
        setTouchable(true);
        //设置弹出窗口的高度和宽度
        parentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupHeight = parentView.getMeasuredHeight();
        popupWidth = parentView.getMeasuredWidth();
    }

    /**
     * 加载视图
     * @param rootView
     */
    private void initView(View rootView) {
        setData();//设置数据
        rl_konwlayout = (RelativeLayout) rootView.findViewById(R.id.rl_konwlayout);
        tv_konwit = (TextView) rootView.findViewById(R.id.tv_konwit);
        rl_konwlayout.setOnClickListener(this);//知道了
        tv_konwit.setOnClickListener(this);
    }

    /**
     * 设置数据
     */
    private void setData() {

    }

    /**
     * 计算窗口的宽度和高度
     *
     * @param context
     */
    private void calWidthAndHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        //设置窗口的宽度和高度
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // The context is cast to Activity, so any other context throws ClassCastException. The
        // alpha applies to the whole host window, from 0.0 (fully transparent) to 1.0 (opaque).
        WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Example: anchor at x=400 with width 80 and popupWidth 240 gives 400+40-240+40 = 240, so the
     * anchor's centre (440) sits 5/6 of the way across the popup. y = anchor top - popupHeight, so
     * the popup's bottom edge meets the anchor's top.
     */
    public void showUp(View v) {

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        //显示在控件上方,水平方向按窗口宽度的1/6偏移
        showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2 - popupWidth + popupWidth / 6,
                location[1] - popupHeight);

        int[] location1 = new int[2];
        getContentView().getLocationOnScreen(location1);
    }

    @Override
    public void onClick(View v) {
        // Both clickable views share this listener, and either one dismisses the popup.
        int id = v.getId();
        if (id == rl_konwlayout.getId() || id == tv_konwit.getId()){
            this.dismiss();
        }

    }

}
