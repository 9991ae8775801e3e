package cn.com.lanvatra.util;

/**
 * Guards against repeated taps.
 */
public class MultiUtil {

    private static final long MIN_DELAY = 1000;
    private static long lastClickTime;

    /** True when the tap may proceed: at least a second since the previous call. */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean proceed = now - lastClickTime >= MIN_DELAY;
        lastClickTime = now;
        return proceed;
    }
}
