/*
 * A vertical pull shows the header or footer only by switching it between GONE and VISIBLE,
 * whereas Android-PullToRefresh scrolls it into view and back out.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.lanvatra.R;

import com.handmark.pulltorefresh.library.internal.CustomHeaderLoadingLayout;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * Small working replacement for Android-PullToRefresh's PullToRefreshBase: a vertical layout of
 * header (the app's CustomHeaderLoadingLayout), refreshable view and footer. A vertical pull past
 * the start (or end) of the refreshable view shows the header (or footer); released far enough it
 * starts a refresh, which calls the OnRefreshListener2 and lasts until onRefreshComplete().
 * Views declared inside it in XML go into the refreshable view. The XML attribute ptrMode
 * (res/values/sdk.xml) gives the starting mode, PULL_FROM_START by default.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Lacks the library's DISABLED mode.
     */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY
    }

    /**
     * The library also has HORIZONTAL.
     */
    public enum Orientation {
        VERTICAL
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final LoadingLayout mHeader, mFooter;
    private final int mTouchSlop, mReleaseDistance;
    private Mode mMode;
    private OnRefreshListener2<T> mListener;
    private boolean mRefreshing;
    private LoadingLayout mPulling;
    private float mDownY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // the XML padding, background and so on also reach the refreshable view
        setPadding(0, 0, 0, 0);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mReleaseDistance = (int) (60 * getResources().getDisplayMetrics().density);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        mMode = Mode.values()[a.getInt(R.styleable.PullToRefresh_ptrMode, 0)];
        // The header is always the app's CustomHeaderLoadingLayout and the footer is always a
        // plain LoadingLayout, whereas the library picks both from its ptrAnimationStyle
        // attribute.
        mHeader = new CustomHeaderLoadingLayout(context, Mode.PULL_FROM_START, Orientation.VERTICAL, a);
        mFooter = new LoadingLayout(context, Mode.PULL_FROM_END, Orientation.VERTICAL, a);
        a.recycle();
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableView.setVisibility(VISIBLE);
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Children inflated from XML go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    /**
     * Only OnRefreshListener2 can be set here; the library also accepts the single-method
     * OnRefreshListener.
     */
    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                if (includeStart) mHeader.setPullLabel(label);
                if (includeEnd) mFooter.setPullLabel(label);
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (includeStart) mHeader.setRefreshingLabel(label);
                if (includeEnd) mFooter.setRefreshingLabel(label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (includeStart) mHeader.setReleaseLabel(label);
                if (includeEnd) mFooter.setReleaseLabel(label);
            }
        };
    }

    /** Ends the refresh in progress and hides the header and footer. */
    public final void onRefreshComplete() {
        // Resets and hides at once, even when no refresh is running; the library does this only
        // while refreshing, and with a smooth scroll.
        mRefreshing = false;
        mPulling = null;
        mHeader.reset();
        mFooter.reset();
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        return true;
    }

    /** Follows a vertical pull; true while one is under way. */
    private boolean track(MotionEvent event) {
        float dy = event.getY() - mDownY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mPulling = null;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mPulling == null && !mRefreshing) {
                    if (dy > mTouchSlop && (mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH)
                            && !mRefreshableView.canScrollVertically(-1)) {
                        mPulling = mHeader;
                    } else if (-dy > mTouchSlop && (mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH)
                            && !mRefreshableView.canScrollVertically(1)) {
                        mPulling = mFooter;
                    }
                    if (mPulling != null) {
                        mPulling.setVisibility(VISIBLE);
                    }
                }
                if (mPulling == null) {
                    return false;
                }
                mPulling.onPull(Math.abs(dy) / mReleaseDistance);
                if (Math.abs(dy) > mReleaseDistance) {
                    mPulling.releaseToRefresh();
                } else {
                    mPulling.pullToRefresh();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                LoadingLayout pulled = mPulling;
                mPulling = null;
                if (pulled == null) {
                    return false;
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) > mReleaseDistance) {
                    mRefreshing = true;
                    pulled.refreshing();
                    if (mListener != null) {
                        if (pulled == mHeader) {
                            mListener.onPullDownToRefresh(this);
                        } else {
                            mListener.onPullUpToRefresh(this);
                        }
                    }
                } else {
                    pulled.reset();
                    pulled.setVisibility(GONE);
                }
                return true;
            default:
                return mPulling != null;
        }
    }
}
