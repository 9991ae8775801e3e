/*
 * Wraps the caller's adapter in MenuAdapter so each row is a SwipeRow: the caller's view at full
 * width followed by buttons built from the SwipeMenuCreator, revealed by scrolling the row.
 * dispatchTouchEvent follows each finger gesture: on down it picks the row under the finger and
 * closes any other open row; once the finger has moved far enough sideways it takes the gesture
 * from the list and scrolls the row; on up it snaps the row fully open or shut. openRow is shared
 * by the touch handling, the menu buttons and getView, which closes recycled rows, so at most one
 * row stays open.
 */
package cn.com.lanvatra.widget.xswipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView whose rows slide left to show a menu built by the SwipeMenuCreator. It measures at
 * full height, since it sits inside a scroll view.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /**
         * Returns true to keep the menu open.
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    /**
     * Distance in pixels a finger must move sideways before the gesture counts as a swipe rather
     * than a tap or a vertical scroll.
     */
    private final int touchSlop;
    private float downX, downY;
    /**
     * Row scroll offset when the finger went down, so dragging an already open row continues from
     * its open position.
     */
    private int startScroll;
    private boolean swiping;
    /**
     * touchRow is the row being swiped in the current gesture, null when none or when swiping is
     * disabled for it; openRow is the single row left open.
     */
    private SwipeRow touchRow, openRow;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Rows of the previous adapter go away, so no row may stay recorded as open.
        openRow = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size makes the ListView measure the total height of its rows;
        // shifting right by two keeps the size within the 30 bits a MeasureSpec holds beside its
        // mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX(), y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                swiping = false;
                // Off any row pointToPosition gives -1, getChildAt then returns null, and touchRow
                // ends up null.
                int position = pointToPosition((int) x, (int) y);
                View child = getChildAt(position - getFirstVisiblePosition());
                touchRow = child instanceof SwipeRow ? (SwipeRow) child : null;
                ListAdapter inner = touchRow == null ? null : ((MenuAdapter) getAdapter()).adapter;
                // An inner BaseSwipListAdapter can turn swiping off for single positions.
                if (inner instanceof BaseSwipListAdapter && !((BaseSwipListAdapter) inner).getSwipEnableByPosition(position)) {
                    touchRow = null;
                }
                // Touching anywhere but the open row shuts it; touching the open row keeps it so
                // it can be dragged back.
                if (openRow != null && openRow != touchRow) {
                    openRow.scrollTo(0, 0);
                    openRow = null;
                }
                startScroll = touchRow == null ? 0 : touchRow.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - downX;
                // A swipe starts only on a row, past the slop and more sideways than vertical:
                // with slop 16, dx -30 and dy 10 start one, dx -30 and dy 40 do not.
                if (!swiping && touchRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(y - downY)) {
                    swiping = true;
                    // Stops enclosing views such as a scroll view from taking the rest of the
                    // gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // A cancel copy makes the list drop its own handling of the gesture (pressed
                    // row, pending click, scrolling) before the row takes over.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // Offset is startScroll minus dx, clamped to 0..menuWidth: with a 200px menu
                    // closed, dx -120 gives 120, dx +50 gives 0.
                    touchRow.scrollTo(Math.max(0, Math.min(touchRow.menuWidth, startScroll - (int) dx)), 0);
                    // Consumed here, so the list never sees the swipe's moves.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Past half the menu width it opens fully, else it closes: with 200px, 120
                    // opens to 200 and 80 closes to 0.
                    boolean open = touchRow.getScrollX() > touchRow.menuWidth / 2;
                    touchRow.scrollTo(open ? touchRow.menuWidth : 0, 0);
                    openRow = open ? touchRow : null;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A row: the adapter's view at full width, then the menu buttons beyond the right edge,
     * brought in by scrolling the row.
     */
    private class SwipeRow extends LinearLayout {
        /**
         * Built once per row, so a recycled row keeps the same menu and buttons for every position
         * it shows.
         */
        final SwipeMenu menu = new SwipeMenu();
        int menuWidth;
        /**
         * Set by getView each time the row is bound; the buttons report it as the clicked item's
         * list position.
         */
        int position;

        SwipeRow() {
            super(SwipeMenuListView.this.getContext());
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            for (int i = 0; i < menu.menuItems.size(); i++) {
                final int index = i;
                SwipeMenuItem item = menu.menuItems.get(i);
                TextView button = new TextView(getContext());
                button.setBackground(item.background);
                button.setText(item.title);
                button.setTextSize(item.titleSize);
                button.setTextColor(item.titleColor);
                button.setGravity(Gravity.CENTER);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener, or when the listener returns false, the row closes.
                        if (onMenuItemClickListener == null || !onMenuItemClickListener.onMenuItemClick(position, menu, index)) {
                            scrollTo(0, 0);
                            openRow = null;
                        }
                    }
                });
                // Item widths are pixels; their sum is how far the row can scroll, e.g. two 100px
                // buttons give 200.
                addView(button, new LayoutParams(item.width, LayoutParams.MATCH_PARENT));
                menuWidth += item.width;
            }
        }
    }

    /**
     * Wraps the caller's adapter so each of its views sits in a SwipeRow.
     */
    private class MenuAdapter extends BaseAdapter {
        final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        /**
         * Observers go straight to the caller's adapter, so its notifyDataSetChanged reaches the
         * list.
         */
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every view this adapter hands out is a SwipeRow, so a recycled one can be cast.
            SwipeRow row = convertView == null ? new SwipeRow() : (SwipeRow) convertView;
            // The content view sits at index 0 and is present only when the row has more children
            // than buttons; a new row has only buttons.
            View old = row.getChildCount() > row.menu.menuItems.size() ? row.getChildAt(0) : null;
            View content = adapter.getView(position, old, parent);
            // When the caller's adapter reused the old view nothing needs replacing.
            if (content != old) {
                if (old != null) {
                    row.removeViewAt(0);
                }
                ViewGroup.LayoutParams p = content.getLayoutParams();
                // Full width pushes the buttons past the right edge; the content keeps its own
                // height, or wraps when it has no layout params.
                row.addView(content, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        p == null ? LayoutParams.WRAP_CONTENT : p.height));
            }
            // A row bound to another position, or any row that is not the open one, is shown shut;
            // e.g. an open row at position 3 reused for position 10 closes and stops being
            // openRow.
            if (row != openRow || row.position != position) {
                row.scrollTo(0, 0);
                if (row == openRow) {
                    openRow = null;
                }
            }
            row.position = position;
            return row;
        }
    }
}
