package com.umeng.socialize.utils;

import android.app.Dialog;

/**
 * Stand-in for Umeng's SocializeUtils: show or close a dialog when it is not already so.
 */
public class SocializeUtils {
    public static void safeShowDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void safeCloseDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
