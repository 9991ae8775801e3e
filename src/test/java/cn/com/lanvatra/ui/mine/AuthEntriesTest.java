/*
 * Checks where certification starts from, before and after the user submits. The status icon and
 * the house-record dialog on the home screen, and the auth row on account safety, each start a
 * screen. The test turns each entry into a string of label and started short class name, so one
 * assertion covers a whole entry. It submits the step-three form from RealNameAuthTest, resumes
 * home, and expects every entry to switch from certifying to the management screen.
 */
package cn.com.lanvatra.ui.mine;

import static cn.com.lanvatra.ui.auth.RealNameAuthTest.click;
import static cn.com.lanvatra.ui.auth.RealNameAuthTest.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import cn.com.lanvatra.AppTestBase;
import cn.com.lanvatra.R;
import cn.com.lanvatra.ui.auth.RealNameAuthTest;
import cn.com.lanvatra.ui.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Where the certification starts from: Mine's auth icon and gated rows, AccountSafe's auth row. */
public class AuthEntriesTest extends AppTestBase {

    /**
     * The short class name is relative to the app package, such as ".ui.auth.AuthManageActivity".
     * This throws if the click started nothing.
     */
    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getShortClassName();
    }

    /** Mine's status icon, then the house record row's AuthStatusDialog and its button; the activities they start. */
    private TextView authButton;

    /**
     * Makes three clicks and reads two started intents. The result has the form "icon target /
     * button label button target".
     */
    private String mine(Activity home) {
        click(home, R.id.iv_authstates);
        String icon = started(home);
        click(home, R.id.rl_houserecord);
        Dialog d = ShadowDialog.getLatestDialog();
        authButton = d.findViewById(R.id.tv_auth);
        String text = authButton.getText().toString();
        d.findViewById(R.id.rl_auth).performClick();
        return icon + " / " + text + " " + started(home);
    }

    /**
     * Builds a new screen each call, waiting on the password label, which appears once the rows
     * have been filled.
     */
    private static String accountSafe() {
        Activity a = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        await(() -> "修改登录密码".equals(((TextView) a.findViewById(R.id.tv_password)).getText().toString()));
        String label = ((TextView) a.findViewById(R.id.tv_authinfo)).getText().toString();
        click(a, R.id.ll_authlayout);
        return label + " " + started(a);
    }

    @Test
    public void entriesStartCertifyingUntilTheUserHasSubmittedThenShowTheCertifications() {
        loginAs("13800000002", "abc123");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        await(() -> "李四".equals(((TextView) home.get().findViewById(R.id.tv_username)).getText().toString()));
        quiet(); // the home screen's other replies, the update offer among them, come before the taps
        assertEquals(".ui.auth.RealNameAuthStepOneActivity / 去认证 .ui.auth.RealNameAuthStepOneActivity", mine(home.get()));
        // Before submitting, the auth row reads unverified and also leads to step one.
        assertEquals("未认证 .ui.auth.RealNameAuthStepOneActivity", accountSafe());

        // stepThree returns the last step already filled for this user, so one tap on Next
        // submits.
        Activity step = RealNameAuthTest.stepThree(server.db(), true);
        click(step, R.id.tv_next);
        await(() -> "提交认证资料成功".equals(toast()));
        // Resuming home refreshes the status. The wait is on the button kept from the first mine()
        // call, so it passes only once that dialog's label changes.
        home.pause().resume();
        await(() -> authButton.getText().toString().equals("去查看"));
        assertEquals(".ui.auth.AuthManageActivity / 去查看 .ui.auth.AuthManageActivity", mine(home.get()));
        // After submitting, both entries lead to the management screen, and the auth row reads
        // under review.
        assertEquals("审核中 .ui.auth.AuthManageActivity", accountSafe());
    }
}
