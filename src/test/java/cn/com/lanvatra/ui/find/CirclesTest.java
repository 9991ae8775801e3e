/*
 * Robolectric tests drive the circle screens against the server held by the test base: the news
 * list with paging, praise and deletion; posting with photos and a nearby place; a failed post and
 * its retry; sharing a card to chosen tribes; and the circle description and my-circles screens.
 * Each activity is built with Robolectric and driven by clicks. The intent it starts is read back
 * from its shadow and fed to the next activity, as the system would. Rows are built through the
 * adapter with helpers imported from FindFragmentTest, and each asynchronous reply is waited for
 * with await before anything is asserted.
 */
package cn.com.lanvatra.ui.find;

import static cn.com.lanvatra.ui.find.fragment.FindFragmentTest.pull;
import static cn.com.lanvatra.ui.find.fragment.FindFragmentTest.row;
import static cn.com.lanvatra.ui.find.fragment.FindFragmentTest.text;
import static cn.com.lanvatra.ui.find.fragment.FindFragmentTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.lanvatra.AppTestBase;
import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.im.sample.LoginSampleHelper;
import cn.com.lanvatra.server.ApiError;
import cn.com.lanvatra.server.StubServer;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.login.LoginActivity;
import cn.com.lanvatra.ui.perviewimage.PreviewImageActivity;
import cn.com.lanvatra.ui.web.WebActivity;

import com.alibaba.mobileim.conversation.IYWConversationService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class CirclesTest extends AppTestBase {

    /**
     * Runs the news screen through create, start and resume for the circle whose id is in the
     * "socialId" extra, the same extra the circle list sends.
     */
    private static CircleDynamicActivity news(int socialId) {
        return Robolectric.buildActivity(CircleDynamicActivity.class, new Intent().putExtra("socialId", socialId)).setup().get();
    }

    /**
     * The generic findViewById return lets the caller get an AdapterView with no cast; an id that
     * is not in the layout gives null.
     */
    private static AdapterView<?> list(Activity a, int id) {
        return a.findViewById(id);
    }

    /** Picks an image file from the gallery, as the gallery app answers. */
    private static void pickPhoto(SendDynamicActivity send, int color) throws Exception {
        // A real 40×30 PNG on disk gives the activity an actual image to decode and upload; each
        // call writes a new temp file, so two picks are two separate photos.
        File file = File.createTempFile("photo", ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        send.findViewById(R.id.iv_camera).performClick();
        // The camera icon opens a chooser dialog, and its photo entry starts the gallery request
        // that the next line reads back.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(send).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // The answer is sent back under the request code the activity used, with the file Uri as
        // the data, so it goes through the activity's own pick handling.
        shadowOf(send).callOnActivityResult(gallery.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * The logged-in user wrote the post in row 0 and another user wrote the post in row 1, so the
     * delete control separates the two rows.
     */
    @Test
    public void circleNewsPagesPraisesAndDeletesOnlyOwnPosts() {
        loginAs("13800000001", "abc123");
        CircleDynamicActivity circle = news(1);
        AdapterView<?> list = list(circle, R.id.clv_circledynamic);
        // The first page holds ten posts; await keeps checking until the reply has filled the
        // adapter.
        await(() -> list.getCount() == 10);
        View mine = row(list, 0);
        assertEquals("张三", text(mine, R.id.tv_name));
        assertEquals("云溪家园中心花园", text(mine, R.id.tv_dynamicloc));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_delete).getVisibility());
        View theirs = row(list, 1);
        assertEquals("李四", text(theirs, R.id.tv_name));
        assertEquals(View.GONE, theirs.findViewById(R.id.tv_delete).getVisibility());

        // praise toggles with its count, and the server keeps it
        assertEquals("0", text(theirs, R.id.tv_fabulousno));
        theirs.findViewById(R.id.iv_fabulous).performClick();
        await(() -> text(theirs, R.id.tv_fabulousno).equals("1"));
        // row builds a fresh view from the adapter, so this shows the adapter's data changed and
        // not only the tapped view.
        assertEquals("1", text(row(list, 1), R.id.tv_fabulousno));  // a row made again, as after a scroll
        PullToRefreshBase<?> ptr = circle.findViewById(R.id.ptr_sv);
        // Pulling down reloads from page one; the list is still ten rows and the praise is still
        // 1, so the server kept it.
        pull(ptr, false);
        quiet();
        assertEquals(10, list.getCount());
        assertEquals("1", text(row(list, 1), R.id.tv_fabulousno));
        View again = row(list, 1);
        // The layout around the icon toggles too, so the second tap takes the count back from 1 to
        // 0.
        again.findViewById(R.id.ll_fabulouslayout).performClick();
        await(() -> text(again, R.id.tv_fabulousno).equals("0"));
        assertEquals("0", text(row(list, 1), R.id.tv_fabulousno));

        // a post's pictures open the preview at the tapped one
        AdapterView<?> pictures = mine.findViewById(R.id.cgv_dynamicpic);
        // Tapping picture index 1 of a post with two pictures sends position 1 together with the
        // whole list of 2 URLs.
        row(pictures, 1).performClick();
        Intent preview = shadowOf(circle).getNextStartedActivity();
        assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("position", -1));
        assertEquals(2, preview.getStringArrayListExtra("imageList").size());

        // the second page holds the eleventh post, after it the end; a page that failed is asked for again
        AtomicBoolean failed = new AtomicBoolean();
        // route hands back the handler it replaces, which is stored here before any request comes
        // in; the one-element array lets the lambda reach it and pass each request on.
        StubServer.Handler[] real = new StubServer.Handler[1];
        real[0] = server.route("social/news/list", r -> {
            // compareAndSet lets only the first page-2 request fail; the retry passes through to
            // the real handler.
            if (r.num("pageNum", 0) == 2 && failed.compareAndSet(false, true)) throw ApiError.of("服务器繁忙");
            return real[0].handle(r);
        });
        // The first pull up fails and shows the server's message; the second asks for page 2 again
        // and gets the eleventh post.
        pull(ptr, true);
        await(() -> "服务器繁忙".equals(toast()));
        pull(ptr, true);
        await(() -> list.getCount() == 11);
        // The third pull brings back an empty page, and quiet lets it settle; only the fourth pull
        // reports the end.
        pull(ptr, true);
        quiet();
        pull(ptr, true);
        assertEquals("已经到底了", toast());

        // only the author may delete: the server refuses another's post
        AtomicReference<String> refused = new AtomicReference<>();
        // Calls the service directly, logging in again to get a current token, to delete post 110,
        // which the server refuses for this user; both callbacks record an outcome so await always
        // ends.
        ServiceFactory.getSocialService().socialNewsUpdate("", loginAs("13800000001", "abc123").getLoginToken(), 110, new HttpTask<OnlyStringBean>() {
            @Override
            public void onSuccessd(OnlyStringBean data) {
                refused.set("deleted");
            }

            @Override
            public void onFailure(String errCode, String msg) {
                refused.set(msg);
            }
        });
        await(() -> refused.get() != null);
        assertEquals("只能删除自己发布的动态", refused.get());

        // Deleting the user's own post leaves ten of the eleven rows, and a different post then
        // leads the list.
        row(list, 0).findViewById(R.id.tv_delete).performClick();
        await(() -> "删除成功".equals(toast()));
        await(() -> list.getCount() == 10 && text(row(list, 0), R.id.tv_dynamicinfo).equals("周末广场有跳蚤市场，欢迎摆摊。"));
    }

    /**
     * Storage permission and a last-known GPS fix are set up first, since the send screen's place
     * search starts from the device location.
     */
    @Test
    public void postWithPhotosAndANearbyPlaceShowsInTheCircle() throws Exception {
        loginAs("13800000001", "abc123");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(29.5521);
        here.setLongitude(103.7658);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        // Circle 2 has two posts before this test adds one.
        CircleDynamicActivity circle = news(2);
        await(() -> list(circle, R.id.clv_circledynamic).getCount() == 2);
        circle.findViewById(R.id.rl_camera).performClick();
        // The send screen is built from the intent the circle screen started, so it gets whatever
        // extras the circle screen put in.
        SendDynamicActivity send = Robolectric.buildActivity(SendDynamicActivity.class, shadowOf(circle).getNextStartedActivity()).setup().get();
        // Sending with no picture is refused with a toast.
        send.findViewById(R.id.tv_senddynamic).performClick();
        assertEquals("请上传图片", toast());

        EditText words = send.findViewById(R.id.et_dynamic);
        // 120 characters are typed but the field keeps only 100, and the counter shows 0
        // remaining; the four-character text below leaves 96.
        words.setText(new String(new char[120]).replace('\0', '跑'));
        assertEquals(100, words.length());
        assertEquals("0字", ((TextView) send.findViewById(R.id.tv_wordlimit)).getText().toString());
        words.setText("晨跑打卡");
        assertEquals("96字", ((TextView) send.findViewById(R.id.tv_wordlimit)).getText().toString());
        pickPhoto(send, 0xffcc3333);
        pickPhoto(send, 0xff33aa55);
        // Each pick adds one thumbnail to the layout.
        assertEquals(2, ((LinearLayout) send.findViewById(R.id.ll_addpic_layout)).getChildCount());

        // the place: a nearby point from the map search around the device's location
        send.findViewById(R.id.rl_dynamicloclayout).performClick();
        ShadowActivity.IntentForResult place = shadowOf(send).getNextStartedActivityForResult();
        // The place screen gets the latitude set on the GPS provider above.
        assertEquals(29.5521, place.intent.getDoubleExtra("latitude", 0), 1e-6);
        MyLocActivity loc = Robolectric.buildActivity(MyLocActivity.class, place.intent).setup().get();
        AdapterView<?> places = list(loc, R.id.clv_loc);
        // More than two places must load so that row 2 exists; choosing it finishes the screen
        // with a result.
        await(() -> places.getCount() > 2);
        String snippet = text(row(places, 2), R.id.tv_poides);
        places.performItemClick(row(places, 2), 2, 0);
        assertTrue(loc.isFinishing());
        // Hands the place screen's result code and intent back to the send screen, as the system
        // would.
        shadowOf(send).callOnActivityResult(place.requestCode, shadowOf(loc).getResultCode(), shadowOf(loc).getResultIntent());
        assertEquals(snippet, ((TextView) send.findViewById(R.id.tv_loc)).getText().toString());

        send.findViewById(R.id.tv_senddynamic).performClick();
        await(send::isFinishing);
        assertEquals("发布成功", toast());

        // A new news screen loads from the server again, so the new post shows up as row 0 of
        // three.
        CircleDynamicActivity after = news(2);
        AdapterView<?> list = list(after, R.id.clv_circledynamic);
        await(() -> list.getCount() == 3);
        View post = row(list, 0);
        assertEquals("晨跑打卡", text(post, R.id.tv_dynamicinfo));
        assertEquals(snippet, text(post, R.id.tv_dynamicloc));
        AdapterView<?> pictures = post.findViewById(R.id.cgv_dynamicpic);
        assertEquals(2, pictures.getCount());
        for (int i = 0; i < 2; i++) {
            String url = (String) pictures.getAdapter().getItem(i);
            // The part of each picture URL from "img/" on must be an object stored in the server's
            // "emsh" bucket, so both photos were uploaded.
            assertNotNull(url, server.ossObject("emsh", url.substring(url.indexOf("img/"))));
        }
    }

    @Test
    public void failedPostStaysOpenAndARetrySendsTheSamePhotosOnce() throws Exception {
        loginAs("13800000001", "abc123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Circle 3 is opened straight on the send screen, and no location fix is set, so tapping
        // the place row only shows a toast.
        SendDynamicActivity send = Robolectric.buildActivity(SendDynamicActivity.class, new Intent().putExtra("socialId", 3)).setup().get();
        // no location fix
        send.findViewById(R.id.rl_dynamicloclayout).performClick();
        assertEquals("定位出现问题", toast());

        pickPhoto(send, 0xff3355cc);
        ((EditText) send.findViewById(R.id.et_dynamic)).setText("新开的面馆不错");
        // the session ends on the server (a login elsewhere): the post fails
        server.db().login(server.db().userByPhone("13800000001"));
        send.findViewById(R.id.tv_senddynamic).performClick();
        await(() -> cn.com.lanvatra.server.StubServer.TOKEN_MSG.equals(toast()));
        assertFalse(send.isFinishing());

        // After a fresh login the same screen is sent again; circle 3 then holds exactly one post
        // with one picture, so the photo went up once, and with no place the location is hidden.
        loginAs("13800000001", "abc123");
        send.findViewById(R.id.tv_senddynamic).performClick();
        await(send::isFinishing);
        CircleDynamicActivity circle = news(3);
        AdapterView<?> list = list(circle, R.id.clv_circledynamic);
        await(() -> list.getCount() == 1);
        assertEquals(1, ((AdapterView<?>) row(list, 0).findViewById(R.id.cgv_dynamicpic)).getCount());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_dynamicloc).getVisibility());
    }

    @Test
    public void shareCardGoesToEachChosenCircleTribe() {
        loginAs("13800000001", "abc123");
        // The IM kit is started for "lv1" so that shares can reach tribe conversations.
        LoginSampleHelper.getInstance().initIMKit("lv1", LoginSampleHelper.APP_KEY);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("title", "露天电影夜")
                .putExtra("url", "https://h5.lanvatra.example/activity/305").putExtra("businessId", 305)
                .putExtra("sharebusinessType", 6).putExtra("collectbusinessType", 5).putExtra("plate", 4)).setup().get();
        web.findViewById(R.id.rl_share).performClick();
        // The circle entry of the share dialog opens the circle list, which the intent's class
        // name confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_timecircle).performClick();
        Intent open = shadowOf(web).getNextStartedActivity();
        assertEquals(CircleListActivity.class.getName(), open.getComponent().getClassName());
        CircleListActivity circles = Robolectric.buildActivity(CircleListActivity.class, open).setup().get();
        AdapterView<?> list = list(circles, R.id.clv_circle);
        await(() -> list.getCount() == 2);
        assertEquals("云溪家园业主圈", text(row(list, 0), R.id.tvcirclrname));
        assertEquals("(2人)", text(row(list, 0), R.id.tvcirclrpeopleno));

        TextView choose = circles.findViewById(R.id.tv_choose);
        // The first tap turns on multi-select and relabels the button; tapping both rows selects
        // them, and the second tap sends and puts the label back.
        choose.performClick();
        assertEquals("确定", choose.getText().toString());
        row(list, 0).findViewById(R.id.rl_chooselayout).performClick();
        row(list, 1).findViewById(R.id.rl_chooselayout).performClick();
        choose.performClick();
        assertEquals("多选", choose.getText().toString());

        IYWConversationService chats = LoginSampleHelper.getInstance().getIMKit().getConversationService();
        // Each chosen tribe's latest message is the share card with the page title; tribe
        // 2100000003 was not chosen and stays empty.
        assertEquals("[分享]露天电影夜", chats.createTribeConversation(2100000001L).getLatestContent());
        assertEquals("[分享]露天电影夜", chats.createTribeConversation(2100000002L).getLatestContent());
        assertEquals("", chats.createTribeConversation(2100000003L).getLatestContent());
    }

    @Test
    public void circleDescriptionJoinOpensLoginAndMyCirclesListsItsRows() {
        // No login is done here, so joining leads to the login screen.
        CircleDesActivity des = Robolectric.buildActivity(CircleDesActivity.class).setup().get();
        des.findViewById(R.id.tv_joincircle).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(des).getNextStartedActivity().getComponent().getClassName());
        MyCircleActivity mine = Robolectric.buildActivity(MyCircleActivity.class).setup().get();
        assertEquals("我的圈子", ((TextView) mine.findViewById(R.id.tv_title_txt)).getText().toString());
        // The my-circles list shows three rows.
        assertEquals(3, list(mine, R.id.clv_mycircle).getCount());
    }
}
