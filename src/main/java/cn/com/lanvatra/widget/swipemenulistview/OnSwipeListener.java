/*
 * Callbacks marking where a swipe starts and ends, by list position.
 */
package cn.com.lanvatra.widget.swipemenulistview;

public interface OnSwipeListener {

	public void onSwipeStart(int position);

	public void onSwipeEnd(int position);
}
