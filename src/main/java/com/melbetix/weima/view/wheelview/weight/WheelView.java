/*
 * Adapts MyWheelView to an adapter and to change listeners. setViewAdapter turns every adapter
 * item into a string row. The base class's selection callback and setCurrentItem both end in
 * moveTo, which tracks currentItem and notifies listeners only when it actually changes.
 */
package com.melbetix.weima.view.wheelview.weight;

import android.content.Context;
import android.util.AttributeSet;

import com.melbetix.weima.view.MyWheelView;
import com.melbetix.weima.view.wheelview.weight.adapter.WheelAdapterBase;

import java.util.ArrayList;
import java.util.List;

/**
 * MyWheelView driven by an adapter: tells every changing listener when the current item moves,
 * by scrolling or by setCurrentItem. Item indexes here leave out the blank rows.
 */
public class WheelView extends MyWheelView {
    private final List<WheelScrollListener> changingListeners = new ArrayList<WheelScrollListener>();
    private int currentItem = 0;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Takes the base class's only listener slot, so calling setOnWheelViewListener on a
        // WheelView ends these notifications.
        setOnWheelViewListener(new WheelSelectListener() {
            @Override
            public void onValueSelected(int index, String value) {
                // Converts the padded index back: with offset 2, selected row 5 gives item 3.
                moveTo(index - getOffset());
            }
        });
    }

    public void addChangingListener(WheelScrollListener listener) {
        changingListeners.add(listener);
    }

    /**
     * The middle row and as many above as below it, so an even count shows one row fewer.
     */
    public void setVisibleItems(int count) {
        // A count of 5 gives offset 2, five rows shown; a count of 4 also gives offset 2. Call
        // this before setViewAdapter, because setItems uses offset when it adds the blank rows.
        setOffset(count / 2);
    }

    public void setViewAdapter(WheelAdapterBase adapter) {
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // String.valueOf turns a null item into the text "null".
            items.add(String.valueOf(adapter.getItem(i)));
        }
        setItems(items);
    }

    public void setCurrentItem(int index) {
        setSeletion(index);
        // Listeners hear the change at once, without waiting for the scroll that setSeletion
        // posts.
        moveTo(index);
    }

    private void moveTo(int index) {
        int old = currentItem;
        currentItem = index;
        // Setting the same item again, or the wheel settling where it already was, notifies no
        // one.
        if (old != index) {
            for (WheelScrollListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }
}
