/*
 * Popup window that shows a list of store kinds loaded from the mall service. The constructor
 * inflates the layout, sizes the window to full width and 200 dp tall, and starts the request; on
 * success a MallKindAdapter is built from the returned list and given the caller's
 * onDismissListener. Tapping the outer layout dismisses the popup. backgroundAlpha dims the host
 * window and needs an Activity context.
 */
package cn.com.lanvatra.widget.customdialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.RepastBean;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.widget.customdialog.adapter.MallKindAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Package: cn.com.lanvatra.widget.customdialog
 * Description：商城导航选择窗口
 */
public class MallKindPopupWindow extends PopupWindow {

    private static final String TAG = "MallKindPopupWindow";
    private View rootView;
    private RelativeLayout rl_outlayout;
    private ListView lv_kind;

    private MallKindAdapter mallKindAdapter;

    private List<RepastBean> repastBeanList;

    private Context context;

    private LayoutInflater mLayoutInflater;

    private onDismissListener ondismisListenr;


    public MallKindPopupWindow(Context context, onDismissListener ondismisListenr) {
        super(context);
        this.context = context;
        // Kept only to hand to the adapter once data arrives.
        this.ondismisListenr = ondismisListenr;
        this.repastBeanList = new ArrayList<>();
        this.mLayoutInflater = LayoutInflater.from(context);
        rootView = mLayoutInflater.inflate(R.layout.dialog_mallkind, null);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(rootView);
        calWidthAndHeight(context);
        setOutsideTouchable(true);
        initView(rootView);
    }

    private void initView(View rootView) {
        lv_kind = (ListView) rootView.findViewById(R.id.lv_kind);
        rl_outlayout = (RelativeLayout) rootView.findViewById(R.id.rl_outlayout);

        // The outer layout acts as a tap-to-close area around the list.
        rl_outlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The request starts as soon as the popup is constructed, even before it is shown; the
        // list stays empty until the service answers, and a failure is only logged.
        setData();
    }

    private void setData() {
        ServiceFactory.getMallService().foodTypeQuery(new HttpTask<List<RepastBean>>() {
            @Override
            public void onSuccessd(List<RepastBean> data) {

                // A new adapter wraps the returned list on every success, and receives the
                // listener passed to the constructor.
                mallKindAdapter = new MallKindAdapter(context, data, ondismisListenr);
                lv_kind.setAdapter(mallKindAdapter);
            }

            @Override
            public void onFailure(String errCode, String msg) {
                CommonUtil.showSystemOut(TAG, "类型获取失败");
            }
        });
    }

    private void calWidthAndHeight(Context mContext) {

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Width fills the parent; height is a fixed 200 dp converted to pixels by dip2px.
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(CommonUtil.dip2px(mContext, 200.0F));
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Casts context to Activity; bgAlpha runs from 0.0 to 1.0, e.g. 0.5 makes the host window
        // half transparent and 1.0 restores it.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Reports an int and a store-type string back to the creator of the popup.
     */
    public interface onDismissListener {
        public void onDismiss(int merchantOrMall, String storeType);
    }
}
