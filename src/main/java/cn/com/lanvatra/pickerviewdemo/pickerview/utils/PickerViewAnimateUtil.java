/*
 * Maps a gravity and an in/out flag to a slide animation resource id; bottom gravity is the only
 * gravity it supports.
 */
package cn.com.lanvatra.pickerviewdemo.pickerview.utils;

import android.view.Gravity;

import cn.com.lanvatra.R;

public class PickerViewAnimateUtil {

    private static final int INVALID = -1;

    /**
     * 获取进入、退出动画资源
     */
    public static int getAnimationResource(int gravity, boolean isInAnim) {
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnim ? R.anim.pickerview_slide_in_bottom : R.anim.pickerview_slide_out_bottom;
        }
        // Any gravity other than BOTTOM, TOP for example, falls through to this line, so the
        // caller gets -1 instead of a resource id.
        return INVALID;
    }
}
