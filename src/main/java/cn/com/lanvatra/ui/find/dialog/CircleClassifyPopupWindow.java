/*
 * Builds a screen-sized popup holding two grids of community categories, both fed from one list of
 * seven generated entries. The constructor sizes the window from the display metrics, inflates and
 * installs the layout, then fills the list and binds each grid to its own adapter.
 * CircleRecommendMainFragment creates one instance and shows or dismisses it below its shadow
 * view.
 */
package cn.com.lanvatra.ui.find.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.CircleClassifyBean;
import cn.com.lanvatra.ui.find.adapter.CircleClassifyAdapter;
import cn.com.lanvatra.ui.find.adapter.CircleClassifyMoreAdapter;
import cn.com.lanvatra.widget.CustomGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区分类更多
 */

public class CircleClassifyPopupWindow extends PopupWindow {

    private Context context;
    private CustomGridView clv_circleclassify;
    private CustomGridView clv_circleclassifymore;
    private CircleClassifyAdapter circleClassifyAdapter;
    private CircleClassifyMoreAdapter circleClassifyMoreAdapter;
    /**
     * One list backs both adapters, so both grids are built from the same seven entries.
     */
    private List<CircleClassifyBean> circleClassifyBeanList;

    private View rootView;
    private LayoutInflater mLayoutInflater;

    public CircleClassifyPopupWindow(Context context) {
        super(context);
        this.context = context;
        circleClassifyBeanList = new ArrayList<>();
        mLayoutInflater = LayoutInflater.from(context);
        //计算宽高
        calWidthAndHeight(context);
        // No parent is passed to inflate, so the window's size comes from the setWidth and
        // setHeight calls in calWidthAndHeight rather than from parent layout params.
        rootView = mLayoutInflater.inflate(R.layout.dialog_circleclassify, null);
        setBackgroundDrawable(null);
        setContentView(rootView);
        // initView needs rootView, so it follows the inflate step, and setData fills the list
        // before initView constructs the adapters over it.
        setData();
        initView(rootView);
    }

    private void setData() {
        for (int i = 0; i < 7; i++) {
            CircleClassifyBean circleClassifyBean = new CircleClassifyBean();
            circleClassifyBean.setCircleClassifyName("运动" + i);
            circleClassifyBeanList.add(circleClassifyBean);
        }
    }

    private void initView(View rootView) {
        clv_circleclassify = (CustomGridView) rootView.findViewById(R.id.clv_circleclassify);
        circleClassifyAdapter = new CircleClassifyAdapter(context, circleClassifyBeanList);
        clv_circleclassify.setAdapter(circleClassifyAdapter);

        clv_circleclassifymore = (CustomGridView) rootView.findViewById(R.id.clv_circleclassifymore);
        circleClassifyMoreAdapter = new CircleClassifyMoreAdapter(context, circleClassifyBeanList);
        clv_circleclassifymore.setAdapter(circleClassifyMoreAdapter);
    }


    /**
     * 计算宽高
     */
    private void calWidthAndHeight(Context context) {
        // The popup takes the display size reported by the default display; for example, a 1080 by
        // 1920 pixel display gives a 1080 by 1920 popup.
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(outMetrics);
        setWidth(outMetrics.widthPixels);
        // statusBarHeight holds the whole display height in pixels, not only a status bar's
        // height.
        int statusBarHeight = outMetrics.heightPixels;
        setHeight(statusBarHeight);
    }
}
