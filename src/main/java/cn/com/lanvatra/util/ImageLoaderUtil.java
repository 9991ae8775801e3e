package cn.com.lanvatra.util;

import android.text.TextUtils;
import android.widget.ImageView;

import org.xutils.x;

/**
 * Shows an image in an ImageView: "drawable://<id>" from resources, anything else (http URLs,
 * files) through xUtils' image loader. An empty address leaves the view as it is.
 */
public class ImageLoaderUtil {

    private static final String DRAWABLE = "drawable://";

    public static void display(String uri, ImageView imageView) {
        if (TextUtils.isEmpty(uri)) return;
        if (uri.startsWith(DRAWABLE)) {
            imageView.setImageResource(Integer.parseInt(uri.substring(DRAWABLE.length())));
        } else {
            x.image().bind(imageView, uri);
        }
    }
}
