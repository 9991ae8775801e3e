package cn.com.lanvatra.widget.datetime.wheelview;

/**
 * Wheel scrolled listener interface.
 * <p>
 * Wheel is scrolled on touch gesture or using the {@link WheelView#setCurrentItem(int)}
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
