/*
 * Completes a backward snap by scrolling back to the item boundary at or above lastScrollY, then
 * selecting that item and notifying.
 */
package com.melbetix.weima.view;

class WheelSnapPrev implements Runnable {
    final WheelSnapper snapper;
    final int residual;
    final int divided;

    WheelSnapPrev(WheelSnapper snapper, int residual, int divided) {
        this.snapper = snapper;
        this.residual = residual;
        this.divided = divided;
    }

    /**
     * jump to previous
     * 回到前一项
     */
    @Override
    public void run() {
        // With lastScrollY 130 and itemHeight 40, residual is 10, so the target is 120.
        snapper.wheel.smoothScrollTo(0, snapper.wheel.lastScrollY - residual);
        snapper.wheel.selectedIndex = divided + snapper.wheel.offset;
        snapper.wheel.notifySelected();
    }
}
