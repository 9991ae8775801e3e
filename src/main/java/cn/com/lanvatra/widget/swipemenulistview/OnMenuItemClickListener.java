package cn.com.lanvatra.widget.swipemenulistview;

/**
 * position is the list row; index is the clicked item within menu.
 */
public interface OnMenuItemClickListener {
	/**
	 * click event for menu item.
	 * 
	 * @param position
	 * @param menu
	 * @param index
	 */
	public void onMenuItemClick(int position, SwipeMenu menu, int index);
}
