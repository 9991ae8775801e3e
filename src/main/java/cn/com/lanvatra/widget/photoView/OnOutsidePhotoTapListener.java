package cn.com.lanvatra.widget.photoView;

import android.widget.ImageView;

/**
 * Interface definition for a callback to be invoked when the Photo is displaying scaled bitmap fully in display area
 * and the user has performed a single tap that was not within the photo's bounds.
 */
public interface OnOutsidePhotoTapListener {

    /**
     * A callback to receive when the user taps outside a photo. You will only receive a callback if
     * the user taps outside the photo's bounds.
     *
     * @param imageView The ImageView the user tapped.
     */
    void onOutsidePhotoTap(ImageView imageView);
}
