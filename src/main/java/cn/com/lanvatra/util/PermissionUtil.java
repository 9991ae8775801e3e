package cn.com.lanvatra.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks and requests. The request methods need an Activity as context.
 */
public class PermissionUtil {

    /** Outcome of a check: all granted, refused before, or refused for good (or never asked). */
    public interface PermissionCheckCallBack {
        void onHasPermission();

        void onUserHasAlreadyTurnedDown(String... permission);

        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Reports whether perms are granted; the ones missing go to the matching callback. */
    public static void checkMorePermissions(Context context, String[] perms, PermissionCheckCallBack callBack) {
        List<String> denied = new ArrayList<String>();
        boolean rationale = false;
        for (String permission : perms) {
            if (!checkPermission(context, permission)) {
                denied.add(permission);
                rationale |= ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission);
            }
        }
        String[] missing = denied.toArray(new String[0]);
        if (missing.length == 0) callBack.onHasPermission();
        else if (rationale) callBack.onUserHasAlreadyTurnedDown(missing);
        else callBack.onUserHasAlreadyTurnedDownAndDontAsk(missing);
    }

    public static void requestMorePermissions(Context context, String[] perms, int requestCode) {
        ActivityCompat.requestPermissions((Activity) context, perms, requestCode);
    }

    /** After a request answer: the same report as checkMorePermissions. */
    public static void onRequestMorePermissionsResult(Context context, String[] perms, PermissionCheckCallBack callBack) {
        checkMorePermissions(context, perms, callBack);
    }

    public static boolean isPermissionRequestSuccess(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return grantResults.length > 0;
    }

    /** Opens this app's page in the system settings. */
    public static void toAppSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
