package cn.com.lanvatra.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.com.lanvatra.application.LanvaTraApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;

/**
 * Small helpers shared by the screens: toasts and logs, units and resources, input rules,
 * images, phone and package checks.
 */
public class CommonUtil {

    /** Shows msg in a short toast; callable from any thread. */
    public static void showToast(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LanvaTraApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showSystemOut(String tag, String msg) {
        System.out.println(tag + ":" + msg);
    }

    public static void showLog(String msg) {
        Log.i("lanvatra", msg);
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /** The ImageLoaderUtil address of a drawable or mipmap. */
    public static String getimgDrawablePath(int resId) {
        return "drawable://" + resId;
    }

    /** Same as getimgDrawablePath. */
    public static String drawableToIds(int resId) {
        return "drawable://" + resId;
    }

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isMobilePhone(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /** 6 to 12 letters and digits. */
    public static boolean passWordVaild(String pwd) {
        return pwd != null && pwd.matches("^[0-9A-Za-z]{6,12}$");
    }

    /** The current time in the given pattern. */
    public static String dateFromat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** Drops repeated entries (the same object), keeping the order. */
    public static <T> ArrayList<T> removeDuplicateWithOrder(ArrayList<T> list) {
        return new ArrayList<T>(new LinkedHashSet<T>(list));
    }

    /** The file path behind a picked image: a file Uri, or a content Uri with a data column. */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) return null;
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** Decodes an image file scaled down by powers of two to about 480 pixels on its short side. */
    public static Bitmap getimage(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int scale = 1;
        while (Math.min(options.outWidth, options.outHeight) / (scale * 2) >= 480) scale *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(srcPath, options);
    }

    public static byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Downloads an image into Pictures/lanvatra and tells the user where it went. */
    public static void savaImage(Context context, String imageUrl) {
        try {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "lanvatra");
            dir.mkdirs();
            File file = new File(dir, System.currentTimeMillis() + "_" + Uri.parse(imageUrl).getLastPathSegment());
            HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            } finally {
                conn.disconnect();
            }
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            showToast("图片已保存到" + file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            showToast("图片保存失败");
        }
    }

    /** Dials phone when the CALL_PHONE permission is granted. */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            context.startActivity(intent);
        }
    }

    /** Whether the app with this package name is installed. */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isNetWorkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True on the first call ever, false afterwards. */
    public static boolean isAppFirstRun(Context context) {
        boolean firstRun = TextUtils.isEmpty(PreferenceUtil.getPrefString(context, "appFirstRun", ""));
        if (firstRun) PreferenceUtil.setPrefString(context, "appFirstRun", "no");
        return firstRun;
    }

    /** The app's versionCode, 0 when unknown. */
    public static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
