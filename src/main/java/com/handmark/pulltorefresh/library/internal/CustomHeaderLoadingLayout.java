/*
 * Drives a pull-to-refresh header with a frame animation and status texts. The AnimationDrawable
 * is taken from the header image once, in the constructor. Pulling, releasing and refreshing start
 * it, and reset stops it and shows the completion text.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class CustomHeaderLoadingLayout extends LoadingLayout {
    private float mRotationPivotX, mRotationPivotY;

    private AnimationDrawable animationDrawable;

    public CustomHeaderLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
        // The cast needs the header image to already hold an AnimationDrawable. Any other drawable
        // type throws ClassCastException. A missing drawable leaves the field null, which the null
        // checks below tolerate.
        animationDrawable = (AnimationDrawable) mHeaderImage.getDrawable();
    }

    @Override
    public void onLoadingDrawableSet(Drawable imageDrawable) {
    }

    @Override
    protected void onPullImpl(float scaleOfLayout) {
    }

    // 正在刷新
    @Override
    protected void refreshingImpl() {
        if (animationDrawable != null) {
            animationDrawable.start();
        }
        if (mHeaderText != null) {
            mHeaderText.setText("正在刷新");
        }
    }

    // 刷新完成
    @Override
    protected void resetImpl() {
        if (mHeaderText != null) {
            mHeaderText.setText("刷新完成");
        }
        // Restores the image's visibility and clears any view animation, separately from stopping
        // the frame animation.
        mHeaderImage.setVisibility(View.VISIBLE);
        mHeaderImage.clearAnimation();
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    private void resetImageRotation() {
    }

    @Override
    protected int getDefaultDrawableResId() {
        // Zero means no default drawable resource is supplied to the base layout.
        return 0;
    }

    @Override
    protected void pullToRefreshImpl() {
        if (animationDrawable != null) {
            animationDrawable.start();
        }
        if (mHeaderText != null) {
            mHeaderText.setText("下拉刷新");
        }
    }

    @Override
    protected void releaseToRefreshImpl() {
        if (animationDrawable != null) {
            animationDrawable.start();
        }
        if (mHeaderText != null) {
            mHeaderText.setText("松开以刷新");
        }
    }

}
