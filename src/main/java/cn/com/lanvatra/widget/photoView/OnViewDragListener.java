/*
 * Callback receiving the x and y change of a drag.
 */
package cn.com.lanvatra.widget.photoView;

public interface OnViewDragListener {

	void onDrag(float dx, float dy);

}
