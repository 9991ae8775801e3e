package cn.com.lanvatra.widget.swipemenulistview;

/**
 * The menu these listener interfaces report; it holds its items as the xswipemenulistview menu
 * does.
 */
public class SwipeMenu extends cn.com.lanvatra.widget.xswipemenulistview.SwipeMenu {
}
