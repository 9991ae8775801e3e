package cn.com.lanvatra.widget.swipemenulistview;

/**
 * view holds the clicked menu; index is the item's place in menu.
 */
public interface OnSwipeItemClickListener {
	/**
	 * click event for swipe item.
	 * 
	 * @param view
	 * @param menu
	 * @param index
	 */
	public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);

}
