/*
 * Fling callback given both motion events and the x and y velocities.
 */
package cn.com.lanvatra.widget.photoView;

import android.view.MotionEvent;

public interface OnSingleFlingListener {
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
