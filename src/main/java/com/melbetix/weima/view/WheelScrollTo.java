/*
 * Smoothly scrolls the wheel to item index at y = index × itemHeight, so index 3 with 40 px items
 * scrolls to 120.
 */
package com.melbetix.weima.view;

class WheelScrollTo implements Runnable {
    final int index;
    final MyWheelView wheel;

    WheelScrollTo(MyWheelView wheel, int index) {
        this.wheel = wheel;
        this.index = index;
    }

    @Override
    public void run() {
        wheel.smoothScrollTo(0, index * wheel.itemHeight);
    }
}
