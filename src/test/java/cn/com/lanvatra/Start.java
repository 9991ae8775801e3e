/*
 * main runs Host as a single JUnit test so the Robolectric runner builds the app's environment;
 * Host.run prepares that environment, launches the launcher activity, then loops reading a
 * command, applying it, settling and printing the screen. stack mirrors the back stack: launch,
 * finish and remove drive each ActivityController through its lifecycle, and manage, called while
 * settling or waiting, turns activities the app started or finished into launches and finishes.
 * windows lists the foreground windows from the window manager's own roots and serves finding
 * views, going back, screenshots and printing. Intents aimed outside the app are recorded so pick
 * can answer them later.
 */
package cn.com.lanvatra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.lanvatra.server.StubServer;

import com.flyco.tablayout.SlidingTabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Robolectric is the app's host. Starts the server stand-in, grants the manifest's
 * permissions, starts the launcher activity and then reads commands on standard input (see README).
 * It plays the device's part (activity manager, the other apps that answer a pick) and nothing more.
 */
public class Start {

    public static void main(String[] args) {
        // Robolectric instruments the Android classes at runtime unless the caller has chosen
        // otherwise.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        // The exit status is 0 only when run finished without throwing.
        boolean ok = JUnitCore.runClasses(Host.class).wasSuccessful();
        System.exit(ok ? 0 : 1);
    }

    /**
     * Native graphics make the shot command's drawing produce real pixels.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Host {
        /** An activity on the back stack, with what is needed to answer its caller. */
        static class Entry {
            /**
             * controller drives the activity's lifecycle; caller gets onActivityResult when
             * requestCode is 0 or more, and -1 means the activity was not started for a result.
             */
            ActivityController<? extends Activity> controller;
            Entry caller;
            int requestCode = -1;
        }

        /**
         * Bottom of the back stack first, the foreground activity last.
         */
        private final List<Entry> stack = new ArrayList<>();
        /** A startActivityForResult that went to another app (camera, gallery), waiting for `pick`. */
        private Entry outsideCaller;
        private int outsideRequest;
        private Intent outsideIntent;
        /**
         * Text of the last toast printed, so manage prints each new toast once.
         */
        private String lastToast;
        private Application app;

        @Test
        public void run() throws Exception {
            StubServer server = new StubServer();
            // Port from the lanvatra.port property, 8090 when unset.
            server.start(Integer.getInteger("lanvatra.port", 8090));
            System.setProperty("lanvatra.server", server.baseUrl());
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
            System.out.println("server stand-in on " + server.baseUrl());
            app = RuntimeEnvironment.getApplication();
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PERMISSIONS | PackageManager.GET_ACTIVITIES);
            // requestedPermissions is null when the manifest asks for none.
            if (info.requestedPermissions != null) {
                shadowOf(app).grantPermissions(info.requestedPermissions);
            }
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // lanvatra.location holds latitude,longitude, e.g. 31.2,121.5, reported by both the
            // GPS and network providers.
            String where = System.getProperty("lanvatra.location");
            if (where != null) {
                String[] ll = where.split(",");
                Location loc = new Location(LocationManager.GPS_PROVIDER);
                loc.setLatitude(Double.parseDouble(ll[0].trim()));
                loc.setLongitude(Double.parseDouble(ll[1].trim()));
                loc.setTime(System.currentTimeMillis());
                LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
                shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, loc);
                shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, loc);
            }
            // lanvatra.apps lists package names separated by commas to appear installed; the empty
            // default splits into one blank entry, which is skipped.
            for (String pkg : System.getProperty("lanvatra.apps", "").split(",")) {
                if (pkg.trim().isEmpty()) continue;
                PackageInfo other = new PackageInfo();
                other.packageName = pkg.trim();
                shadowOf(app.getPackageManager()).installPackage(other);
            }
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
            main.setClassName(app, launcher.activityInfo.name);
            launch(main, null, -1);
            settle();
            print();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            String line;
            // Runs until end of input or quit; each command is followed by settling and printing,
            // even when it failed.
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) continue;
                if (line.equals("quit")) break;
                System.out.println("> " + line);
                try {
                    command(line, info);
                } catch (Throwable t) {
                    System.out.println("error: " + t);
                    // IllegalArgumentException, NumberFormatException included, comes from a bad
                    // command or an unknown view, so only its message is shown.
                    if (!(t instanceof IllegalArgumentException)) t.printStackTrace(System.out);
                }
                settle();
                print();
            }
            server.stop();
        }

        private void command(String line, PackageInfo info) throws Exception {
            // At most three parts, so text with spaces stays whole: type name hello world gives
            // type, name, hello world.
            String[] w = line.split("\\s+", 3);
            switch (w[0]) {
                // Does nothing itself; the settle and print after every command show the screen.
                case "screen":
                    break;
                case "tap": {
                    View v = find(w[1]);
                    View target = v;
                    // Climbs from the found view to the nearest view that takes clicks, stopping
                    // at the window's root, as a finger tap would reach it.
                    while (target != null && !target.hasOnClickListeners() && !target.isClickable()
                            && target.getParent() instanceof View) {
                        target = (View) target.getParent();
                    }
                    if (target == null || !target.performClick()) v.performClick();
                    break;
                }
                case "type": {
                    ((EditText) find(w[1])).setText(w.length > 2 ? w[2] : "");
                    break;
                }
                case "item": {
                    View found = find(w[1]);
                    // The tab strip's first child holds one view per tab, in order.
                    if (found instanceof SlidingTabLayout) { // a strip of tabs: tap the tab at that position
                        ((ViewGroup) ((ViewGroup) found).getChildAt(0)).getChildAt(Integer.parseInt(w[2])).performClick();
                        break;
                    }
                    // A pull-to-refresh wrapper is unwrapped to the list inside it.
                    AdapterView<?> list = (AdapterView<?>) (found instanceof PullToRefreshBase ? ((PullToRefreshBase<?>) found).getRefreshableView() : found);
                    int pos = Integer.parseInt(w[2]);
                    // A fresh row is built from the adapter rather than taken from the screen, so
                    // the position need not be scrolled into view.
                    View row = list.getAdapter().getView(pos, null, list);
                    // a row with its own click listener takes the tap itself, as on a device
                    if (!row.hasOnClickListeners() || !row.performClick()) list.performItemClick(row, pos, list.getAdapter().getItemId(pos));
                    break;
                }
                case "back":
                    back();
                    break;
                case "swipe": {
                    // a finger drag from the view's centre by dx, dy (dp), as a row swipe or a pull
                    View v = find(w[1]);
                    // dx and dy in dp, separated by whitespace in the third part of the command.
                    String[] d = w[2].split("\\s+");
                    float dp = v.getResources().getDisplayMetrics().density;
                    int[] at = new int[2];
                    v.getLocationInWindow(at);
                    // Centre of the view in window coordinates, matching the root view the events
                    // are sent to.
                    float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
                    long t = SystemClock.uptimeMillis();
                    // Eleven events 20ms apart: down at step 0, moves at 1 to 9, up at 10; the
                    // factor i/9 is capped at 1, so move 9 and the up both sit at the full offset.
                    // With dx -100 and density 2, step 3 is about 67px left of the start.
                    for (int i = 0; i <= 10; i++) {
                        int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                        float f = Math.min(1, i / 9f);
                        MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, x + f * dp * Float.parseFloat(d[0]), y + f * dp * Float.parseFloat(d[1]), 0);
                        v.getRootView().dispatchTouchEvent(e);
                        e.recycle();
                    }
                    break;
                }
                case "wait": {
                    // Seconds to milliseconds, then 100ms steps: wait 1.5 runs 15 steps, each
                    // advancing the looper clock 100ms and sleeping 20ms of real time so
                    // background threads can deliver.
                    long ms = (long) (Double.parseDouble(w[1]) * 1000);
                    for (long t = 0; t < ms; t += 100) {
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                        Thread.sleep(20);
                        manage();
                    }
                    break;
                }
                case "open": {
                    // Matches the full class name or the simple name after the last dot; the first
                    // match opens above the foreground activity with no request code.
                    for (ActivityInfo a : info.activities) {
                        if (a.name.equals(w[1]) || a.name.endsWith("." + w[1])) {
                            launch(new Intent().setClassName(app, a.name), top(), -1);
                            // Returning skips the not-found message below.
                            return;
                        }
                    }
                    System.out.println("no declared activity " + w[1]);
                    break;
                }
                case "pick":
                    pick(new File(w[1]));
                    break;
                case "shot": {
                    // the windows as the display composes them: the screen, then each dialog or popup over it
                    List<View> ws = windows();
                    // Sized to the bottom window, the activity, at least 1x1 so an unmeasured
                    // window still gives a bitmap.
                    Bitmap b = Bitmap.createBitmap(Math.max(1, ws.get(0).getWidth()), Math.max(1, ws.get(0).getHeight()), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(b);
                    for (View root : ws) {
                        android.view.WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) root.getLayoutParams();
                        // A dimming window darkens everything drawn so far: dimAmount 0.6 gives
                        // alpha 153.
                        if ((lp.flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                            canvas.drawColor(android.graphics.Color.argb((int) (255 * lp.dimAmount), 0, 0, 0));
                        }
                        android.graphics.Rect at = new android.graphics.Rect();
                        // Placed by the window's gravity, centred when it has none, and its x and
                        // y offsets, within the bitmap's bounds.
                        android.view.Gravity.apply(lp.gravity == 0 ? android.view.Gravity.CENTER : lp.gravity, root.getWidth(), root.getHeight(),
                                new android.graphics.Rect(0, 0, b.getWidth(), b.getHeight()), lp.x, lp.y, at);
                        canvas.save();
                        canvas.translate(at.left, at.top);
                        root.draw(canvas);
                        canvas.restore();
                    }
                    try (FileOutputStream out = new FileOutputStream(w[1])) {
                        // PNG is lossless, so the quality value has no effect.
                        b.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    System.out.println("wrote " + w[1]);
                    break;
                }
                default:
                    System.out.println("commands: screen, tap <id|text>, type <id> <text>, item <listId> <position>, back, swipe <id> <dx> <dy>, "
                            + "wait <seconds>, open <Activity>, pick <imageFile>, shot <file.png>, quit");
            }
        }

        /** Runs what is due on the main looper, lets background replies arrive, and acts on started or finished activities. */
        private void settle() throws InterruptedException {
            // Loops for at most five seconds and stops once 400ms pass with no looper work and no
            // activity change.
            long quietSince = System.currentTimeMillis();
            long end = quietSince + 5000;
            while (System.currentTimeMillis() < end) {
                boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
                try {
                    // A crash on the main looper is printed instead of thrown, so the host keeps
                    // running.
                    shadowOf(Looper.getMainLooper()).idle();
                } catch (RuntimeException e) {
                    System.out.println("crash: " + e);
                    e.printStackTrace(System.out);
                }
                // Either pending looper work or an activity change counts as busy and restarts the
                // quiet interval.
                busy |= manage();
                if (busy) {
                    quietSince = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - quietSince > 400) {
                    break;
                }
                // The pause lets background threads finish work and post replies.
                Thread.sleep(20);
            }
        }

        private Entry top() {
            return stack.isEmpty() ? null : stack.get(stack.size() - 1);
        }

        /** The activity manager's part: start what was asked for, remove what finished. */
        private boolean manage() {
            boolean changed = false;
            Intent next;
            // Drains every started intent; when the next for-result record is the same intent
            // object, it is consumed too and its request code kept.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                ShadowActivity.IntentForResult forResult = shadowOf(app).peekNextStartedActivityForResult();
                int request = -1;
                if (forResult != null && forResult.intent == next) {
                    shadowOf(app).getNextStartedActivityForResult();
                    request = forResult.requestCode;
                }
                launch(next, top(), request);
                changed = true;
            }
            // Walks from the top down so removing an entry never shifts one not yet checked.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry e = stack.get(i);
                if (e.controller.get().isFinishing() || e.controller.get().isDestroyed()) {
                    finish(e);
                    changed = true;
                }
            }
            try {
                // Every visible window's views get their scrolling advanced.
                for (View w : windows()) scroll(w);
            } catch (Exception e) {
                // Wraps the checked exceptions of the reflection in windows.
                throw new IllegalStateException(e);
            }
            String toast = ShadowToast.getTextOfLatestToast();
            // Only a change of text is printed, so the same toast shown twice in a row prints
            // once.
            if (toast != null && !toast.equals(lastToast)) {
                lastToast = toast;
                System.out.println("toast: " + toast);
            }
            return changed;
        }

        /** The display's part: views that move by scrolling (a ViewPager turning a page) go on as time passes. */
        private static void scroll(View v) {
            // computeScroll lets views driven by a scroller move on to the current time.
            v.computeScroll();
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) scroll(((ViewGroup) v).getChildAt(i));
            }
        }

        @SuppressWarnings("unchecked")
        private void launch(Intent intent, Entry caller, int request) {
            // An explicit component is used as is; an implicit intent counts only when it resolves
            // to an activity of this app.
            ComponentName cn = intent.getComponent();
            if (cn == null) {
                ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
                if (ri != null && app.getPackageName().equals(ri.activityInfo.packageName)) {
                    cn = new ComponentName(app, ri.activityInfo.name);
                }
            }
            // Anything else is printed; when it waits for a result it becomes the pending request
            // for pick, replacing any earlier one.
            if (cn == null || !cn.getPackageName().equals(app.getPackageName())) {
                System.out.println("outside the app: " + intent + (request >= 0 ? " (waits for a result: pick <file>)" : ""));
                if (request >= 0) {
                    outsideCaller = caller;
                    outsideRequest = request;
                    outsideIntent = intent;
                }
                return;
            }
            Class<? extends Activity> cls;
            try {
                cls = (Class<? extends Activity>) Class.forName(cn.getClassName());
            } catch (ClassNotFoundException e) {
                System.out.println("no such activity " + cn.getClassName());
                return;
            }
            // CLEAR_TASK empties the stack and leaves no caller; CLEAR_TOP removes the first entry
            // of the same class and everything above it, so with A, B, C and a new B the stack
            // becomes A then the new B, with A as caller.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty()) remove(stack.get(0));
                caller = null;
            } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                for (int i = 0; i < stack.size(); i++) {
                    if (stack.get(i).controller.get().getClass() == cls) {
                        while (stack.size() > i) remove(top());
                        break;
                    }
                }
                caller = top();
            }
            Entry below = top();
            // The activity below pauses before the new one is set up and stops after, the order a
            // device uses.
            if (below != null) below.controller.pause();
            Entry e = new Entry();
            e.caller = caller;
            e.requestCode = request;
            intent.setComponent(cn);
            e.controller = Robolectric.buildActivity(cls, intent);
            // Added before setup, so the entry stays on the stack even if setup throws.
            stack.add(e);
            try {
                e.controller.setup();
            } catch (RuntimeException ex) {
                System.out.println("crash: " + ex);
                ex.printStackTrace(System.out);
            }
            // Stopped only if it is still on the stack after the new activity's setup.
            if (below != null && stack.contains(below)) below.controller.stop();
        }

        private void remove(Entry e) {
            Activity a = e.controller.get();
            try {
                // An already destroyed activity is only dropped from the stack.
                if (!a.isDestroyed()) {
                    e.controller.pause().stop().destroy();
                }
            } catch (RuntimeException ex) {
                System.out.println("crash: " + ex);
            }
            stack.remove(e);
        }

        private void finish(Entry e) {
            // Finishing an activity pauses it if it was in front, takes it off the stack, hands
            // its result to the caller when it was started for one and the caller is still there,
            // and restarts the new top.
            boolean wasTop = e == top();
            ShadowActivity sa = shadowOf(e.controller.get());
            if (wasTop && !e.controller.get().isDestroyed()) e.controller.pause();
            stack.remove(e);
            if (e.caller != null && e.requestCode >= 0 && stack.contains(e.caller)) {
                sa.getResultCode();
                shadowOf(e.caller.controller.get()).callOnActivityResult(e.requestCode, sa.getResultCode(), sa.getResultIntent());
            }
            Entry now = top();
            // The new top was stopped when something was launched over it, so it is restarted
            // before resuming.
            if (wasTop && now != null) now.controller.restart().resume();
            // Added back only so remove can stop and destroy it and take it off again.
            stack.add(e);
            remove(e);
        }

        /** Answers the pending camera or gallery request with the given image, as the other app would. */
        private void pick(File file) throws Exception {
            if (outsideIntent == null) {
                System.out.println("nothing waits for a pick");
                return;
            }
            Intent data = new Intent();
            // The output file the camera request named, if any.
            Uri out = outsideIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // A camera request with an output file gets the image copied there and its uri as
            // data; other requests get the file's own uri.
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(outsideIntent.getAction()) && out != null && out.getPath() != null) {
                File target = new File(out.getPath());
                target.getParentFile().mkdirs();
                Files.copy(file.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                data.setData(out);
            } else {
                data.setData(Uri.fromFile(file.getAbsoluteFile()));
                // without an output file the camera hands back a thumbnail
                if (MediaStore.ACTION_IMAGE_CAPTURE.equals(outsideIntent.getAction())) data.putExtra("data", BitmapFactory.decodeFile(file.getPath()));
            }
            Entry caller = outsideCaller;
            // Cleared so each pick answers one request.
            outsideIntent = null;
            // Delivered with RESULT_OK, and only to a caller still on the stack.
            if (caller != null && stack.contains(caller)) {
                shadowOf(caller.controller.get()).callOnActivityResult(outsideRequest, Activity.RESULT_OK, data);
            }
        }

        private void back() throws Exception {
            List<View> ws = windows();
            // Back goes to the topmost window: a dialog or activity gets onBackPressed, any other
            // window a back key press and release.
            View root = ws.get(ws.size() - 1);
            Object cb = callback(root);
            if (cb instanceof android.app.Dialog) {
                ((android.app.Dialog) cb).onBackPressed();
            } else if (cb instanceof Activity) {
                ((Activity) cb).onBackPressed();
            } else {
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
        }

        private static Object callback(View root) {
            try {
                // getDeclaredField looks only at the root's own class, so a root of another class
                // yields null.
                Field f = root.getClass().getDeclaredField("mWindow");
                f.setAccessible(true);
                return ((android.view.Window) f.get(root)).getCallback();
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }

        /** The visible windows of the foreground activity (its own, then dialogs and popups), bottom first. */
        @SuppressWarnings("unchecked")
        private List<View> windows() throws Exception {
            // WindowManagerGlobal's mViews holds the root view of every window added, in the order
            // added.
            Class<?> g = Class.forName("android.view.WindowManagerGlobal");
            Object global = g.getMethod("getInstance").invoke(null);
            Field f = g.getDeclaredField("mViews");
            f.setAccessible(true);
            List<View> all = new ArrayList<>((List<View>) f.get(global));
            List<View> others = new ArrayList<>();
            // Windows of activities below the foreground one are left out.
            for (Entry e : stack) {
                if (e != top()) others.add(e.controller.get().getWindow().getDecorView());
            }
            List<View> result = new ArrayList<>();
            for (View v : all) {
                if (!others.contains(v) && v.getVisibility() == View.VISIBLE && v.isAttachedToWindow()) result.add(v);
            }
            // With nothing else found, the foreground activity's own window is used.
            if (result.isEmpty() && top() != null) result.add(top().controller.get().getWindow().getDecorView());
            return result;
        }

        private View find(String idName) throws Exception {
            // an id name, else a shown text (a tab title); on screen first, else scrolled to as a user would
            int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
            // An id not found in the app is looked up among the platform's ids; 0 after both means
            // the name is matched as shown text.
            if (id == 0) id = app.getResources().getIdentifier(idName, "id", "android");
            List<View> ws = windows();
            // First a pass over views actually on screen, then one over any visible view, which is
            // scrolled into view as a user would; windows are searched from the top one down.
            for (boolean onScreen : new boolean[]{true, false}) {
                for (int i = ws.size() - 1; i >= 0; i--) {
                    View v = findShown(ws.get(i), id, idName, onScreen);
                    if (v != null && !onScreen) v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
                    if (v != null) return v;
                }
            }
            throw new IllegalArgumentException("no visible view " + idName);
        }

        private static View findShown(View v, int id, String text, boolean onScreen) {
            // A hidden view's subtree is skipped, and in the on-screen pass so is one with no
            // visible area.
            if (v.getVisibility() != View.VISIBLE || onScreen && !v.getGlobalVisibleRect(new android.graphics.Rect())) return null;
            // With an id, only the id matters; otherwise a TextView whose text equals the name
            // exactly.
            if (id != 0 ? v.getId() == id : v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    View r = findShown(g.getChildAt(i), id, text, onScreen);
                    if (r != null) return r;
                }
            }
            return null;
        }

        private void print() throws Exception {
            Entry t = top();
            // Header with the foreground activity's class, or a note that the stack is empty.
            System.out.println("== " + (t == null ? "(no activity)" : t.controller.get().getClass().getName()));
            List<View> ws = windows();
            for (int i = 0; i < ws.size(); i++) {
                Object cb = callback(ws.get(i));
                // Windows after the first are marked as a dialog, with its class, or as a plain
                // window.
                if (i > 0) System.out.println("-- " + (cb instanceof android.app.Dialog ? "dialog " + cb.getClass().getName() : "window"));
                dump(ws.get(i), "  ");
            }
            if (lastToast != null) System.out.println("last toast: " + lastToast);
        }

        private void dump(View v, String indent) {
            // Only views visible on screen are printed, with their subtrees.
            if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new android.graphics.Rect())) return;
            String name = null;
            if (v.getId() != View.NO_ID) {
                try {
                    name = v.getResources().getResourceEntryName(v.getId());
                } catch (RuntimeException ignored) {
                    // an id made in code
                }
            }
            StringBuilder s = new StringBuilder();
            if (v instanceof TextView) {
                CharSequence text = ((TextView) v).getText();
                // Text in quotes, an empty field's hint instead, and a check box's state.
                if (text != null && text.length() > 0) s.append('"').append(text).append('"');
                if (v instanceof EditText && (text == null || text.length() == 0) && ((EditText) v).getHint() != null) {
                    s.append("hint \"").append(((EditText) v).getHint()).append('"');
                }
                if (v instanceof Checkable) s.append(((Checkable) v).isChecked() ? " [x]" : " [ ]");
            } else if (v instanceof ImageView && name != null) {
                s.append("[image]");
            } else if (v instanceof AdapterView && name != null) {
                s.append("[list of ").append(((AdapterView<?>) v).getCount()).append(']');
            }
            if (s.length() > 0) {
                System.out.println(indent + (name != null ? name + ": " : "") + s);
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                // Children keep the same indent, so the output is a flat list in drawing order.
                for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent);
            }
        }
    }
}
