/*
 * A ScrollView over a vertical LinearLayout of TextView rows. setItems pads the list with offset
 * empty strings at each end, builds one row per entry and measures the first row to fix
 * itemHeight; onMeasure then sizes the wheel to 2·offset+1 rows. Scrolling recolours the rows
 * through refreshRows, and lifting the finger posts scrollCheckTask with lastScrollY recorded. The
 * package-private fields are read by the WheelSnapper, WheelScrollTo and WheelDividerDrawable
 * objects that receive this view.
 */
package com.melbetix.weima.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of strings: offset blank rows above and below the items keep the first and last
 * item reachable in the middle row, which holds the selection. After a fling stops, WheelSnapper
 * snaps to the nearest row and the listener gets the selected index (blank rows counted) and
 * text.
 */
public class MyWheelView extends ScrollView {

    /**
     * Receives the row that the wheel settled on.
     */
    public static class WheelSelectListener {
        public void onValueSelected(int index, String value) {
        }
    }

    private LinearLayout container;
    private List<String> items = new ArrayList<String>();
    private WheelSelectListener listener;

    /**
     * Set it before setItems: it decides how many blank rows are added and how tall the wheel is.
     * Changing it later leaves the rows already built as they are.
     */
    int offset = 1;
    /**
     * Counts the blank rows too: with offset 1, the first real item is index 1.
     */
    int selectedIndex = 1;
    /**
     * Stays 0 until the first setItems. It is measured once and then kept, so later item lists
     * reuse the first row's height.
     */
    int itemHeight = 0;
    int viewWidth;
    int lastScrollY;
    /**
     * Milliseconds between the finger lifting and the run of scrollCheckTask.
     */
    int checkDelay = 50;
    Paint dividerPaint;
    Runnable scrollCheckTask = new WheelSnapper(this);

    public MyWheelView(Context context) {
        super(context);
        init(context);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
        dividerPaint = new Paint();
        dividerPaint.setColor(Color.parseColor("#83cde6"));
        dividerPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    protected int getOffset() {
        return offset;
    }

    public void setItems(List<String> list) {
        // The caller's strings are copied in, so later changes to that list do not reach the
        // wheel.
        items.clear();
        items.addAll(list);
        // Each pass adds one blank at the front and one at the back: [A, B] with offset 1 becomes
        // ["", A, B, ""], so both A and B can reach the middle row.
        for (int i = 0; i < offset; i++) {
            items.add(0, "");
            items.add("");
        }
        container.removeAllViews();
        for (String item : items) {
            TextView row = new TextView(getContext());
            row.setText(item);
            row.setTextSize(20);
            row.setGravity(Gravity.CENTER);
            // 15 dp of padding on every side, converted to pixels with the screen density.
            int padding = (int) (15 * getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            container.addView(row);
            // Only the first row ever built is measured; every row gets the same text size and
            // padding.
            if (itemHeight == 0) {
                row.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                itemHeight = row.getMeasuredHeight();
            }
        }
        // Colours the rows for scroll position 0, which highlights index offset, the first real
        // item.
        refreshRows(0);
    }

    /**
     * position indexes the items as given to setItems.
     */
    public void setSeletion(int position) {
        // Stored in the padded index space. The scroll itself is posted to run later on the UI
        // thread, not done here.
        selectedIndex = position + offset;
        post(new WheelScrollTo(this, position));
    }

    public void setOnWheelViewListener(WheelSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Top and bottom of the middle row, where the two divider lines are drawn.
     */
    int[] getSelectedAreaBorder() {
        // With itemHeight 60 and offset 2, the lines sit at 120 and 180.
        return new int[]{itemHeight * offset, itemHeight * (offset + 1)};
    }

    void notifySelected() {
        if (listener != null) {
            // The index counts the blank rows; WheelView subtracts offset to get a position in its
            // own list.
            listener.onValueSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // viewWidth holds the new width before a new divider drawable replaces the background on
        // every size change.
        viewWidth = w;
        setBackground(new WheelDividerDrawable(this));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshRows(t);
    }

    /**
     * The row in the middle is drawn dark, the others grey.
     */
    private void refreshRows(int scrollY) {
        // Rounds the scroll to the nearest row. With itemHeight 100, offset 1 and scrollY 260: 2 +
        // 1, plus 1 because 60 > 50, gives row 4. The itemHeight 0 case avoids dividing by zero
        // before any items are set.
        int middle = itemHeight == 0 ? offset : scrollY / itemHeight + offset
                + (scrollY % itemHeight > itemHeight / 2 ? 1 : 0);
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setTextColor(i == middle
                    ? Color.parseColor("#0288ce") : Color.parseColor("#bbbbbb"));
        }
    }

    /**
     * The wheel is as tall as the rows it shows: the middle one and offset on each side.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Before any items exist, the parent's height spec is used unchanged. Afterwards,
        // itemHeight 100 with offset 1 gives exactly 300 px.
        if (itemHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only ACTION_UP schedules the check, with the scroll position at release kept in
        // lastScrollY. super still handles the event, so the fling goes on as usual.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            lastScrollY = getScrollY();
            postDelayed(scrollCheckTask, checkDelay);
        }
        return super.onTouchEvent(ev);
    }
}
