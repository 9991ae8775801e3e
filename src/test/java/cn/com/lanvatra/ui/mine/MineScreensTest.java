/*
 * Runs the user-centre screens under Robolectric against the test server, and checks both what
 * each screen shows and what the server's records hold afterwards. Small helpers build activities,
 * read TextView text, report which screen an activity started, replay finger drags, pull a list up
 * for its next page, and answer a camera or gallery request with a generated picture. Each test
 * logs a user in, opens a screen, and waits on a condition before asserting, because the data
 * comes after the screen opens. Several tests then log in as a second user, one with no coins,
 * houses or sign-in run, to check the empty state.
 */
package cn.com.lanvatra.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.lanvatra.AppTestBase;
import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.CollectStateSwitchBean;
import cn.com.lanvatra.im.sample.LoginSampleHelper;
import cn.com.lanvatra.server.StubServer;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.auth.PageNotFoundActivity;
import cn.com.lanvatra.ui.estatemanagement.EstateManagementActivity;
import cn.com.lanvatra.ui.mall.HotelActivity;
import cn.com.lanvatra.ui.mall.MallFoodInfoActivity;
import cn.com.lanvatra.ui.web.WebActivity;
import cn.com.lanvatra.widget.customdialog.SignDialog;

import com.alibaba.mobileim.YWIMKit;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The user centre's screens: profile edit, feedback, coins, shared coins, invite, favourites, houses, housekeeper. */
public class MineScreensTest extends AppTestBase {

    /**
     * setup() moves the activity through create, start, resume and visible, so its views exist and
     * are attached before the caller touches them.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Casts whatever the id finds to TextView, so an id naming another widget throws
     * ClassCastException and an absent id throws NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the decor view, so any view in the window is found, not only views in the
     * content layout.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Pops the next started intent off the shadow's queue, so each call consumes one. It returns
     * the explicit component's class name, else the intent's action, or null when nothing was
     * started; an explicit intent to ShareCoinActivity gives that class's full name, while an
     * implicit chat intent gives its action string.
     */
    private static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent() != null ? i.getComponent().getClassName() : i.getAction();
    }

    /** A finger drag across v from its centre, as a pull or a row swipe. */
    private static void drag(View v, float x, float y, float dx, float dy) {
        // All seven events share down time t, so they form one gesture; each event's own time is
        // 10 ms after the one before it.
        long t = SystemClock.uptimeMillis();
        // i = 0 is DOWN, i = 1 to 5 are MOVE, i = 6 is UP.
        for (int i = 0; i <= 6; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The fraction min(1, i/5) reaches the full offset at i = 5 and holds it for the UP;
            // with dy = -600 the moves land at -120, -240, -360, -480 and -600 from y, and the UP
            // also lands at -600.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x + dx * Math.min(1, i / 5f), y + dy * Math.min(1, i / 5f), 0));
        }
        await(() -> true);
    }

    /** Scrolls to the end and pulls up for the next page. */
    private static void pullUp(PullToRefreshScrollView ptr) {
        ScrollView sv = ptr.getRefreshableView();
        // Scrolling to the content's full height first puts the view at its bottom edge, which is
        // where an upward pull asks for the next page.
        sv.scrollTo(0, sv.getChildAt(0).getHeight());
        // Starts at the widget's centre and drags up by the widget's full height.
        drag(ptr, ptr.getWidth() / 2f, ptr.getHeight() / 2f, 0, -ptr.getHeight());
    }

    /** Answers the screen's camera (a bitmap) or gallery (a file) request with a small picture. */
    private static void pick(Activity a, boolean camera, int rgb) throws Exception {
        // Takes the request the screen made with startActivityForResult; the assertion fails at
        // once if its action is not the capture or content-pick action for the chosen source.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        // Writes a 40x30 PNG to a temp file, colouring only pixel (0,0) with rgb, so two gallery
        // picks with different rgb values produce different files.
        File f = File.createTempFile("pick", ".png");
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, rgb);
        ImageIO.write(img, "png", f);
        // A camera answer carries a bitmap in the "data" extra and does not depend on rgb; a
        // gallery answer carries the temp file's URI.
        Intent data = camera ? new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888))
                : new Intent().setData(Uri.fromFile(f));
        nextMillisecond();
        // Answers with the same intent that was asked for, so the shadow routes the result to that
        // request's code with RESULT_OK.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, data);
    }

    /**
     * The order matters: the tap opens the chooser dialog, the tap on its camera or photo row
     * issues the request, and pick then answers that request.
     */
    private static void choosePicture(Activity a, int button, boolean camera, int rgb) throws Exception {
        a.findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(camera ? R.id.tv_camera : R.id.tv_photo).performClick();
        pick(a, camera, rgb);
    }

    /**
     * Opens profile editing with an empty avatar and an existing nickname, uploads a gallery
     * picture, renames the user and saves, then checks the server's record for both the new avatar
     * URL and the new nickname.
     */
    @Test
    public void newNicknameAndUploadedAvatarReachTheMineTab() throws Exception {
        loginAs("13800000001", "abc123");
        UserManageActivity a = open(UserManageActivity.class, new Intent().putExtra("avatar", "").putExtra("nickName", "张三"));
        assertEquals("张三", text(a, R.id.et_username));
        choosePicture(a, R.id.rl_headlayout, false, 0xff0000);
        ((TextView) a.findViewById(R.id.et_username)).setText("张三丰");
        a.findViewById(R.id.tv_save).performClick();
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        String avatar = server.db().userByPhone("13800000001").avatar;
        // Passing the avatar as the failure message shows the actual URL if the prefix does not
        // match.
        assertTrue(avatar, avatar.startsWith("https://oss.shop.example/img/Android/"));
        // Stripping the host prefix leaves the object key, so this proves the picture was really
        // stored in the bucket and not only named in the URL.
        assertNotNull(server.ossObject("emsh", avatar.substring("https://oss.shop.example/".length())));
        assertEquals("张三丰", server.db().userByPhone("13800000001").nickname);
    }

    @Test
    public void feedbackNeedsContentThenSendsTypeContactAndUploadedPhotos() throws Exception {
        loginAs("13800000001", "abc123");
        // Storage is marked mounted and both permissions are granted before the screen opens, so
        // picture choosing is not stopped by either check.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        AtomicReference<JsonObject> sent = new AtomicReference<>();
        // The one-element array lets the lambda read real[0], which is assigned only after the
        // lambda exists; the wrapper records each request body, then hands the request on to the
        // handler that route returned.
        StubServer.Handler[] real = new StubServer.Handler[1];
        real[0] = server.route("app-user/suggestion/submit", r -> {
            sent.set(r.body);
            return real[0].handle(r);
        });
        FeedBackActivity a = open(FeedBackActivity.class, new Intent());
        AdapterView<?> types = (AdapterView<?>) a.findViewById(R.id.cgv_suggestiontype);
        // Waits for the type grid to have an adapter holding five entries, so the click on
        // position 2 below has a row to hit.
        await(() -> types.getAdapter() != null && types.getCount() == 5);
        // The contact field is filled in beforehand with the logged-in user's phone.
        assertEquals("13800000001", text(a, R.id.et_contact));
        a.findViewById(R.id.tv_save).performClick();
        // The time of this first tap is kept so the second save tap can come at least a second
        // later.
        long tapped = System.currentTimeMillis();
        await(() -> "请输入投诉内容".equals(ShadowToast.getTextOfLatestToast()));
        // No body was recorded, so empty content is refused on the device and no request is sent.
        assertEquals(null, sent.get());

        // Grid position 2 is chosen; the body later carries type 3, so here the sent type is the
        // position plus one.
        types.performItemClick(types.getChildAt(2), 2, 0);
        ((TextView) a.findViewById(R.id.et_feedback)).setText("东门路灯坏了");
        // One camera pick and one gallery pick; the counter then reads two of three.
        choosePicture(a, R.id.iv_camera, true, 0);
        choosePicture(a, R.id.iv_camera, false, 0x00ff00);
        assertEquals("上传照片(2/3)", text(a, R.id.tv_picno));
        await(() -> System.currentTimeMillis() - tapped >= 1000); // the save button ignores taps within a second of the last
        a.findViewById(R.id.tv_save).performClick();
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());
        JsonObject body = sent.get();
        assertEquals("东门路灯坏了", body.get("content").getAsString());
        assertEquals(3, body.get("type").getAsInt());
        assertEquals("13800000001", body.get("contactPhone").getAsString());
        assertEquals(2, body.getAsJsonArray("imageUrlList").size());
        // The two uploads got different URLs, so the second picture did not overwrite the first.
        assertNotEquals(body.getAsJsonArray("imageUrlList").get(0), body.getAsJsonArray("imageUrlList").get(1));
        for (int i = 0; i < 2; i++) {
            String url = body.getAsJsonArray("imageUrlList").get(i).getAsString();
            // Each key is the URL with its host removed; this host differs from the one in the
            // avatar test, and the bucket lookup proves both objects exist.
            assertNotNull(url, server.ossObject("emsh", url.substring("https://oss.app-service.example/".length())));
        }
    }

    @Test
    public void coinsShowTotalInFiguresAndNumeralsPageTheItemsAndLeadOn() {
        loginAs("13800000001", "abc123");
        MyCoinActivity a = open(MyCoinActivity.class, new Intent());
        ListView items = (ListView) a.findViewById(R.id.clv_coindes);
        // Waits on both the ten rows of the first page and the 5400 total, since either can arrive
        // first.
        await(() -> items.getCount() == 10 && "5400".equals(text(a, R.id.tv_coinvalue)));
        // The same total written in Chinese numerals.
        assertEquals("伍仟肆佰", text(a, R.id.tv_coinvaluechinese));
        // The personal 5000 and the shared 400 add up to the 5400 total.
        assertEquals("5000", text(a, R.id.tv_signlecoin));
        assertEquals("400", text(a, R.id.tv_sharecoin));
        View first = items.getAdapter().getView(0, null, items);
        assertEquals("签到", text(first, R.id.tv_coinname));
        assertEquals("+5(个人账户)", text(first, R.id.tv_coinvalue));
        // One pull-up brings the next page and adds two rows, so the count goes from 10 to 12.
        pullUp((PullToRefreshScrollView) a.findViewById(R.id.ptr_sv));
        await(() -> items.getCount() == 12);
        // Row 6 is a spending entry, shown with a minus sign against the personal account.
        assertEquals("-30(个人账户)", text(items.getAdapter().getView(6, null, items), R.id.tv_coinvalue));

        // The consult icon shows a popup window, checked through the application's latest popup.
        a.findViewById(R.id.iv_coinconsult).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        a.findViewById(R.id.tv_coinrules).performClick();
        // The rules link opens WebActivity, with the title passed as an extra.
        Intent rules = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("积分使用规则", rules.getStringExtra("title"));
        a.findViewById(R.id.ll_sharelayout).performClick();
        assertEquals(ShareCoinActivity.class.getName(), started(a));
        a.findViewById(R.id.rl_sign).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SignDialog);

        // The second user has no coins.
        loginAs("13800000002", "abc123");
        MyCoinActivity none = open(MyCoinActivity.class, new Intent());
        quiet(); // the totals, whose "0" and "零" the layout shows before
        assertEquals("零", text(none, R.id.tv_coinvaluechinese));
        assertEquals("0", text(none, R.id.tv_coinvalue));
    }

    @Test
    public void sharedCoinsShowOneTabPerRoomAndPageTheSelectedRoom() {
        // The shared-coin page shows one tab per room and a list that pages through the selected
        // room.
        loginAs("13800000001", "abc123");
        ShareCoinActivity a = open(ShareCoinActivity.class, new Intent());
        ViewGroup tabs = (ViewGroup) a.findViewById(R.id.ll_stagelayout);
        ListView items = (ListView) a.findViewById(R.id.clv_coindes);
        await(() -> items.getCount() == 10);
        assertEquals("400", text(a, R.id.tv_coinvalue));
        assertEquals("肆佰", text(a, R.id.tv_coinvaluechinese));
        // The user has two rooms, so there are two tabs; tab 1 carries the second room's label.
        assertEquals(2, tabs.getChildCount());
        assertEquals("二期5栋1单元301", text(tabs.getChildAt(1), R.id.tv_stage));
        // The first row gives the first room's balance, 50.
        assertEquals("积分余额:50", text(items.getAdapter().getView(0, null, items), R.id.tv_coinvalue));

        tabs.getChildAt(1).performClick();
        // Waits on both the count and the first row's balance of 60, because checking only the
        // count of 10 would already pass on the first room's list.
        await(() -> items.getAdapter().getCount() == 10 && text(items.getAdapter().getView(0, null, items), R.id.tv_coinvalue).equals("积分余额:60"));
        pullUp((PullToRefreshScrollView) a.findViewById(R.id.ptr_sv));
        await(() -> items.getCount() == 12);
        // Index 11 is the last of the 12 rows after one pull.
        assertEquals("积分余额:15", text(items.getAdapter().getView(11, null, items), R.id.tv_coinvalue));
    }

    @Test
    public void inviteShowsTheRewardAndASharedInviteAddsIt() {
        loginAs("13800000001", "abc123");
        InviteActivity a = open(InviteActivity.class, new Intent());
        // The invite reward of 20 is shown once it has loaded.
        await(() -> "20".equals(text(a, R.id.tv_award)));
        a.findViewById(R.id.tv_invite).performClick();
        // Choosing a share target in the share dialog counts as a sent invite.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wxf).performClick();
        await(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()));
        // 5000 coins plus the 20 reward gives 5020 on the server.
        assertEquals(5020, server.db().userByPhone("13800000001").integral);
    }

    @Test
    public void favouritesListOpenByTypeAndSwipeDeleteUncollects() {
        loginAs("13800000001", "abc123");
        MyCollectionActivity a = open(MyCollectionActivity.class, new Intent());
        ListView list = (ListView) a.findViewById(R.id.swipelistview);
        // The user has four favourites, one of each kind that opens a different screen.
        await(() -> list.getCount() == 4);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            ((ViewGroup) list.getChildAt(i)).getChildAt(0).performClick();
            opened.add(started(a));
        }
        // The screens started, in row order: hotel, food item, the page-not-found screen for the
        // third kind, and the web screen.
        assertEquals(List.of(HotelActivity.class.getName(), MallFoodInfoActivity.class.getName(),
                PageNotFoundActivity.class.getName(), WebActivity.class.getName()), opened);

        ViewGroup row = (ViewGroup) list.getChildAt(0);
        // Drags the list, not the row, leftward by half the row's width, starting from the first
        // row's centre.
        drag(list, row.getWidth() / 2f, row.getHeight() / 2f, -row.getWidth() / 2f, 0);
        // A positive scrollX means the row has slid left and shows its delete button.
        assertTrue(row.getScrollX() > 0);
        row.getChildAt(1).performClick();
        // Waits on both the toast and the count dropping from 4 to 3.
        await(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()) && list.getCount() == 3);
        assertEquals("滨江跷脚牛肉", text(list.getChildAt(0), R.id.tv_collectname));

        // collecting toggles: the same switch adds the hotel back, and it heads the list again
        AtomicReference<CollectStateSwitchBean> state = new AtomicReference<>();
        // Calls the collect-state switch directly with the user's login token, outside any screen;
        // the callback keeps the result so the test can wait on it, and a failure leaves it null.
        ServiceFactory.getCollectService().collectStateSwitch("", "峨眉乐达度假酒店", 1, "", 1, "", server.db().userByPhone("13800000001").loginToken, 4,
                new HttpTask<CollectStateSwitchBean>() {
                    @Override
                    public void onSuccessd(CollectStateSwitchBean data) {
                        state.set(data);
                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                    }
                });
        await(() -> state.get() != null);
        // getIsCollected of 1 means the switch left the hotel collected.
        assertEquals(1, state.get().getIsCollected());
        // A fresh activity loads the list again from the server.
        a = open(MyCollectionActivity.class, new Intent());
        ListView again = (ListView) a.findViewById(R.id.swipelistview);
        await(() -> again.getCount() == 4);
        assertEquals("峨眉乐达度假酒店", text(again.getChildAt(0), R.id.tv_collectname));

        // Clearing the server's favourites gives the empty case: the no-data view shows and the
        // scroll view is hidden.
        server.db().collects.clear();
        MyCollectionActivity empty = open(MyCollectionActivity.class, new Intent());
        await(() -> empty.findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.ptr_sv).getVisibility());
    }

    @Test
    public void myHousesListCertifiedRoomsAndARowOpensItsEstate() {
        loginAs("13800000001", "abc123");
        MyHouseActivity a = open(MyHouseActivity.class, new Intent());
        ListView list = (ListView) a.findViewById(R.id.lv_myhouse);
        // The user has two certified rooms.
        await(() -> list.getCount() == 2);
        // The row's text joins the estate name with the room's stage, building, unit and number.
        assertEquals("云溪家园二期5栋1单元301", text(list.getChildAt(1), R.id.tv_houseerinfo));
        list.getChildAt(1).performClick();
        // Tapping a row opens estate management with extras: towhere "wuye", estateRoomId 7 and
        // estateId 2, taken from that row's room.
        Intent estate = shadowOf(a).getNextStartedActivity();
        assertEquals(EstateManagementActivity.class.getName(), estate.getComponent().getClassName());
        assertEquals("wuye", estate.getStringExtra("towhere"));
        assertEquals(7, estate.getIntExtra("estateRoomId", 0));
        assertEquals(2, estate.getIntExtra("estateId", 0));

        loginAs("13800000002", "abc123");
        MyHouseActivity none = open(MyHouseActivity.class, new Intent());
        quiet(); // the empty list's note shows before the rooms come
        // The second user has no rooms, so the list is empty and the no-data note is visible.
        assertEquals(0, ((ListView) none.findViewById(R.id.lv_myhouse)).getCount());
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_nodata).getVisibility());
    }

    @Test
    public void privateHousekeeperOpensTheChat() {
        // the home screen has logged the user in to the chat service
        LoginSampleHelper.getInstance().initIMKit(loginAs("13800000001", "abc123").getMessageAndChatRegId(), LoginSampleHelper.APP_KEY);
        PrivateHouseKeeperActivity a = open(PrivateHouseKeeperActivity.class, new Intent());
        // Tapping contact starts an implicit chat intent carrying a userId extra.
        a.findViewById(R.id.tv_contact).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(YWIMKit.ACTION_CHATTING, chat.getAction());
        assertNotNull(chat.getStringExtra("userId"));
    }
}
