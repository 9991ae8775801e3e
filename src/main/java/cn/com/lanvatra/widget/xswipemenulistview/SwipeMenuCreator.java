package cn.com.lanvatra.widget.xswipemenulistview;

/**
 * 
 * interface of swipe menu creator.
 *
 */
public interface SwipeMenuCreator {

	/**
	 * Separate from swipemenulistview.SwipeMenuCreator; each takes its own package's SwipeMenu.
	 */
	void create(SwipeMenu menu);
}
