/*
 * Completes a forward snap by scrolling past the partial item to the next item boundary, then
 * selecting that item and notifying.
 */
package com.melbetix.weima.view;

class WheelSnapNext implements Runnable {
    final WheelSnapper snapper;
    final int residual;
    final int divided;

    WheelSnapNext(WheelSnapper snapper, int residual, int divided) {
        this.snapper = snapper;
        this.residual = residual;
        this.divided = divided;
    }

    /**
     * next item
     * 移动到下一项
     */
    @Override
    public void run() {
        // With lastScrollY 150 and itemHeight 40, residual is 30, so the target is 150 - 30 + 40 =
        // 160.
        snapper.wheel.smoothScrollTo(0, snapper.wheel.lastScrollY - residual + snapper.wheel.itemHeight);
        snapper.wheel.selectedIndex = divided + snapper.wheel.offset + 1;
        snapper.wheel.notifySelected();
    }
}
