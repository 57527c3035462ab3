/*
 * Runnable that moves the activity's ViewPager to its currentPosition, reaching the activity
 * through the ScrollTask that owns it.
 */
package com.melbetix.weima.find;

class LoreAutoScrollTask implements   Runnable {

    final LoreofRunningActivity.ScrollTask owner;

    LoreAutoScrollTask(LoreofRunningActivity.ScrollTask owner){

        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.viewPager.setCurrentItem(owner.activity.currentPosition);
    }
}
