/*
 * The row's state hooks do nothing here and the class is concrete, whereas Android-PullToRefresh's
 * LoadingLayout is abstract and leaves these hooks to subclasses.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Stand-in for Android-PullToRefresh's internal.LoadingLayout: the header or footer row of a
 * pull-to-refresh view, an image and a label. The state methods set the label, then call the hooks
 * a subclass (CustomHeaderLoadingLayout) overrides. The image is R.drawable.ptr_header_anim (an
 * animation-list) unless getDefaultDrawableResId() names another drawable.
 */
public class LoadingLayout extends LinearLayout implements ILoadingLayout {
    protected final ImageView mHeaderImage;
    protected final TextView mHeaderText;
    private CharSequence mPullLabel, mReleaseLabel, mRefreshingLabel;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mHeaderImage = new ImageView(context);
        mHeaderText = new TextView(context);
        mHeaderText.setPadding(pad, 0, 0, 0);
        addView(mHeaderImage);
        addView(mHeaderText);
        boolean start = mode == PullToRefreshBase.Mode.PULL_FROM_START;
        // The labels are fixed strings chosen by mode, where the library reads them from string
        // resources; this constructor also ignores scrollDirection and attrs.
        mPullLabel = start ? "下拉刷新" : "上拉加载更多";
        mReleaseLabel = start ? "松开以刷新" : "松开加载更多";
        mRefreshingLabel = start ? "正在刷新" : "正在加载";
        mHeaderText.setText(mPullLabel);
        int res = getDefaultDrawableResId();
        Drawable drawable = getResources().getDrawable(res != 0 ? res : R.drawable.ptr_header_anim);
        mHeaderImage.setImageDrawable(drawable);
        onLoadingDrawableSet(drawable);
    }

    public final void pullToRefresh() {
        mHeaderText.setText(mPullLabel);
        pullToRefreshImpl();
    }

    public final void releaseToRefresh() {
        mHeaderText.setText(mReleaseLabel);
        releaseToRefreshImpl();
    }

    public final void refreshing() {
        mHeaderText.setText(mRefreshingLabel);
        refreshingImpl();
    }

    public final void reset() {
        mHeaderText.setText(mPullLabel);
        resetImpl();
    }

    public final void onPull(float scaleOfLayout) {
        onPullImpl(scaleOfLayout);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
        mHeaderText.setText(pullLabel);
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    /** 0: the image is R.drawable.ptr_header_anim. */
    protected int getDefaultDrawableResId() {
        return 0;
    }

    protected void onLoadingDrawableSet(Drawable imageDrawable) {
    }

    protected void onPullImpl(float scaleOfLayout) {
    }

    protected void pullToRefreshImpl() {
    }

    protected void refreshingImpl() {
    }

    protected void releaseToRefreshImpl() {
    }

    protected void resetImpl() {
    }
}
