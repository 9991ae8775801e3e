package cn.com.lanvatra.widget.xswipemenulistview;

import android.widget.BaseAdapter;

/**
 * 
 * adapter for swipe list view.
 *
 */
public abstract class BaseSwipListAdapter extends BaseAdapter {
	/**
	 * By default every row can swipe. Override to return false for rows that must not.
	 */
	public boolean getSwipEnableByPosition(int position) {
		return true;
	}

}
