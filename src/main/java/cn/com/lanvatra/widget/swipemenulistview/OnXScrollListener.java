/*
 * Standard list scroll listener plus an onXScrolling callback that receives a view.
 */
package cn.com.lanvatra.widget.swipemenulistview;

import android.view.View;
import android.widget.AbsListView;

public interface OnXScrollListener extends AbsListView.OnScrollListener {
	public void onXScrolling(View view);
}
