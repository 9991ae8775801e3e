package cn.com.lanvatra;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.com.lanvatra.application.LanvaTraApplication;
import cn.com.lanvatra.bean.LoginUserBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.server.StubServer;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.util.PreferenceUtil;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs each test against a fresh server stand-in, with the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start(0);
        System.setProperty("lanvatra.server", server.baseUrl());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        AppContext.INSTANCE.loginOut(); // the enum outlives a test's application
    }

    /** Lets every reply the test's screens asked for arrive before the server stops, so that none reaches the next test. */
    @After
    public void stopServer() {
        try {
            quiet();
        } finally {
            server.stop();
        }
    }

    /**
     * Runs the main looper until every request, upload, payment and image load the app started has
     * ended and delivered its reply (the replies' own requests included).
     */
    protected static void quiet() {
        await(() -> {
            if (working()) return false;
            shadowOf(Looper.getMainLooper()).idle();
            return !working();
        });
    }

    /** True while a thread runs the app's code or its libraries' (a pool's idle thread runs neither), or has not begun. */
    private static boolean working() {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (t.getKey() == Thread.currentThread()) continue;
            if (t.getValue().length == 0 && !t.getKey().isDaemon()) return true;
            for (StackTraceElement frame : t.getValue()) {
                String c = frame.getClassName();
                if (c.startsWith("cn.com.lanvatra.server.")) break;
                if (c.startsWith("cn.com.lanvatra.") || c.startsWith("org.xutils.") || c.startsWith("com.alibaba.sdk.android.oss.")
                        || c.startsWith("com.alipay.") || c.startsWith("com.tencent.")) return true;
            }
        }
        return false;
    }

    /** Logs in through the app's UserService and keeps the user as LoginActivity does. */
    protected static LoginUserBean loginAs(String phone, String pwd) {
        AtomicReference<LoginUserBean> user = new AtomicReference<>();
        ServiceFactory.getUserService().login(phone, pwd, new HttpTask<LoginUserBean>() {
            @Override
            public void onSuccessd(LoginUserBean data) {
                user.set(data);
            }

            @Override
            public void onFailure(String errCode, String msg) {
                fail(msg);
            }
        });
        await(() -> user.get() != null);
        AppContext.INSTANCE.put("loginUser", user.get());
        PreferenceUtil.put(LanvaTraApplication.getContext(), "loginUser", user.get());
        return user.get();
    }

    /** Waits for the wall clock's next millisecond: a picked photo is named after it, and a user's picks are that far apart. */
    protected static void nextMillisecond() {
        long now = System.currentTimeMillis();
        await(() -> System.currentTimeMillis() > now);
    }

    /** Runs the main looper, letting replies from background threads arrive, until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
