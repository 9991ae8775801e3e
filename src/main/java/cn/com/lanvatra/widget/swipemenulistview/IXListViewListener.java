/*
 * Listener with two no-argument callbacks, one to refresh and one to load more.
 */
package cn.com.lanvatra.widget.swipemenulistview;

public interface IXListViewListener {
	public void onRefresh();

	public void onLoadMore();
}
