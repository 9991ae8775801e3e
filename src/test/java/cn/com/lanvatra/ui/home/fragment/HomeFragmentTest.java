/*
 * Tests the home tab's dashboard fragment inside HomeActivity against the stub server. dashboard()
 * builds home, keeps the HomeFragment's view and waits for the announcement flipper to fill. After
 * that, tap() and cell() click a view or a grid cell and return the next started intent or null,
 * and text() reads a label. The helpers use the activity and view fields that dashboard() sets, so
 * it, or a test's own equivalent, must run first. The tests cover the weather, services, ad,
 * announcements and news routing, the announcement colours, the logged-in coins and badge, token
 * expiry, the offline retry layout, and replies that arrive after home is destroyed.
 */
package cn.com.lanvatra.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.lanvatra.AppTestBase;
import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.ConvenienceServiceBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.server.StubServer;
import cn.com.lanvatra.server.HomeApi;
import cn.com.lanvatra.ui.home.HomeActivity;
import cn.com.lanvatra.ui.home.HomeActivityTest;
import cn.com.lanvatra.ui.home.MoreServiceActivity;
import cn.com.lanvatra.ui.login.LoginActivity;
import cn.com.lanvatra.ui.mall.HotelActivity;
import cn.com.lanvatra.ui.mall.MallFoodInfoActivity;
import cn.com.lanvatra.ui.message.MessageActivity;
import cn.com.lanvatra.ui.web.WebActivity;
import cn.com.lanvatra.util.PreferenceUtil;
import cn.com.lanvatra.widget.customdialog.DevelopingDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeFragmentTest extends AppTestBase {
    /**
     * The home activity under test, whose shadow the helpers read started intents from.
     */
    private HomeActivity activity;
    /**
     * Root view of the HomeFragment, searched by every helper lookup.
     */
    private View view;

    /** Home with its dashboard loaded (the announcements are in). */
    private View dashboard() {
        activity = HomeActivityTest.home();
        // Other fragments are skipped, and if several HomeFragments were present the last one
        // would be kept.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) view = f.getView();
        }
        // A filled flipper shows the announcement reply has been handled, and tests read the rest
        // of the dashboard only after this wait.
        await(() -> ((ViewGroup) view.findViewById(R.id.vf_timetop)).getChildCount() > 0);
        return view;
    }

    private Intent tap(int id) {
        view.findViewById(id).performClick();
        // Returns null when the click started nothing, which tests use to assert that an entry
        // opens nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent cell(int gridId, int position) {
        AdapterView<?> grid = view.findViewById(gridId);
        // The adapter builds a fresh cell at the position and the test clicks it, so the cell's
        // listener runs without a laid-out grid.
        grid.getAdapter().getView(position, null, grid).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsAdAnnouncementsServicesAndTheWeatherAndOpensTheirPages() {
        // Logged out, so the coins read 0 and the message and direct-service entries are expected
        // to ask for login.
        AppContext.INSTANCE.loginOut();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.66);
        here.setLongitude(104.06);
        // The permission and a last known GPS fix are set before home is built, since the fragment
        // is expected to use them when it loads the weather shown as 19℃.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        dashboard();
        await(() -> text(R.id.tv_temperature).equals("19℃"));
        assertEquals("0", text(R.id.tv_coinvalue));
        assertEquals(4, ((ViewGroup) view.findViewById(R.id.vf_timetop)).getChildCount());
        AdapterView<?> grid = view.findViewById(R.id.cgv_thirdservice);
        // Seven cells, and the one at position 6 is the all-services entry, which opens
        // MoreServiceActivity instead of a web page.
        assertEquals(7, grid.getCount());
        assertEquals("全部服务", ((ConvenienceServiceBean) grid.getAdapter().getItem(6)).getName());
        assertEquals(MoreServiceActivity.class.getName(), cell(R.id.cgv_thirdservice, 6).getComponent().getClassName());
        assertEquals("http://www.lanvatra.example/svc/bus.html", cell(R.id.cgv_thirdservice, 0).getStringExtra("url"));

        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_homead).getVisibility());
        // The ad opens its page with share and collect types of 5, and the server's click record
        // at 2 is expected to reach 1.
        Intent ad = tap(R.id.iv_homead);
        assertEquals("http://www.lanvatra.example/ad/hotspring.html", ad.getStringExtra("url"));
        assertEquals(5, ad.getIntExtra("sharebusinessType", -1));
        assertEquals(5, ad.getIntExtra("collectbusinessType", -1));
        await(() -> Integer.valueOf(1).equals(server.home.clicks.get(2)));
        // Closing hides the whole ad row, not just the image.
        tap(R.id.iv_homeadclose);
        assertEquals(View.GONE, view.findViewById(R.id.rl_homead).getVisibility());

        // Direct-service cell 0 needs a login, cell 2 opens with plate 4, and cell 4 starts
        // nothing and shows a DevelopingDialog instead.
        assertEquals(LoginActivity.class.getName(), cell(R.id.cgv_directservice, 0).getComponent().getClassName());
        assertEquals(4, cell(R.id.cgv_directservice, 2).getIntExtra("plate", 0));
        assertNull(cell(R.id.cgv_directservice, 4));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DevelopingDialog);
        // The message entry sends a logged-out user to login and also toasts the reason.
        assertEquals(LoginActivity.class.getName(), tap(R.id.rl_message).getComponent().getClassName());
        await(() -> "未登录,请登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newsOpensWebHotelOrFoodByBusinessType() {
        dashboard();
        // Each news slot routes by its entry's business type: the first opens WebActivity with id
        // 101 and type 3, the second carries share type 4, the third opens HotelActivity and the
        // fourth MallFoodInfoActivity, all with plate 3.
        Intent web = tap(R.id.iv_dynamicone);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(101, web.getIntExtra("businessId", 0));
        assertEquals(3, web.getIntExtra("collectbusinessType", 0));
        assertEquals(3, web.getIntExtra("plate", 0));
        assertEquals(4, tap(R.id.iv_dynamictwo).getIntExtra("sharebusinessType", 0));
        Intent hotel = tap(R.id.iv_dynamicthree);
        assertEquals(HotelActivity.class.getName(), hotel.getComponent().getClassName());
        assertEquals(3, hotel.getIntExtra("plate", 0));
        Intent food = tap(R.id.iv_dynamicfour);
        assertEquals(MallFoodInfoActivity.class.getName(), food.getComponent().getClassName());
        assertEquals(1, food.getIntExtra("repastId", 0));
        assertEquals(3, food.getIntExtra("plate", 0));
    }

    @Test
    public void aNewsSlotWithoutAnEntryOpensNothing() {
        // With the fourth entry removed, its slot has no data and a click starts nothing, while
        // the third slot still opens the hotel.
        server.home.news.remove(3);
        dashboard();
        assertNull(tap(R.id.iv_dynamicfour));
        assertEquals(HotelActivity.class.getName(), tap(R.id.iv_dynamicthree).getComponent().getClassName());
    }

    /** Home is closed while its dashboard and the weather are on their way: their replies change nothing and break nothing. */
    @Test
    public void repliesThatComeAfterHomeIsClosedAreHarmless() throws Exception {
        // The default handler is swapped so that an exception on any thread is recorded instead of
        // lost, and the finally block restores the old handler.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash.set(e));
        // A loopback socket takes over the HTTP proxy port, which normally points at the stub
        // server, so the app's weather request can be held open until home is gone.
        try (ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // The 10 s timeout makes accept fail instead of hanging if no request arrives.
            proxy.setSoTimeout(10000);
            System.setProperty("http.proxyPort", String.valueOf(proxy.getLocalPort()));
            CountDownLatch held = new CountDownLatch(1);
            // route with a null handler is used to get the current index/init handler, and the
            // replacement wraps it so the dashboard reply waits on the latch.
            StubServer.Handler index = server.route("index/init", null);
            server.route("index/init", r -> {
                held.await();
                return index.handle(r);
            });
            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("index", 0)).setup();
            // Only each connection's first line is read: connections without /observe are closed
            // and the next one is accepted, until the weather request shows up.
            Socket weather = proxy.accept();
            while (!new BufferedReader(new InputStreamReader(weather.getInputStream())).readLine().contains("/observe")) {
                weather.close();
                weather = proxy.accept();
            }
            // Home is destroyed while both replies are pending, then the dashboard is released and
            // the weather answered, so both arrive at a destroyed screen.
            home.pause().stop().destroy();
            held.countDown();
            try (Socket reply = weather) {
                byte[] body = "{\"code\":1,\"data\":{\"qw\":\"19\",\"tq\":\"晴\"}}".getBytes(StandardCharsets.UTF_8);
                // Content-Length and Connection: close let the client read exactly the body and
                // see where the reply ends.
                reply.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json;charset=utf-8\r\nContent-Length: "
                        + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                reply.getOutputStream().write(body);
            }
            // The late replies are given time to be handled before the crash record is checked.
            quiet();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
            // The proxy port goes back to the stub server's port so that later tests reach it.
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        }
        assertNull(crash.get());
    }

    @Test
    public void announcementTitlesTakeTheColourOfTheirType() {
        // Drawables in type order, so announcement type n is expected to use colours[n - 1].
        int[] colours = {R.drawable.gradient_r3_f2d672_e77272, R.drawable.gradient_r3_17ead9_6078ea,
                R.drawable.gradient_r3_f030c1_6094ea, R.drawable.gradient_r3_57ca85_194f68,
                R.drawable.gradient_r3_ff7676_f54ea2, R.drawable.gradient_r3_622774_c53364,
                R.drawable.gradient_r3_7117ea_ea6060, R.drawable.gradient_r3_43e695_3bb2b8,
                R.drawable.gradient_r3_5e2563_65799b, R.drawable.gradient_r3_1bcedf_5b247a};
        // Ten announcements, one for each type from 1 to 10, replace the defaults so each colour
        // is checked once.
        server.home.announcements.clear();
        for (int type = 1; type <= 10; type++) {
            HomeApi.Announcement a = new HomeApi.Announcement();
            a.type = type;
            a.typeContent = "类型" + type;
            a.content = "公告" + type;
            server.home.announcements.add(a);
        }
        ViewGroup flipper = dashboard().findViewById(R.id.vf_timetop);
        assertEquals(10, flipper.getChildCount());
        for (int i = 0; i < 10; i++) {
            TextView title = flipper.getChildAt(i).findViewById(R.id.tv_timetoptitle);
            assertEquals("类型" + (i + 1), title.getText().toString());
            // getCreatedFromResId tells which drawable resource the title's background was
            // inflated from.
            assertEquals(colours[i], shadowOf(title.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void loggedInShowsCoinsAndUnreadBadgeAndAnExpiredTokenLogsOut() {
        loginAs("13800000001", "abc123");
        server.db().userByPhone("13800000001").integral = 120;
        Context c = RuntimeEnvironment.getApplication();
        // The unread counts 1, 2 and 3 add up to the badge's 6.
        PreferenceUtil.setPrefInt(c, "systemUnread", 1);
        PreferenceUtil.setPrefInt(c, "paymentUnread", 2);
        PreferenceUtil.setPrefInt(c, "serviceUnread", 3);
        dashboard();
        await(() -> text(R.id.tv_coinvalue).equals("120"));
        assertEquals("6", text(R.id.tv_messageno));
        assertEquals(MessageActivity.class.getName(), tap(R.id.rl_message).getComponent().getClassName());

        server.db().login(server.db().userByPhone("13800000001"));  // a login elsewhere ends this session
        dashboard();
        // The second dashboard sends the token that is now out of date, and its reply is expected
        // to log the user out.
        await(() -> AppContext.INSTANCE.getUserLoginToken() == null);
    }

    @Test
    public void withoutNetworkTheRetryLayoutShowsAndItsTapLoads() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored for the retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Built without dashboard(), because its wait on announcements can't finish while offline.
        activity = HomeActivityTest.home();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) view = f.getView();
        }
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_nonetlayout).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.ptr_sv).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        // With the network back, tapping the retry layout hides it and loads the dashboard,
        // including its four announcements.
        tap(R.id.rl_nonetlayout);
        assertEquals(View.GONE, view.findViewById(R.id.rl_nonetlayout).getVisibility());
        await(() -> ((ViewGroup) view.findViewById(R.id.vf_timetop)).getChildCount() == 4);
    }
}
