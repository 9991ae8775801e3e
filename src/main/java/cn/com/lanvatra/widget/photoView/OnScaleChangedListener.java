/*
 * Callback receiving a scale factor and the focal point of the scale.
 */
package cn.com.lanvatra.widget.photoView;

public interface OnScaleChangedListener {

	void onScaleChange(float scaleFactor, float focusX, float focusY);

}
