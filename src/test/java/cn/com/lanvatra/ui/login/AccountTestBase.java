package cn.com.lanvatra.ui.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import cn.com.lanvatra.AppTestBase;
import cn.com.lanvatra.config.AppContext;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Screen helpers for the account tests: nobody logged in at the start, no sign-in account set. */
public abstract class AccountTestBase extends AppTestBase {
    protected Application app;

    @Before
    public void loggedOut() {
        app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.loginOut();
    }

    @After
    public void noSignInAccounts() {
        for (String p : new String[]{"WEIXIN", "QQ", "SINA"}) System.clearProperty("lanvatra.oauth." + p);
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(app, cls));
    }

    protected static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for a toast with this text, then forgets it. */
    protected static void toast(String text) {
        try {
            await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("no toast " + text + ", the last was " + ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
    }

    /** Waits until the app starts an activity of this class and gives its intent. */
    protected Intent started(Class<? extends Activity> cls) {
        AtomicReference<Intent> found = new AtomicReference<>();
        await(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found.set(i);
            }
            return found.get() != null;
        });
        return found.get();
    }

    /** The SMS code the server sent to the phone, once it has. */
    protected String smsCode(String phone) {
        await(() -> server.lastSmsCode(phone) != null);
        return server.lastSmsCode(phone);
    }

    /** Installs another app on the device, as a user would. */
    protected void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
