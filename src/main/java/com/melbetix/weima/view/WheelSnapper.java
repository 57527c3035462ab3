package com.melbetix.weima.view;

class WheelSnapper implements Runnable {
    final MyWheelView wheel;

    WheelSnapper(MyWheelView wheel) {
        this.wheel = wheel;
    }

    /**
     * Checks whether scrolling has stopped and, if so, snaps to the nearest item.
     */
    @Override
    public void run() {
        //scroll bar's y-coordinates
        int y = wheel.getScrollY();
        // Same scroll position as at the last check means scrolling has stopped.
        if (wheel.lastScrollY - y == 0) {
            // scrolling has stopped
            // 剩余的
            int residual = wheel.lastScrollY % wheel.itemHeight;
            int divided = wheel.lastScrollY / wheel.itemHeight;

            if (residual == 0) {
                wheel.selectedIndex = divided + wheel.offset;
                wheel.notifySelected();

            } else {
                // snap to the next item when past half an item, otherwise back to the current one
                if (residual > wheel.itemHeight / 2) {
                    wheel.post(new WheelSnapNext(this, residual, divided));
                } else {
                    wheel.post(new WheelSnapPrev(this, residual, divided));
                }
            }
        } else {
            // Still moving: record the position and check again after checkDelay.
            wheel.lastScrollY = wheel.getScrollY();
            wheel.postDelayed(wheel.scrollCheckTask, wheel.checkDelay);
        }
    }
}
