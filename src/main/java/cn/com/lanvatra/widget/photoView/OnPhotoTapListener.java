package cn.com.lanvatra.widget.photoView;

import android.widget.ImageView;

/**
 * Receives single taps that land on the photo itself. Taps outside it go to
 * OnOutsidePhotoTapListener.
 */
public interface OnPhotoTapListener {

    /**
     * A callback to receive where the user taps on a photo. You will only receive a callback if
     * the user taps on the actual photo, tapping on 'whitespace' will be ignored.
     *
     * @param view The ImageView the user tapped.
     * @param x -  where the user tapped from the left of the Drawable, as percentage of the
     *          Drawable width.
     * @param y - where the user tapped from the top of the Drawable, as percentage of the
     *          Drawable height.
     */
    void onPhotoTap(ImageView view, float x, float y);
}
