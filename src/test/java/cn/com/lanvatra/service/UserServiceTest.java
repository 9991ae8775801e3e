/*
 * Tests UserService login, registration and token handling through Answer, an HttpTask that
 * records its callback's result and whether it ran on the main looper. Each call gets a fresh
 * Answer, whose get blocks until either callback has stored something. It then returns the success
 * bean or an "errCode:msg" string. The other service tests reuse Answer, so this format is what
 * their assertions compare against.
 */
package cn.com.lanvatra.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import cn.com.lanvatra.AppTestBase;
import cn.com.lanvatra.bean.LoginUserBean;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.bean.RegisterCheckCodeBean;
import cn.com.lanvatra.bean.UserInfoBean;
import cn.com.lanvatra.server.StubServer;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class UserServiceTest extends AppTestBase {

    /** Collects one answer of an HttpTask, noting whether it came on the main thread. */
    static class Answer<T> extends HttpTask<T> {
        /**
         * An AtomicReference, because a callback may store the value on a different thread than
         * the one waiting in get.
         */
        final AtomicReference<Object> result = new AtomicReference<>();
        boolean onMain;

        @Override
        public void onSuccessd(T data) {
            // myLooper returns the main looper only on the main thread, so this is true only when
            // HttpTask delivered the callback there.
            onMain = Looper.myLooper() == Looper.getMainLooper();
            // A null success is stored as the string "null", because get waits for a non-null
            // value and would otherwise never return.
            result.set(data == null ? "null" : data);
        }

        @Override
        public void onFailure(String errCode, String msg) {
            onMain = Looper.myLooper() == Looper.getMainLooper();
            result.set(errCode + ":" + msg);
        }

        Object get() {
            await(() -> result.get() != null);
            return result.get();
        }
    }

    @Test
    public void loginDeliversTokenOnMainThreadAndWrongPasswordTheServersMessage() {
        // The empty braces make an anonymous subclass, so the type argument stays readable at run
        // time through its generic superclass.
        Answer<LoginUserBean> ok = new Answer<LoginUserBean>() { };
        ServiceFactory.getUserService().login("13800000001", "abc123", ok);
        LoginUserBean user = (LoginUserBean) ok.get();
        assertTrue(ok.onMain);
        assertNotNull(user.getLoginToken());
        assertFalse(user.getLoginToken().isEmpty());

        Answer<LoginUserBean> wrong = new Answer<LoginUserBean>() { };
        ServiceFactory.getUserService().login("13800000001", "nope99", wrong);
        String failure = (String) wrong.get();
        // A wrong password fails with errCode 0 and a non-empty server message; the exact text is
        // not pinned.
        assertTrue(failure, failure.startsWith("0:") && failure.length() > 2);
    }

    @Test
    public void registerWithSmsCodeMakesAnAccountThatLogsIn() {
        String phone = "13800000009";
        // Registration runs in order: send a code, check it with CAPTCHA_REG, then register;
        // lastSmsCode reads the code issued for the phone.
        Answer<RegisterCheckCodeBean> sent = new Answer<RegisterCheckCodeBean>() { };
        ServiceFactory.getUserService().registerSendCode(phone, sent);
        sent.get();
        String code = server.lastSmsCode(phone);
        Answer<OnlyStringBean> checked = new Answer<OnlyStringBean>() { };
        ServiceFactory.getUserService().checkRegisterSendCode("CAPTCHA_REG", code, phone, checked);
        assertTrue(checked.get() instanceof OnlyStringBean);
        Answer<LoginUserBean> added = new Answer<LoginUserBean>() { };
        ServiceFactory.getUserService().register(phone, "", "新用户", "abc456", "", "", added);
        assertTrue(added.get() instanceof LoginUserBean);

        Answer<LoginUserBean> login = new Answer<LoginUserBean>() { };
        ServiceFactory.getUserService().login(phone, "abc456", login);
        assertNotNull(((LoginUserBean) login.get()).getLoginToken());
    }

    @Test
    public void unknownTokenAnswersTheTokenExpiredMessage() {
        Answer<UserInfoBean> info = new Answer<UserInfoBean>() { };
        ServiceFactory.getUserService().userCenterInit("", "no-such-token", info);
        // A token the server never issued fails with FAIL and the token message, the same answer
        // AccountRulesTest expects for a superseded one.
        assertEquals(StubServer.FAIL + ":" + StubServer.TOKEN_MSG, info.get());
    }
}
