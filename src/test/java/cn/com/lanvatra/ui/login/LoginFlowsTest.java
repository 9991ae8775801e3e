/*
 * Tests each account flow from the login screens through to the server's records. Each form is
 * first submitted with missing or bad input, checking the toast for each check in the order the
 * screen makes them. It is then submitted with valid input, and the test checks the activity
 * started, the token saved in preferences and the user row in the server's database. SMS codes are
 * read from the test server, and third-party sign-in ids come from system properties that
 * AccountTestBase clears after each test. The tests build each activity a flow starts from the
 * intent the app started, so extras travel as on a device.
 */
package cn.com.lanvatra.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.LoginUserBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.im.sample.LoginSampleHelper;
import cn.com.lanvatra.server.Db;
import cn.com.lanvatra.ui.home.HomeActivity;
import cn.com.lanvatra.ui.web.WebActivity;
import cn.com.lanvatra.util.PreferenceUtil;
import cn.com.lanvatra.widget.customdialog.MergeDialog;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Log in, third-party log in, register, reset password, bind a phone, merge accounts. */
public class LoginFlowsTest extends AccountTestBase {

    private String storedToken() {
        // Reads the LoginUserBean saved under "loginUser". A null bean means nothing is stored, so
        // the comparison with the server token fails instead of throwing.
        LoginUserBean u = PreferenceUtil.get(app, "loginUser", LoginUserBean.class);
        return u == null ? null : u.getLoginToken();
    }

    @Test
    public void passwordLoginStoresTheUserLogsInToImAndMineShowsIt() {
        LoginActivity a = start(LoginActivity.class);
        // The login screen checks in this order: an empty user name, then an empty password, then
        // a wrong password, then success.
        tap(a, R.id.tv_login);
        toast("用户名不能为空");
        type(a, R.id.et_username, "13800000001");
        tap(a, R.id.tv_login);
        toast("密码不能为空");
        type(a, R.id.et_password, "wrong1");
        tap(a, R.id.tv_login);
        toast("账号或密码错误");
        type(a, R.id.et_password, "abc123");
        tap(a, R.id.tv_login);
        toast("登录成功");
        assertTrue(a.isFinishing());
        assertEquals(server.db().userByPhone("13800000001").loginToken, storedToken());
        // A successful login also logs into the IM kit, whose current user id is checked here.
        assertEquals("lv1", LoginSampleHelper.getInstance().getIMKit().getIMCore().getLoginUserId());

        // The index extra 3 opens the home screen on the tab that shows the user's name.
        HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra("index", 3));
        await(() -> "张三".equals(text(home, R.id.tv_username)));
    }

    @Test
    public void thirdPartyLoginChecksTheAppsThenLogsInOrAsksForAPhone() {
        LoginActivity a = start(LoginActivity.class);
        tap(a, R.id.iv_weixinlogin);
        // Without the WeChat package installed, the tap stops at a toast. After install, the
        // property holds the third-party id that sign-in yields, and that id belongs to the user
        // with phone 13800000001.
        toast("此应用未安装");
        install("com.tencent.mm");
        System.setProperty("lanvatra.oauth.WEIXIN", "wx-unionid-zhangsan");
        tap(a, R.id.iv_weixinlogin);
        toast("登录成功");
        started(HomeActivity.class);
        assertEquals(server.db().userByPhone("13800000001").loginToken, storedToken());

        tap(a, R.id.iv_qqlogin);
        // QQ checks the storage permission before checking whether the app is installed. With no
        // QQ property set, the sign-in ends in the cancel toast.
        toast("没有存储权限,请设置相应权限");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(a, R.id.iv_qqlogin);
        toast("此应用未安装");
        install("com.tencent.mobileqq");
        tap(a, R.id.iv_qqlogin);
        toast("取消了");

        // A fresh login screen is used for Weibo. An id the server does not know sends the user to
        // bind a phone, with type "3", and finishes the login screen.
        LoginActivity b = start(LoginActivity.class);
        System.setProperty("lanvatra.oauth.SINA", "wb-new");
        tap(b, R.id.iv_weibologin);
        Intent bind = started(AccountBindPhoneActivity.class);
        assertEquals("wb-new", bind.getStringExtra("thirdAccount"));
        assertEquals("3", bind.getStringExtra("thirdAccountType"));
        assertTrue(b.isFinishing());
    }

    @Test
    public void registerWithSmsCodeChecksPhoneCodeAndPasswordThenGoesHome() {
        RegisterActivity a = start(RegisterActivity.class);
        tap(a, R.id.tv_vaildno);
        toast("请输入手机号");
        type(a, R.id.et_phone, "1380000");
        // The code button checks only the phone. The register button then checks the code and
        // refuses a code typed before any was requested.
        tap(a, R.id.tv_vaildno);
        toast("手机号格式不对");
        type(a, R.id.et_phone, "13800000011");
        tap(a, R.id.tv_register);
        toast("请输入验证码");
        type(a, R.id.et_vaildno, "123456");
        tap(a, R.id.tv_register);
        toast("还未获取验证码");
        tap(a, R.id.tv_vaildno);
        String code = smsCode("13800000011");
        // Once a code is sent, the button shows a two-digit countdown ending in "s".
        await(() -> text(a, R.id.tv_vaildno).matches("\\d\\ds"));
        type(a, R.id.et_vaildno, "abcdef");
        tap(a, R.id.tv_register);
        toast("验证码错误");
        type(a, R.id.et_vaildno, code);
        type(a, R.id.et_password, "abc");
        tap(a, R.id.tv_register);
        toast("密码格式不对");
        type(a, R.id.et_password, "abc456");
        tap(a, R.id.tv_register);
        toast("注册成功");
        started(HomeActivity.class);
        assertEquals(server.db().userByPhone("13800000011").loginToken, storedToken());
        assertEquals("abc456", server.db().userByPhone("13800000011").pwd);
        // Advancing the main looper by 61 seconds runs the countdown out, and the button shows its
        // label again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", text(a, R.id.tv_vaildno));

        tap(a, R.id.tv_servicerules);
        assertEquals("用户协议", started(WebActivity.class).getStringExtra("title"));
    }

    @Test
    public void resetPasswordInTwoStepsFromAccountSafetyThenTheNewPasswordLogsIn() {
        // The forgot-password link starts step one. tv_tologin on step one starts login and
        // finishes the step.
        tap(start(LoginActivity.class), R.id.tv_forgetpassword);
        started(ResetPassWordOneActivity.class);
        ResetPassWordOneActivity back = start(ResetPassWordOneActivity.class);
        tap(back, R.id.tv_tologin);
        started(LoginActivity.class);
        assertTrue(back.isFinishing());

        loginAs("13800000002", "abc123");
        ResetPassWordOneActivity one = start(ResetPassWordOneActivity.class);
        // When a user is logged in, step one fills the phone from the account, so the test waits
        // for it.
        await(() -> "13800000002".equals(text(one, R.id.et_phone)));
        tap(one, R.id.tv_confirm);
        toast("请输入验证码");
        tap(one, R.id.tv_vaildno);
        await(() -> text(one, R.id.tv_vaildno).endsWith("s"));
        type(one, R.id.et_vaildno, smsCode("13800000002"));
        tap(one, R.id.tv_confirm);
        Intent next = started(ResetPassWordTwoActivity.class);
        // Step two is built twice from the same intent: once to check the back-to-login link,
        // which finishes that instance, and once for the real change.
        ResetPassWordTwoActivity backTwo = start(ResetPassWordTwoActivity.class, next);
        tap(backTwo, R.id.tv_tologin);
        started(LoginActivity.class);
        assertTrue(backTwo.isFinishing());

        ResetPassWordTwoActivity two = start(ResetPassWordTwoActivity.class, next);
        type(two, R.id.et_newpwd, "abc");
        tap(two, R.id.tv_confirm);
        toast("6至12位字母和数字密码");
        type(two, R.id.et_newpwd, "new789");
        type(two, R.id.et_newpwdagin, "new788");
        tap(two, R.id.tv_confirm);
        // Mismatched passwords show the inline tv_error view instead of a toast.
        assertEquals(View.VISIBLE, two.findViewById(R.id.tv_error).getVisibility());
        type(two, R.id.et_newpwdagin, "new789");
        tap(two, R.id.tv_confirm);
        toast("修改成功");
        // The new password has to log in and yield a token.
        assertNotNull(loginAs("13800000002", "new789").getLoginToken());
    }

    @Test
    public void bindAPhoneToANewThirdPartyAccountOrMergeWhenThePhoneIsTaken() {
        Intent in = new Intent(app, AccountBindPhoneActivity.class)
                .putExtra("thirdAccount", "qq-new").putExtra("thirdAccountType", "2");
        AccountBindPhoneActivity a = start(AccountBindPhoneActivity.class, in);
        tap(a, R.id.tv_next);
        toast("请输入手机号");
        type(a, R.id.et_phone, "13800000001");
        // Asking for a code for a phone that already has an account shows the merge dialog. Its
        // merge button passes the phone and third-party id on to the merge screen.
        tap(a, R.id.tv_vaildno);
        await(() -> ShadowDialog.getLatestDialog() instanceof MergeDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_merge).performClick();
        Intent merge = started(MergeAccountActivity.class);
        assertEquals("13800000001", merge.getStringExtra("phone"));
        assertEquals("qq-new", merge.getStringExtra("thirdAccount"));

        // A second bind screen from the same intent tries a phone with no account.
        AccountBindPhoneActivity b = start(AccountBindPhoneActivity.class, in);
        type(b, R.id.et_phone, "13800000012");
        type(b, R.id.et_vaildno, "123456");
        tap(b, R.id.tv_next);
        toast("还未获取验证码");
        tap(b, R.id.tv_vaildno);
        await(() -> text(b, R.id.tv_vaildno).endsWith("s"));
        type(b, R.id.et_vaildno, smsCode("13800000012"));
        tap(b, R.id.tv_next);
        // The password step is built from the intent the code step started.
        AccountBindPasswordActivity c = start(AccountBindPasswordActivity.class, started(AccountBindPasswordActivity.class));
        type(c, R.id.et_newpwd, "abc456");
        type(c, R.id.et_newpwdagin, "abc457");
        tap(c, R.id.tv_confirm);
        assertEquals(View.VISIBLE, c.findViewById(R.id.tv_error).getVisibility());
        type(c, R.id.et_newpwdagin, "abc456");
        tap(c, R.id.tv_confirm);
        toast("绑定成功");
        started(LoginActivity.class);
        // After binding, the server holds a user for qq-new of type 2 with the new phone, and the
        // app's token is that user's.
        Db.User made = server.db().userByThird("qq-new", 2);
        assertEquals("13800000012", made.phone);
        assertEquals(made.loginToken, AppContext.INSTANCE.getUserLoginToken());
    }

    @Test
    public void mergeLinksTheThirdPartyAccountToThePhoneAccountAndLogsIn() {
        Intent in = new Intent(app, MergeAccountActivity.class).putExtra("phone", "13800000002")
                .putExtra("thirdAccount", "qq-li").putExtra("thirdAccountType", "2");
        MergeAccountActivity m = start(MergeAccountActivity.class, in);
        // The merge screen shows the phone from its extras, then runs the same code checks as
        // registration.
        assertEquals("13800000002", text(m, R.id.tv_phone));
        tap(m, R.id.tv_confirm);
        toast("请输入验证码");
        type(m, R.id.et_vaildno, "123456");
        tap(m, R.id.tv_confirm);
        toast("还未获取验证码");
        tap(m, R.id.tv_vaildno);
        String code = smsCode("13800000002");
        await(() -> text(m, R.id.tv_vaildno).matches("\\d\\ds"));
        type(m, R.id.et_vaildno, "abcdef");
        tap(m, R.id.tv_confirm);
        toast("验证码错误");
        type(m, R.id.et_vaildno, code);
        tap(m, R.id.tv_confirm);
        toast("关联成功");
        // A successful merge opens home with index 3.
        assertEquals(3, started(HomeActivity.class).getIntExtra("index", 0));
        Db.User li = server.db().userByPhone("13800000002");
        // Finding the same user row by phone and by third-party id shows that the accounts are
        // linked.
        assertEquals(li, server.db().userByThird("qq-li", 2));
        assertEquals(li.loginToken, storedToken());
    }
}
