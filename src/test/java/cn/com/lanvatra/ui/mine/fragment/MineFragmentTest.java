/*
 * Tests the Mine tab inside HomeActivity: the profile header, the entries that only certified
 * residents may pass, and the daily sign-in dialog. openMine builds a new home activity and stores
 * the tab's view in the shared field mine, which text(int) and tap both read, so openMine must run
 * first and again after each new login. tap empties the started-intent queue before clicking, so
 * the intent it returns, or null, belongs to that click alone. shown finds the latest dialog of
 * one class among all dialogs shown, since the home screen may open others in between.
 */
package cn.com.lanvatra.ui.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.lanvatra.AppTestBase;
import cn.com.lanvatra.R;
import cn.com.lanvatra.server.ApiError;
import cn.com.lanvatra.ui.auth.RealNameAuthStepOneActivity;
import cn.com.lanvatra.ui.estatemanagement.EstateManagementActivity;
import cn.com.lanvatra.ui.home.HomeActivity;
import cn.com.lanvatra.ui.mine.HomeRecordActivity;
import cn.com.lanvatra.ui.mine.MyCoinActivity;
import cn.com.lanvatra.ui.mine.MyHouseActivity;
import cn.com.lanvatra.ui.mine.PrivateHouseKeeperActivity;
import cn.com.lanvatra.widget.customdialog.AuthStatusDialog;
import cn.com.lanvatra.widget.customdialog.CallPhoneDialog;
import cn.com.lanvatra.widget.customdialog.SignDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab: profile, its gates and entries, daily sign-in. */
public class MineFragmentTest extends AppTestBase {
    /**
     * Set by openMine; tap reads started intents from this activity.
     */
    private HomeActivity home;
    /**
     * The Mine tab's root view, found among the home activity's fragments.
     */
    private View mine;

    /** HomeActivity opens on the Mine page by default; returns the tab's view once loaded. */
    private View openMine(String loadedName) {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // If no MineFragment is found, mine keeps the view from the earlier call.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) mine = f.getView();
        }
        quiet(); // "请登录" is also the layout's text
        // The name check tells the caller the profile load has finished, with the name on success
        // or the login prompt when the load failed.
        assertEquals(loadedName, text(R.id.tv_username));
        return mine;
    }

    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    private String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The last shown dialog of a kind (the home screen may show others meanwhile). */
    private static <T extends Dialog> T shown(Class<T> kind) {
        T found = null;
        // The loop keeps overwriting found, so the last matching dialog shown wins; it returns
        // null when none matches.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (kind.isInstance(d)) found = kind.cast(d);
        }
        return found;
    }

    private Intent tap(int id) {
        while (shadowOf(home).getNextStartedActivity() != null) ;
        mine.findViewById(id).performClick();
        await(() -> true);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void profileShowsNameCoinsAndAuthIconOrAskToLogIn() {
        // With no login the header shows the login prompt, a toast saying the user is not logged
        // in, and 0 coins.
        openMine("请登录");
        assertTrue(ShadowToast.showedToast("没有登录"));
        assertEquals("0", text(R.id.tv_coinvalue));

        loginAs("13800000001", "abc123");
        openMine("张三");
        // The logged-in user's 5000 coins, an unread order badge of 3, and the certified icon.
        assertEquals("5000", text(R.id.tv_coinvalue));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_orderunreadno).getVisibility());
        assertEquals("3", text(R.id.tv_orderunreadno));
        ImageView auth = (ImageView) mine.findViewById(R.id.iv_authstates);
        assertEquals(View.VISIBLE, auth.getVisibility());
        assertEquals(R.mipmap.icon_authed, shadowOf(auth.getDrawable()).getCreatedFromResId());

        // a profile that could not load leaves the rows harmless
        server.route("app-user/center/init", r -> {
            throw ApiError.of("服务器繁忙");
        });
        openMine("请登录");
        // There are no assertions here: the test passes as long as tapping these rows throws
        // nothing.
        for (int id : new int[]{R.id.rl_houserecord, R.id.rl_privatehousekeeper, R.id.riv_head, R.id.ll_usermanagelayout}) {
            tap(id);
        }
    }

    @Test
    public void certifiedResidentPassesTheGatesOthersSeeTheAuthDialog() {
        loginAs("13800000001", "abc123");
        openMine("张三");
        // A certified user passes every gate; each tap returns an intent with the extra that picks
        // the target screen.
        assertEquals("house", tap(R.id.rl_houserecord).getStringExtra("type"));
        assertEquals("order", tap(R.id.rl_ordercenter).getStringExtra("towhere"));
        assertEquals(PrivateHouseKeeperActivity.class.getName(), tap(R.id.rl_privatehousekeeper).getComponent().getClassName());
        assertEquals(MyHouseActivity.class.getName(), tap(R.id.rl_myhouselayout).getComponent().getClassName());
        // The profit row starts no screen; it shows the call dialog with the service title and
        // number.
        assertNull(tap(R.id.rl_myprofit));
        Dialog call = shown(CallPhoneDialog.class);
        assertTrue(call.isShowing());
        assertEquals("联系客服?", text(call, R.id.title));
        assertEquals("000-0000000", text(call, R.id.phoneno));

        loginAs("13800000002", "abc123");
        openMine("李四");
        // For a user who is not certified, each of the four gates starts nothing and shows the
        // auth dialog with the same message and button.
        for (int gate : new int[]{R.id.rl_houserecord, R.id.rl_fixrecord, R.id.rl_ordercenter, R.id.rl_privatehousekeeper}) {
            assertNull(tap(gate));
            Dialog d = shown(AuthStatusDialog.class);
            assertTrue(d.isShowing());
            assertEquals("尚未进行住户认证,物业管理板块只对云溪家园认证住户开放", text(d, R.id.tv_msg));
            assertEquals("去认证", text(d, R.id.tv_auth));
            // A second tap on the same row leaves that dialog no longer showing.
            tap(gate);
            assertFalse(d.isShowing());
        }
        tap(R.id.rl_houserecord);
        // The auth dialog's button leads to the first real-name step.
        shown(AuthStatusDialog.class).findViewById(R.id.rl_auth).performClick();
        assertEquals(RealNameAuthStepOneActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInOnceADayMarksTheDayAndAddsItsAward() {
        loginAs("13800000001", "abc123");
        openMine("张三");
        tap(R.id.rl_sign);
        SignDialog sign = shown(SignDialog.class);
        // Waits on the seventh day's award of 30, which shows the sign config has loaded.
        await(() -> "30".equals(text(sign, R.id.tv_sevendayaward)));
        // Day two is marked signed and day three is not, so this user's run stands at two days.
        assertEquals(View.VISIBLE, sign.findViewById(R.id.iv_twodaysigned).getVisibility());
        assertEquals(View.GONE, sign.findViewById(R.id.iv_threedaysigned).getVisibility());
        sign.findViewById(R.id.tv_sign).performClick();
        await(() -> sign.findViewById(R.id.tv_signed).getVisibility() == View.VISIBLE);
        // Signing marks day three, and the coins go from 5000 to 5010, so in this data day three's
        // award is 10.
        assertEquals(View.VISIBLE, sign.findViewById(R.id.iv_threedaysigned).getVisibility());
        assertEquals(5010, server.db().userByPhone("13800000001").integral);

        // the same day again: the dialog shows it signed, and the server refuses a second sign-in
        tap(R.id.rl_sign);
        SignDialog again = shown(SignDialog.class);
        await(() -> again.findViewById(R.id.tv_signed).getVisibility() == View.VISIBLE);
        // On a day already signed, the sign button is hidden and the signed mark shows.
        assertEquals(View.GONE, again.findViewById(R.id.tv_sign).getVisibility());
        // performClick still fires the hidden button's listener; the server refuses with its
        // message and the coins stay 5010.
        again.findViewById(R.id.tv_sign).performClick();
        await(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5010, server.db().userByPhone("13800000001").integral);
        openMine("张三");
        // A fresh Mine tab reads the new total from the server.
        assertEquals("5010", text(R.id.tv_coinvalue));

        // a user with no run starts at day one, from the coins page
        loginAs("13800000002", "abc123");
        // The second user, who starts with 0 coins, opens the sign dialog from the coins page.
        MyCoinActivity coins = Robolectric.buildActivity(MyCoinActivity.class).setup().get();
        coins.findViewById(R.id.tv_sign).performClick();
        SignDialog first = shown(SignDialog.class);
        await(() -> "5".equals(text(first, R.id.tv_onedayaward)));
        first.findViewById(R.id.tv_sign).performClick();
        await(() -> first.findViewById(R.id.iv_onedaysigned).getVisibility() == View.VISIBLE);
        // Day one's award of 5 takes that user from 0 to 5.
        assertEquals(5, server.db().userByPhone("13800000002").integral);
    }

    @Test
    public void signConfigThatFailsHidesTheSignButtonAndATapSendsNothing() {
        loginAs("13800000001", "abc123");
        openMine("张三");
        // Makes only the sign config request fail; the profile has already loaded.
        server.route("app-user/sign/config", r -> {
            throw ApiError.of("服务器繁忙");
        });
        tap(R.id.rl_sign);
        SignDialog sign = shown(SignDialog.class);
        await(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        // The failed config hides the sign button after the server's message is toasted.
        assertEquals(View.GONE, sign.findViewById(R.id.tv_sign).getVisibility());
        // Even a click on the hidden button leaves the coins at 5000, so no sign-in was sent.
        sign.findViewById(R.id.tv_sign).performClick();
        quiet();
        assertEquals(5000, server.db().userByPhone("13800000001").integral);
    }
}
