/*
 * Exercises the account rules the StubServer enforces, through the app's UserService: password and
 * phone formats, the life of an SMS code, token expiry, third-party binding and the one-time chat
 * reward. The helpers check, send and changePwd each wrap one UserService call in a fresh Answer
 * and block on it. Each returns either the success bean or an "errCode:msg" string, so results
 * compare directly against messages. The tests rely on the server's existing user 13800000001,
 * password abc123, who starts with 5000 coins.
 */
package cn.com.lanvatra.service;

import static org.junit.Assert.assertEquals;

import cn.com.lanvatra.AppTestBase;
import cn.com.lanvatra.bean.AccountBindBean;
import cn.com.lanvatra.bean.AccountBindingIdBean;
import cn.com.lanvatra.bean.LoginUserBean;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.bean.RegisterCheckCodeBean;
import cn.com.lanvatra.server.StubServer;
import cn.com.lanvatra.service.UserServiceTest.Answer;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.util.CommonUtil;

import java.util.List;

import org.junit.Test;

/** The rules the account screens rest on, as the server stand-in keeps them. */
public class AccountRulesTest extends AppTestBase {
    private final UserService users = ServiceFactory.getUserService();

    private Object check(String action, String code, String phone) {
        Answer<OnlyStringBean> a = new Answer<OnlyStringBean>() { };
        users.checkRegisterSendCode(action, code, phone, a);
        return a.get();
    }

    private Object send(String phone) {
        Answer<RegisterCheckCodeBean> a = new Answer<RegisterCheckCodeBean>() { };
        users.changePwdSend(phone, a);
        return a.get();
    }

    private Object changePwd(String phone, String pwd) {
        Answer<OnlyStringBean> a = new Answer<OnlyStringBean>() { };
        users.changePwd(phone, pwd, a);
        return a.get();
    }

    @Test
    public void passwordAndPhoneRules() {
        // Passwords of six and of twelve characters both pass, so both bounds are inclusive; the
        // next assert shows five characters, thirteen characters, an inner space and non-ASCII
        // characters each fail.
        assertEquals(true, CommonUtil.passWordVaild("abc123") && CommonUtil.passWordVaild("ABCDEF123456"));
        assertEquals(false, CommonUtil.passWordVaild("abc12") || CommonUtil.passWordVaild("abc1234567890")
                || CommonUtil.passWordVaild("abc 123") || CommonUtil.passWordVaild("密码abc123"));
        assertEquals(true, CommonUtil.isMobilePhone("13800000001"));
        // An 11-digit number starting with 13 passes; a 12 prefix or only ten digits fails.
        assertEquals(false, CommonUtil.isMobilePhone("12800000001") || CommonUtil.isMobilePhone("1380000000"));
        // A seven-digit number gets the format message, while a well-formed number with no account
        // gets the not-registered one.
        assertEquals("0:请输入正确的手机号", send("1380000"));
        assertEquals("0:该手机号未注册", send("13800000099"));
    }

    @Test
    public void aCodeCountsOnlyForItsPhoneAndActionAndOnlyOnce() {
        send("13800000002");
        // The code was issued for a password change on this phone; the next two checks show it
        // counts neither for the registration action nor for another phone.
        String code = server.lastSmsCode("13800000002");
        assertEquals("0:请先获取验证码", check("CAPTCHA_REG", code, "13800000002"));
        assertEquals("0:请先获取验证码", check("CAPTCHA_CHANGE_PWD", code, "13800000001"));
        // changePwd needs a successful check first, so asking right after send is refused.
        assertEquals("0:请先完成短信验证", changePwd("13800000002", "new789"));
        // Picks a six-digit string that differs from the issued code, so this check fails whatever
        // code was sent.
        assertEquals("0:验证码错误", check("CAPTCHA_CHANGE_PWD", "000000".equals(code) ? "111111" : "000000", "13800000002"));
        // One correct check allows exactly one password change: the second changePwd is refused,
        // and the same code cannot be checked again.
        check("CAPTCHA_CHANGE_PWD", code, "13800000002");
        assertEquals(true, changePwd("13800000002", "new789") instanceof OnlyStringBean);
        assertEquals("0:请先完成短信验证", changePwd("13800000002", "again1"));
        assertEquals("0:请先获取验证码", check("CAPTCHA_CHANGE_PWD", code, "13800000002"));
    }

    @Test
    public void quitOrALoginElsewhereEndsTheToken() {
        // Two logins on the same phone: the first token must stop working once the second exists.
        String first = loginAs("13800000001", "abc123").getLoginToken();
        String second = loginAs("13800000001", "abc123").getLoginToken();
        Answer<List<AccountBindBean>> old = new Answer<List<AccountBindBean>>() { };
        users.bindingList("", first, old);
        // The superseded token gets the token message, and so does the second token once quit has
        // returned.
        assertEquals("0:" + StubServer.TOKEN_MSG, old.get());
        Answer<OnlyStringBean> quit = new Answer<OnlyStringBean>() { };
        users.quit("", second, quit);
        quit.get();
        Answer<List<AccountBindBean>> after = new Answer<List<AccountBindBean>>() { };
        users.bindingList("", second, after);
        assertEquals("0:" + StubServer.TOKEN_MSG, after.get());
    }

    @Test
    public void bindingStatesAndTheFirstChatReward() {
        String token = loginAs("13800000001", "abc123").getLoginToken();
        Answer<AccountBindingIdBean> second = new Answer<AccountBindingIdBean>() { };
        // The account already has a WeChat binding, so another type 1 account is refused, while a
        // type 2 (qq) binding is added, giving two entries in the list.
        users.bindAdd("", "", token, "wx-other", "1", second);
        assertEquals("0:该账号已关联其他微信账号", second.get());
        Answer<AccountBindingIdBean> qq = new Answer<AccountBindingIdBean>() { };
        users.bindAdd("", "", token, "qq-zhang", "2", qq);
        qq.get();
        Answer<List<AccountBindBean>> list = new Answer<List<AccountBindBean>>() { };
        users.bindingList("", token, list);
        assertEquals(2, ((List<?>) list.get()).size());
        Answer<LoginUserBean> unbound = new Answer<LoginUserBean>() { };
        users.loginThird("qq-nobody", "2", unbound);
        // An unbound third-party id fails with errCode 2 rather than the 0 seen in the other
        // failures.
        assertEquals("2:第三方账号未绑定手机号", unbound.get());

        for (int i = 0; i < 2; i++) {
            Answer<OnlyStringBean> talk = new Answer<OnlyStringBean>() { };
            ServiceFactory.getIntegralService().socialTalk("", token, talk);
            talk.get();
        }
        // Two chats raise the coins by only 10 over the starting 5000, so the reward is paid for
        // the first chat only.
        assertEquals(5000 + 10, server.db().userByPhone("13800000001").integral);
    }
}
