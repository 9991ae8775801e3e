package cn.com.lanvatra.widget.swipemenulistview;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The view that shows a SwipeMenu's buttons, as OnSwipeItemClickListener reports it.
 */
public class SwipeMenuView extends LinearLayout {

    public SwipeMenuView(Context context) {
        super(context);
    }
}
