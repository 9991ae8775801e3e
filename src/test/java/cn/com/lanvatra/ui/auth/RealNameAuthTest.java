/*
 * Walks a user through the three certification steps against the server's seeded community. Step
 * one picks stage, building, unit, room and relation; step two confirms an owner's phone by SMS
 * code; step three uploads three ID-card photos. Activities are built with Robolectric, tapped
 * through small static helpers, and checked through the next started intent, toasts and the
 * server's database. The click, text, toast and pickPhoto helpers are shared with the management
 * tests, so changing how they wait or pick affects those tests too.
 */
package cn.com.lanvatra.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.lanvatra.AppTestBase;
import cn.com.lanvatra.R;
import cn.com.lanvatra.server.Db;
import cn.com.lanvatra.server.StubServer;
import cn.com.lanvatra.ui.estatemanagement.ServiceFormTest;
import cn.com.lanvatra.widget.customdialog.AuthCancelDialog;
import cn.com.lanvatra.widget.customdialog.AuthContactDialog;
import cn.com.lanvatra.widget.customdialog.CallPhoneDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The three steps of the house certification, against the server stand-in's community. */
public class RealNameAuthTest extends AppTestBase {

    public static void click(Activity a, int id) {
        // Every click is followed by an await whose condition is already met, so callers check
        // results only after that wait.
        a.findViewById(id).performClick();
        await(() -> true);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String toast() {
        // Reads the latest toast as it stands, without idling the main looper as
        // ServiceFormTest.toast does. Tests that expect a toast after a server answer therefore
        // await it instead.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps a picker field and, once the server's list shows in the picker, confirms its item pos. */
    private static void pick(Activity a, int field, int pos) {
        click(a, field);
        // The wheel view exists only once the picker holds the server's list, so its presence is
        // the signal to pick.
        await(() -> a.findViewById(R.id.wheel_options) != null);
        ListView wheel = a.findViewById(R.id.wheel_options);
        // The item is clicked with a null view and its position as id; the confirm layout then
        // writes the picked item into the field.
        wheel.performItemClick(null, pos, pos);
        click(a, R.id.rl_confirmlayout);
    }

    @Test
    public void stepOnePicksRoomLevelByLevelThenRelationAndGoesToStepTwo() {
        loginAs("13800000002", "abc123");
        Activity a = Robolectric.buildActivity(RealNameAuthStepOneActivity.class).setup().get();
        // Next with nothing picked, and building or room before a stage, are each refused by
        // toast; each level is unlocked only by the one above it.
        click(a, R.id.tv_next);
        assertEquals("请完善房屋信息", toast());
        click(a, R.id.tv_housebuilding);
        assertEquals("请先选择期", toast());
        click(a, R.id.tv_housenum);
        assertEquals("请先选择期", toast());

        pick(a, R.id.tv_housestage, 0);
        assertEquals("一期", text(a, R.id.tv_housestage));
        click(a, R.id.tv_houseunit);
        assertEquals("请先选择栋", toast());
        pick(a, R.id.tv_housebuilding, 0);
        assertEquals("1栋", text(a, R.id.tv_housebuilding));
        click(a, R.id.tv_housenum);
        assertEquals("请先选择单元", toast());
        pick(a, R.id.tv_houseunit, 1);
        assertEquals("2单元", text(a, R.id.tv_houseunit));
        // only the rooms of 一期 1栋 2单元 are offered
        click(a, R.id.tv_housenum);
        await(() -> a.findViewById(R.id.wheel_options) != null);
        assertEquals(1, ((ListView) a.findViewById(R.id.wheel_options)).getCount());
        // A confirm without a pick takes the wheel's first item, here its only room, 101.
        click(a, R.id.rl_confirmlayout);
        assertEquals("101", text(a, R.id.tv_housenum));

        // The renter relation sends relationType 4 to step two, along with the estate id and room
        // number as strings.
        click(a, R.id.tv_renter);
        click(a, R.id.tv_next);
        await(() -> a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RealNameAuthStepTwoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("relationType", 0));
        assertEquals("1", next.getStringExtra("estateId"));
        assertEquals("101", next.getStringExtra("roomno"));
    }

    @Test
    public void stepOneRefusesARoomTheUserAlreadyCertified() {
        loginAs("13800000001", "abc123");
        Activity a = Robolectric.buildActivity(RealNameAuthStepOneActivity.class).setup().get();
        // Picking the first item at every level gives a room this user already submitted, so the
        // server refuses it and step one stays open.
        pick(a, R.id.tv_housestage, 0);
        pick(a, R.id.tv_housebuilding, 0);
        pick(a, R.id.tv_houseunit, 0);
        pick(a, R.id.tv_housenum, 0);
        click(a, R.id.tv_next);
        await(() -> "你已提交过该房屋的认证".equals(toast()));
        assertTrue(!a.isFinishing());
    }

    static Intent stepTwoIntent(Context from) {
        // These extras match what step one passes on: relation 2 and room 102 of unit 1, building
        // 2, stage one of estate 1. Every extra except relationType is a string.
        Intent i = new Intent(from, RealNameAuthStepTwoActivity.class);
        i.putExtra("relationType", 2);
        i.putExtra("period", "一期");
        i.putExtra("buildingid", "2栋");
        i.putExtra("unitid", "1单元");
        i.putExtra("roomno", "102");
        i.putExtra("estateId", "1");
        return i;
    }

    @Test
    public void stepTwoSendsACodeToTheChosenOwnerAndChecksIt() {
        loginAs("13800000002", "abc123");
        ActivityController<RealNameAuthStepTwoActivity> two = Robolectric.buildActivity(RealNameAuthStepTwoActivity.class,
                stepTwoIntent(RuntimeEnvironment.getApplication())).setup();
        Activity a = two.get();
        // The owner phone fills in from the server once the screen loads; the contact dialog then
        // switches it to its second entry.
        await(() -> text(a, R.id.tv_houserphone).equals("13800000008"));
        click(a, R.id.ll_changelayout);
        Dialog owners = ShadowDialog.getLatestDialog();
        assertTrue(owners instanceof AuthContactDialog);
        ((ListView) owners.findViewById(R.id.lv_authcontact)).performItemClick(null, 1, 1);
        assertEquals("13800000002", text(a, R.id.tv_houserphone));
        // leaving the screen and coming back keeps the picked owner
        two.pause().resume();
        quiet();
        assertEquals("13800000002", text(a, R.id.tv_houserphone));

        // The code checks come in order: an empty code, then a code typed before any was
        // requested, then a wrong code after a request.
        click(a, R.id.tv_next);
        assertEquals("请输入验证码", toast());
        ((EditText) a.findViewById(R.id.et_vaildno)).setText("123456");
        click(a, R.id.tv_next);
        assertEquals("还未获取验证码", toast());
        click(a, R.id.tv_vaildno);
        await(() -> "验证码已发送,请注意查收".equals(toast()));
        // The code the server sent is read so that a different one can be typed first: 000001 if
        // it was 000000, else 000000.
        String code = server.lastSmsCode("13800000002");
        ((EditText) a.findViewById(R.id.et_vaildno)).setText(code.equals("000000") ? "000001" : "000000");
        click(a, R.id.tv_next);
        await(() -> "验证码错误".equals(toast()));

        click(a, R.id.tv_customservicer);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CallPhoneDialog);
        // The back key opens the cancel dialog instead of leaving, and its cancel button keeps the
        // screen open.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog cancel = ShadowDialog.getLatestDialog();
        assertTrue(cancel instanceof AuthCancelDialog);
        cancel.findViewById(R.id.tv_cancel).performClick();
        assertTrue(!a.isFinishing());

        ((EditText) a.findViewById(R.id.et_vaildno)).setText(code);
        click(a, R.id.tv_next);
        await(() -> a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RealNameAuthStepThreeActivity.class.getName(), next.getComponent().getClassName());
        // The right code finishes step two and passes the room id 6, as a string, to step three.
        assertEquals("6", next.getStringExtra("estateRoomId"));
    }

    /** Step three of room 6 (一期2栋1单元102) for user 2, after its owner 13800000002 passed the code check or not. */
    public static RealNameAuthStepThreeActivity stepThree(Db db, boolean codeChecked) {
        // Sending and checking the code directly in the database marks the owner's phone as
        // checked without going through step two's screen.
        if (codeChecked) {
            db.sms.send("13800000002", "CAPTCHA_CERTIFICATE");
            db.sms.check("13800000002", "CAPTCHA_CERTIFICATE", db.sms.lastCode("13800000002"));
        }
        // Step two's extras are reused, with only the target class changed and estateRoomId 6
        // added.
        Intent intent = stepTwoIntent(RuntimeEnvironment.getApplication()).setClass(RuntimeEnvironment.getApplication(),
                RealNameAuthStepThreeActivity.class).putExtra("estateRoomId", "6");
        return Robolectric.buildActivity(RealNameAuthStepThreeActivity.class, intent).setup().get();
    }

    /** Picks an image from the gallery for the tab of the fragment class, as the user and the gallery app would. */
    static void pickPhoto(RealNameAuthStepThreeActivity a, Class<? extends Fragment> side) throws Exception {
        // Storage permission is granted before each pick so the photo choice goes straight on to
        // the gallery request.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each pick moves the clock on a millisecond, so photos picked in turn get distinct
        // time-based names, as assertStoredOnce requires.
        nextMillisecond();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (side.isInstance(f)) {
                // Every fragment of the given class gets the pick, so a side is picked once per
                // matching fragment.
                f.getView().findViewById(R.id.iv_idcard).performClick();
                ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
                // The photo option must start a GET_CONTENT request for a result. The answer is a
                // fresh 40 by 30 PNG in a temp file, passed back as a file URI with RESULT_OK.
                Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
                assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
                File png = File.createTempFile("idcard", ".png");
                try (FileOutputStream out = new FileOutputStream(png)) {
                    Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
                await(() -> true);
            }
        }
    }

    @Test
    public void stepThreeUploadsThreePhotosAndSubmitsTheCertification() throws Exception {
        loginAs("13800000002", "abc123");
        AtomicReference<JsonObject> sent = new AtomicReference<>();
        StubServer.Handler[] real = new StubServer.Handler[1];
        // route returns the handler it replaces. Keeping that handler in a one-slot array lets the
        // wrapper, built before route returns, record each request body and still pass the request
        // on.
        real[0] = server.route("app-user/certificate", r -> {
            sent.set(r.body);
            return real[0].handle(r);
        });
        // The owner's code is marked checked, so the submission is accepted once all three sides
        // have photos.
        RealNameAuthStepThreeActivity a = stepThree(server.db(), true);
        pickPhoto(a, cn.com.lanvatra.ui.mine.fragment.IdCardPositiveFragment.class);
        click(a, R.id.tv_next);
        assertEquals("身份证信息不完善", toast());
        // a side picked again replaces its photo rather than adding a fourth
        pickPhoto(a, cn.com.lanvatra.ui.mine.fragment.IdCardBackFragment.class);
        pickPhoto(a, cn.com.lanvatra.ui.mine.fragment.IdCardBackFragment.class);
        // The back side was picked twice, yet only two of three sides are filled, so Next stays
        // refused. Resetting first makes sure the check reads a new toast, not the earlier one.
        ShadowToast.reset();
        click(a, R.id.tv_next);
        assertEquals("身份证信息不完善", toast());
        pickPhoto(a, cn.com.lanvatra.ui.mine.fragment.IdCardHandFragment.class);
        // takenBy is read after the last photo, so every stored name must compare at or before it.
        String takenBy = ServiceFormTest.clock();
        click(a, R.id.tv_next);
        await(() -> "提交认证资料成功".equals(toast()));
        assertEquals(AuthManageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Db.User u = server.db().userByPhone("13800000002");
        // After submitting, the user's certificate status is 0 and the history status is 2 in the
        // server's database.
        assertEquals(0, u.certificateStatus);
        assertEquals(2, u.certificationHistoryStatus);
        List<String> images = new ArrayList<>();
        // Each entry of the sent images array is an object whose image field holds the uploaded
        // url.
        for (JsonElement side : sent.get().getAsJsonArray("images")) {
            images.add(side.getAsJsonObject().get("image").getAsString());
        }
        ServiceFormTest.assertStoredOnce(server, images, "https://oss.imagestore.example/", takenBy);
    }

    @Test
    public void stepThreeWithoutPhotosLeavesThePapersForLaterAndNeedsTheOwnersCode() {
        loginAs("13800000002", "abc123");
        // Without the owner's code check, the photo-less submission fails, yet the user still goes
        // on to the list.
        Activity a = stepThree(server.db(), false);
        click(a, R.id.tv_next);
        await(() -> "提交认证资料失败".equals(toast()));
        assertEquals(AuthManageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // With the code checked, the same photo-less submission succeeds. The list then shows the
        // room with relation 2 as 家属 and the 补资料 status.
        Activity b = stepThree(server.db(), true);
        click(b, R.id.tv_next);
        await(() -> "提交认证资料成功".equals(toast()));
        assertEquals(AuthManageActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        Activity manage = Robolectric.buildActivity(AuthManageActivity.class).setup().get();
        await(() -> manage.findViewById(R.id.tv_authstatus) != null);
        assertEquals("一期2栋1单元102 家属", text(manage, R.id.tv_authinfo));
        assertEquals("补资料", text(manage, R.id.tv_authstatus));
    }
}
