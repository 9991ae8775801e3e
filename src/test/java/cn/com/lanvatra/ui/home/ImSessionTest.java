/*
 * Follows an IM session for a user restored from preferences. The user logs in with loginAs, the
 * live session is dropped, and the saved bean is put back under loginUser. After a pause and
 * resume, HomeActivity is expected to have logged the IM in by itself. A tribe share message
 * should then raise the user's points in the stub database by 10. Finally a disconnect with code
 * -3 should clear the token, show a toast and a KickedDialog, and relogin should open
 * LoginActivity.
 */
package cn.com.lanvatra.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.LoginUserBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.im.sample.ChattingOperationCustomSample;
import cn.com.lanvatra.im.sample.LoginSampleHelper;
import cn.com.lanvatra.server.Db;
import cn.com.lanvatra.ui.login.AccountTestBase;
import cn.com.lanvatra.ui.login.LoginActivity;
import cn.com.lanvatra.util.PreferenceUtil;
import cn.com.lanvatra.widget.customdialog.KickedDialog;

import com.alibaba.mobileim.conversation.YWConversation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The IM session HomeActivity keeps for a stored user. */
public class ImSessionTest extends AccountTestBase {

    @Test
    public void storedUserGetsImOnResumeIsRewardedForTheFirstMessageAndIsKickedOnDisconnectMinus3() {
        LoginUserBean user = loginAs("13800000002", "abc123");
        AppContext.INSTANCE.loginOut();
        PreferenceUtil.put(app, "loginUser", user);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("index", 0)).setup();
        // The pause and resume run the on-resume path that the IM login is expected to come from.
        home.pause().resume();
        quiet(); // the home screen's replies, the update offer among them
        // lv2 is the IM login id the stored user is expected to end up with.
        assertEquals("lv2", LoginSampleHelper.getInstance().getIMKit().getIMCore().getLoginUserId());

        YWConversation chat = LoginSampleHelper.getInstance().getIMKit().getConversationService()
                .getConversationCreater().createTribeConversation(7L);
        Db.User li = server.db().userByPhone("13800000002");
        // The points are read before sending, so the wait checks an increase of 10 rather than a
        // fixed value.
        int before = li.integral;
        ChattingOperationCustomSample.sendTribeShareCustomMessage(app, chat, "标题", "内容", "", 1, "", 1, 1);
        await(() -> li.integral == before + 10);

        // disconnectByTest injects the disconnect, and the code -3 is the case whose handling the
        // assertions below expect: session cleared and a kick dialog.
        LoginSampleHelper.getInstance().getIMKit().getIMCore().disconnectByTest(-3, "账号在其他设备登录");
        toast("你的账号在其他地方登录,请注意账号安全");
        assertNull(AppContext.INSTANCE.getUserLoginToken());
        assertTrue(ShadowDialog.getLatestDialog() instanceof KickedDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_relogin).performClick();
        started(LoginActivity.class);
    }
}
