/*
 * Called by WheelView with itself and the previous and new item index.
 */
package com.melbetix.weima.view.wheelview.weight;

/**
 * Told each time a WheelView's current item changes.
 */
public interface WheelScrollListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
