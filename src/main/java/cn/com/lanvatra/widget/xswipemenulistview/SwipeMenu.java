package cn.com.lanvatra.widget.xswipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The items a row shows when swiped, filled by SwipeMenuCreator.create.
 */
public class SwipeMenu {

    final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }
}
