/*
 * Shows a WheelAdapter's items as rows of equal height in a list fixed at five rows, with two rows
 * of padding above and below so any item, first and last included, can sit in the middle row
 * between the two drawn lines. The scroll listener keeps currentItem on the item whose row covers
 * the middle row's centre, and puts that item back into the middle once scrolling stops. A tap or
 * setCurrentItem moves an item there directly.
 */
package cn.com.lanvatra.widget.datetime.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Wheel of the items of a WheelAdapter: five rows high, the middle row between two lines is the
 * current item. Scrolling settles on a row; tapping a row makes it current.
 */
public class WheelView extends ListView {

    /**
     * Sets the measured height in onMeasure; the lines drawn in dispatchDraw at two and three rows
     * down assume five rows, which puts them around the middle one.
     */
    private static final int VISIBLE_ITEMS = 5;
    private final int itemHeight;
    private final Paint linePaint = new Paint();
    private WheelAdapter wheelAdapter;
    private int currentItem;

    public WheelView(Context context) {
        super(context);
        // Row height of 40dp in pixels: at density 2 a row is 80px and the whole wheel 400px.
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        // Padding of two rows above and below lets the first and last items reach the middle.
        setPadding(0, itemHeight * 2, 0, itemHeight * 2);
        // Without this, rows scrolled into the top and bottom padding would not be drawn and only
        // the middle row would show.
        setClipToPadding(false);
        setDivider(null);
        // A transparent selector keeps a tapped row from showing a highlight over the wheel.
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setVerticalScrollBarEnabled(false);
        linePaint.setColor(Color.GRAY);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // A y of 0 counts from the top padding, so the item settles exactly in the
                    // middle row.
                    setSelectionFromTop(currentItem, 0);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Centre of the middle row in list coordinates: with 80px rows, padding 160 plus
                // 40 gives 200, inside the row spanning 160 to 240.
                int middle = getPaddingTop() + itemHeight / 2;
                for (int i = 0; i < getChildCount(); i++) {
                    if (getChildAt(i).getTop() <= middle && getChildAt(i).getBottom() > middle) {
                        // Child i shows adapter position firstVisibleItem + i; only the child
                        // spanning the centre line sets the value.
                        currentItem = firstVisibleItem + i;
                    }
                }
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setCurrentItem(position);
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        wheelAdapter = adapter;
        // currentItem restarts at 0 for the new data.
        currentItem = 0;
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return wheelAdapter.getItemsCount();
            }

            @Override
            public Object getItem(int position) {
                return wheelAdapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Every view this adapter returns is a TextView, so a recycled convertView can be
                // cast and refilled.
                TextView textView = (TextView) convertView;
                if (textView == null) {
                    textView = new TextView(getContext());
                    // Each row is exactly itemHeight tall, which the snapping, the middle-row
                    // arithmetic and the lines all rely on.
                    textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(18);
                    textView.setTextColor(Color.DKGRAY);
                }
                textView.setText(wheelAdapter.getItem(position));
                return textView;
            }
        });
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        currentItem = index;
        setSelectionFromTop(index, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to five rows whatever the parent offers; width follows the parent's
        // spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * VISIBLE_ITEMS, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so both lines sit above the rows, at the top and bottom edge of
        // the middle row.
        canvas.drawLine(0, itemHeight * 2, getWidth(), itemHeight * 2, linePaint);
        canvas.drawLine(0, itemHeight * 3, getWidth(), itemHeight * 3, linePaint);
    }
}
