package cn.com.lanvatra.server;

/**
 * Part of the stand-in for the app's backend server, which can't be had: a business failure a
 * handler throws; the server answers it as {"code":code,"msg":msg,"data":null}.
 */
public class ApiError extends RuntimeException {
    public final String code;

    public ApiError(String code, String msg) {
        super(msg);
        this.code = code;
    }

    /** A failure with the general code "0". */
    public static ApiError of(String msg) {
        return new ApiError(StubServer.FAIL, msg);
    }
}
