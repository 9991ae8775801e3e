package cn.com.lanvatra.util;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Where a cropped picture is saved.
 */
public class CropUtils {

    /** A new file Uri in the external storage's Pictures folder; needs no Context. */
    public static Uri buildSavedUri() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return Uri.fromFile(new File(dir, "crop_" + System.currentTimeMillis() + ".jpg"));
    }
}
