package cn.com.lanvatra.widget.swipemenulistview;

/**
 * 
 * interface of swipe menu creator.
 *
 */
public interface SwipeMenuCreator {

	/**
	 * Called to add the items to menu before it is shown.
	 */
	void create(SwipeMenu menu);
}
