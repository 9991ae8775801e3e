/*
 * Shows one of four onboarding pages, chosen by an index passed in its arguments. newInstance
 * stores the index, onCreate reads it back, and onActivityCreated binds the views. Each onResume
 * draws that page's background and buttons and rebuilds a row of four position dots. The two
 * buttons appear only on the first and last page, and each opens the home screen and closes the
 * hosting activity.
 */
package cn.com.lanvatra.ui.guide.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseFragment;
import cn.com.lanvatra.ui.home.HomeActivity;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导Fragment
 * <p>
 * 根据position取image资源
 */

public class GuideFragment extends BaseFragment implements View.OnClickListener {

    private TextView tv_openlife;
    private TextView tv_pass;
    private int position;
    private ImageView iv_bg;
    private LinearLayout ll_dots;
    private List<ImageView> dotsViewList;

    /**
     * @param postion 需要load的面位置
     */
    public static GuideFragment newInstance(int postion) {
        // Keeping the index in arguments rather than a field set by the caller lets the framework
        // recreate the fragment with the same page.
        GuideFragment fragment = new GuideFragment();
        // Supply info input as an argument.
        Bundle args = new Bundle();
        args.putInt("position", postion);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_guide);
        dotsViewList = new ArrayList<>();
        // position 在newInstance中已放入Argument
        position = getArguments() != null ? getArguments().getInt("position") : -1;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(contentView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume rather than once, so returning to a page redraws its background and
        // dots.
        setData();
        setDots();
    }

    private void setData() {
        // Page 0 shows tv_pass, page 3 shows tv_openlife, and pages 1 and 2 hide both. Each case
        // also loads its own background image into iv_bg.
        switch (position) {
            case 0:
                ImageLoaderUtil.display(CommonUtil.drawableToIds(R.mipmap.bg_guide1), iv_bg);
                tv_pass.setVisibility(View.VISIBLE);
                tv_openlife.setVisibility(View.GONE);
                break;
            case 1:
                ImageLoaderUtil.display(CommonUtil.drawableToIds(R.mipmap.bg_guide2), iv_bg);
                tv_pass.setVisibility(View.GONE);
                tv_openlife.setVisibility(View.GONE);
                break;
            case 2:
                ImageLoaderUtil.display(CommonUtil.drawableToIds(R.mipmap.bg_guide3), iv_bg);
                tv_pass.setVisibility(View.GONE);
                tv_openlife.setVisibility(View.GONE);
                break;
            case 3:
                ImageLoaderUtil.display(CommonUtil.drawableToIds(R.mipmap.bg_guide4), iv_bg);
                tv_pass.setVisibility(View.GONE);
                tv_openlife.setVisibility(View.VISIBLE);
                break;
            default:
                CommonUtil.showToast("引导页出错啦");
        }


    }


    private void initView(View view) {
        tv_pass = (TextView) view.findViewById(R.id.tv_pass);
        ll_dots = (LinearLayout) view.findViewById(R.id.ll_dots);
        tv_openlife = (TextView) view.findViewById(R.id.tv_openlife);
        iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
        tv_pass.setOnClickListener(this);
        tv_openlife.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == tv_pass.getId()) {
            // Both buttons do the same thing: they open HomeActivity with 0 and finish the host
            // activity, so the guide is not left behind it.
            HomeActivity.startActivity(getActivity(), 0);
            getActivity().finish();
        } else if (i == tv_openlife.getId()) {
            HomeActivity.startActivity(getActivity(), 0);
            getActivity().finish();
        }
    }

    //绘制底部点的状态
    private void setDots() {
        // This runs on every resume, so the old dots must be removed first. Without that, a second
        // resume would leave eight dots.
        ll_dots.removeAllViews();
        dotsViewList.clear();
        // The count of 4 matches the four pages in setData. The dot whose index equals position
        // gets the bg_r360_ffffff drawable, and the rest get bg_r360_cccccc.
        for (int i = 0; i < 4; i++) {
            ImageView dotView = new ImageView(getActivity());
            // Each dot is 6 dp square with a 4 dp margin on each side, so neighbouring dots sit 8
            // dp apart. dip2px converts these values to pixels.
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 6), CommonUtil.dip2px(getActivity(), 6));
            mLayoutParams.leftMargin = CommonUtil.dip2px(getActivity(), 4);
            mLayoutParams.rightMargin = CommonUtil.dip2px(getActivity(), 4);
            ll_dots.addView(dotView, mLayoutParams);
            dotsViewList.add(dotView);

            if (i == position) {
                dotView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.bg_r360_ffffff));
            } else {
                dotView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.bg_r360_cccccc));
            }
        }

    }
}
