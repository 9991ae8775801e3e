/*
 * Each test drives one account screen against the stub server. The helpers for starting screens,
 * tapping, typing and checking toasts, text and started intents, plus the app and server fields,
 * come from AccountTestBase. Tests that need a session log in first. Several confirm a click's
 * effect by reading the server's db() directly, besides what the screen shows.
 */
package cn.com.lanvatra.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.LoginUserBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.server.Db;
import cn.com.lanvatra.ui.auth.AuthManageActivity;
import cn.com.lanvatra.ui.home.HomeActivity;
import cn.com.lanvatra.ui.housekeepingcontact.FixContactActivity;
import cn.com.lanvatra.ui.login.AccountTestBase;
import cn.com.lanvatra.ui.login.LoginActivity;
import cn.com.lanvatra.ui.login.ResetPassWordOneActivity;
import cn.com.lanvatra.ui.web.WebActivity;
import cn.com.lanvatra.util.PreferenceUtil;
import cn.com.lanvatra.widget.customdialog.CallPhoneDialog;
import cn.com.lanvatra.widget.customdialog.RelieveDialog;
import cn.com.lanvatra.widget.customdialog.RelieveResultDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Account safety, change phone, linked accounts, settings and logout, about us. */
public class AccountScreensTest extends AccountTestBase {

    /**
     * Passes as soon as the latest dialog is a showing instance of cls. An older dialog of the
     * same class still showing would satisfy it at once.
     */
    private static Dialog awaitDialog(Class<? extends Dialog> cls) {
        await(() -> cls.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogText(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void accountSafetyShowsTheAccountAndEachRowOpensItsScreen() {
        loginAs("13800000001", "abc123");
        AccountSafeActivity a = start(AccountSafeActivity.class);
        // The row labels are filled by a reply after the layout is drawn, so this wait comes
        // before the other checks.
        await(() -> "当前已关联:微信".equals(text(a, R.id.tv_bindinfo)));
        assertEquals("当前绑定手机号:13800000001", text(a, R.id.tv_bindphone));
        assertEquals("已认证", text(a, R.id.tv_authinfo));
        assertEquals("修改登录密码", text(a, R.id.tv_password));
        tap(a, R.id.ll_passwordlayout);
        // Each row tap starts its screen; started checks the class of the next started intent.
        started(ResetPassWordOneActivity.class);
        tap(a, R.id.ll_phonebindlayout);
        started(ChangePhoneBindActivity.class);
        tap(a, R.id.ll_authlayout);
        started(AuthManageActivity.class);
        tap(a, R.id.ll_fixlayout);
        started(FixContactActivity.class);
        tap(a, R.id.ll_associatedaccountlayout);
        started(AssociatedAccountActivity.class);
    }

    @Test
    public void changeTheBoundPhoneWithACodeSentToTheNewOne() {
        // The token is kept because the user is looked up by it later: the phone it was bound to
        // changes.
        String token = loginAs("13800000002", "abc123").getLoginToken();
        ChangePhoneBindActivity a = start(ChangePhoneBindActivity.class);
        // The order matters: Next with no code asks for one first. A number already in use is
        // refused. Only a new number gets a code. A wrong code is rejected before the real one
        // from server.lastSmsCode succeeds.
        tap(a, R.id.tv_next);
        toast("还未获取验证码");
        type(a, R.id.et_phone, "13800000001");
        tap(a, R.id.tv_vaildno);
        toast("该手机号已使用过");
        type(a, R.id.et_phone, "13800000013");
        tap(a, R.id.tv_vaildno);
        toast("验证码已发送");
        type(a, R.id.et_vaildno, "abcdef");
        tap(a, R.id.tv_next);
        toast("验证码错误");
        type(a, R.id.et_vaildno, server.lastSmsCode("13800000013"));
        tap(a, R.id.tv_next);
        toast("更换绑定手机成功");
        assertTrue(a.isFinishing());
        // The user keeps the token but now has the new number, and the old number no longer maps
        // to any user.
        assertEquals("13800000013", server.db().userByToken(token).phone);
        assertNull(server.db().userByPhone("13800000002"));
    }

    @Test
    public void linkedAccountsShowEachPlatformsStateAndLinkAndUnlink() {
        loginAs("13800000002", "abc123");
        AssociatedAccountActivity a = start(AssociatedAccountActivity.class);
        // quiet() waits out the link states, which replace the label the layout shows first.
        quiet(); // the links, whose "未关联" the layout shows before
        assertEquals("未关联", text(a, R.id.tv_weibostate));
        // With no OAuth result set, the link attempt toasts that it was cancelled.
        tap(a, R.id.rl_weibolayout);
        toast("取消了");

        // This system property supplies the Weibo OAuth result. It stays set for the rest of the
        // JVM process.
        System.setProperty("lanvatra.oauth.SINA", "wb-li");
        tap(a, R.id.rl_weibolayout);
        assertEquals("微博账号关联成功", dialogText(awaitDialog(RelieveResultDialog.class), R.id.tv_info));
        await(() -> "已关联".equals(text(a, R.id.tv_weibostate)));
        assertEquals("未关联", text(a, R.id.tv_weixinstate));
        // The new binding is the user's first, stored with type 3, and the WeChat row stays
        // unlinked.
        assertEquals(3, server.db().userByPhone("13800000002").bindings.get(0).thirdAccountType);

        // a WeChat account that another user has linked
        System.setProperty("lanvatra.oauth.WEIXIN", "wx-unionid-zhangsan");
        tap(a, R.id.rl_weixinlayout);
        toast("绑定:该微信账号已关联其他账号");
        assertEquals("微信账号关联失败", dialogText(awaitDialog(RelieveResultDialog.class), R.id.tv_info));
        // The failure dialog is dismissed before the next tap opens another.
        ShadowDialog.getLatestDialog().dismiss();

        // A linked row's tap asks for confirmation in a RelieveDialog instead of starting a new
        // link.
        tap(a, R.id.rl_weibolayout);
        awaitDialog(RelieveDialog.class).findViewById(R.id.tv_relieve).performClick();
        assertEquals("微博账号解除成功", dialogText(awaitDialog(RelieveResultDialog.class), R.id.tv_info));
        await(() -> "未关联".equals(text(a, R.id.tv_weibostate)));
        // Unlinking removes the stored binding, leaving the user with none.
        assertTrue(server.db().userByPhone("13800000002").bindings.isEmpty());

        // unlinking what is not linked fails
        new RelieveDialog(a, 99999, "微信").show();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_relieve).performClick();
        assertEquals("微信账号解除失败", dialogText(awaitDialog(RelieveResultDialog.class), R.id.tv_info));
    }

    @Test
    public void logoutEndsTheSessionAndMineAsksForLoginAgain() {
        String token = loginAs("13800000001", "abc123").getLoginToken();
        // Index 3 opens the home screen on the tab that holds the user name and the settings icon.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("index", 3)).setup();
        await(() -> "张三".equals(text(home.get(), R.id.tv_username)));
        tap(home.get(), R.id.iv_setting);
        started(SettingActivity.class);

        // Robolectric records started intents without launching them, so the settings screen is
        // built separately.
        SettingActivity s = start(SettingActivity.class);
        tap(s, R.id.rl_accountsafe);
        started(AccountSafeActivity.class);
        tap(s, R.id.rl_aboutus);
        started(AboutUsActivity.class);
        tap(s, R.id.tv_logout);
        toast("已退出登录");
        assertTrue(s.isFinishing());
        // Logout ends the session on the server and clears both the client token and the stored
        // user.
        assertNull(server.db().userByToken(token));
        assertNull(AppContext.INSTANCE.getUserLoginToken());
        assertNull(PreferenceUtil.get(app, "loginUser", LoginUserBean.class));

        // Resuming makes the tab load again without a session: it toasts, shows the login prompt,
        // and its row leads to LoginActivity.
        home.pause().resume();
        toast("没有登录");
        assertEquals("请登录", text(home.get(), R.id.tv_username));
        tap(home.get(), R.id.rl_mine);
        started(LoginActivity.class);
    }

    @Test
    public void anExpiredTokenLogsTheUserOutOfMine() {
        loginAs("13800000001", "abc123");
        Db.User u = server.db().userByPhone("13800000001");
        // A fresh server-side login for the same user, which the test treats as expiring the token
        // the client got from loginAs. Loading the tab with that token must end with the client
        // clearing it.
        server.db().login(u);
        start(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra("index", 3));
        await(() -> AppContext.INSTANCE.getUserLoginToken() == null);
    }

    @Test
    public void aboutUsOpensTheOfficialPageAndTheCallDialog() {
        AboutUsActivity a = start(AboutUsActivity.class);
        tap(a, R.id.tv_officeweb);
        // started returns the intent, so its extras can be read.
        assertEquals("官网", started(WebActivity.class).getStringExtra("title"));
        tap(a, R.id.tv_callservicer);
        awaitDialog(CallPhoneDialog.class);
    }
}
