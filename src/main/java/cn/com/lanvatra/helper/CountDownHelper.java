package cn.com.lanvatra.helper;

import android.os.CountDownTimer;

/**
 * A countdown in seconds that tells its listener when it ends. The listener may be set after
 * start.
 */
public class CountDownHelper {

    /** Called when the countdown ends. */
    public interface OnFinishListener {
        void finish();
    }

    private final CountDownTimer timer;
    private OnFinishListener onFinishListener;

    public CountDownHelper(int totalSeconds, int intervalSeconds) {
        timer = new CountDownTimer(totalSeconds * 1000L, intervalSeconds * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (onFinishListener != null) onFinishListener.finish();
            }
        };
    }

    public void start() {
        timer.start();
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }
}
