package cn.com.lanvatra.service.helper;

/**
 * Callback of one service call. Subclasses are anonymous ({@code new HttpTask<X>() {...}}) so
 * BaseService can read X from the generic superclass. Both methods run on the main thread.
 */
public abstract class HttpTask<T> {

    /** The call succeeded; data is the envelope's data parsed into T (lists are never null). */
    public abstract void onSuccessd(T data);

    /** The server's business code and message, or a local code and message; both non-null. */
    public abstract void onFailure(String errCode, String msg);
}
